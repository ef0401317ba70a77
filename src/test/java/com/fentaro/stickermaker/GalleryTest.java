/*
 * Drives MainActivity's Create tab and GalleryActivity under Robolectric against a scratch
 * external-storage tree, and checks which screen each tap starts and with which extras. setUp
 * resets the app and writes seven blank 8×8 PNG files: five in Camera, one in Screenshots and one
 * named notes.txt in Notes. Each test builds the next activity from the intent the previous screen
 * recorded, so a user's path runs without a real launch. laidOut has to run before any view holder
 * is looked up, because RecyclerView only binds rows during layout.
 */
package com.fentaro.stickermaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;
import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPackDetailsActivity;
import com.fentaro.stickermaker.modificationCode.activity.CropPhotoActivity;
import com.fentaro.stickermaker.modificationCode.activity.GalleryActivity;
import com.fentaro.stickermaker.modificationCode.activity.MainActivity;
import com.fentaro.stickermaker.modificationCode.utills.KeyUtill;
import com.fentaro.stickermaker.modificationCode.viewHolders.GalleryImagesHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Create tab and the gallery, from MainActivity on as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Absolute path of the only Screenshots image. Tests compare the pack icon and the
     * KEY_GALLERY_IMAGE extra against it.
     */
    private String screenshot;

    @Before
    public void setUp() throws Exception {
        // The StickerBook is emptied here, so the Create tab shows only packs the test itself
        // registers.
        TestSupport.resetApp();
        // Five Camera images are one more than the four the folder row shows, so the row also
        // shows its view-more link.
        for (int i = 0; i < 5; i++) {
            writeImage("Camera", "photo" + i + ".jpg");
        }
        screenshot = writeImage("Screenshots", "shot.png");
        // PNG bytes saved under a .txt name. The folder-list test expects this Notes folder to get
        // no row.
        writeImage("Notes", "notes.txt");
    }

    private static String writeImage(String folder, String name) throws Exception {
        // mkdirs creates the folder on first use and does nothing once it exists, so repeated
        // calls for Camera are harmless.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file holds the same blank 8×8 PNG; only the folder and the name differ.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static MainActivity createTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // Without a measure and layout pass the RecyclerView has no children, and
        // findViewHolderForAdapterPosition returns null.
        TestSupport.layOut(rv);
        return rv;
    }

    /**
     * Scans the rows for a folder label equal to folderName and returns null when none matches, so
     * callers then fail on dereference. Every position must already be laid out, because a missing
     * holder is dereferenced inside the loop.
     */
    private static GalleryImagesHolder row(RecyclerView rv, String folderName) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            GalleryImagesHolder holder = (GalleryImagesHolder) rv.findViewHolderForAdapterPosition(i);
            if (holder.tvFolderName.getText().toString().equals(folderName)) {
                return holder;
            }
        }
        return null;
    }

    private static Activity gallery(String folderName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        // A null folder name opens the folder list, while a name opens that folder's full image
        // grid.
        intent.putExtra(KeyUtill.KEY_FOLDER_NAME, folderName);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    @Test
    public void createTabListsPacksAndOpensTheTappedOne() throws Exception {
        // Registers pack 7 directly, with the screenshot as its tray icon, so the Create tab lists
        // exactly one pack.
        StickerBook.addStickerPackExisting(new StickerPack("7", "My pack", "me",
                Uri.fromFile(new File(screenshot)), "", "", "", "", RuntimeEnvironment.getApplication(), ""));
        MainActivity activity = createTab();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty_list_msg_home).getVisibility());
        RecyclerView rv = laidOut(activity, R.id.rv_my_packs);
        // The tap goes to the pack-name view of the first row, which is what starts the details
        // screen.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pack_name_dialog).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerPackDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("sticker_pack"));
        // The details screen is asked to show an up button, since it is entered from the Create
        // tab.
        assertEquals(true, started.getBooleanExtra("show_up_button", false));
    }

    @Test
    public void createTabWithoutPacksShowsTheEmptyMessage() {
        MainActivity activity = createTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_list_msg_home).getVisibility());
    }

    @Test
    public void plusButtonOpensTheGallery() {
        MainActivity activity = createTab();
        activity.findViewById(R.id.fab_create_new_pack).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        // The plus button opens the gallery at its folder list, so no folder name is passed.
        assertNull(started.getStringExtra(KeyUtill.KEY_FOLDER_NAME));
    }

    @Test
    public void galleryShowsOneRowPerImageFolder() {
        RecyclerView rv = laidOut(gallery(null), R.id.rv_gallery);
        // Two rows, Camera and Screenshots. Notes is left out because its only file has a .txt
        // name.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Camera holds five images but its row shows four, with view more visible.
        assertEquals(4, row(rv, "Camera").llImages.getChildCount());
        assertEquals(1, row(rv, "Screenshots").llImages.getChildCount());
        assertEquals(View.VISIBLE, row(rv, "Camera").tvViewMore.getVisibility());
    }

    @Test
    public void viewMoreShowsTheWholeFolderInTheGrid() {
        Activity activity = gallery(null);
        row(laidOut(activity, R.id.rv_gallery), "Camera").tvViewMore.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("Camera", started.getStringExtra(KeyUtill.KEY_FOLDER_NAME));

        // Building GalleryActivity from the recorded intent opens the screen the view-more tap
        // asked for.
        Activity folder = Robolectric.buildActivity(GalleryActivity.class, started).setup().get();
        RecyclerView rv = laidOut(folder, R.id.rv_gallery);
        // The grid holds all five Camera images, where the row showed only four.
        assertEquals(5, rv.getAdapter().getItemCount());
        ImageView cell = rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_gallery_images);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cell.getLayoutParams();
        int width = folder.getResources().getDisplayMetrics().widthPixels;
        // A cell is a third of the screen width less a margin on each side. With a 1080-pixel
        // width and a 2-pixel margin that is 360 − 4 = 356.
        assertEquals(width / 3 - 2 * params.topMargin, params.height);
        // The left margin is 2 dp converted to pixels and truncated to an int.
        assertEquals((int) (2 * folder.getResources().getDisplayMetrics().density), params.leftMargin);
    }

    @Test
    public void tappedImageOpensCropWithItsPath() {
        Activity activity = gallery(null);
        // Tapping the first thumbnail in the Screenshots row starts the crop screen.
        row(laidOut(activity, R.id.rv_gallery), "Screenshots").llImages.getChildAt(0).performClick();
        Intent fromRow = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropPhotoActivity.class.getName(), fromRow.getComponent().getClassName());
        assertEquals(screenshot, fromRow.getStringExtra(KeyUtill.KEY_GALLERY_IMAGE));

        Activity folder = gallery("Screenshots");
        laidOut(folder, R.id.rv_gallery).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_gallery_images).performClick();
        Intent fromGrid = shadowOf(folder).getNextStartedActivity();
        assertEquals(screenshot, fromGrid.getStringExtra(KeyUtill.KEY_GALLERY_IMAGE));

        // The grid's intent carries no pack id, so the crop screen opens with its pack-picker
        // dialog, which holds rv_select_pack.
        Robolectric.buildActivity(CropPhotoActivity.class, fromGrid).setup();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_pack));
    }
}
