/*
 * Supplies a fixed four-page guide to a ViewPager, inflating one screen layout per position and
 * adding it to the container. The inflated view itself serves as the page key: isViewFromObject
 * compares by identity, and destroyItem removes that same view. Each guide layout needs a
 * LinearLayout root, because the key is cast to LinearLayout.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fentaro.stickermaker.R;

public class AdapterGuidePager extends PagerAdapter {
    private Activity activity;
    private LayoutInflater layoutInflater;

    public AdapterGuidePager(Activity activity) {
        this.activity = activity;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Positions 0 to 3 each pick a layout, and getCount keeps the pager inside that range.
        int layoutId = -1;
        View view;
        switch (position) {
            case 0:
                layoutId = R.layout.guide_pager_screen_1;
                break;
            case 1:
                layoutId = R.layout.guide_pager_screen_2;
                break;
            case 2:
                layoutId = R.layout.guide_pager_screen_3;
                break;
            case 3:
                layoutId = R.layout.guide_pager_screen_4;
                break;
        }

        view = layoutInflater.inflate(layoutId, container, false);
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == (LinearLayout) object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        // Must match the number of cases in instantiateItem.
        return 4;
    }
}
