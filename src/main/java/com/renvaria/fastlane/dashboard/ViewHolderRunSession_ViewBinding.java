/*
 * Looks up every view that ViewHolderRunSession marks with @BindView inside the row's root view
 * and assigns each one to the matching holder field. unbind later sets the same fields back to
 * null. The holder's constructor runs this binding once. Each field is resolved by id and checked
 * against its declared widget type. This binding installs no click listeners, so unbind only has
 * to clear fields.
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

public class ViewHolderRunSession_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bound. Setting it to null is what marks the bindings as cleared.
   */
  private ViewHolderRunSession target;

  @UiThread
  public ViewHolderRunSession_ViewBinding(ViewHolderRunSession target, View source) {
    this.target = target;

    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mCheckInTimestamp = Utils.findRequiredViewAsType(source, R.id.session_timestamp, "field 'mCheckInTimestamp'", TextView.class);
    target.mTextViewSessionDistance = Utils.findRequiredViewAsType(source, R.id.session_distance, "field 'mTextViewSessionDistance'", TextView.class);
    target.mTextViewSessionDuration = Utils.findRequiredViewAsType(source, R.id.session_duration, "field 'mTextViewSessionDuration'", TextView.class);
    target.mTextViewSessionPace = Utils.findRequiredViewAsType(source, R.id.session_pace, "field 'mTextViewSessionPace'", TextView.class);
    target.mPostShare = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'mPostShare'", ImageView.class);
    target.mSessionTitle = Utils.findRequiredViewAsType(source, R.id.session_title, "field 'mSessionTitle'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageView1'", ImageView.class);
    target.mRootLayot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayot'", LinearLayout.class);
    target.mRelativeLayoutShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mRelativeLayoutShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the fields below can still
    // be reached.
    ViewHolderRunSession target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
