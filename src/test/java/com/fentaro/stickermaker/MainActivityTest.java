/*
 * Checks that MainActivity, started on an emptied StickerBook, shows three tabs titled Explore,
 * Create and Trending, in that order.
 */
package com.fentaro.stickermaker;

import android.support.design.widget.TabLayout;

import com.fentaro.stickermaker.modificationCode.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Runs under Robolectric, so the activity is built and laid out on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheThreeTabs() throws Exception {
        // Resetting first keeps packs stored by other tests from affecting the start-up.
        TestSupport.resetApp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Explore", tabs.getTabAt(0).getText());
        assertEquals("Create", tabs.getTabAt(1).getText());
        assertEquals("Trending", tabs.getTabAt(2).getText());
    }
}
