/*
 * Displays every sticker of a pack as an image row, loading each sticker's image through Picasso
 * with a placeholder shown until the image arrives. Rows come from one item layout and have no
 * click handling, so the adapter only renders the list passed to the constructor. The list is kept
 * by reference, so changes to it need a notify call before they appear.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.pojo.stickerPojo.StickersPojo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterPacksAllSticker extends RecyclerView.Adapter<AdapterPacksAllSticker.ViewHolder> {
    private Activity activity;
    private List<StickersPojo> listStickers;

    public AdapterPacksAllSticker(Activity activity, List<StickersPojo> listStickers) {
        this.activity = activity;
        this.listStickers = listStickers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.custom_packs_all_sticker, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Picasso cancels any earlier load into the same recycled ImageView, so a reused row does
        // not end up showing the previous sticker.
        Picasso.get().load(listStickers.get(position).getSticker())
                .placeholder(R.drawable.img_placeholder)
                .into(holder.ivPacksAllStickers);
    }

    @Override
    public int getItemCount() {
        return listStickers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_packs_all_stickers)
        ImageView ivPacksAllStickers;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
