/*
 * Lets the user crop one image, then puts the crop into a sticker pack, either directly or through
 * BackgroundRemoverActivity. An image shared from another app or given as a file path first needs
 * a pack, chosen or created in a dialog, before it loads into the crop view. An intent carrying a
 * pack id skips the dialog and opens the gallery picker instead. Pressing done crops into the
 * static croppedBitmap; circle crops ask whether to remove the background, and answering No saves
 * the crop straight into the pack. isUserFromGallery, set by the pack dialog, decides whether each
 * exit opens the pack's details screen or just finishes with a result.
 */
package com.fentaro.stickermaker.modificationCode.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentaro.stickermaker.DataArchiver;
import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.StickerBook;
import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;
import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPackDetailsActivity;
import com.fentaro.stickermaker.modificationCode.Adapter.AdapterSelectPack;
import com.fentaro.stickermaker.modificationCode.Interface.OnRvClick;
import com.fentaro.stickermaker.modificationCode.utills.AdmobUtill;
import com.fentaro.stickermaker.modificationCode.utills.CommonUtill;
import com.fentaro.stickermaker.modificationCode.utills.FacebookAdUtill;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

/**
 * Implements OnRvClick so the pack-selection adapter can report the tapped row back to this
 * activity through onRvClick.
 */
public class CropPhotoActivity extends AppCompatActivity implements OnRvClick {
    private static final String TAG = "===crop";
    /**
     * Holds the latest crop result; being static, it outlives this activity instance, and
     * AddStickerInPack reads it when saving after the dialog's delay.
     */
    public static Bitmap croppedBitmap;
    /**
     * Static flag that starts true and is set to false only when an image arrives through a share
     * intent.
     */
    public static boolean isMainActivityInBackground = true;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.ib_gallery)
    ImageButton ibGallery;
    @BindView(R.id.ll_circle_crop)
    LinearLayout llCircleCrop;
    @BindView(R.id.ib_rotate_left)
    ImageButton ibRotateLeft;
    @BindView(R.id.ll_free_crop)
    LinearLayout llFreeCrop;
    @BindView(R.id.ib_rotate_right)
    ImageButton ibRotateRight;
    @BindView(R.id.ll_square_image_crop)
    LinearLayout llSquareImageCrop;
    /**
     * Pack name and creator are kept here because openFileTray only starts the icon picker; the
     * pack is built later, when request 2001 comes back in onActivityResult.
     */
    String newPackName, newCreator;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Source image from a share stream, a file path or a gallery pick; it is loaded into the crop
     * view and passed again to crop() in doneCropping.
     */
    private Uri uriMainImage;
    private LoadCallback mLoadCallback;
    private StickerPack stickerPack;
    private FacebookAdUtill facebookAdUtill;
    /**
     * Points at this activity; handed to AdapterSelectPack so that a row tap calls onRvClick.
     */
    private OnRvClick onRvClick;
    private Dialog dialogPackSelect;
    /**
     * True only while circle mode is selected; doneCropping reads it to decide whether to ask
     * about background removal.
     */
    private boolean isCircleCropped;
    /**
     * Identifier of the pack that receives the sticker; forwarded to BackgroundRemoverActivity as
     * selectedPackId.
     */
    private String packId;
    /**
     * Snapshot of all packs taken when the chooser opens; onRvClick indexes it by the tapped
     * position, so it must stay in the order given to the adapter.
     */
    private ArrayList<StickerPack> listStickerPack;
    /**
     * Set to true whenever the pack-selection dialog is opened. When true, every exit path opens
     * the chosen pack's details screen instead of just finishing. It is static, so onCreate sets
     * it back to false: an add from a details screen returns there, even after a share.
     */
    public static boolean isUserFromGallery;
    /**
     * Crop-mode buttons in index order free 0, circle 1, square 2; every pos passed to
     * setImageRatio must follow this order.
     */
    private LinearLayout arCroppMode[];
    /**
     * Request code for the background remover; the other requests use 2001 for the icon picker and
     * 3001 for the gallery picker.
     */
    private static final int REQ_DONE_BACKGROUND_REMOVER = 1001;

    /**
     * isUserFromGallery is reset before getImageProcess because that call may set it to true again
     * for a shared or path image. initUI runs afterwards and builds arCroppMode before any
     * crop-mode click can use it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);
        ButterKnife.bind(this);
        Log.d(TAG, "onCreate: crop===============");
        setActionBarData();
        StickerBook.init(getApplicationContext());
        onRvClick = this;
        isUserFromGallery = false;
        getImageProcess();
        initUI();

    }

    /**
     * Hides the default title and shows the actionbar_title layout with the crop_image string on a
     * flat primary-coloured bar; the up arrow is handled in onOptionsItemSelected.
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
            TextView tvTitle = v.findViewById(R.id.tv_actionbar_title);
            tvTitle.setText(getString(R.string.crop_image));
            actionBar.setCustomView(v);
        }
    }

    private void getImageProcess() {
        Intent intent = getIntent();
        String type = intent.getType();
        if (type == null) {
            getIntentData(intent);
        } else {
            Bundle bundle = getIntent().getExtras();
            String action = intent.getAction();
            Log.d(TAG, "getImageProcess: action:::" + Intent.ACTION_SEND);
            Log.d(TAG, "shareImageFromGallery: type====" + type);
            if (Intent.ACTION_SEND.equals(action)) {
                if (type.startsWith("image/")) {
                    uriMainImage = null;
                    if (bundle != null) {
                        uriMainImage = bundle.getParcelable(Intent.EXTRA_STREAM);
                        isUserFromGallery = true;
                        isMainActivityInBackground = false;
                        openPackSelectDiloag();
                    }
                    Log.d(TAG, "onCreate: uri==========" + uriMainImage);
                } else {
                    Log.d(TAG, "getImageProcess: else Type===" + type);
                }
            }
        }
    }

    /**
     * Builds a fresh chooser on each call. It can't be cancelled, so the user must tap a pack,
     * which goes to onRvClick, or tap the create row. Setting isUserFromGallery makes later exits
     * go to the chosen pack's details screen.
     */
    private void openPackSelectDiloag() {
        isUserFromGallery = true;
        listStickerPack = StickerBook.getAllStickerPacks();
        dialogPackSelect = new Dialog(this);
        dialogPackSelect.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPackSelect.setCancelable(false);
        dialogPackSelect.setContentView(R.layout.select_pack_dialog);
        CommonUtill.setDialogWindow(dialogPackSelect);
        RecyclerView rvPackSelect = dialogPackSelect.findViewById(R.id.rv_select_pack);
        LinearLayout llCreatePack = dialogPackSelect.findViewById(R.id.ll_create_pack);
        rvPackSelect.setLayoutManager(new LinearLayoutManager(this));
        Log.d(TAG, "openPackSelectDiloag: size=======" + listStickerPack.size());
        rvPackSelect.setAdapter(new AdapterSelectPack(this, listStickerPack, onRvClick));
        llCreatePack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the name dialog and closes the chooser; the pack itself is made from the
                // name dialog's OK button.
                addNewStickerPackInInterface();
                dialogPackSelect.dismiss();

            }
        });
        dialogPackSelect.show();
    }

    /**
     * Asks only for a pack name: the creator is always the app name, and the tray icon is the
     * app_icon drawable turned into a uri.
     */
    private void addNewStickerPackInInterface() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);

        builder.setTitle("Create New Sticker Pack");
        builder.setMessage("Please specify title and creator for the pack.");
        builder.setCancelable(false);
        // Set up the input
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);

        // Specify the type of input expected
        input.setLines(1);
        input.setTextColor(getResources().getColor(R.color.colorBlack));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(50, 0, 50, 10);

        input.setLayoutParams(lp);
        input.setHint("Pack Name");
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        layout.addView(input);
        builder.setView(layout);

        // Set up the buttons
        builder.setPositiveButton("OK", null);
        builder.setNegativeButton("CANCEL", null);

        final AlertDialog dialog = builder.create();
        dialog.show();

        // getButton returns the buttons only once show() has built the dialog, so these calls must
        // stay below it.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an empty name the field shows an error and the dialog stays open. With a
                // name such as "Cats", the second check closes the dialog, then a pack named Cats
                // is created and selected.
                if (TextUtils.isEmpty(input.getText())) {
                    input.setError("Package name is required!");

                }
                if (!TextUtils.isEmpty(input.getText())) {
                    dialog.dismiss();
                    createNewStickerPackAndOpenIt(input.getText().toString(), getString(R.string.app_name), CommonUtill.convertDrawableToUri(CropPhotoActivity.this, R.drawable.app_icon));
                }

            }
        });


    }

    private void createDialogForPickingIconImage(String nameBox, String creatorBox) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
        builder.setTitle("Pick your pack's icon image");
        builder.setMessage("Now you will pick the new sticker pack's icon image.").setCancelable(false).setPositiveButton("Let's go", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                openFileTray(nameBox, creatorBox);
            }
        });
        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

            }
        });
        alert.show();

    }

    /**
     * ACTION_OPEN_DOCUMENT is used here because its result uri can take the persistable read grant
     * requested in onActivityResult for 2001.
     */
    private void openFileTray(String newPackName, String newCreator) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        this.newPackName = newPackName;
        this.newCreator = newCreator;
        startActivityForResult(intent, 2001);
    }


    @Override
    public void onRvClick(int pos) {

        dialogPackSelect.dismiss();
        fillStickerPack(listStickerPack.get(pos).getIdentifier());
        loadCropImage(uriMainImage);
        packId = listStickerPack.get(pos).getIdentifier();
    }

    /**
     * Gallery picker shown inside a chooser; the pick returns as request 3001, and cancelling it
     * ends this screen through the RESULT_CANCELED branch.
     */
    private void openFile() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);

        startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), 3001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 3001) {
                uriMainImage = data.getData();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeStream read only the header and return no bitmap,
                // so outWidth and outHeight are filled without loading pixels. Here they are only
                // logged.
                options.inJustDecodeBounds = true;
                try (InputStream in = getApplicationContext().getContentResolver().openInputStream(uriMainImage)) {
                    BitmapFactory.decodeStream(in, null, options);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;


                Log.d(TAG, "onActivityResult: width::" + imageWidth + " height" + imageHeight);
                loadCropImage(uriMainImage);


            } else if (requestCode == REQ_DONE_BACKGROUND_REMOVER) {
                // The background remover finished. RESULT_OK is passed on to this screen's caller
                // before moving to the details screen or finishing.
                if (isUserFromGallery) {
                    setResult(Activity.RESULT_OK, getIntent());
                    openStickerPackDetailsActivity();
                } else {
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                }
            } else if (requestCode == 2001) {
                final Uri iconUri = data.getData();
                // Keeps read access to the icon across restarts; this call throws
                // SecurityException for a uri that has no persistable grant.
                getContentResolver().takePersistableUriPermission(iconUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                createNewStickerPackAndOpenIt(newPackName, newCreator, iconUri);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (isUserFromGallery) {
                openStickerPackDetailsActivity();
            } else {
                finish();
            }
        }
    }



    /**
     * Makes a pack with a fresh random UUID, so two packs with the same name stay apart. Four
     * empty strings and a store link built from the package name fill the remaining constructor
     * arguments. After StickerBook registers it, the flow continues as in onRvClick.
     */
    private void createNewStickerPackAndOpenIt(String name, String creator, Uri iconUri) {
        String id = UUID.randomUUID().toString();
        StickerPack stickerPack = new StickerPack(
                id,
                name,
                creator,
                iconUri,
                "",
                "",
                "",
                "",
                this,
                "http://play.google.com/store/apps/details?id=" + getPackageName()
        );
        StickerBook.addStickerPackExisting(stickerPack);
        Log.d(TAG, "createNewStickerPackAndOpenIt: name::" + name + " id::" + id + " creator::" + creator + " trayImage::" + iconUri);
        dialogPackSelect.dismiss();
        fillStickerPack(id);
        loadCropImage(uriMainImage);
        packId = id;

    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio. For example, 2000x1000
     * with maxSize 512 gives ratio 2.0 and a 512x256 result, while 1000x2000 gives ratio 0.5 and
     * 256x512. A square takes the else branch and becomes maxSize by maxSize. Smaller images are
     * scaled up too.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float bitmapRatio = (float) width / height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }


    /**
     * Inserts the bitmap into the shared MediaStore images under the title "Title" and parses the
     * returned content string into a Uri.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * With selectedPackId the pack is already known, so the gallery picker opens at once and the
     * pack is loaded. Without it, the galleryImage extra is read as a file path and the chooser
     * opens. With no extras at all nothing happens and the crop view stays empty.
     */
    private void getIntentData(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            packId = extras.getString("selectedPackId");
            if (packId != null) {
                openFile();
                fillStickerPack(packId);
                Log.d(TAG, "getIntentData: packIdCrop===" + packId);

            } else {
                String galleryImage = intent.getStringExtra("galleryImage");
                uriMainImage = Uri.fromFile(new File(galleryImage));
                openPackSelectDiloag();
                Log.d(TAG, "getImageProcess: galleryImage===" + Uri.parse(galleryImage));
            }
        }
    }

    /**
     * Starts in free mode, which highlights index 0, then loads the banners.
     */
    private void initUI() {
        arCroppMode = new LinearLayout[]{llFreeCrop, llCircleCrop, llSquareImageCrop};
        setImageRatio(CropImageView.CropMode.FREE, 0);

        loadFbAd();
    }

    /**
     * The Facebook helper is kept in a field so onDestroy can destroy its view; the AdMob helper
     * is not kept.
     */
    private void loadFbAd() {
        new AdmobUtill(this).loadBannerBottom();
        facebookAdUtill = new FacebookAdUtill(this);
        facebookAdUtill.loadFbBannerTop();
    }

    /**
     * stickerPack is the pack that AddStickerInPack adds to and that
     * openStickerPackDetailsActivity opens.
     */
    private void fillStickerPack(String identifier) {

        stickerPack = StickerBook.getStickerPackById(identifier);
    }

    private void loadAd() {
        new AdmobUtill(this).loadBannerBottom();
    }

    /**
     * The crop view loads the image asynchronously; doneCropping later crops from the same uri.
     */
    private void loadCropImage(Uri uri) {
        cropImageView.load(uri).execute(mLoadCallback);

    }

    @OnClick({R.id.ll_circle_crop, R.id.ib_rotate_left, R.id.ll_free_crop, R.id.ib_rotate_right, R.id.ll_square_image_crop, R.id.ib_gallery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_circle_crop:
                setImageRatio(CropImageView.CropMode.CIRCLE, 1);
                isCircleCropped = true;
                break;
            case R.id.ib_rotate_left:
                rotateLeft();
                break;
            case R.id.ll_free_crop:
                setImageRatio(CropImageView.CropMode.FREE, 0);
                isCircleCropped = false;

                break;
            case R.id.ib_rotate_right:
                rotateRight();

                break;
            case R.id.ll_square_image_crop:
                setImageRatio(CropImageView.CropMode.SQUARE, 2);
                isCircleCropped = false;
                break;
            case R.id.ib_gallery:
                openFile();
                break;
        }
    }

    /**
     * Crops the image at uriMainImage using the current frame, mode and rotation, then stores the
     * result in croppedBitmap before the next step. Circle crops ask first; free and square crops
     * go straight to the background remover. On failure the error is only logged, and the screen
     * stays as it is.
     */
    private void doneCropping() {
        cropImageView.crop(uriMainImage).execute(new CropCallback() {
            @Override
            public void onSuccess(Bitmap cropped) {
                croppedBitmap = cropped;
                Log.d(TAG, "onSuccess: width::" + croppedBitmap.getWidth() + " hight::" + croppedBitmap.getHeight());
                if (isCircleCropped) {
                    // ask whether the background should be removed
                    openRemoveBgDialog();
                } else {
                    openBgRemoverActivity();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: ===" + e.toString());
            }
        });
    }

    /**
     * Yes opens the background remover and No saves the crop unchanged; the dialog is cancelable,
     * so back closes it with neither.
     */
    private void openRemoveBgDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.alertDialog);
        builder.setMessage("Are you want to remove background from this image?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        openBgRemoverActivity();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // The progress bar is made visible first. Posting the save with a 500 ms
                        // delay returns control to the main loop, so the bar can be drawn before
                        // the save runs.
                        progressBar.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new AddStickerInPack().doInBackground();
                            }
                        }, 500);
                    }
                });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Writes every pack through DataArchiver, opens the details screen for stickerPack, and closes
     * this screen. stickerPack must already be set by a pack choice or creation, or getIdentifier
     * throws a NullPointerException.
     */
    private void openStickerPackDetailsActivity() {
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), getApplicationContext());
        final Intent intent = new Intent(this, StickerPackDetailsActivity.class);
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack", stickerPack.getIdentifier());
        startActivity(intent);
        finish();
    }


    private void addStickerInPack() {

        File file = getFilesDir();
        Random r = new Random();
        File f = new File(file, "FinalImage" + r.nextInt() + ".png"); // change extension if absolutely necessary
        try (FileOutputStream fos = new FileOutputStream(f)) {
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }
        Uri imagefile = Uri.fromFile(f);
        stickerPack.addSticker(imagefile, getApplicationContext());
        setResult(Activity.RESULT_OK, getIntent());
        finish();
        Log.d(TAG, "persistImage: imagefile===" + imagefile);
        Log.d(TAG, "persistImage: delete::" + f.delete());
    }

    /**
     * packId is sent as selectedPackId. The result returns under REQ_DONE_BACKGROUND_REMOVER,
     * where it is forwarded to this screen's caller.
     */
    private void openBgRemoverActivity() {
        Intent intent = new Intent(this, BackgroundRemoverActivity.class);
        Log.d(TAG, "openBgRemoverActivity: packId===" + packId);
        intent.putExtra("selectedPackId", packId);
        startActivityForResult(intent, REQ_DONE_BACKGROUND_REMOVER);
    }

    /**
     * Highlights arCroppMode[pos] and paints the other two black. For example, pos 2 (square)
     * gives index 2 colorSelectedLayout, and indexes 0 and 1 get colorBlack. pos must be 0 to 2.
     */
    private void setImageRatio(CropImageView.CropMode mode, int pos) {
        cropImageView.setCropMode(mode);
        arCroppMode[pos].setBackgroundColor(getResources().getColor(R.color.colorSelectedLayout));
        for (int i = 0; i < arCroppMode.length; i++) {
            if (i != pos) {
                arCroppMode[i].setBackgroundColor(getResources().getColor(R.color.colorBlack));
            }
        }

    }

    /**
     * Rotates the displayed image a quarter turn counter-clockwise; the crop in doneCropping uses
     * the rotated image.
     */
    private void rotateLeft() {
        cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
    }

    /**
     * Rotates a quarter turn clockwise, the mirror of rotateLeft.
     */
    private void rotateRight() {
        cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }

    /**
     * Writes croppedBitmap as a full-quality PNG in the app's files dir and adds it to
     * stickerPack. It then opens the details screen or finishes with RESULT_OK. The name uses a
     * random int, which may be negative, as in FinalImage-1357.png. A failed write is only logged,
     * and addSticker still receives the uri.
     */
    class AddStickerInPack extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            File file = getFilesDir();
            Random r = new Random();
            File f = new File(file, "FinalImage" + r.nextInt() + ".png"); // change extension if absolutely necessary
            try (FileOutputStream fos = new FileOutputStream(f)) {
                croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
            }
            Uri imagefile = Uri.fromFile(f);
            stickerPack.addSticker(imagefile, getApplicationContext());
            if (isUserFromGallery) {
                openStickerPackDetailsActivity();
            } else {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
            Log.d(TAG, "persistImage: imagefile===" + imagefile);
            Log.d(TAG, "persistImage: delete::" + f.delete());
            return null;
        }
    }

    /**
     * Works like getResizedBitmap but without filtering. For example, 800x600 at maxSize 400 gives
     * 400 by 400*0.75, that is 400x300. 600x800 gives 300x400, and equal sides give 400x400.
     */
    public Bitmap resizeImageForImageView(Bitmap bitmap, int maxSize) {
        int outWidth;
        int outHeight;
        int inWidth = bitmap.getWidth();
        int inHeight = bitmap.getHeight();
        if (inWidth > inHeight) {
            outWidth = maxSize;
            outHeight = (int) (maxSize * ((float) inHeight / inWidth));
        } else if (inHeight > inWidth) {
            outHeight = maxSize;
            outWidth = (int) (maxSize * ((float) inWidth / inHeight));
        } else if (inHeight == inWidth) {
            outWidth = outHeight = maxSize;
        } else {
            outWidth = outHeight = -1;

        }

        return Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (facebookAdUtill != null) {

            facebookAdUtill.destroyAdview();
        }
        Log.d(TAG, "onDestroy: crop=========");
    }

    @Override
    public void onBackPressed() {
        if (isUserFromGallery) {
            openStickerPackDetailsActivity();

        } else {

            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_sign, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                doneCropping();
                break;
            case android.R.id.home:
                if (isUserFromGallery) {
                    openStickerPackDetailsActivity();

                } else {

                    onBackPressed();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
