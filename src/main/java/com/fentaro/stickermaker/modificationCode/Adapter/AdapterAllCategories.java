/*
 * Feeds a RecyclerView with pack rows, each showing a title, a sticker count and an icon that
 * Picasso loads, from one of two lists chosen by the constructor. The first constructor takes
 * Bundles and sets the mode flag true; the second takes TrendingPojo items and sets it false.
 * onBindViewHolder, getItemCount and the row click listener all branch on that flag, so only the
 * chosen list is read. A tap on a row's main layout sends its adapter position and a mode string
 * to the OnHomeRvClick listener.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.app.Activity;
import android.content.Context;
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
import com.fentaro.stickermaker.modificationCode.Interface.OnHomeRvClick;
import com.fentaro.stickermaker.modificationCode.pojo.homeApiPojo.Bundles;
import com.fentaro.stickermaker.modificationCode.pojo.trending.TrendingPojo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterAllCategories extends RecyclerView.Adapter<AdapterAllCategories.ViewHolder> {
    private static final String TAG = "===aAllCategories";

    private Activity activity;
    private List<Bundles> listPack;
    /**
     * Set once by each constructor: true means listPack is read, false means listTrending is read,
     * and the list that constructor does not assign stays null.
     */
    private boolean isUserFromAllCate;
    private OnHomeRvClick onHomeRvClick;
    private List<TrendingPojo> listTrending;

    public AdapterAllCategories(Activity activity, List<Bundles> listPack, OnHomeRvClick onHomeRvClick) {
        this.activity = activity;
        this.listPack = listPack;
        isUserFromAllCate = true;
        this.onHomeRvClick = onHomeRvClick;
    }

    /**
     * ctx must be an Activity instance, because it is cast to one and later used to inflate rows.
     */
    public AdapterAllCategories(Context ctx, List<TrendingPojo> listTrendingPacks, OnHomeRvClick onHomeRvClick, String userFromTrending) {
        activity = (Activity) ctx;
        listTrending = listTrendingPacks;
        this.onHomeRvClick = onHomeRvClick;
        isUserFromAllCate = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.custom_all_categories, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isUserFromAllCate) {
            Bundles bundles = listPack.get(position);

            // String.valueOf turns a null title into the text "null" instead of failing.
            holder.tvPackName.setText(String.valueOf(bundles.getTitle()));
            // Example: a count of 12 is shown as "12 Stickers".
            holder.tvStickerSize.setText(bundles.getTotalStickersCountInBundle() + " Stickers");
            Picasso.get().load(bundles.getBundleIcon()).into(holder.ivPackThumb);
        } else {
            TrendingPojo trending = listTrending.get(position);
            holder.tvPackName.setText(String.valueOf(trending.getTitle()));
            holder.tvStickerSize.setText(trending.getTotalStickersCountInBundle() + " Stickers");
            Picasso.get().load(trending.getBundleIcon()).into(holder.ivPackThumb);
        }
    }

    @Override
    public int getItemCount() {
        // The list that matches the mode sets the row count, so that list must not be null.
        return (isUserFromAllCate ? listPack.size() : listTrending.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pack_name_all_cate)
        TextView tvPackName;
        @BindView(R.id.tv_sticker_size)
        TextView tvStickerSize;
        @BindView(R.id.iv_pack_thumb_all_cate)
        ImageView ivPackThumb;
        @BindView(R.id.ll_main_all_category)
        LinearLayout llMain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The string tells the listener which of the two lists the position indexes,
                    // since both modes share one callback.
                    if (isUserFromAllCate)
                        onHomeRvClick.onHomeRvClick(getAdapterPosition(), "userFromAllCate");
                    else
                        onHomeRvClick.onHomeRvClick(getAdapterPosition(), "userFromTrending");
                }
            });
        }
    }
}
