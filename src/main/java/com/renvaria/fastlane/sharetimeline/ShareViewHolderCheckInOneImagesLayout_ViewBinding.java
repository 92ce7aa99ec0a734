/*
 * Wires each view field of ShareViewHolderCheckInOneImagesLayout to the view with the matching id
 * under the holder's item view, and clears those fields again on unbind. ButterKnife.bind in the
 * holder finds this class by the holder's name plus the _ViewBinding suffix and calls its
 * constructor.
 */
package com.renvaria.fastlane.sharetimeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class ShareViewHolderCheckInOneImagesLayout_ViewBinding implements Unbinder {
  private ShareViewHolderCheckInOneImagesLayout target;

  /**
   * Each lookup throws, naming the field, when the id is missing or the view has another type, so
   * the layout must contain all seven ids.
   */
  @UiThread
  public ShareViewHolderCheckInOneImagesLayout_ViewBinding(
      ShareViewHolderCheckInOneImagesLayout target, View source) {
    this.target = target;

    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mCheckInLocality = Utils.findRequiredViewAsType(source, R.id.checkin_locality, "field 'mCheckInLocality'", TextView.class);
    target.mCheckInTimestamp = Utils.findRequiredViewAsType(source, R.id.checkin_timestamp, "field 'mCheckInTimestamp'", TextView.class);
    target.mCheckInVicinity = Utils.findRequiredViewAsType(source, R.id.checkin_vicinity, "field 'mCheckInVicinity'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.checkInAt = Utils.findRequiredViewAsType(source, R.id.checkin_at, "field 'checkInAt'", TextView.class);
    target.mRootLayot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayot'", LinearLayout.class);
  }

  /**
   * Nulls target before clearing the view fields, so a second call finds null and throws
   * IllegalStateException instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareViewHolderCheckInOneImagesLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePic = null;
    target.mCheckInLocality = null;
    target.mCheckInTimestamp = null;
    target.mCheckInVicinity = null;
    target.imageView1 = null;
    target.checkInAt = null;
    target.mRootLayot = null;
  }
}
