/*
 * Wires a CreateFragment to its inflated views. The constructor looks up the two empty-list views
 * by id and stores them in the fragment's fields. It also puts a debounced click listener on the
 * create-pack button that forwards to onViewClicked. unbind undoes all of this once, clearing the
 * fields and the listener, and a second call throws.
 */
package com.fentaro.stickermaker.modificationCode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaro.stickermaker.R;

public class CreateFragment_ViewBinding implements Unbinder {
  private CreateFragment target;

  /**
   * Kept so that unbind can take the click listener off the same button view.
   */
  private View fabCreateNewPackView;

  @UiThread
  public CreateFragment_ViewBinding(final CreateFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is missing from
    // the layout.
    target.tvEmptyListMsgHome = Utils.findRequiredViewAsType(source, R.id.tv_empty_list_msg_home, "field 'tvEmptyListMsgHome'", TextView.class);
    target.llEmptyListMsgHome = Utils.findRequiredViewAsType(source, R.id.ll_empty_list_msg_home, "field 'llEmptyListMsgHome'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_create_new_pack, "method 'onViewClicked'");
    fabCreateNewPackView = view;
    // Debounced so that a burst of taps does not call onViewClicked several times in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyListMsgHome = null;
    target.llEmptyListMsgHome = null;

    fabCreateNewPackView.setOnClickListener(null);
    fabCreateNewPackView = null;
  }
}
