/*
 * Shows one remote sticker bundle, loads its sticker list from an API, and lets the user download
 * the bundle into a local sticker pack and then offer that pack to WhatsApp. Intent extras supply
 * the bundle id, name, thumbnail URL and size. The id is matched against StickerBook to learn
 * whether a local pack already exists. A download fetches the thumbnail first, then starts one
 * ImageDownloaderTask per sticker, and `count` tracks finished tasks to drive the progress bar.
 * The action button moves through download, progress, add and added states via
 * downloadingVisibility, and the sticker book is written out on pause and on destroy.
 */
package com.fentaro.stickermaker.modificationCode.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.fentaro.stickermaker.DataArchiver;
import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.StickerBook;
import com.fentaro.stickermaker.WhatsAppBasedCode.Sticker;
import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;
import com.fentaro.stickermaker.WhatsAppBasedCode.WhitelistCheck;
import com.fentaro.stickermaker.modificationCode.Adapter.AdapterPacksAllSticker;
import com.fentaro.stickermaker.modificationCode.pojo.stickerPojo.StickersPojo;
import com.fentaro.stickermaker.modificationCode.utills.AdmobUtill;
import com.fentaro.stickermaker.modificationCode.utills.CommonUtill;
import com.fentaro.stickermaker.modificationCode.utills.FacebookAdUtill;
import com.fentaro.stickermaker.modificationCode.utills.RetroApiClientUtill;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadPackStickerActivity extends AppCompatActivity {
    /**
     * Button states for downloadingVisibility; these strings are only compared with each other in
     * its switch.
     */
    private static final String BTN_TYPE_DOWNLOAD = "download";
    private static final String BTN_TYPE_PROGRESS = "progress";
    private static final String BTN_TYPE_ADD_TO_WHATSAPP = "addToWhatsapp";
    private static final String BTN_TYPE_ALREADY_ADDED_IN_WHATSAPP = "alreadyAddedInWhatsapp";
    private static final String TAG = "===download";
    @BindView(R.id.rv_pack_all_sticker)
    RecyclerView rvPackAllSticker;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.iv_pack_thumb_download)
    ImageView ivPackThumbDownload;
    @BindView(R.id.tv_pack_title_download)
    TextView tvPackTitleDownload;
    @BindView(R.id.tv_sticker_size_download)
    TextView tvStickerSizeDownload;
    @BindView(R.id.tv_download_stickers)
    TextView tvDownloadStickers;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.progress_bar_sticker_download)
    ProgressBar progressBarStickerDownload;
    @BindView(R.id.tv_downloading_progress_percentage)
    TextView tvDownloadingProgressPercentage;
    @BindView(R.id.rl_download_btn)
    RelativeLayout rlDownloadBtn;
    /**
     * Used as the Context for the banner AdView.
     */
    Context context = this;
    /**
     * Number of sticker tasks that reached onPostExecute, failed ones included; compared with
     * listStickers.size() to detect the end of a download.
     */
    int count = 0;
    /**
     * Filled from the launching Intent; bundleId keys both the API request and the local pack
     * lookup, and stickerSize is only displayed, never parsed.
     */
    private String bundleId, bundleName, bundleThumb, stickerSize;
    private FacebookAdUtill facebookAdUtill;
    /**
     * Null until the API responds; the progress arithmetic and addAllStickersInPack both read it.
     */
    private List<StickersPojo> listStickers;
    private ImageDownloaderTask imageDownloaderTask;
    /**
     * The local pack for bundleId, found by checkPackAddedOrNot or set by createStickerPack; null
     * while no local pack exists.
     */
    private StickerPack stickerPack;
    private InterstitialAd interstitialAd;
    /**
     * True once a local pack exists for bundleId; onPostExecute uses it to tell the thumbnail
     * download (false) from sticker downloads (true).
     */
    private boolean isThisStickerPackAdded;
    /**
     * Set only in setAllStickerInRv for a whitelisted pack; while true, clicks on the button do
     * nothing.
     */
    private boolean isAlreadyAddedInWa;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_pack_sticker);
        // Binding must come before initUI, because every step there touches the bound views.
        ButterKnife.bind(this);
        initUI();
    }

    /**
     * Order matters: getIntentData fills bundleId and bundleName, which every later step reads,
     * and checkPackAddedOrNot sets stickerPack before the asynchronous API response chooses the
     * button state.
     */
    private void initUI() {

        getIntentData();
        setActionBarData();
        checkPackAddedOrNot();
        setBundleDetails();
        callStickerApi();
        loadFbAd();
    }

    /**
     * Puts a Facebook banner in the top container, loads two AdMob banners, and prepares the first
     * interstitial.
     */
    private void loadFbAd() {
        facebookAdUtill = new FacebookAdUtill(this);
        LinearLayout adContainer = findViewById(R.id.fb_banner_container_top_exception);
        AdView adView = new AdView(context, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        new AdmobUtill(this).loadBannerBottom();
        new AdmobUtill(this).loadBannerTop();
        loadAdMobInitAd();
    }

    /**
     * Each call builds a fresh interstitial and listener. Closing the ad makes the WhatsApp offer
     * and loads the next ad, so a shown ad sits between the click and the offer.
     */
    private void loadAdMobInitAd() {
        interstitialAd = new AdmobUtill(this).getInitAd();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded:");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d(TAG, "onAdFailedToLoad: ===" + errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                addToWhatsApp();
                loadAdMobInitAd();
            }
        });
    }

    /**
     * Linear scan of the StickerBook packs by identifier that stops at the first match. With no
     * match, stickerPack stays null and the flag stays false, which leads to the download path.
     * The log line only reports the whitelist state.
     */
    private void checkPackAddedOrNot() {
        Log.d(TAG, "checkPackAddedOrNot: isAdded===" + WhitelistCheck.isWhitelisted(getApplicationContext(), bundleId));
        ArrayList<StickerPack> stickerPacks = StickerBook.getAllStickerPacks();
        for (int i = 0; i < stickerPacks.size(); i++) {
            if (stickerPacks.get(i).identifier.equals(bundleId)) {
                stickerPack = StickerBook.getStickerPackById(bundleId);
                isThisStickerPackAdded = true;
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (stickerPack != null && WhitelistCheck.isWhitelisted(getApplicationContext(), stickerPack.getIdentifier())) {
            downloadingVisibility(BTN_TYPE_ALREADY_ADDED_IN_WHATSAPP);
        }
    }

    private void setBundleDetails() {
        tvPackTitleDownload.setText(bundleName);
        // The size is shown as given; for example "24" becomes "24 Stickers".
        tvStickerSizeDownload.setText(stickerSize + " Stickers");
        Picasso.get()
                .load(bundleThumb)
                .into(ivPackThumbDownload);


    }

    /**
     * With no connectivity only a toast appears, the grid stays empty and no button state is set.
     * Retrofit delivers these callbacks on the Android main thread, so they may touch views.
     */
    private void callStickerApi() {
        if (CommonUtill.isInternetAvailabel(DownloadPackStickerActivity.this)) {
            loadingVisibility(true);
            Call<List<StickersPojo>> listCall = RetroApiClientUtill.getApiInterface().callStickerApi(bundleId);
            listCall.enqueue(new Callback<List<StickersPojo>>() {
                @Override
                public void onResponse(Call<List<StickersPojo>> call, Response<List<StickersPojo>> response) {
                    // A non-2xx response shows its HTTP message; in every case the spinner is
                    // hidden afterwards.
                    if (response.isSuccessful()) {
                        listStickers = response.body();
                        setAllStickerInRv(listStickers);
                        Log.d(TAG, "onResponse: size====" + response.body().size());
                    } else {
                        CommonUtill.showToast(DownloadPackStickerActivity.this, response.message());
                    }
                    loadingVisibility(false);
                }

                @Override
                public void onFailure(Call<List<StickersPojo>> call, Throwable t) {
                    Log.d(TAG, "onFailure: ===" + t.toString());
                    loadingVisibility(false);
                    CommonUtill.showToast(DownloadPackStickerActivity.this, getString(R.string.internet_conn_lost_msg));
                }
            });
        } else {
            CommonUtill.showToast(this, getString(R.string.internet_conn_lost_msg));
        }
    }

    /**
     * getStringExtra returns null for a missing key, and these fields are used as read.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            bundleId = intent.getStringExtra("bundleId");
            bundleName = intent.getStringExtra("bundleName");
            bundleThumb = intent.getStringExtra("bundleThumb");
            stickerSize = intent.getStringExtra("bundleStickerSize");
            Log.d(TAG, "getIntentData: bundleId===" + bundleId);
        }
    }

    /**
     * Hides the default title and shows a custom view holding the bundle name.
     */
    private void setActionBarData() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.actionbar_title, null);
            TextView tvActionbarTitle = v.findViewById(R.id.tv_actionbar_title);
            tvActionbarTitle.setText(bundleName);
            actionBar.setCustomView(v);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs once the list arrives and lays the stickers out in a 4-column grid. It then picks the
     * button: a whitelisted local pack gives "added", any other local pack gives "add to
     * WhatsApp", and no local pack gives "download".
     */
    private void setAllStickerInRv(List<StickersPojo> listStickers) {
        rvPackAllSticker.setLayoutManager(new GridLayoutManager(this, 4));
        rvPackAllSticker.setAdapter(new AdapterPacksAllSticker(this, listStickers));
        if (isThisStickerPackAdded) {
            if (WhitelistCheck.isWhitelisted(getApplicationContext(), stickerPack.getIdentifier())) {
                downloadingVisibility(BTN_TYPE_ALREADY_ADDED_IN_WHATSAPP);
                isAlreadyAddedInWa = true;
            } else {
                downloadingVisibility(BTN_TYPE_ADD_TO_WHATSAPP);
            }
        } else {
            downloadingVisibility(BTN_TYPE_DOWNLOAD);
        }
    }

    /**
     * The spinner and the grid swap visibility, so only one shows at a time.
     */
    private void loadingVisibility(boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
            rvPackAllSticker.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            rvPackAllSticker.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rl_download_btn)
    public void onViewClicked(View view) {
        // Once the pack is added to WhatsApp, clicks are ignored. With a local pack, a loaded
        // interstitial is shown and its close handler makes the offer; otherwise the offer is made
        // at once and a new ad is requested. With no local pack, the download starts.
        if (view.getId() == R.id.rl_download_btn) {
            if (!isAlreadyAddedInWa) {
                if (isThisStickerPackAdded) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        addToWhatsApp();
                        loadAdMobInitAd();
                    }

                    Log.d(TAG, "onViewClicked: size===" + stickerPack.getStickers().size());
                } else {
                    // The thumbnail is downloaded first; it becomes the tray icon of the new pack
                    imageDownloaderTask = new ImageDownloaderTask();
                    imageDownloaderTask.execute(bundleThumb);
                }
            }
        }
    }

    /**
     * Passes this activity and the current pack, so stickerPack must be set before this is called.
     */
    private void addToWhatsApp() {
        addToWhatsApp(this, stickerPack);
    }

    /**
     * The offer itself, shared with StickerPackDetailsActivity; WhatsApp's reply goes to the
     * activity's onActivityResult.
     */
    public static void addToWhatsApp(Activity activity, StickerPack stickerPack) {
        // The offer needs at least 3 stickers; a pack with 2 gets a dialog instead, and no Intent
        // is sent.
        if (stickerPack.getStickers().size() >= 3) {
            addStickerPackToWhatsApp(activity, stickerPack);
            Log.d(TAG, "onClick: addButton====" + WhitelistCheck.isWhitelisted(activity.getApplicationContext(), stickerPack.getIdentifier()));
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.alertDialog)
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.setTitle("Invalid Action");
            alertDialog.setMessage("In order to be applied to WhatsApp, the sticker pack must have at least 3 stickers. Please add more stickers first.");
            alertDialog.show();
        }

    }

    /**
     * Builds a dialog whose single button opens the WhatsApp Play Store listing. The button is
     * recoloured in onShow because it exists only once the dialog is shown.
     */
    private void openWaUpdateApp() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.alertDialog)
                .setPositiveButton(getString(R.string.update_whatsapp), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CommonUtill.rateApp(DownloadPackStickerActivity.this, "https://play.google.com/store/apps/details?id=com.whatsapp");
                    }
                })
                .create();
        alertDialog.setTitle(getString(R.string.update_whatsapp));
        alertDialog.setMessage(getString(R.string.update_wa_msg));
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });
        alertDialog.show();
    }

    /**
     * Decodes each sticker's bitmap only to log its size; an IOException is printed and the loop
     * continues. It then sends WhatsApp's enable-sticker-pack Intent with the pack id, a content
     * provider authority and the pack name.
     */
    private static void addStickerPackToWhatsApp(Activity activity, StickerPack stickerPack) {
        List<Sticker> stickerList = stickerPack.getStickers();
        for (int i = 0; i < stickerList.size(); i++) {
            Sticker sticker = stickerList.get(i);
            Uri uri = sticker.getUri();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                Log.d(TAG, "addStickerPackToWhatsApp: bitmap========height" + bitmap.getHeight() + " width====" + bitmap.getWidth());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");

        Log.w("IS IT A NEW IDENTIFIER?", stickerPack.getIdentifier());
        intent.putExtra("sticker_pack_id", stickerPack.getIdentifier());
        intent.putExtra("sticker_pack_authority", "com.stickerforwhatsapp.personalstickers.WhatsAppLicensedCode.StickerContentProvider");
        intent.putExtra("sticker_pack_name", stickerPack.getName());
        try {
            // onActivityResult matches request code 200. If no installed app handles the action, a
            // toast is shown.
            activity.startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // Acceptance is only logged here; onResume updates the button afterwards.
            if (resultCode == RESULT_OK) {

                Log.d(TAG, "onActivityResult: ===addedd=======");
            } else {
                // WhatsApp may attach a validation_error extra explaining the rejection, and it
                // is only logged here.
                if (resultCode == RESULT_CANCELED && data != null) {
                    String error_string = data.getStringExtra("validation_error");
                    Log.d(TAG, "onActivityResult: error========" + error_string);
                    if (error_string != null) {
                        Log.e(TAG, "Validation failed:" + error_string);
                    }
                }
            }
        }
    }

    /**
     * One task per image. The URL is fetched and decoded off the main thread; onPostExecute then
     * runs on the main thread and either builds the pack from the thumbnail or adds a sticker,
     * depending on isThisStickerPackAdded.
     */
    public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first argument is used.
            final String url = params[0];
            Bitmap result;

            // Any exception, such as a malformed URL or an I/O error, gives null; decodeStream
            // also returns null for data it cannot decode.
            try (InputStream in = new URL(url).openStream()) {
                result = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            // Swaps the button for the progress bar before the background work starts.
            downloadingVisibility(BTN_TYPE_PROGRESS);
            super.onPreExecute();
        }

        @SuppressLint("WrongThread")
        @Override
        protected void onPostExecute(Bitmap result) {
            // A failed download is shown and not stored. A failed thumbnail leaves no pack and the
            // download can be tried again; a failed sticker is left out but still ends its task.
            if (result == null) {
                CommonUtill.showToast(DownloadPackStickerActivity.this, getString(R.string.internet_conn_lost_msg));
                if (!isThisStickerPackAdded) {
                    downloadingVisibility(BTN_TYPE_DOWNLOAD);
                    return;
                }
            }

            // Resolves to proManager/FileplaceHolder.png; getDownloadFile deletes any earlier file
            // of that name before it is written.
            File file = DownloadPackStickerActivity.getDownloadFile("placeHolder");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                result.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Uri uri = Uri.fromFile(file);
            // Sticker path: count rises for every finished task, so the total is reached even when
            // some downloads fail. With 8 stickers, 3 done gives 3*100/8 = 37 % by integer
            // division; at 8 of 8 it reads 100 % and the button turns to "add to WhatsApp".
            if (isThisStickerPackAdded) {
                if (result != null) stickerPack.addSticker(uri, getApplicationContext());
                count++;
                int progress = count * 100 / listStickers.size();
                progressBarStickerDownload.setProgress(progress);
                tvDownloadingProgressPercentage.setText(progress + " %");
                Log.d(TAG, "onPostExecute: i=====" + progress);
                if (count == listStickers.size()) {
                    Log.d(TAG, "onPostExecute: complete====");
                    downloadingVisibility(BTN_TYPE_ADD_TO_WHATSAPP);
                    isThisStickerPackAdded = true;
                }
            } else {
                // Thumbnail path: the saved file's Uri is passed on to build the new pack.
                createStickerPack(uri);
            }
        }
    }

    /**
     * Builds <external storage>/proManager/File<bundleId>.png, creating the directory when needed.
     * It returns null if the directory cannot be made, and deletes an existing file so the caller
     * writes a fresh one.
     */
    public static File getDownloadFile(String bundleId) {
        String root = Environment.getExternalStorageDirectory().toString();
        File fileDir = new File(root + "/proManager");
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            return null;
        }
        String fileName = "File" + bundleId + ".png";
        File proFile = new File(fileDir, fileName);
        if (proFile.exists()) proFile.delete();
        return proFile;
    }

    /**
     * Registers a pack under bundleId with the bundle name, the app name, the thumbnail Uri, four
     * empty strings and a Play Store link built from the package name. It then reads the pack back
     * from StickerBook, so stickerPack points to the stored instance.
     */
    private void createStickerPack(Uri uri) {

        StickerBook.addStickerPackExisting(
                new StickerPack(
                        bundleId,
                        bundleName,
                        getString(R.string.app_name),
                        uri,
                        "",
                        "",
                        "",
                        "",
                        this,
                        "http://play.google.com/store/apps/details?id=" + getPackageName()));
        stickerPack = StickerBook.getStickerPackById(bundleId);
        addAllStickersInPack();
    }

    private void addAllStickersInPack() {
        // The flag must be set before any task starts, so each task's onPostExecute takes the
        // sticker path. All tasks are started here; AsyncTask.execute runs them one after another
        // on its default serial executor.
        isThisStickerPackAdded = true;
        for (int i = 0; i < listStickers.size(); i++) {
            imageDownloaderTask = new ImageDownloaderTask();
            imageDownloaderTask.execute(listStickers.get(i).getSticker());
        }
    }

    private void downloadingVisibility(String btnType) {
        // An unknown state string matches no case and changes nothing; the progress state resets
        // the bar to 0 of 100.
        switch (btnType) {
            case BTN_TYPE_DOWNLOAD:
                rlDownloadBtn.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDownloadBtn.setBackground(getResources().getDrawable(R.drawable.round_corner_light_blue_layout));
                tvDownloadStickers.setText(getString(R.string.download_now));
                break;

            case BTN_TYPE_PROGRESS:
                rlProgress.setVisibility(View.VISIBLE);
                rlDownloadBtn.setVisibility(View.GONE);
                progressBarStickerDownload.setMax(100);
                progressBarStickerDownload.setProgress(0);
                break;
            case BTN_TYPE_ADD_TO_WHATSAPP:
                rlDownloadBtn.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDownloadBtn.setBackground(getResources().getDrawable(R.drawable.round_corner_green_layout));
                tvDownloadStickers.setText(getString(R.string.add_to_whatsapp));
                tvDownloadStickers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sticker_3rdparty_wa, 0, 0, 0);
                tvDownloadStickers.setCompoundDrawablePadding(10);
                break;
            case BTN_TYPE_ALREADY_ADDED_IN_WHATSAPP:
                rlDownloadBtn.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                // Only this state turns clicking off, and no other state turns it back on.
                rlDownloadBtn.setClickable(false);
                rlDownloadBtn.setBackground(getResources().getDrawable(R.drawable.round_all_corner_light_green));
                tvDownloadStickers.setText(getString(R.string.added_to_whatsapp));
                tvDownloadStickers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sticker_3rdparty_wa, 0, 0, 0);
                tvDownloadStickers.setCompoundDrawablePadding(10);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the sticker book when the screen is destroyed, and releases the Facebook ad
        // through its helper when one exists.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);
        if (facebookAdUtill != null)
            facebookAdUtill.destroyAdview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here as well keeps the downloaded stickers when the screen goes to the
        // background.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), this);
    }
}
