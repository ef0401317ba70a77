/*
 * Connects DownloadPackStickerActivity's annotated view fields and its click handler to views
 * found in a layout, and clears them again. The one-argument constructor uses the window's decor
 * view as the root. The two-argument constructor looks up each view by id, failing if a required
 * view is missing or has the wrong type, and sends clicks on the download button to onViewClicked.
 * unbind clears the fields and the listener, and may run only once.
 */
package com.fentaro.stickermaker.modificationCode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;

public class DownloadPackStickerActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private DownloadPackStickerActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View rlDownloadBtnView;

  @UiThread
  public DownloadPackStickerActivity_ViewBinding(DownloadPackStickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadPackStickerActivity_ViewBinding(final DownloadPackStickerActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvPackAllSticker = Utils.findRequiredViewAsType(source, R.id.rv_pack_all_sticker, "field 'rvPackAllSticker'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.ivPackThumbDownload = Utils.findRequiredViewAsType(source, R.id.iv_pack_thumb_download, "field 'ivPackThumbDownload'", ImageView.class);
    target.tvPackTitleDownload = Utils.findRequiredViewAsType(source, R.id.tv_pack_title_download, "field 'tvPackTitleDownload'", TextView.class);
    target.tvStickerSizeDownload = Utils.findRequiredViewAsType(source, R.id.tv_sticker_size_download, "field 'tvStickerSizeDownload'", TextView.class);
    target.tvDownloadStickers = Utils.findRequiredViewAsType(source, R.id.tv_download_stickers, "field 'tvDownloadStickers'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.progressBarStickerDownload = Utils.findRequiredViewAsType(source, R.id.progress_bar_sticker_download, "field 'progressBarStickerDownload'", ProgressBar.class);
    target.tvDownloadingProgressPercentage = Utils.findRequiredViewAsType(source, R.id.tv_downloading_progress_percentage, "field 'tvDownloadingProgressPercentage'", TextView.class);
    // The view is looked up once and serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.rl_download_btn, "field 'rlDownloadBtn' and method 'onViewClicked'");
    target.rlDownloadBtn = Utils.castView(view, R.id.rl_download_btn, "field 'rlDownloadBtn'", RelativeLayout.class);
    rlDownloadBtnView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing a
    // click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadPackStickerActivity target = this.target;
    // A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPackAllSticker = null;
    target.progressBar = null;
    target.ivPackThumbDownload = null;
    target.tvPackTitleDownload = null;
    target.tvStickerSizeDownload = null;
    target.tvDownloadStickers = null;
    target.rlProgress = null;
    target.progressBarStickerDownload = null;
    target.tvDownloadingProgressPercentage = null;
    target.rlDownloadBtn = null;

    rlDownloadBtnView.setOnClickListener(null);
    rlDownloadBtnView = null;
  }
}
