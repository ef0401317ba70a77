/*
 * Binds the views of BackgroundRemoverActivity into its fields and routes six button clicks to its
 * onViewClicked method. Each clickable view is kept twice: once as a typed field on the activity,
 * and once as a raw View here. That way unbind can clear the activity's fields and also detach
 * every click listener it attached. The constructor must run before the activity touches any bound
 * field. unbind may be called only once; a second call throws.
 */
package com.fentaro.stickermaker.modificationCode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.modificationCode.customView.BrushView;
import com.fentaro.stickermaker.modificationCode.customView.TouchImageView;

public class BackgroundRemoverActivity_ViewBinding implements Unbinder {
  private BackgroundRemoverActivity target;

  /**
   * Raw references to the clicked views, kept only so unbind can remove their listeners.
   */
  private View eraseBtnView;
  private View targetAreaBtnView;
  private View restoreBtnView;
  private View undoBtnView;
  private View redoBtnView;
  private View resetBtnView;

  @UiThread
  public BackgroundRemoverActivity_ViewBinding(BackgroundRemoverActivity target) {
    // With no explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackgroundRemoverActivity_ViewBinding(final BackgroundRemoverActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is missing or has a different type;
    // the quoted text names the field in that message.
    target.ivFinalImage = Utils.findRequiredViewAsType(source, R.id.iv_final_image, "field 'ivFinalImage'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'spinner'", ProgressBar.class);
    target.widthSeekBar = Utils.findRequiredViewAsType(source, R.id.widthSeekBar, "field 'widthSeekBar'", SeekBar.class);
    target.offsetSeekBar = Utils.findRequiredViewAsType(source, R.id.offsetSeekBar, "field 'offsetSeekBar'", SeekBar.class);
    target.thresholdSeekBar = Utils.findRequiredViewAsType(source, R.id.thresholdSeekBar, "field 'thresholdSeekBar'", SeekBar.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", LinearLayout.class);
    target.bottomBar1 = Utils.findRequiredViewAsType(source, R.id.bottomBar1, "field 'bottomBar1'", LinearLayout.class);
    target.widthContainer = Utils.findRequiredViewAsType(source, R.id.widthcontainer, "field 'widthContainer'", LinearLayout.class);
    target.thresholdContainer = Utils.findRequiredViewAsType(source, R.id.thresholdcontainer, "field 'thresholdContainer'", LinearLayout.class);
    View view;
    // Clickable views are looked up untyped first, so the same View can get a listener and then be
    // cast to the field's type.
    view = Utils.findRequiredView(source, R.id.eraseBtn, "field 'eraseBtn' and method 'onViewClicked'");
    target.eraseBtn = Utils.castView(view, R.id.eraseBtn, "field 'eraseBtn'", LinearLayout.class);
    eraseBtnView = view;
    // All six listeners call the same onViewClicked, so that method must tell the buttons apart by
    // the clicked view's id. The debouncing base class filters rapid repeat clicks before doClick
    // is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.targetAreaBtn, "field 'targetAreaBtn' and method 'onViewClicked'");
    target.targetAreaBtn = Utils.castView(view, R.id.targetAreaBtn, "field 'targetAreaBtn'", LinearLayout.class);
    targetAreaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The restoreBtn id fills the field named reDrawBtn, while its raw view is stored as
    // restoreBtnView.
    view = Utils.findRequiredView(source, R.id.restoreBtn, "field 'reDrawBtn' and method 'onViewClicked'");
    target.reDrawBtn = Utils.castView(view, R.id.restoreBtn, "field 'reDrawBtn'", LinearLayout.class);
    restoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageViewContainer = Utils.findRequiredViewAsType(source, R.id.imageViewContainer, "field 'imageViewContainer'", RelativeLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.undoBtn, "field 'undoBtn' and method 'onViewClicked'");
    target.undoBtn = Utils.castView(view, R.id.undoBtn, "field 'undoBtn'", ImageButton.class);
    undoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redoBtn, "field 'redoBtn' and method 'onViewClicked'");
    target.redoBtn = Utils.castView(view, R.id.redoBtn, "field 'redoBtn'", ImageButton.class);
    redoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drawingImageView = Utils.findRequiredViewAsType(source, R.id.drawingImageView, "field 'drawingImageView'", TouchImageView.class);
    target.brush = Utils.findRequiredViewAsType(source, R.id.brushContainingView, "field 'brush'", BrushView.class);
    // resetBtn gets only a click handler and no field on the activity, so unbind has no field to
    // clear for it.
    view = Utils.findRequiredView(source, R.id.resetBtn, "method 'onViewClicked'");
    resetBtnView = view;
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
    BackgroundRemoverActivity target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinalImage = null;
    target.spinner = null;
    target.widthSeekBar = null;
    target.offsetSeekBar = null;
    target.thresholdSeekBar = null;
    target.adContainer = null;
    target.bottomBar = null;
    target.bottomBar1 = null;
    target.widthContainer = null;
    target.thresholdContainer = null;
    target.eraseBtn = null;
    target.targetAreaBtn = null;
    target.reDrawBtn = null;
    target.imageViewContainer = null;
    target.topBar = null;
    target.undoBtn = null;
    target.redoBtn = null;
    target.drawingImageView = null;
    target.brush = null;

    // Each anonymous listener captures the activity. Clearing the listeners stops the views from
    // keeping the activity reachable after unbind.
    eraseBtnView.setOnClickListener(null);
    eraseBtnView = null;
    targetAreaBtnView.setOnClickListener(null);
    targetAreaBtnView = null;
    restoreBtnView.setOnClickListener(null);
    restoreBtnView = null;
    undoBtnView.setOnClickListener(null);
    undoBtnView = null;
    redoBtnView.setOnClickListener(null);
    redoBtnView = null;
    resetBtnView.setOnClickListener(null);
    resetBtnView = null;
  }
}
