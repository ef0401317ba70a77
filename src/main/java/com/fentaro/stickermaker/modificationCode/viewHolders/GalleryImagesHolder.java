/*
 * Holds one RecyclerView row showing a folder-name label, a "view more" label and a LinearLayout
 * for images, whose fields ButterKnife fills when the holder is constructed.
 */
package com.fentaro.stickermaker.modificationCode.viewHolders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.Interface.OnGalleryRvClick;

public class GalleryImagesHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_folder_name)
    public TextView tvFolderName;
    @BindView(R.id.tv_view_more)
    public TextView tvViewMore;
    @BindView(R.id.ll_gallery_images)
    public LinearLayout llImages;

    public GalleryImagesHolder(@NonNull View itemView, final OnGalleryRvClick onRvItemClick) {
        super(itemView);
        // Fills the three @BindView fields by looking up their ids in itemView; they stay null
        // until this runs.
        ButterKnife.bind(this ,itemView);
    }
}
