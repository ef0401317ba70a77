/*
 * Tests of MainActivity's Explore and Trending tabs and the See all screen against the server that
 * TestSupport.startServer runs. The server uses its default data unless a test points
 * sticker.server.data at its own folder. Lists are awaited until their adapter is set, then laid
 * out so rows can be read and clicked. A click is checked through the next intent the activity
 * started. Error tests count toasts from both tabs after ShadowToast.reset, and two more tests
 * work on the category adapter and the HTTP client directly.
 */
package com.fentaro.stickermaker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentaro.stickermaker.modificationCode.Adapter.AdapterStickerCategoryListExplore;
import com.fentaro.stickermaker.modificationCode.activity.AllCategoryActivity;
import com.fentaro.stickermaker.modificationCode.activity.DownloadPackStickerActivity;
import com.fentaro.stickermaker.modificationCode.activity.MainActivity;
import com.fentaro.stickermaker.modificationCode.pojo.homeApiPojo.HomePojo;
import com.fentaro.stickermaker.modificationCode.utills.RetroApiClientUtill;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Explore, See all and Trending against the sticker server stand-in, and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    /**
     * Per-test data folders for the server, removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Cleared so a test's own folder is not served to later tests.
        System.clearProperty("sticker.server.data");
    }

    /** Waits for the list's adapter, then lays the list out as the screen would. */
    private static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView rv = activity.findViewById(id);
        TestSupport.waitFor(() -> rv.getAdapter() != null);
        // Without a layout pass the list has no child views, and getChildAt would return null.
        TestSupport.layOut(rv);
        return rv;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The activity opened the download screen of that bundle, with the extras it reads. */
    private static void assertOpensBundle(Activity activity, String id, String title, String size) {
        // getNextStartedActivity takes the intent off the queue, so each call checks a newer
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadPackStickerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("bundleId"));
        assertEquals(title, intent.getStringExtra("bundleName"));
        // The thumbnail extra is expected to be built from the bundle id.
        assertEquals("http://stickers.example/files/" + id + "/icon.png", intent.getStringExtra("bundleThumb"));
        assertEquals(size, intent.getStringExtra("bundleStickerSize"));
    }

    /**
     * Tab 2 is the Trending tab in these tests.
     */
    private static void openTab(Activity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
    }

    /** Starts the app, waits for Explore's toast, then opens Trending and waits for its toast. */
    private static String[] toastsOfBothTabs() throws Exception {
        // Toast counts restart at 0, so a count of 1 marks Explore's toast and 2 marks Trending's.
        ShadowToast.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        String explore = ShadowToast.getTextOfLatestToast();
        openTab(main, 2);
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        return new String[]{explore, ShadowToast.getTextOfLatestToast()};
    }

    @Test
    public void exploreShowsCategoriesAndOpensABundle() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = list(main, R.id.rv_sticker_list_explore);
        // The default data has 3 categories with Popular first; its row shows 5 bundles, while See
        // all lists 6 for the same category.
        assertEquals(3, categories.getAdapter().getItemCount());
        View popular = categories.getChildAt(0);
        assertEquals("Popular", text(popular, R.id.tv_cat_name_explore));
        RecyclerView bundles = popular.findViewById(R.id.rv_sticker_category_explore);
        assertEquals(5, bundles.getAdapter().getItemCount());
        assertEquals("Happy Dogs", text(bundles.getChildAt(1), R.id.tv_pack_name_explore));

        // The second bundle's row is clicked; its extras carry its id, its title and size "3".
        bundles.getChildAt(1).performClick();
        assertOpensBundle(main, "happy-dogs", "Happy Dogs", "3");
    }

    @Test
    public void seeAllShowsTheWholeCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // See all sits in the first row, which is Popular's.
        list(main, R.id.rv_sticker_list_explore).getChildAt(0).findViewById(R.id.tv_see_all).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AllCategoryActivity.class.getName(), intent.getComponent().getClassName());

        AllCategoryActivity all = Robolectric.buildActivity(AllCategoryActivity.class, intent).setup().get();
        // The title view is looked up from the window's decor view, which covers the whole window
        // rather than only the content.
        assertEquals("Popular", text(all.getWindow().getDecorView(), R.id.tv_actionbar_title));
        RecyclerView grid = list(all, R.id.rv_all_category);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Index 5 is the sixth item, one past the 5 that the Explore row shows.
        View spaceFun = grid.getChildAt(5);
        assertEquals("Space Fun", text(spaceFun, R.id.tv_pack_name_all_cate));
        assertEquals("3 Stickers", text(spaceFun, R.id.tv_sticker_size));

        spaceFun.performClick();
        assertOpensBundle(all, "space-fun", "Space Fun", "3");
    }

    @Test
    public void trendingShowsTheTrendingBundles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Explore's list is awaited before the tab switch, so its request has finished first.
        list(main, R.id.rv_sticker_list_explore);
        openTab(main, 2);
        RecyclerView grid = list(main, R.id.rv_trending);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("Thank You", text(grid.getChildAt(4), R.id.tv_pack_name_all_cate));

        grid.getChildAt(3).performClick();
        // Index 3, the fourth trending bundle, opens Ocean Life with 4 stickers.
        assertOpensBundle(main, "ocean-life", "Ocean Life", "4");
    }

    @Test
    public void noConnectionShowsItsMessage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Without a network, both tabs toast the lost-connection message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String msg = app.getString(R.string.internet_conn_lost_msg);
        assertArrayEquals(new String[]{msg, msg}, toastsOfBothTabs());
    }

    /** Both tabs show the server's message: an empty answer, then an HTTP error (no data at all). */
    @Test
    public void emptyListsAndHttpErrorsShowTheirMessage() throws Exception {
        File data = tmp.newFolder();
        // An empty categories file is expected to give both tabs the invalid-response message.
        Files.write(new File(data, "categories.txt").toPath(), new byte[0]);
        System.setProperty("sticker.server.data", data.getPath());
        String msg = RuntimeEnvironment.getApplication().getString(R.string.invalid_res_server);
        assertArrayEquals(new String[]{msg, msg}, toastsOfBothTabs());

        // With no categories file at all, the toast shows the HTTP reason text.
        new File(data, "categories.txt").delete();
        assertArrayEquals(new String[]{"Internal Server Error", "Internal Server Error"}, toastsOfBothTabs());
    }

    /** A row with no bundles, bound to a holder that showed another category, shows none of them. */
    @Test
    public void categoryWithoutBundlesShowsNoOtherBundles() {
        // Gson's lenient parsing accepts the single quotes; the second category has an empty
        // bundle list.
        List<HomePojo> list = new Gson().fromJson("[{'title':'Full','bundle':[{'id':'a','title':'A'}]},{'title':'Empty','bundle':[]}]",
                new TypeToken<List<HomePojo>>() { }.getType());
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdapterStickerCategoryListExplore adapter = new AdapterStickerCategoryListExplore(activity, list, null);
        // One holder is bound to both rows in turn, as a recycled row would be.
        AdapterStickerCategoryListExplore.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Empty", text(holder.itemView, R.id.tv_cat_name_explore));
        // The inner list keeps no adapter from the first binding, so no bundle of Full shows under
        // Empty.
        assertNull(((RecyclerView) holder.itemView.findViewById(R.id.rv_sticker_category_explore)).getAdapter());
    }

    /** Answers that come after the app was left are dropped: no crash, no toast. */
    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        File data = tmp.newFolder();
        File categories = new File(data, "categories.txt");
        // A pipe: the server's reads wait until the test writes (nothing, so each answer is empty).
        assertEquals(0, new ProcessBuilder("mkfifo", categories.getPath()).start().waitFor());
        System.setProperty("sticker.server.data", data.getPath());
        ShadowToast.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Trending is opened so both tabs have a request waiting on the pipe before the activity
        // is destroyed.
        openTab(controller.get(), 2);
        // Runs posted main-thread work, so the requests are sent while the activity is still
        // alive.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        // Opening a FIFO for writing waits for a reader, and closing it at once ends that reader
        // with no data. The loop repeats this for each waiting request and stops only on an
        // IOException.
        Thread writer = new Thread(() -> {
            try {
                while (true) {
                    new FileOutputStream(categories).close();
                }
            } catch (IOException ignored) {
            }
        });
        // A daemon, so the endless loop does not keep the JVM running after the test.
        writer.setDaemon(true);
        writer.start();
        // waitFor is given a condition that only turns true after 1.5 s, which gives the empty
        // answers time to arrive.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() >= end);
        // The earlier test shows empty answers toast the invalid-response message; after the
        // activity is gone, none is expected.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** The client's timeouts are 30 s. */
    @Test
    public void callsTimeOutAfterThirtySeconds() throws Exception {
        // Called first so the static retrofitClient field read next has been set.
        RetroApiClientUtill.getApiInterface();
        Field field = RetroApiClientUtill.class.getDeclaredField("retrofitClient");
        field.setAccessible(true);
        // Retrofit's call factory is expected to be its OkHttpClient, whose three timeouts are
        // read in milliseconds.
        OkHttpClient client = (OkHttpClient) ((Retrofit) field.get(null)).callFactory();
        assertEquals(30000, client.connectTimeoutMillis());
        assertEquals(30000, client.readTimeoutMillis());
        assertEquals(30000, client.writeTimeoutMillis());
    }
}
