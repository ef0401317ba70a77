/*
 * Fills AllCategoryActivity's rvAllCategory field with the RecyclerView found under the given root
 * view, and clears it again on unbind. The target reference is dropped on unbind, so a second
 * unbind throws instead of running twice.
 */
package com.fentaro.stickermaker.modificationCode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;

public class AllCategoryActivity_ViewBinding implements Unbinder {
  private AllCategoryActivity target;

  @UiThread
  public AllCategoryActivity_ViewBinding(AllCategoryActivity target) {
    // With no root given, the activity window's decor view is used, so lookups cover the whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCategoryActivity_ViewBinding(AllCategoryActivity target, View source) {
    this.target = target;

    target.rvAllCategory = Utils.findRequiredViewAsType(source, R.id.rv_all_category, "field 'rvAllCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCategoryActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllCategory = null;
  }
}
