/*
 * Binds the fragment's four view fields. The constructor looks up each view by id under the given
 * root and assigns it, throwing if a view is missing or has another type. unbind sets the fields
 * back to null. The binder keeps its target only until unbind, so unbind can run once and a second
 * call throws.
 */
package com.renvaria.fastlane.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class FragmentFastlaneHome_ViewBinding implements Unbinder {
  private FragmentFastlaneHome target;

  @UiThread
  public FragmentFastlaneHome_ViewBinding(FragmentFastlaneHome target, View source) {
    this.target = target;

    target.mRecyclerViewTimeLine = Utils.findRequiredViewAsType(source, R.id.recyclerview_timeline, "field 'mRecyclerViewTimeLine'", RecyclerView.class);
    target.animated_img = Utils.findRequiredViewAsType(source, R.id.animated_image, "field 'animated_img'", ImageView.class);
    target.mImageViewCheckInCurrentLoc = Utils.findRequiredViewAsType(source, R.id.checkin_current_loc, "field 'mImageViewCheckInCurrentLoc'", ImageView.class);
    // The quoted name is used only in the error message when the view is missing.
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.fastlane_no_data, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFastlaneHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewTimeLine = null;
    target.animated_img = null;
    target.mImageViewCheckInCurrentLoc = null;
    target.layout_2 = null;
  }
}
