/*
 * Looks up a category row's nested bundle list, its see-all label and its category title by id,
 * and assigns them to the holder. unbind clears the holder reference, then nulls the three fields;
 * a second call throws because the reference is already null.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;

public class AdapterStickerCategoryListExplore$ViewHolder_ViewBinding implements Unbinder {
  private AdapterStickerCategoryListExplore.ViewHolder target;

  @UiThread
  public AdapterStickerCategoryListExplore$ViewHolder_ViewBinding(
      AdapterStickerCategoryListExplore.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the row layout lacks the id or holds a different
    // view type.
    target.rvStickerCategory = Utils.findRequiredViewAsType(source, R.id.rv_sticker_category_explore, "field 'rvStickerCategory'", RecyclerView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_see_all, "field 'tvSeeAll'", TextView.class);
    target.tvCatName = Utils.findRequiredViewAsType(source, R.id.tv_cat_name_explore, "field 'tvCatName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterStickerCategoryListExplore.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStickerCategory = null;
    target.tvSeeAll = null;
    target.tvCatName = null;
  }
}
