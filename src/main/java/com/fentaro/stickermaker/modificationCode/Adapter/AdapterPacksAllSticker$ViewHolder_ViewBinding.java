/*
 * Binds the single ImageView of an AdapterPacksAllSticker row holder to its view by id, and nulls
 * it on unbind. The lookup throws if the view is absent or is not an ImageView. Calling unbind a
 * second time throws IllegalStateException, because the target was already cleared.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;

public class AdapterPacksAllSticker$ViewHolder_ViewBinding implements Unbinder {
  private AdapterPacksAllSticker.ViewHolder target;

  @UiThread
  public AdapterPacksAllSticker$ViewHolder_ViewBinding(
      AdapterPacksAllSticker.ViewHolder target, View source) {
    this.target = target;

    target.ivPacksAllStickers = Utils.findRequiredViewAsType(source, R.id.iv_packs_all_stickers, "field 'ivPacksAllStickers'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterPacksAllSticker.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPacksAllStickers = null;
  }
}
