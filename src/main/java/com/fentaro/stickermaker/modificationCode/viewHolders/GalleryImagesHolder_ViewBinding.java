/*
 * Fills a GalleryImagesHolder's three view fields from a source view and later releases them:
 * construction binds them, and unbind may follow only once.
 */
package com.fentaro.stickermaker.modificationCode.viewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;

public class GalleryImagesHolder_ViewBinding implements Unbinder {
  private GalleryImagesHolder target;

  @UiThread
  public GalleryImagesHolder_ViewBinding(GalleryImagesHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent from source or the
    // view found is not of the given class.
    target.tvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folder_name, "field 'tvFolderName'", TextView.class);
    target.tvViewMore = Utils.findRequiredViewAsType(source, R.id.tv_view_more, "field 'tvViewMore'", TextView.class);
    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_gallery_images, "field 'llImages'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryImagesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind hit the check above and
    // throw.
    this.target = null;

    target.tvFolderName = null;
    target.tvViewMore = null;
    target.llImages = null;
  }
}
