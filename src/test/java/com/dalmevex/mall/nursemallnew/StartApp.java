package com.dalmevex.mall.nursemallnew;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (not part of the normal test run): mvn -q test -Dtest=StartApp
 * Starts the server stand-in, launches the app's launcher activity, prints what the screen shows and
 * saves a screenshot as screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNurseApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + AppRun.server().baseUrl());
        Activity home = AppRun.launch().get();
        AppRun.waitFor(() -> true);
        View root = home.getWindow().getDecorView();
        System.out.println("screen: " + home.getClass().getSimpleName());
        for (String t : AppRun.visibleTexts(root)) System.out.println("  " + t);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: screen.png");
    }
}
