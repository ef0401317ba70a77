/*
 * Starts a local HTTP sticker server on port 80 and registers the Picasso and sticker content
 * providers before the activity is built, so they exist when it starts. It then drives
 * MainActivity through its lifecycle and lets queued work run. If the guide layout is visible, it
 * prints the guide's texts, clicks through it and settles again. It then prints every visible text
 * on the screen and, in native graphics mode, renders the laid-out window to a PNG. The server is
 * stopped in the finally block, so port 80 is released even when a step throws.
 */
package com.fentaro.stickermaker;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaro.stickermaker.WhatsAppBasedCode.StickerContentProvider;
import com.fentaro.stickermaker.modificationCode.activity.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;

import stickerserver.StickerServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (not part of the test run): launches MainActivity in Robolectric as the launcher
 * would, with the sticker server stand-in on this machine, doing the host's part of creating the
 * manifest's providers. Prints the texts on the screen and, when run with
 * -Drobolectric.graphicsMode=NATIVE (x86_64), writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // start throws IOException when categories.txt is missing or the port cannot be bound, and
        // that happens before the try, so in that case there is no server to stop.
        StickerServer server = StickerServer.start(80);
        try {
            Robolectric.setupContentProvider(PicassoProvider.class);
            Robolectric.setupContentProvider(StickerContentProvider.class,
                    StickerContentProvider.CONTENT_PROVIDER_AUTHORITY);
            // setup() runs create, start, postCreate and resume and makes the window visible, so
            // the decor view exists on the next line.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            View root = controller.get().getWindow().getDecorView();
            settle(root);
            View guide = root.findViewById(R.id.ll_guide);
            if (guide.getVisibility() == View.VISIBLE) {
                System.out.println("=== first-start guide ===");
                printTexts(guide);
                // Clicks next four times and then settles again, so that work posted by the clicks
                // runs before the home screen is read.
                for (int i = 0; i < 4; i++) {
                    root.findViewById(R.id.btn_guide_next).performClick();
                }
                settle(root);
            }
            System.out.println("=== home screen ===");
            printTexts(root);
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                // root has its 1080 by 1920 size only because settle ran measure and layout;
                // without that, getWidth() would be 0 and createBitmap would throw
                // IllegalArgumentException.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new android.graphics.Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("=== wrote target/start-screen.png ===");
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the network answers and image loads arrive on the main looper. */
    private static void settle(View root) throws InterruptedException {
        // Thirty rounds give 3 seconds of both looper time and wall-clock time; the real sleep
        // lets background threads, such as the network calls, finish and post their results, which
        // the next idleFor then runs.
        for (int i = 0; i < 30; i++) {
            // Advances the clock too, so Picasso's fade-in completes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Exact measure specs fix the window at 1080 by 1920 whatever display Robolectric reports,
        // and layout then sets the view bounds that getWidth and getHeight return.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Walks the tree depth-first in child order, so texts print in layout order. A view that is
     * GONE or INVISIBLE is skipped with its whole subtree. Buttons and other TextView subclasses
     * print their text too, and empty texts are left out.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
