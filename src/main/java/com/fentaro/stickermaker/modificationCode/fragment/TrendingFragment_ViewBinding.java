/*
 * Binds TrendingFragment's list and progress bar from the fragment's inflated view with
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

public class TrendingFragment_ViewBinding implements Unbinder {
  private TrendingFragment target;

  @UiThread
  public TrendingFragment_ViewBinding(TrendingFragment target, View source) {
    this.target = target;

    // Both lookups throw an error naming the field when the view is missing or is of another
    // class.
    target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rv_trending, "field 'rvTrending'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first call sets target to null, so a second call throws.
    this.target = null;

    target.rvTrending = null;
    target.progressBar = null;
  }
}
