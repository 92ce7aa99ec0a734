/*
 * Binds the check-in card holder's nine views. The constructor finds each id in the given root
 * view, checks it against the declared widget type and stores it in the holder; unbind nulls those
 * fields again. unbind works only once, because the stored target is cleared before the fields.
 */
package com.renvaria.fastlane.sharetimeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class ShareViewHolderCheckInBasicLayout_ViewBinding implements Unbinder {
  private ShareViewHolderCheckInBasicLayout target;

  @UiThread
  public ShareViewHolderCheckInBasicLayout_ViewBinding(ShareViewHolderCheckInBasicLayout target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw, naming the field in the
    // message, so layout ids and holder fields must match.
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mCheckInLocality = Utils.findRequiredViewAsType(source, R.id.checkin_locality, "field 'mCheckInLocality'", TextView.class);
    target.mCheckInTimestamp = Utils.findRequiredViewAsType(source, R.id.checkin_timestamp, "field 'mCheckInTimestamp'", TextView.class);
    target.mChangeCheinLoc = Utils.findRequiredViewAsType(source, R.id.change_checkin_loc, "field 'mChangeCheinLoc'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mColoredLocImg = Utils.findRequiredViewAsType(source, R.id.colored_loc_img, "field 'mColoredLocImg'", ImageView.class);
    target.mCheckInVicinity = Utils.findRequiredViewAsType(source, R.id.checkin_vicinity, "field 'mCheckInVicinity'", TextView.class);
    target.mRelativeLayoutChangeCheckIn = Utils.findRequiredViewAsType(source, R.id.change_checkin_loc_layout, "field 'mRelativeLayoutChangeCheckIn'", RelativeLayout.class);
    target.mRelativeLayoutShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mRelativeLayoutShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareViewHolderCheckInBasicLayout target = this.target;
    // A second call finds the target already null and throws instead of touching a released
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePic = null;
    target.mCheckInLocality = null;
    target.mCheckInTimestamp = null;
    target.mChangeCheinLoc = null;
    target.mRootLayout = null;
    target.mColoredLocImg = null;
    target.mCheckInVicinity = null;
    target.mRelativeLayoutChangeCheckIn = null;
    target.mRelativeLayoutShare = null;
  }
}
