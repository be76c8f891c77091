package com.dalmevex.mall.nursemallnew;

/** Robolectric test application: SoLoader's test mode before NurseApp's Fresco.initialize; the server's seed state. */
public class TestNurseApp extends NurseApp {
    @Override
    public void onCreate() {
        com.facebook.soloader.SoLoader.setInTestMode();
        // FileProvider caches its roots statically, but each test has its own data folder
        try {
            java.lang.reflect.Field f = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // a fresh server state per test; the IM SDK's service must not be torn down between tests
        AppRun.resetServer();
        org.robolectric.Shadows.shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
        super.onCreate();
    }
}
