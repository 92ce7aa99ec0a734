/*
 * Connects a ViewHolderCheckInBasicLayout to its item view. The constructor looks up each
 * annotated view by id and stores it in the holder's field, and unbind drops those references
 * again. The holder's context, listener and session fields are left untouched in both directions.
 */
package com.renvaria.fastlane.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class ViewHolderCheckInBasicLayout_ViewBinding implements Unbinder {
  private ViewHolderCheckInBasicLayout target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type; the quoted
   * field name in the message identifies the failing binding.
   */
  @UiThread
  public ViewHolderCheckInBasicLayout_ViewBinding(ViewHolderCheckInBasicLayout target,
      View source) {
    this.target = target;

    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mCheckInLocality = Utils.findRequiredViewAsType(source, R.id.checkin_locality, "field 'mCheckInLocality'", TextView.class);
    target.mCheckInTimestamp = Utils.findRequiredViewAsType(source, R.id.checkin_timestamp, "field 'mCheckInTimestamp'", TextView.class);
    target.mChangeCheinLoc = Utils.findRequiredViewAsType(source, R.id.change_checkin_loc, "field 'mChangeCheinLoc'", TextView.class);
    target.mPostShare = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'mPostShare'", ImageView.class);
    target.mColoredLocImg = Utils.findRequiredViewAsType(source, R.id.colored_loc_img, "field 'mColoredLocImg'", ImageView.class);
    target.mCheckInVicinity = Utils.findRequiredViewAsType(source, R.id.checkin_vicinity, "field 'mCheckInVicinity'", TextView.class);
    target.mRelativeLayoutChangeCheckIn = Utils.findRequiredViewAsType(source, R.id.change_checkin_loc_layout, "field 'mRelativeLayoutChangeCheckIn'", RelativeLayout.class);
    target.mRelativeLayoutShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mRelativeLayoutShare'", RelativeLayout.class);
  }

  /**
   * Clears target first, so a second unbind call finds null and throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewHolderCheckInBasicLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field so the holder stops referencing the item's views after
    // unbinding.
    target.mProfilePic = null;
    target.mCheckInLocality = null;
    target.mCheckInTimestamp = null;
    target.mChangeCheinLoc = null;
    target.mPostShare = null;
    target.mColoredLocImg = null;
    target.mCheckInVicinity = null;
    target.mRelativeLayoutChangeCheckIn = null;
    target.mRelativeLayoutShare = null;
  }
}
