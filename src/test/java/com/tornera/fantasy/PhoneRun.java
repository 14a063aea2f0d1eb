/*
 * Starts the app's own launcher activity under Robolectric with native graphics. For a set number
 * of seconds it keeps running the main looper and brings up each activity the top one starts, so
 * the run follows the app's own navigation. At the end it prints every visible non-empty text on
 * the last screen and draws its window into a PNG. Only the top activity is followed; starts made
 * by earlier activities are never looked at.
 */
package com.tornera.fantasy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the app as a phone would run it. Stand-in server up, FantasyApp from
 * the manifest, the launcher activity started, the main looper run for run.seconds (default 6), every
 * activity the app starts brought up in turn; prints the texts on screen and writes target/screen.png.
 * Not one of the tests: surefire runs it only when named (-Dtest=PhoneRun).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        System.out.println("stub server at " + server.url());
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity top = launch(activityClass(intent), intent);
        // run.seconds is read as an integer system property. With -Drun.seconds=10 the loop lasts
        // 10 000 ms.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("run.seconds", 6);
        while (System.currentTimeMillis() < end) {
            // Each step runs 200 ms of looper and real time, so the default 6 s gives about 30
            // steps. At most one newly started activity is brought up per step, and others stay
            // queued for later steps.
            pause(200);
            Intent started = shadowOf(top).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are skipped because there is no
            // class to build.
            if (started != null && started.getComponent() != null) {
                top = launch(activityClass(started), started);
            }
        }
        System.out.println("== screen: " + top.getClass().getSimpleName());
        View root = top.getWindow().getDecorView();
        printTexts(root);
        // Math.max keeps the bitmap at least 1 by 1 px, because createBitmap rejects a zero size
        // when the window was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. Its target folder must already exist,
        // since FileOutputStream does not create folders.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Throws ClassNotFoundException when the component names a class that is not on the test
        // classpath.
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
