/*
 * Shows the list of Bundles passed in by the launching Intent as a four-column grid, with the pack
 * name as a custom action bar title. Banner ads are loaded at the top and bottom, and an
 * interstitial is kept ready. A grid click tagged "userFromAllCate" stores its position in
 * clickedPos. If the interstitial is loaded it is shown, and the detail screen opens only when the
 * ad is closed; otherwise the screen opens at once. Either way a new interstitial is requested
 * afterwards.
 */
package com.fentaro.stickermaker.modificationCode.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.Adapter.AdapterAllCategories;
import com.fentaro.stickermaker.modificationCode.Interface.OnHomeRvClick;
import com.fentaro.stickermaker.modificationCode.pojo.homeApiPojo.Bundles;
import com.fentaro.stickermaker.modificationCode.utills.AdmobUtill;
import com.fentaro.stickermaker.modificationCode.utills.FacebookAdUtill;

import java.util.List;

public class AllCategoryActivity extends AppCompatActivity implements OnHomeRvClick {
    private static final String TAG = "===allCate";
    @BindView(R.id.rv_all_category)
    RecyclerView rvAllCategory;
    private List<Bundles> listPack;
    private String packName;
    /**
     * Points at this activity itself once initialize has run, and is handed to the adapter so grid
     * clicks come back to onHomeRvClick.
     */
    private OnHomeRvClick onHomeRvClick;
    private FacebookAdUtill facebookAdUtill;
    private InterstitialAd interstitialAd;
    /**
     * Keeps the tapped position while the interstitial is on screen, so onAdClosed can open the
     * right bundle later.
     */
    private  int clickedPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * The order matters: packName and listPack must be read before the title and the grid use
     * them. onHomeRvClick must also be set before the adapter is built, or the adapter would
     * receive null.
     */
    private void initUI() {
        getIntentData();
        initialize();
        setActionBarData();
        setCategoryInRv();
        loadFbAd();

    }

    private void initialize(){
        onHomeRvClick=this;
    }

    private void loadFbAd() {
        AdmobUtill admobUtill = new AdmobUtill(this);
        admobUtill.loadBannerBottom();
        facebookAdUtill = new FacebookAdUtill(this);
        facebookAdUtill.loadFbBannerTop();
        loadAdMobInitAd();

    }

    /**
     * Each call replaces interstitialAd with a fresh one from AdmobUtill and attaches a new
     * listener. After one ad has been shown, the next click therefore works with a new instance.
     */
    private void loadAdMobInitAd() {
        interstitialAd = new AdmobUtill(this).getInitAd();
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded:");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d(TAG, "onAdFailedToLoad: ==="+i);
            }

            // Closing the ad is what finally opens the pending bundle, using the position saved in
            // onHomeRvClick.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                openDownloadPackStickerActivity(clickedPos);
                loadAdMobInitAd();
            }
        });

    }

    private void getIntentData() {
        if (getIntent() != null) {
            packName = getIntent().getStringExtra("packName");
            // This is an unchecked cast of the serializable extra stored under "packList"; the
            // grid shows this list in its stored order.
            listPack = (List<Bundles>) getIntent().getSerializableExtra("packList");
            Log.d(TAG, "getIntentData: size===" + listPack.size());
        }
    }

    private void setCategoryInRv() {

        // Four columns per row, so for example ten bundles fill two full rows and a third row of
        // two.
        rvAllCategory.setLayoutManager(new GridLayoutManager(this, 4));
        rvAllCategory.setAdapter(new AdapterAllCategories(this, listPack,onHomeRvClick));
    }

    private void setActionBarData() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {

            ab.setElevation(0);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowCustomEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
            ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));

            LayoutInflater li = LayoutInflater.from(this);
            // The custom title view is inflated without a parent and then handed to the action
            // bar, which takes over its layout.
            View customView = li.inflate(R.layout.actionbar_title, null);
            TextView tv = customView.findViewById(R.id.tv_actionbar_title);
            tv.setText(packName);
            ab.setCustomView(customView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHomeRvClick(int position, String from) {
        // Clicks tagged with any other source string are ignored.
        if (from.equals("userFromAllCate")){
            clickedPos=position;
            if (interstitialAd.isLoaded()){
                interstitialAd.show();
            }else {
                openDownloadPackStickerActivity(position);
                loadAdMobInitAd();
            }
        }

    }
    /**
     * The position indexes listPack directly and must be in range. For example, position 2 sends
     * the id, title, icon and sticker count of listPack.get(2) as four extras.
     */
    private void openDownloadPackStickerActivity(int position) {
        Intent intent = new Intent(this, DownloadPackStickerActivity.class);
        Bundles bundle = listPack.get(position);
        intent.putExtra("bundleId", bundle.getId());
        intent.putExtra("bundleName", bundle.getTitle());
        intent.putExtra("bundleThumb", bundle.getBundleIcon());
        intent.putExtra("bundleStickerSize", bundle.getTotalStickersCountInBundle());
        startActivity(intent);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Facebook banner view is released here; the null check covers the case where loadFbAd
        // never ran.
        if (facebookAdUtill!=null){
            facebookAdUtill.destroyAdview();
        }

    }
}
