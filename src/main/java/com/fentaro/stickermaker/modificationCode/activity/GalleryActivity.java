/*
 * Scans external storage for image files and groups their paths by the name of the folder that
 * directly holds them. It then shows them in one of two modes, chosen by the KEY_FOLDER_NAME
 * extra. Without the extra it shows a vertical list of folders. Tapping a folder's view-more entry
 * starts this activity again with that folder's name, and tapping an image opens the crop screen.
 * In grid mode the whole scan runs again, only the named folder's paths are shown, and a grid tap
 * is resolved by its position in that list.
 */
package com.fentaro.stickermaker.modificationCode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.Adapter.AdapterGalleryFolders;
import com.fentaro.stickermaker.modificationCode.Adapter.AdapterGalleryFullImages;
import com.fentaro.stickermaker.modificationCode.Interface.OnGalleryRvClick;
import com.fentaro.stickermaker.modificationCode.Interface.OnRvClick;
import com.fentaro.stickermaker.modificationCode.Model.ModelGalleryImage;
import com.fentaro.stickermaker.modificationCode.utills.KeyUtill;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The device's images. Without KEY_FOLDER_NAME it lists them folder by folder; with it, it shows
 * every image of that folder in a grid. A tapped image goes to CropPhotoActivity.
 */
public class GalleryActivity extends AppCompatActivity implements OnGalleryRvClick, OnRvClick {
    /**
     * The number of grid columns. It also divides the screen width to size each cell.
     */
    private static final int COLUMNS = 3;
    /**
     * In grid mode, the open folder's paths, indexed by the position onRvClick receives. Folder
     * mode never sets it.
     */
    private ArrayList<String> listImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        RecyclerView rvGallery = findViewById(R.id.rv_gallery);
        // LinkedHashMap keeps folders in the order the scan first meets them, and the folder list
        // shows them in that order.
        LinkedHashMap<String, ArrayList<String>> folders = new LinkedHashMap<>();
        readImages(Environment.getExternalStorageDirectory(), folders);

        String folderName = getIntent().getStringExtra(KeyUtill.KEY_FOLDER_NAME);
        if (folderName == null) {
            rvGallery.setLayoutManager(new LinearLayoutManager(this));
            rvGallery.setAdapter(new AdapterGalleryFolders(this, folders, this));
        } else {
            // Square cells: a column's width less the margin on both sides.
            ModelGalleryImage modelGalleryImage = new ModelGalleryImage();
            // 2dp converted to pixels and truncated. For example, density 3 gives 6px, and on a
            // 1080px-wide screen each cell is 1080 / 3 - 12 = 348px.
            modelGalleryImage.imgMargin = (int) (2 * getResources().getDisplayMetrics().density);
            modelGalleryImage.imgHeight = getResources().getDisplayMetrics().widthPixels / COLUMNS
                    - 2 * modelGalleryImage.imgMargin;
            listImages = folders.get(folderName);
            rvGallery.setLayoutManager(new GridLayoutManager(this, COLUMNS));
            rvGallery.setAdapter(new AdapterGalleryFullImages(this, listImages, modelGalleryImage, this));
        }
    }

    /**
     * Adds every image file below dir to folders, under the name of the folder that holds it.
     */
    private void readImages(File dir, LinkedHashMap<String, ArrayList<String>> folders) {
        // listFiles returns null for an unreadable path, which ends that branch of the scan.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                readImages(file, folders);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp)")) {
                // Keyed by the bare folder name, so two folders with the same name in different
                // places share one entry.
                String folderName = dir.getName();
                if (!folders.containsKey(folderName)) {
                    folders.put(folderName, new ArrayList<>());
                }
                folders.get(folderName).add(file.getAbsolutePath());
            }
        }
    }

    @Override
    public void onGalleryRvClick(String path, int type, int position) {
        // For a view-more tap, path carries a folder name rather than a file path.
        if (type == AdapterGalleryFolders.TYPE_VIEW_MORE) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra(KeyUtill.KEY_FOLDER_NAME, path);
            startActivity(intent);
        } else {
            openCrop(path);
        }
    }

    @Override
    public void onRvClick(int position) {
        openCrop(listImages.get(position));
    }

    private void openCrop(String path) {
        Intent intent = new Intent(this, CropPhotoActivity.class);
        intent.putExtra(KeyUtill.KEY_GALLERY_IMAGE, path);
        startActivity(intent);
    }
}
