/*
 * Supplies the home screen's tab pages to a ViewPager as fragments, keeping their state through
 * FragmentStatePagerAdapter. Positions 0, 1 and 2 map to the explore, create and trending
 * fragments, and to matching tab titles read from the activity's string resources. The tab count
 * comes from the caller, so it should not exceed three.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.fragment.CreateFragment;
import com.fentaro.stickermaker.modificationCode.fragment.ExploreFragment;
import com.fentaro.stickermaker.modificationCode.fragment.TrendingFragment;

public class AdapterHomePager extends FragmentStatePagerAdapter {
    /**
     * The pager asks only for positions below this count.
     */
    private int tabCount;
    private Activity activity;

    public AdapterHomePager(FragmentManager fm, int tabCount, Activity activity) {
        super(fm);
        this.tabCount = tabCount;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ExploreFragment();

            case 1:
                return new CreateFragment();

            case 2:
                return new TrendingFragment();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return activity.getString(R.string.tab_explore);
            case 1:
                return activity.getString(R.string.tab_create);
            case 2:
                return activity.getString(R.string.tab_trending);
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged, so
        // all fragments are destroyed and getItem creates them again.
        return POSITION_NONE;
    }

}
