/*
 * Connects a ViewHolderCheckInFiveImagesLayout to its item view. The constructor looks up the
 * twelve annotated views by id, including the five photo slots, and stores them in the holder, and
 * unbind removes those references. Fields set elsewhere, such as the context, listener, slot list
 * and counter, are not touched.
 */
package com.renvaria.fastlane.dashboard;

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

public class ViewHolderCheckInFiveImagesLayout_ViewBinding implements Unbinder {
  private ViewHolderCheckInFiveImagesLayout target;

  /**
   * Each lookup throws when the id is absent from source or the view is of another type; the
   * quoted field name identifies which binding failed.
   */
  @UiThread
  public ViewHolderCheckInFiveImagesLayout_ViewBinding(ViewHolderCheckInFiveImagesLayout target,
      View source) {
    this.target = target;

    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mCheckInLocality = Utils.findRequiredViewAsType(source, R.id.checkin_locality, "field 'mCheckInLocality'", TextView.class);
    target.mCheckInTimestamp = Utils.findRequiredViewAsType(source, R.id.checkin_timestamp, "field 'mCheckInTimestamp'", TextView.class);
    target.mPostShare = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'mPostShare'", ImageView.class);
    target.mCheckInVicinity = Utils.findRequiredViewAsType(source, R.id.checkin_vicinity, "field 'mCheckInVicinity'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'imageView5'", ImageView.class);
    target.mRootLayot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayot'", LinearLayout.class);
    target.mRelativeLayoutShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mRelativeLayoutShare'", RelativeLayout.class);
  }

  /**
   * Taking target and nulling it first makes a repeated unbind throw "Bindings already cleared."
   * rather than run twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewHolderCheckInFiveImagesLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the named fields are cleared; imageViewList is not touched, so it keeps whatever slot
    // views the last bind added.
    target.mProfilePic = null;
    target.mCheckInLocality = null;
    target.mCheckInTimestamp = null;
    target.mPostShare = null;
    target.mCheckInVicinity = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.mRootLayot = null;
    target.mRelativeLayoutShare = null;
  }
}
