/*
 * Binds the sleep row holder's fields to views found by resource id inside a given root, and later
 * releases them. The constructor assigns every field through ButterKnife's required lookups.
 * unbind() clears the stored holder reference and nulls each field. A binding can be unbound only
 * once, after construction.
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

public class ShareViewHolderSleep_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; null after unbind(), which marks the bindings as cleared.
   */
  private ShareViewHolderSleep target;

  @UiThread
  public ShareViewHolderSleep_ViewBinding(ShareViewHolderSleep target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, and the quoted text
    // identifies the field in the error.
    target.mSleepTitleTextview = Utils.findRequiredViewAsType(source, R.id.sleep_title_text, "field 'mSleepTitleTextview'", TextView.class);
    target.mSleepQualityTextView = Utils.findRequiredViewAsType(source, R.id.sleep_quality, "field 'mSleepQualityTextView'", TextView.class);
    // The timestamp field uses the same timeline_timestam id as the fitness binding.
    target.mSleepTimeStamp = Utils.findRequiredViewAsType(source, R.id.timeline_timestam, "field 'mSleepTimeStamp'", TextView.class);
    target.mDeepSleepTime = Utils.findRequiredViewAsType(source, R.id.deep_sleep_time, "field 'mDeepSleepTime'", TextView.class);
    target.mLightSleepTime = Utils.findRequiredViewAsType(source, R.id.light_sleep_time, "field 'mLightSleepTime'", TextView.class);
    target.mAwakeTime = Utils.findRequiredViewAsType(source, R.id.awake_time, "field 'mAwakeTime'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareViewHolderSleep target = this.target;
    // The field is cleared before the holder's fields, so calling unbind() again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset to null, so the holder no longer references the row's views.
    target.mSleepTitleTextview = null;
    target.mSleepQualityTextView = null;
    target.mSleepTimeStamp = null;
    target.mDeepSleepTime = null;
    target.mLightSleepTime = null;
    target.mAwakeTime = null;
    target.mRootLayout = null;
    target.mProfilePic = null;
    target.mUserName = null;
    target.mShareLayout = null;
  }
}
