/*
 * ButterKnife binding for the cheer holder. The constructor resolves each required view by id from
 * source, checks its type and stores it in the holder; unbind nulls the same fields and throws if
 * bindings were already cleared.
 */
package com.renvaria.fastlane.sharetimeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class ShareViewHolderCheerLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are gone.
   */
  private ShareViewHolderCheerLayout target;

  @UiThread
  public ShareViewHolderCheerLayout_ViewBinding(ShareViewHolderCheerLayout target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the layout lacks the id or the view is of
    // another type.
    target.mFitnessCheerMsgTextView = Utils.findRequiredViewAsType(source, R.id.fitnees_cheer_msg, "field 'mFitnessCheerMsgTextView'", TextView.class);
    target.mFitnessFullMsg = Utils.findRequiredViewAsType(source, R.id.fitness_full_desc, "field 'mFitnessFullMsg'", TextView.class);
    target.mSleepTimeStamp = Utils.findRequiredViewAsType(source, R.id.timeline_timestam, "field 'mSleepTimeStamp'", TextView.class);
    target.imageViewCheer = Utils.findRequiredViewAsType(source, R.id.cheer_image, "field 'imageViewCheer'", ImageView.class);
    target.mRootLayot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayot'", RelativeLayout.class);
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareViewHolderCheerLayout target = this.target;
    // Guards against calling unbind twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, then each field is reset below.
    this.target = null;

    target.mFitnessCheerMsgTextView = null;
    target.mFitnessFullMsg = null;
    target.mSleepTimeStamp = null;
    target.imageViewCheer = null;
    target.mRootLayot = null;
    target.mProfilePic = null;
    target.mUserName = null;
    target.mShareLayout = null;
  }
}
