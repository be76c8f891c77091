package com.dalmevex.mall.nursemallnew;

/** Robolectric test application: SoLoader's test mode before NurseApp's Fresco.initialize. */
public class TestNurseApp extends NurseApp {
    @Override
    public void onCreate() {
        com.facebook.soloader.SoLoader.setInTestMode();
        super.onCreate();
    }
}
