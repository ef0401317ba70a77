/*
 * Connects the three views of a sticker-bundle row to its holder's fields, and later clears them.
 * The constructor looks up each view by id in the inflated row and assigns it. unbind drops the
 * holder reference first and then nulls each field, so a second unbind call throws instead of
 * clearing twice.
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

public class AdapterStickerBundleExplore$ViewHolder_ViewBinding implements Unbinder {
  private AdapterStickerBundleExplore.ViewHolder target;

  @UiThread
  public AdapterStickerBundleExplore$ViewHolder_ViewBinding(
      AdapterStickerBundleExplore.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field in its message, when the row lacks
    // this id or the view is not of the given type.
    target.llSticker = Utils.findRequiredViewAsType(source, R.id.ll_sticker_cat_explore, "field 'llSticker'", LinearLayout.class);
    target.ivPackThumb = Utils.findRequiredViewAsType(source, R.id.iv_pack_thumb_explore, "field 'ivPackThumb'", ImageView.class);
    target.tvPackName = Utils.findRequiredViewAsType(source, R.id.tv_pack_name_explore, "field 'tvPackName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterStickerBundleExplore.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSticker = null;
    target.ivPackThumb = null;
    target.tvPackName = null;
  }
}
