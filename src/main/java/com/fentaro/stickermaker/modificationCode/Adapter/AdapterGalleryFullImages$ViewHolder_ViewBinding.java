/*
 * Binds the single ImageView of an AdapterGalleryFullImages row holder to its view by id, and
 * nulls it on unbind. The lookup throws if the view is absent or is not an ImageView. Calling
 * unbind a second time throws IllegalStateException, because the target was already cleared.
 */
package com.fentaro.stickermaker.modificationCode.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;

public class AdapterGalleryFullImages$ViewHolder_ViewBinding implements Unbinder {
  private AdapterGalleryFullImages.ViewHolder target;

  @UiThread
  public AdapterGalleryFullImages$ViewHolder_ViewBinding(AdapterGalleryFullImages.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGallery = Utils.findRequiredViewAsType(source, R.id.iv_gallery_images, "field 'ivGallery'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterGalleryFullImages.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGallery = null;
  }
}
