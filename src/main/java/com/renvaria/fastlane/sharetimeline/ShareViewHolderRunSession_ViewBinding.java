/*
 * Binds the run session row holder's fields to views found by id inside a given root, and later
 * releases them. Each field is assigned with a required lookup in the constructor. unbind() clears
 * the stored holder reference and nulls every field again. The constructor must run before
 * unbind(), and unbind() may run only once.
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

public class ShareViewHolderRunSession_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is reset to null by unbind(), which is how a repeated call is detected.
   */
  private ShareViewHolderRunSession target;

  @UiThread
  public ShareViewHolderRunSession_ViewBinding(ShareViewHolderRunSession target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is not of the
    // given class, naming the field in the message.
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mCheckInTimestamp = Utils.findRequiredViewAsType(source, R.id.session_timestamp, "field 'mCheckInTimestamp'", TextView.class);
    target.mTextViewSessionDistance = Utils.findRequiredViewAsType(source, R.id.session_distance, "field 'mTextViewSessionDistance'", TextView.class);
    target.mTextViewSessionDuration = Utils.findRequiredViewAsType(source, R.id.session_duration, "field 'mTextViewSessionDuration'", TextView.class);
    target.mTextViewSessionPace = Utils.findRequiredViewAsType(source, R.id.session_pace, "field 'mTextViewSessionPace'", TextView.class);
    target.mPostShare = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'mPostShare'", ImageView.class);
    target.mSessionTitle = Utils.findRequiredViewAsType(source, R.id.session_title, "field 'mSessionTitle'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    // The root layout is requested as a LinearLayout, so the inflated layout's root_layout must be
    // that type or this lookup fails.
    target.mRootLayot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayot'", LinearLayout.class);
    target.mRelativeLayoutShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mRelativeLayoutShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareViewHolderRunSession target = this.target;
    // Reading into a local and clearing the field first means a second unbind() throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, releasing the holder's view references.
    target.mProfilePic = null;
    target.mCheckInTimestamp = null;
    target.mTextViewSessionDistance = null;
    target.mTextViewSessionDuration = null;
    target.mTextViewSessionPace = null;
    target.mPostShare = null;
    target.mSessionTitle = null;
    target.imageView1 = null;
    target.mRootLayot = null;
    target.mRelativeLayoutShare = null;
  }
}
