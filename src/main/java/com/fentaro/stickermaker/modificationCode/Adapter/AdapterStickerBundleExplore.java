/*
 * Fills a horizontal strip of sticker bundles for one category: each row shows the bundle's title
 * and its icon, which Picasso loads with a placeholder shown meanwhile. The item count comes from
 * the caller, not from the list, so the list must hold at least that many entries. Tapping a row
 * builds an Intent for DownloadPackStickerActivity from that bundle and passes it to the listener
 * instead of starting it here, leaving the launch to the caller.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.Interface.OnBundleClickListenerExplore;
import com.fentaro.stickermaker.modificationCode.activity.DownloadPackStickerActivity;
import com.fentaro.stickermaker.modificationCode.pojo.homeApiPojo.Bundles;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterStickerBundleExplore extends RecyclerView.Adapter<AdapterStickerBundleExplore.ViewHolder> {
    private static final String TAG = "===aStickerCate";
    private List<Bundles> listBundle;
    private Activity activity;
    /**
     * Number of rows shown; the category adapter passes the smaller of 5 and the list size, so a
     * 12-bundle list shows 5 rows and a 3-bundle list shows 3.
     */
    private int listItemVisibleSize;
    private OnBundleClickListenerExplore onBundleClickListenerExplore;

    public AdapterStickerBundleExplore(Activity activity, List<Bundles> listBundle, int listItemVisibleSize, OnBundleClickListenerExplore onBundleClickListenerExplore) {
        this.activity = activity;
        this.listBundle = listBundle;
        this.listItemVisibleSize = listItemVisibleSize;
        this.onBundleClickListenerExplore = onBundleClickListenerExplore;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.custom_sticker_bundle_explore, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Bundles bundles = listBundle.get(i);
        viewHolder.tvPackName.setText(bundles.getTitle());
        Picasso.get().load(bundles.getBundleIcon()).placeholder(R.drawable.img_placeholder).into(viewHolder.ivPackThumb);
    }

    // Only the first listItemVisibleSize bundles are shown, not the whole list
    @Override
    public int getItemCount() {
        return this.listItemVisibleSize;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_pack_thumb_explore)
        ImageView ivPackThumb;
        @BindView(R.id.tv_pack_name_explore)
        TextView tvPackName;
        @BindView(R.id.ll_sticker_cat_explore)
        LinearLayout llSticker;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must run before the click listener is set, because llSticker stays null
            // until ButterKnife assigns it.
            ButterKnife.bind(this, itemView);

            llSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than at bind time, so a recycled row
                    // opens the bundle it currently shows.
                    openDownloadStickerpackActivity(getAdapterPosition());
                }
            });

        }
    }

    private void openDownloadStickerpackActivity(int position) {
        Bundles bundles = listBundle.get(position);

        Intent intent = new Intent(activity, DownloadPackStickerActivity.class);
        // The bundle's id, title, icon and total sticker count are stored under these literal
        // keys, which the receiving screen has to use to read them back.
        intent.putExtra("bundleId", bundles.getId());
        intent.putExtra("bundleName", bundles.getTitle());
        intent.putExtra("bundleThumb", bundles.getBundleIcon());
        intent.putExtra("bundleStickerSize", bundles.getTotalStickersCountInBundle());
        onBundleClickListenerExplore.onBundleListenerExplore(intent);
    }
}
