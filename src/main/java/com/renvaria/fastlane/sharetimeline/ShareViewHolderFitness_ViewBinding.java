/*
 * Binds a fitness share row's view fields to the views inside a given root, and later releases
 * them. The constructor resolves each field by resource id with ButterKnife's required lookups.
 * unbind() then clears the stored holder reference and nulls every field it assigned. Only one
 * unbind() is allowed per binding, and only after the constructor has run.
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

public class ShareViewHolderFitness_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it stays set until unbind() runs, and null afterwards
   * marks the bindings as cleared.
   */
  private ShareViewHolderFitness target;

  @UiThread
  public ShareViewHolderFitness_ViewBinding(ShareViewHolderFitness target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is absent from the source view or the
    // view is not of the given class. The quoted text names the field in that error.
    target.mFitnessTitleTextView = Utils.findRequiredViewAsType(source, R.id.fitness_title_text, "field 'mFitnessTitleTextView'", TextView.class);
    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.timeline_timestam, "field 'mTimeStamp'", TextView.class);
    target.mStepsTextView = Utils.findRequiredViewAsType(source, R.id.timeline_steps, "field 'mStepsTextView'", TextView.class);
    target.mCaloriesTextView = Utils.findRequiredViewAsType(source, R.id.timeline_calories, "field 'mCaloriesTextView'", TextView.class);
    target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.timeline_distance, "field 'mDistanceTextView'", TextView.class);
    target.mProfilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mRelativeLayoutRoot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRelativeLayoutRoot'", RelativeLayout.class);
    target.mFitnessStatus = Utils.findRequiredViewAsType(source, R.id.fitness_status, "field 'mFitnessStatus'", TextView.class);
    // The divider is looked up as a plain View, so no type check applies to it.
    target.mViewDivider = Utils.findRequiredView(source, R.id.divider, "field 'mViewDivider'");
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareViewHolderFitness target = this.target;
    // The target is read into a local and the field is cleared first, so a second unbind() call
    // finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views once the binding is
    // released.
    target.mFitnessTitleTextView = null;
    target.mTimeStamp = null;
    target.mStepsTextView = null;
    target.mCaloriesTextView = null;
    target.mDistanceTextView = null;
    target.mProfilePic = null;
    target.mUserName = null;
    target.mRelativeLayoutRoot = null;
    target.mFitnessStatus = null;
    target.mViewDivider = null;
    target.mShareLayout = null;
  }
}
