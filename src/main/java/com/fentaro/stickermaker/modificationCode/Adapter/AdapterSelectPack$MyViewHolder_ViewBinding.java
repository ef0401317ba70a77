/*
 * Binds the name TextView of an AdapterSelectPack row holder to its view by id, and nulls it on
 * unbind. The lookup throws if the view is absent or is not a TextView. Calling unbind a second
 * time throws IllegalStateException, because the target was already cleared.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;

public class AdapterSelectPack$MyViewHolder_ViewBinding implements Unbinder {
  private AdapterSelectPack.MyViewHolder target;

  @UiThread
  public AdapterSelectPack$MyViewHolder_ViewBinding(AdapterSelectPack.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvPackName = Utils.findRequiredViewAsType(source, R.id.tv_pack_name_dialog, "field 'tvPackName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSelectPack.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPackName = null;
  }
}
