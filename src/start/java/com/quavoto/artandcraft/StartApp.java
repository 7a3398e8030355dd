/*
 * Runs under Robolectric: it starts ContentServer and YoutubeApiServer, finds the launcher
 * activity through the package manager's launch intent, and drives that activity through setup. It
 * then advances the main looper in 50 ms slices until no visible ProgressBar remains or 20 seconds
 * pass, and idles about one second more. Finally it prints the visible texts and renders the decor
 * view into a PNG; native graphics mode gives that bitmap real drawn pixels.
 */
package com.quavoto.artandcraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.ContentServer;
import stubserver.YoutubeApiServer;

/**
 * The start: brings up the stand-in servers of stubs/, launches the activity that the manifest
 * names as launcher, the way Android does, with Robolectric as the host; lets its first screen
 * load, prints what it shows and writes it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ContentServer.start();
        YoutubeApiServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage picks the activity with the MAIN/LAUNCHER filter, so the class
        // launched follows the manifest; with no such activity it returns null and the next line
        // fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup drives the activity through create, start and resume until it is shown; get
        // returns the instance whose window is read next.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        // A wall-clock deadline of 20 000 ms, so the loop ends even if a spinner never goes away.
        long end = System.currentTimeMillis() + 20000;
        // The do-while always runs at least one slice, so even a screen with no ProgressBar gets
        // 50 ms of looper time before the check.
        do {
            // idleFor advances the looper clock by 50 ms and runs the tasks that are due, while
            // the sleep gives work on other threads real time to finish before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        } while (loading(screen) && System.currentTimeMillis() < end);
        // A moment more for the icons, which load after the rows.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("Screen of " + launch.getComponent().getShortClassName() + ":");
        print(screen);
        // The bitmap takes its size from the decor view, which has a non-zero size only because
        // the activity was laid out and shown.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    /**
     * True when a visible ProgressBar is reachable through visible views only; a GONE or INVISIBLE
     * parent hides its whole subtree, so a spinner inside it does not count.
     */
    private static boolean loading(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loading(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Prints each text on screen, in the order of the view tree. */
    private static void print(View view) {
        // Skips views that are hidden, either themselves or through an ancestor, and views clipped
        // entirely off screen; returning here also prunes their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only non-empty texts are printed; a Button is a TextView, so button labels appear too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
