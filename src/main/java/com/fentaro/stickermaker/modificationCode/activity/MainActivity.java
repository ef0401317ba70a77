/*
 * Sets up the three-tab home pager. If the stored guide-done flag is already true, it requests
 * storage permission at once; otherwise it shows the guide overlay first. The guide's button steps
 * through the pages. On the last page it hides the overlay, stores the flag, and only then asks
 * for permission. When a permission result arrives with the matching request code and the helper's
 * check still fails, the helper's dialog opens.
 */
package com.fentaro.stickermaker.modificationCode.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.StickerBook;
import com.fentaro.stickermaker.modificationCode.Adapter.AdapterGuidePager;
import com.fentaro.stickermaker.modificationCode.Adapter.AdapterHomePager;
import com.fentaro.stickermaker.modificationCode.utills.PermissionUtill;
import com.fentaro.stickermaker.modificationCode.utills.PrefUtill;

/**
 * The launcher: the Explore, Create and Trending tabs, behind the four-page guide on the first
 * start. Storage is asked for once the guide is done.
 */
public class MainActivity extends AppCompatActivity {
    private PrefUtill prefUtill;
    private PermissionUtill permissionUtill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loads the sticker store from the application context before the pager is set up.
        StickerBook.init(getApplicationContext());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new AdapterHomePager(getSupportFragmentManager(), 3, this));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        prefUtill = new PrefUtill(this);
        permissionUtill = new PermissionUtill(this);
        // The flag is stored through PrefUtill, so the guide keeps showing on each start until the
        // user finishes it once.
        if (prefUtill.getIsGuideDone()) {
            askPermission();
        } else {
            showGuide();
        }
    }

    private void showGuide() {
        final View llGuide = findViewById(R.id.ll_guide);
        final ViewPager vpGuide = findViewById(R.id.vp_guide);
        final Button btnNext = findViewById(R.id.btn_guide_next);
        final AdapterGuidePager adapter = new AdapterGuidePager(this);
        llGuide.setVisibility(View.VISIBLE);
        vpGuide.setAdapter(adapter);
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The last page, at position getCount() - 1, labels the button done. With four
                // pages, that is position 3.
                btnNext.setText(position == adapter.getCount() - 1 ? R.string.done : R.string.next);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below the last index a tap advances one page; on the last page it closes the
                // guide.
                if (vpGuide.getCurrentItem() < adapter.getCount() - 1) {
                    vpGuide.setCurrentItem(vpGuide.getCurrentItem() + 1);
                } else {
                    llGuide.setVisibility(View.GONE);
                    prefUtill.setGuideDone(true);
                    askPermission();
                }
            }
        });
    }

    private void askPermission() {
        // Runtime permissions exist only from API 23 (M). On older versions permissions are
        // granted at install, so nothing is asked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionUtill.checkPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtill.PERMISSION_CODE && !permissionUtill.isCheck()) {
            permissionUtill.openDialog();
        }
    }
}
