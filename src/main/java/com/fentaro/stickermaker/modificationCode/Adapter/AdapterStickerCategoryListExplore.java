/*
 * Builds the explore screen's category list, one row per HomePojo, each showing its title and a
 * nested horizontal RecyclerView of its bundles. Binding a row creates a fresh
 * AdapterStickerBundleExplore limited to the first few bundles and hands it the same click
 * listener, so bundle taps from every row reach one caller. The see-all label instead opens
 * AllCategoryActivity directly with the category's full bundle list and title.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.Interface.OnBundleClickListenerExplore;
import com.fentaro.stickermaker.modificationCode.activity.AllCategoryActivity;
import com.fentaro.stickermaker.modificationCode.pojo.homeApiPojo.Bundles;
import com.fentaro.stickermaker.modificationCode.pojo.homeApiPojo.HomePojo;

import java.io.Serializable;
import java.util.List;

public class AdapterStickerCategoryListExplore extends RecyclerView.Adapter<AdapterStickerCategoryListExplore.ViewHolder> {
    private static final String TAG = "===aStickerList";
    private List<HomePojo> listHomePojo;
    private Activity activity;
    private OnBundleClickListenerExplore onBundleClickListenerExplore;
    /**
     * Caps the bundles shown per row; setPackRv takes the smaller of this and the list size, so 8
     * bundles show 5 and 2 show 2.
     */
    private int bundleVisibleSize = 5;

    public AdapterStickerCategoryListExplore(Activity activity, List<HomePojo> listHomePojo, OnBundleClickListenerExplore onBundleClickListenerExplore) {
        this.activity = activity;
        this.listHomePojo = listHomePojo;
        this.onBundleClickListenerExplore = onBundleClickListenerExplore;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.custom_sticker_category_list_explore, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvCatName.setText(listHomePojo.get(i).getTitle());
        setPackRv(viewHolder, i);
    }

    private void setPackRv(ViewHolder viewHolder, int i) {
        List<Bundles> bundles = listHomePojo.get(i).getBundle();
        // A category with no bundles clears the adapter, so a recycled holder shows none of the
        // previous category's bundles.
        if (bundles.size() > 0) {
            int visibleSize = Math.min(bundleVisibleSize, bundles.size());
            // The layout manager and adapter are replaced on every bind, because a recycled holder
            // may still carry the adapter of the category it showed before.
            viewHolder.rvStickerCategory.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            viewHolder.rvStickerCategory.setAdapter(new AdapterStickerBundleExplore(activity, bundles, visibleSize, onBundleClickListenerExplore));
        } else {
            viewHolder.rvStickerCategory.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // Every category gets a row, including one with no bundles, which then shows an empty
        // strip.
        return this.listHomePojo.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cat_name_explore)
        TextView tvCatName;
        @BindView(R.id.rv_sticker_category_explore)
        RecyclerView rvStickerCategory;
        @BindView(R.id.tv_see_all)
        TextView tvSeeAll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The position is read when the label is tapped, so a recycled row opens the category
            // it currently shows.
            tvSeeAll.setOnClickListener(v -> openAllCateActivity(getAdapterPosition()));
        }
    }

    private void openAllCateActivity(int position) {
        HomePojo homePojo = listHomePojo.get(position);
        Log.d(TAG, "openAllCateActivity: title===" + listHomePojo.get(position).getTitle());
        Intent intent = new Intent(activity, AllCategoryActivity.class);
        // The bundle list travels in the Intent as Serializable, so the list object itself must
        // implement Serializable, or this cast throws ClassCastException.
        intent.putExtra("packList", (Serializable) homePojo.getBundle());
        intent.putExtra("packName", homePojo.getTitle());
        activity.startActivity(intent);
    }
}
