/*
 * Shows gallery images from a list of image strings, each loaded by Glide into a row whose size
 * and spacing come from a ModelGalleryImage. The model's height and the margin are applied to
 * every row at bind time. A divider-colour placeholder shows while an image loads. Tapping an
 * image passes its adapter position to the OnRvClick listener.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.Interface.OnRvClick;
import com.fentaro.stickermaker.modificationCode.Model.ModelGalleryImage;

import java.util.ArrayList;

public class AdapterGalleryFullImages extends RecyclerView.Adapter<AdapterGalleryFullImages.ViewHolder> {
    private ArrayList<String> listImages;
    private Activity activity;
    private ModelGalleryImage modelGalleryImage;
    private int margin;
    private OnRvClick onRvClick;

    public AdapterGalleryFullImages(Activity activity,
                                    ArrayList<String> listImages,
                                    ModelGalleryImage modelGalleryImage,
                                    OnRvClick onRvClick) {
        this.listImages = listImages;
        this.activity = activity;
        this.modelGalleryImage = modelGalleryImage;

        // The margin is copied once here, so later changes to imgMargin do not reach this adapter;
        // the height, by contrast, is read from the model on every bind.
        margin = modelGalleryImage.imgMargin;
        this.onRvClick = onRvClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.custom_gallery_full_images, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Height is set on the existing params first, so that the new RelativeLayout params copied
        // from them keep it.
        holder.ivGallery.getLayoutParams().height = modelGalleryImage.imgHeight;

        // New params are built and set instead of being edited in place, so the margins apply as
        // RelativeLayout margins and the view is asked to lay out again.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.ivGallery.getLayoutParams());
        params.setMargins(margin, margin, margin, margin);
        holder.ivGallery.setLayoutParams(params);

        Glide.with(activity).load(listImages.get(position))
                .apply(new RequestOptions().placeholder(activity.getResources().getDrawable(R.color.colorDivider)))
                .into(holder.ivGallery);
    }

    @Override
    public int getItemCount() {
        return listImages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_gallery_images)
        ImageView ivGallery;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ivGallery.setOnClickListener(view -> onRvClick.onRvClick(getAdapterPosition()));

        }
    }
}
