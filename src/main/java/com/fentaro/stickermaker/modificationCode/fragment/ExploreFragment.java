/*
 * Shows sticker categories fetched from the server, with a Facebook banner on top and an AdMob
 * interstitial shown before a chosen bundle opens. onCreateView binds the views, adds the banner
 * and calls initUI, which starts the home request and preloads an interstitial. The request swaps
 * a progress bar for the list, and a non-empty answer fills the RecyclerView with an adapter that
 * reports clicks back to this fragment. A click stores its intent and then either shows a loaded
 * interstitial, leaving the launch to onAdClosed, or starts the activity at once.
 * intentDownloadStickerActivity is the state that the click handler and the ad listener share.
 */
package com.fentaro.stickermaker.modificationCode.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.fentaro.stickermaker.modificationCode.Adapter.AdapterStickerCategoryListExplore;
import com.fentaro.stickermaker.modificationCode.Interface.OnBundleClickListenerExplore;
import com.fentaro.stickermaker.modificationCode.pojo.homeApiPojo.HomePojo;
import com.fentaro.stickermaker.modificationCode.utills.AdmobUtill;
import com.fentaro.stickermaker.modificationCode.utills.CommonUtill;
import com.fentaro.stickermaker.modificationCode.utills.FacebookAdUtill;
import com.fentaro.stickermaker.modificationCode.utills.RetroApiClientUtill;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreFragment extends Fragment implements OnBundleClickListenerExplore {

    private static final String TAG = "===explore";
    Unbinder unbinder;
    @BindView(R.id.rv_sticker_list_explore)
    RecyclerView rvStickerListExplore;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;


    /**
     * Points at this fragment and is handed to the adapter, so bundle clicks come back to
     * onBundleListenerExplore.
     */
    private OnBundleClickListenerExplore onBundleClickListenerExplore;
    private FacebookAdUtill facebookAdUtill;

    /**
     * Intent of the last clicked bundle, held so onAdClosed can launch it after the interstitial
     * is dismissed.
     */
    private Intent intentDownloadStickerActivity;
    /**
     * Replaced by a fresh instance after each use, and each replacement gets its own listener from
     * loadAdMobInitAd.
     */
    private InterstitialAd interstitialAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout must hold fb_banner_container_top as a LinearLayout, or the lookup below fails.
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        // Must run before initUI, because loadingVisibility reads progressBar and
        // rvStickerListExplore.
        unbinder = ButterKnife.bind(this, view);

        //----facebook start
        Context context = container.getContext();
        LinearLayout adContainer = view.findViewById(R.id.fb_banner_container_top);
        // Builds a 50dp-high banner with the placement id from R.string.fb_banner and starts
        // loading it inside the top container.
        AdView adView = new AdView(context, context.getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        //----facebook end

        initUI();
        return view;
    }

    private void initUI() {
        // Set before the request starts, so the adapter built in the callback already has a
        // listener to pass on.
        onBundleClickListenerExplore = this;

        callHomeApi();

        loadInterstitialAd();
    }

    /**
     * Starts the AdMob interstitial preload; the Facebook banner is set up in onCreateView.
     */
    private void loadInterstitialAd() {

        loadAdMobInitAd();
    }

    private void loadAdMobInitAd() {
        // Each call builds a new interstitial from AdmobUtill, which replaces the earlier one and
        // its listener.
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

                // open the pending bundle once the ad is dismissed, then preload the next ad
                openDownloadStickerActivity(intentDownloadStickerActivity);

                loadAdMobInitAd();
            }
        });
    }

    private void callHomeApi() {
        // Hides the list behind the progress bar until a response, a failure or the offline branch
        // switches it back.
        loadingVisibility(true);
        if (CommonUtill.isInternetAvailabel(getActivity())) {
            // Results arrive on Retrofit's callback, which may come after the fragment is gone; they
            // are then dropped.
            RetroApiClientUtill.getApiInterface().callHomeApi("200").enqueue(new Callback<List<HomePojo>>() {
                @Override
                public void onResponse(Call<List<HomePojo>> call, Response<List<HomePojo>> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        List<HomePojo> list = response.body();
                        // A null body shows no message, and only the loading state is cleared
                        // further down.
                        if (list != null) {
                            if (list.size() > 0) {
                                setStickerCategoryInRv(list);
                            } else {
                                CommonUtill.showToast(getActivity(), getString(R.string.invalid_res_server));
                            }
                        }
                    } else {
                        // For an HTTP error, the server's status message is shown as a toast.
                        CommonUtill.showToast(getActivity(), response.message());
                    }

                    // Runs after every branch above, so the progress bar is hidden whatever the
                    // outcome of a response.
                    loadingVisibility(false);
                }

                @Override
                public void onFailure(Call<List<HomePojo>> call, Throwable t) {
                    if (!isAdded()) return;
                    loadingVisibility(false);
                    Log.d(TAG, "onFailure: " + t.toString());
                    CommonUtill.showToast(getActivity(), t.toString());
                }
            });

        } else {
            loadingVisibility(false);
            CommonUtill.showToast(getActivity(), getString(R.string.internet_conn_lost_msg));
        }
    }

    private void setStickerCategoryInRv(List<HomePojo> list) {
        // Only the first category's bundle count decides. For example, if the first item has zero
        // bundles, the RecyclerView gets no adapter, even when later items have bundles.
        if (list.get(0).getBundle().size() > 0) {
            rvStickerListExplore.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvStickerListExplore.setAdapter(new AdapterStickerCategoryListExplore(getActivity(), list, onBundleClickListenerExplore));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, and the request callbacks check isAdded before they use
        // them.
        unbinder.unbind();
    }

    private void loadingVisibility(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            rvStickerListExplore.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            rvStickerListExplore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the adapter with a ready intent. If the interstitial has loaded, it is shown and
     * the launch waits for onAdClosed. Otherwise the activity starts now, and a new ad is
     * requested for the next click.
     */
    @Override
    public void onBundleListenerExplore(Intent intent) {
        intentDownloadStickerActivity = intent;

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openDownloadStickerActivity(intent);
            loadAdMobInitAd();
        }
    }

    private void openDownloadStickerActivity(Intent intent) {
        getActivity().startActivity(intent);
    }
}
