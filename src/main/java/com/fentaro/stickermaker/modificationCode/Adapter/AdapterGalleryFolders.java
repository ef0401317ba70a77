package com.fentaro.stickermaker.modificationCode.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.Interface.OnGalleryRvClick;
import com.fentaro.stickermaker.modificationCode.viewHolders.GalleryImagesHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One row a gallery folder: its name, up to MAX_THUMBS thumbnails and "view more". A thumbnail
 * tap reports its file path with TYPE_IMAGE, a view more tap the folder name with TYPE_VIEW_MORE.
 */
public class AdapterGalleryFolders extends RecyclerView.Adapter<GalleryImagesHolder> {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIEW_MORE = 1;
    private static final int MAX_THUMBS = 4;
    private Activity activity;
    private LinkedHashMap<String, ArrayList<String>> folders;
    private ArrayList<String> listFolderNames;
    private OnGalleryRvClick onGalleryRvClick;

    public AdapterGalleryFolders(Activity activity, LinkedHashMap<String, ArrayList<String>> folders,
                                 OnGalleryRvClick onGalleryRvClick) {
        this.activity = activity;
        this.folders = folders;
        this.listFolderNames = new ArrayList<>(folders.keySet());
        this.onGalleryRvClick = onGalleryRvClick;
    }

    @NonNull
    @Override
    public GalleryImagesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.custom_gallery_folder, parent, false);
        return new GalleryImagesHolder(v, onGalleryRvClick);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryImagesHolder holder, final int position) {
        final String folderName = listFolderNames.get(position);
        ArrayList<String> listImages = folders.get(folderName);
        holder.tvFolderName.setText(folderName);
        holder.tvViewMore.setOnClickListener(view -> onGalleryRvClick.onGalleryRvClick(folderName, TYPE_VIEW_MORE, position));

        // Thumbnails are square, a quarter of the screen width each.
        int size = activity.getResources().getDisplayMetrics().widthPixels / MAX_THUMBS;
        holder.llImages.removeAllViews();
        for (int i = 0; i < Math.min(MAX_THUMBS, listImages.size()); i++) {
            final String path = listImages.get(i);
            ImageView ivThumb = new ImageView(activity);
            ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivThumb.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            ivThumb.setOnClickListener(view -> onGalleryRvClick.onGalleryRvClick(path, TYPE_IMAGE, position));
            Glide.with(activity).load(path)
                    .apply(new RequestOptions().placeholder(activity.getResources().getDrawable(R.color.colorDivider)))
                    .into(ivThumb);
            holder.llImages.addView(ivThumb);
        }
    }

    @Override
    public int getItemCount() {
        return listFolderNames.size();
    }
}
