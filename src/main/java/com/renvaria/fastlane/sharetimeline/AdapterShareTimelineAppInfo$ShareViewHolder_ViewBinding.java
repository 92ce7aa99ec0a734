/*
 * Wires the share row's view holder to its layout: the constructor finds the icon view by id and
 * stores it in the holder. unbind clears that field and the stored holder, so a second unbind
 * throws.
 */
package com.renvaria.fastlane.sharetimeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class AdapterShareTimelineAppInfo$ShareViewHolder_ViewBinding implements Unbinder {
  private AdapterShareTimelineAppInfo.ShareViewHolder target;

  @UiThread
  public AdapterShareTimelineAppInfo$ShareViewHolder_ViewBinding(
      AdapterShareTimelineAppInfo.ShareViewHolder target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the layout has no view with this id or that view is not
    // an ImageView.
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterShareTimelineAppInfo.ShareViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareIv = null;
  }
}
