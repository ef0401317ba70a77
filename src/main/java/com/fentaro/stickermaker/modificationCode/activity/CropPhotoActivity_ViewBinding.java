/*
 * Binds the crop screen's views into CropPhotoActivity's fields with ButterKnife. Taps on the
 * gallery button, the three crop-shape rows and both rotate buttons all go to the activity's
 * single onViewClicked method. The constructor looks up each view under a root view, checks its
 * type and attaches a debouncing listener. The six clickable views are also kept here so that
 * unbind can detach those listeners later. unbind clears the activity's fields and this object's
 * own references, and it may run only once.
 */
package com.fentaro.stickermaker.modificationCode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;
import com.isseiaoki.simplecropview.CropImageView;

public class CropPhotoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run, and that is how a second unbind is
   * detected.
   */
  private CropPhotoActivity target;

  /**
   * These six fields exist so that unbind can remove each click listener. unbind clears them
   * afterwards.
   */
  private View llCircleCropView;
  private View ibRotateLeftView;
  private View llFreeCropView;
  private View ibRotateRightView;
  private View llSquareImageCropView;
  private View ibGalleryView;

  @UiThread
  public CropPhotoActivity_ViewBinding(CropPhotoActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropPhotoActivity_ViewBinding(final CropPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the layout has no view with this id, or when that view is
    // not of the given class. The quoted text names the field in the error message.
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The clickable views are found untyped first. The same View can then be cast into the
    // activity field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.ib_gallery, "field 'ibGallery' and method 'onViewClicked'");
    target.ibGallery = Utils.castView(view, R.id.ib_gallery, "field 'ibGallery'", ImageButton.class);
    ibGalleryView = view;
    // Each listener passes the tapped view itself, so onViewClicked must tell the six sources
    // apart by the view's id. The debouncing base class drops a tap that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_circle_crop, "field 'llCircleCrop' and method 'onViewClicked'");
    target.llCircleCrop = Utils.castView(view, R.id.ll_circle_crop, "field 'llCircleCrop'", LinearLayout.class);
    llCircleCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_rotate_left, "field 'ibRotateLeft' and method 'onViewClicked'");
    target.ibRotateLeft = Utils.castView(view, R.id.ib_rotate_left, "field 'ibRotateLeft'", ImageButton.class);
    ibRotateLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_free_crop, "field 'llFreeCrop' and method 'onViewClicked'");
    target.llFreeCrop = Utils.castView(view, R.id.ll_free_crop, "field 'llFreeCrop'", LinearLayout.class);
    llFreeCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_rotate_right, "field 'ibRotateRight' and method 'onViewClicked'");
    target.ibRotateRight = Utils.castView(view, R.id.ib_rotate_right, "field 'ibRotateRight'", ImageButton.class);
    ibRotateRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_square_image_crop, "field 'llSquareImageCrop' and method 'onViewClicked'");
    target.llSquareImageCrop = Utils.castView(view, R.id.ll_square_image_crop, "field 'llSquareImageCrop'", LinearLayout.class);
    llSquareImageCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropPhotoActivity target = this.target;
    // The first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this object no longer refers to the activity.
    this.target = null;

    target.cropImageView = null;
    target.progressBar = null;
    target.ibGallery = null;
    target.llCircleCrop = null;
    target.ibRotateLeft = null;
    target.llFreeCrop = null;
    target.ibRotateRight = null;
    target.llSquareImageCrop = null;

    // Each anonymous listener captured target. Removing the listeners lets the activity be
    // released even if the views outlive it.
    ibGalleryView.setOnClickListener(null);
    ibGalleryView = null;
    llCircleCropView.setOnClickListener(null);
    llCircleCropView = null;
    ibRotateLeftView.setOnClickListener(null);
    ibRotateLeftView = null;
    llFreeCropView.setOnClickListener(null);
    llFreeCropView = null;
    ibRotateRightView.setOnClickListener(null);
    ibRotateRightView = null;
    llSquareImageCropView.setOnClickListener(null);
    llSquareImageCropView = null;
  }
}
