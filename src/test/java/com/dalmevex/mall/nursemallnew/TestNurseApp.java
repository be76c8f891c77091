package com.dalmevex.mall.nursemallnew;

/**
 * Robolectric test application: SoLoader's test mode before NurseApp's Fresco.initialize; the server's seed state;
 * at the end of a test nothing of it is left to run into the next test's start.
 */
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

    /**
     * Robolectric calls this when a test ends. Whatever reaches the main thread while the next test's host is being
     * set up runs there without an application, and laying out text then fails. So the app's requests on their way
     * are awaited here (their answers wait in the main queue, which the next test empties; the server has served them
     * before its reset), and the test's windows are taken down, so that the ticks of countdowns and timers still
     * running change views that no longer lay themselves out.
     */
    @Override
    public void onTerminate() {
        AppRun.answered();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
        super.onTerminate();
    }
}
