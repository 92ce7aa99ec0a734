/*
 * Connects ViewHolderBadge's fields to views in the item layout and routes clicks on the share
 * layout to its onClick; unbind reverses both and may run only once.
 */
package com.renvaria.fastlane.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class ViewHolderBadge_ViewBinding implements Unbinder {
  private ViewHolderBadge target;

  private View shareLayout;

  @UiThread
  public ViewHolderBadge_ViewBinding(final ViewHolderBadge target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the view is missing or is of another type.
    target.mBadgeTitle = Utils.findRequiredViewAsType(source, R.id.badge_title, "field 'mBadgeTitle'", TextView.class);
    target.mSleepTimeStamp = Utils.findRequiredViewAsType(source, R.id.timeline_timestam, "field 'mSleepTimeStamp'", TextView.class);
    target.mBadgeImage = Utils.findRequiredViewAsType(source, R.id.badge_image, "field 'mBadgeImage'", ImageView.class);
    target.mBadgeDesc = Utils.findRequiredViewAsType(source, R.id.badge_desc, "field 'mBadgeDesc'", TextView.class);
    target.mRootLayot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayot'", LinearLayout.class);
    target.mPostShare = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'mPostShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onClick'");
    // Kept so that unbind can remove the listener later.
    shareLayout = view;
    // The debouncing listener drops a click that follows another too quickly, so rapid taps call
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderBadge target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBadgeTitle = null;
    target.mSleepTimeStamp = null;
    target.mBadgeImage = null;
    target.mBadgeDesc = null;
    target.mRootLayot = null;
    target.mPostShare = null;

    shareLayout.setOnClickListener(null);
    shareLayout = null;
  }
}
