/*
 * Assigns each view field of ShareViewHolderCheckInThreeImagesLayout, including the three image
 * slots and the share layout, from the views found by id under the holder's item view, and clears
 * them on unbind. ButterKnife.bind in the holder locates this class by the holder's name plus the
 * _ViewBinding suffix and calls the constructor with the holder and its item view.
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

public class ShareViewHolderCheckInThreeImagesLayout_ViewBinding implements Unbinder {
  private ShareViewHolderCheckInThreeImagesLayout target;

  /**
   * Every one of the ten lookups throws, naming the field, when its id is missing from source or
   * the found view has a different type, so a layout lacking any of these ids cannot be bound.
   */
  @UiThread
  public ShareViewHolderCheckInThreeImagesLayout_ViewBinding(
      ShareViewHolderCheckInThreeImagesLayout target, View source) {
    this.target = target;

    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mCheckInLocality = Utils.findRequiredViewAsType(source, R.id.checkin_locality, "field 'mCheckInLocality'", TextView.class);
    target.mCheckInTimestamp = Utils.findRequiredViewAsType(source, R.id.checkin_timestamp, "field 'mCheckInTimestamp'", TextView.class);
    target.mCheckInVicinity = Utils.findRequiredViewAsType(source, R.id.checkin_vicinity, "field 'mCheckInVicinity'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
    target.mRootLayot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayot'", LinearLayout.class);
    target.checkInAt = Utils.findRequiredViewAsType(source, R.id.checkin_at, "field 'checkInAt'", TextView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", RelativeLayout.class);
  }

  /**
   * target is read and then set to null before the fields are cleared, so a repeated call sees
   * null and throws IllegalStateException. After this, each bound view field on the holder is
   * null, so the holder must not be bound to data again without a new binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareViewHolderCheckInThreeImagesLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePic = null;
    target.mCheckInLocality = null;
    target.mCheckInTimestamp = null;
    target.mCheckInVicinity = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.mRootLayot = null;
    target.checkInAt = null;
    target.mShareLayout = null;
  }
}
