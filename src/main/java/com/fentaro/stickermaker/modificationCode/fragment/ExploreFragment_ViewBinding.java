/*
 * Binds ExploreFragment's sticker list and progress bar from the fragment's inflated view with
 * ButterKnife. unbind clears both fields again and may run only once.
 */
package com.fentaro.stickermaker.modificationCode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  @UiThread
  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    this.target = target;

    // Throws an error naming the field when the view is missing or is of another class.
    target.rvStickerListExplore = Utils.findRequiredViewAsType(source, R.id.rv_sticker_list_explore, "field 'rvStickerListExplore'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // The first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStickerListExplore = null;
    target.progressBar = null;
  }
}
