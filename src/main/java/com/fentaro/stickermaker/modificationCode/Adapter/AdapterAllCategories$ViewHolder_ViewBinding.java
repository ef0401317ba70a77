/*
 * Connects each view field of an AdapterAllCategories row holder to its view in the inflated row,
 * and clears those fields again on unbind. The constructor looks up four views by id and throws an
 * exception naming the field if a view is missing or has the wrong type. Unbind nulls the stored
 * target and then the four fields.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;

public class AdapterAllCategories$ViewHolder_ViewBinding implements Unbinder {
  private AdapterAllCategories.ViewHolder target;

  @UiThread
  public AdapterAllCategories$ViewHolder_ViewBinding(AdapterAllCategories.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPackName = Utils.findRequiredViewAsType(source, R.id.tv_pack_name_all_cate, "field 'tvPackName'", TextView.class);
    target.tvStickerSize = Utils.findRequiredViewAsType(source, R.id.tv_sticker_size, "field 'tvStickerSize'", TextView.class);
    target.ivPackThumb = Utils.findRequiredViewAsType(source, R.id.iv_pack_thumb_all_cate, "field 'ivPackThumb'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main_all_category, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAllCategories.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPackName = null;
    target.tvStickerSize = null;
    target.ivPackThumb = null;
    target.llMain = null;
  }
}
