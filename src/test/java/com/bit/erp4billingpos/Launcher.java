/*
 * Robolectric test that walks the app's start-up chain. It builds Splash and waits past its delay.
 * It then keeps draining the main looper and building the next started activity until nothing more
 * is started. show renders each screen's decor view into a 480x800 bitmap and saves it as a PNG.
 * find is a depth-first search for the first view of a given type, used for the WebView and for
 * the login form.
 */
package com.bit.erp4billingpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would: Splash, then every screen it opens. With -Dpos.url=URL the
 * login form is filled in and sent. Each screen is printed and saved as target/screen-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * Counts saved screenshots, so file names are numbered from 1 in the order the screens appear.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(Splash.class, launch).setup().get();
        show(activity);
        // Waits in real time beyond the splash's three seconds before the looper is drained.
        Thread.sleep(3500);
        String url = System.getProperty("pos.url");
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each started screen is built once,
            // and the loop ends when a screen starts nothing.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The class is loaded by name from the intent's component, so any activity in the
            // chain can be built without being listed here.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            show(activity);
            // Without pos.url the login screen starts nothing, so the chain stops there.
            if (activity instanceof LoginActivity && url != null) {
                find(activity.getWindow().getDecorView(), EditText.class).setText(url);
                // The click starts the next activity, which the following loop round picks up and
                // shows.
                find(activity.getWindow().getDecorView(), Button.class).performClick();
            }
        }
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        WebView webView = find(root, WebView.class);
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (webView == null ? "" : " loading " + shadowOf(webView).getLastLoadedUrl()));
        // Measures and lays out at a fixed 480x800, since the view has no real window to size it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the FileOutputStream throws.
        File file = new File("target", "screen-" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, so a matching parent is returned before
        // any matching descendant.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no view of the type exists, which show handles for screens without a
        // WebView.
        return null;
    }
}
