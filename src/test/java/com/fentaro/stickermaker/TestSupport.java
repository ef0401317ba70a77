package com.fentaro.stickermaker;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.fentaro.stickermaker.WhatsAppBasedCode.StickerContentProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stickerserver.StickerServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the sticker server stand-in (once per JVM, on port 80 as the app's URLs
 * need), a fresh StickerBook and the providers a host would create, and waiting for answers that
 * arrive on other threads.
 */
public final class TestSupport {
    private static StickerServer server;

    private TestSupport() {
    }

    public static synchronized void startServer() throws IOException {
        if (server == null) {
            server = StickerServer.start(80);
        }
    }

    /** A fresh start of the app's process: empty StickerBook, providers created. */
    public static void resetApp() throws Exception {
        Field loaded = StickerBook.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.setBoolean(null, false);
        StickerBook.getAllStickerPacks().clear();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(StickerContentProvider.class,
                StickerContentProvider.CONTENT_PROVIDER_AUTHORITY);
    }

    /** A tap, then the main looper runs (ButterKnife takes the next click only after it has). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Measures and lays the view out at a phone screen's size, as the window would. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
