/*
 * Shows trending sticker packs from the server in a four-column grid, with a Facebook banner on
 * top and an AdMob interstitial before a pack opens. onCreateView binds the views and adds the
 * banner, then initUI sets up the listener, requests the trending list and preloads an
 * interstitial. The response is kept in listTrending, which the adapter renders and which
 * openDownloadPackStickerActivity later indexes by the clicked position. A trending click saves
 * its position in clickedPos. If an ad is loaded it is shown and the pack opens in onAdClosed;
 * otherwise the pack opens at once and a new ad loads.
 */
package com.fentaro.stickermaker.modificationCode.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.Adapter.AdapterAllCategories;
import com.fentaro.stickermaker.modificationCode.Interface.OnHomeRvClick;
import com.fentaro.stickermaker.modificationCode.activity.DownloadPackStickerActivity;
import com.fentaro.stickermaker.modificationCode.pojo.trending.TrendingPojo;
import com.fentaro.stickermaker.modificationCode.utills.AdmobUtill;
import com.fentaro.stickermaker.modificationCode.utills.CommonUtill;
import com.fentaro.stickermaker.modificationCode.utills.FacebookAdUtill;
import com.fentaro.stickermaker.modificationCode.utills.RetroApiClientUtill;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFragment extends Fragment implements OnHomeRvClick {

    private static final String TAG = "===trending";
    /**
     * Set in onCreateView and released in onDestroyView, so progressBar and rvTrending are only
     * usable between those calls.
     */
    Unbinder unbinder;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.rv_trending)
    RecyclerView rvTrending;

    /**
     * Points at this fragment and is given to the adapter, so grid clicks arrive at onHomeRvClick.
     */
    private OnHomeRvClick onHomeRvClick;
    /**
     * Null until a successful response is stored, and later indexed by clicked position to build
     * the download intent.
     */
    private List<TrendingPojo> listTrending;
    private FacebookAdUtill facebookAdUtill;

    private InterstitialAd interstitialAd;
    /**
     * Position saved by the last trending click, read by onAdClosed once the interstitial is
     * dismissed.
     */
    private int clickedPos;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending, container, false);
        unbinder = ButterKnife.bind(this, view);

        //----facebook start
        Context context = container.getContext();
        LinearLayout adContainer = view.findViewById(R.id.fb_banner_container_top);
        AdView adView = new AdView(context, context.getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        //----facebook end

        initUI();
        return view;
    }

    private void initUI() {
        initialize();
        callTrendingApi();
        loadAdMobInitAd();
    }

    private void initialize() {
        onHomeRvClick = this;
        facebookAdUtill = new FacebookAdUtill(getActivity());
    }

    private void loadAdMobInitAd() {
        // Each call creates a new interstitial, which replaces the previous one together with its
        // listener.
        interstitialAd = new AdmobUtill(getActivity()).getInitAd();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded:");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d(TAG, "onAdFailedToLoad: ===" + i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // open the pending pack once the ad is dismissed, then preload the next ad
                openDownloadPackStickerActivity(clickedPos);
                loadAdMobInitAd();
            }
        });
    }

    private void callTrendingApi() {
        // When offline only a toast is shown, and since the progress bar was never made visible,
        // nothing needs hiding.
        if (CommonUtill.isInternetAvailabel(getActivity())) {
            loadingVisibility(true);
            RetroApiClientUtill.getApiInterface().callTrendingApi().enqueue(new Callback<List<TrendingPojo>>() {
                @Override
                public void onResponse(Call<List<TrendingPojo>> call, Response<List<TrendingPojo>> response) {
                    // An answer that comes after the fragment is gone is dropped.
                    if (!isAdded()) return;
                    Log.d(TAG, "onResponse: res====" + response.body());
                    if (response.isSuccessful()) {
                        // Stored in the field rather than a local, because
                        // openDownloadPackStickerActivity indexes it on later clicks.
                        listTrending = response.body();
                        if (listTrending.size() > 0) {
                            setDataInRv(listTrending);
                        } else {
                            CommonUtill.showToast(getActivity(), getString(R.string.invalid_res_server));
                        }
                    } else {
                        CommonUtill.showToast(getActivity(), response.message());
                    }
                    // Reached for both successful and HTTP-error responses, so the grid comes back
                    // into view in either case.
                    loadingVisibility(false);
                }

                @Override
                public void onFailure(Call<List<TrendingPojo>> call, Throwable t) {
                    // Logged before the isAdded check, so failures are recorded even after the
                    // fragment is gone.
                    Log.d(TAG, "onFailure: ===" + t.toString());
                    if (!isAdded()) return;
                    loadingVisibility(false);
                    // Every failure shows the same generic server message, not the exception text.
                    CommonUtill.showToast(getActivity(), getString(R.string.invalid_res_server));
                }
            });
        } else {
            CommonUtill.showToast(getActivity(), getString(R.string.internet_conn_lost_msg));
        }
    }

    private void setDataInRv(List<TrendingPojo> listTrending) {
        // Four columns, so twelve packs, for example, fill three rows.
        rvTrending.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The last argument only picks the trending constructor; its clicks report
        // userFromTrending.
        rvTrending.setAdapter(new AdapterAllCategories(getActivity(), listTrending, onHomeRvClick, ""));
    }

    private void loadingVisibility(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            rvTrending.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            rvTrending.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only clicks tagged userFromTrending are handled, and any other source string is ignored. For
     * example, a click at position 3 stores 3, then either shows the loaded interstitial, with
     * onAdClosed opening pack 3, or opens pack 3 now and requests a new ad.
     */
    @Override
    public void onHomeRvClick(int clickedPos, String from) {
        if (from.equals("userFromTrending")) {
            this.clickedPos = clickedPos;

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                openDownloadPackStickerActivity(clickedPos);
                loadAdMobInitAd();
            }
        }
    }

    /**
     * Builds the download intent from the pack at clickedPos. Its id, title, icon and sticker
     * count travel as the bundleId, bundleName, bundleThumb and bundleStickerSize extras.
     */
    private void openDownloadPackStickerActivity(int clickedPos) {
        Intent intent = new Intent(getActivity(), DownloadPackStickerActivity.class);
        TrendingPojo trendingPojo = listTrending.get(clickedPos);
        intent.putExtra("bundleId", trendingPojo.getId());
        intent.putExtra("bundleName", trendingPojo.getTitle());
        intent.putExtra("bundleThumb", trendingPojo.getBundleIcon());
        intent.putExtra("bundleStickerSize", trendingPojo.getTotalStickersCountInBundle());

        getActivity().startActivity(intent);
    }
}
