package com.dalmevex.mall.nursemallnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevex.mall.nursemallnew.server.NurseServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as the Android host would: the server stand-in on loopback, nurse.server pointing at it. */
public final class AppRun {
    private static NurseServer server;

    private AppRun() {
    }

    /** The server stand-in, started once per JVM; its base URL is the app's server setting. */
    public static synchronized NurseServer server() {
        if (server == null) {
            try {
                server = NurseServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("nurse.server", server.baseUrl());
        }
        return server;
    }

    /** Puts a running server back to its seed, so that no test sees another's changes. */
    static synchronized void resetServer() {
        if (server == null) return;
        System.setProperty("nurse.server", server.baseUrl());
        try {
            server.reset();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the manifest's MAIN/LAUNCHER activity. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch() throws ClassNotFoundException {
        server();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Starts the activity that the app has just asked for (the next started intent), as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen with phone and password, and waits for the server's answer. */
    public static void login(String phone, String password) {
        server();
        Activity login = Robolectric.buildActivity(com.dalmevex.mall.nursemallnew.activity.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.input_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        if (!waitFor(() -> NurseApp.getInstance().isLogin())) throw new AssertionError("login failed");
    }

    /**
     * Idles the main looper until the condition holds and no request of the app is still on its way
     * (the server's answers have arrived), at most 10 s.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (quiet() && condition.getAsBoolean()) return true;
            }
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits, at most 10 s and without running the main looper, until the app's requests have been answered; their answers then wait there. */
    public static void answered() {
        long end = System.currentTimeMillis() + 10000;
        while (!quiet() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean quiet() {
        okhttp3.Dispatcher d = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        return d.runningCallsCount() == 0 && d.queuedCallsCount() == 0;
    }

    /** Pulls the refresh layout down, as the user's swipe starts its refresh. */
    public static void pull(android.support.v4.widget.SwipeRefreshLayout refresh) {
        refresh.setRefreshing(true);
        try {
            java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the latest toast (the app shows its own toast view), null when none was shown. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        return t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(R.id.id_tv_comtoast)).getText().toString();
    }

    /** The texts that the user sees in the view tree. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
