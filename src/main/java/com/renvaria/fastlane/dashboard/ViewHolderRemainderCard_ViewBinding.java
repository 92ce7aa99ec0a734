/*
 * Connects ViewHolderRemainderCard to its layout. The constructor finds each annotated view by id
 * in source and stores it in the matching holder field, and unbind clears those fields again. No
 * click listeners are attached, so unbinding only drops view references.
 */
package com.renvaria.fastlane.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;
import com.renvaria.utils.compundview.CircleProgressBar;

public class ViewHolderRemainderCard_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private ViewHolderRemainderCard target;

  @UiThread
  public ViewHolderRemainderCard_ViewBinding(ViewHolderRemainderCard target, View source) {
    this.target = target;

    // Each lookup is required and typed. A missing id or a view of another class makes the
    // constructor throw with the field name in the message, so the layout and the fields must
    // agree.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewTitle2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'mTextViewTitle2'", TextView.class);
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mTextViewDesc'", TextView.class);
    target.mStepsDataLayout = Utils.findRequiredViewAsType(source, R.id.steps_data_layout, "field 'mStepsDataLayout'", LinearLayout.class);
    target.mTextViewDistance = Utils.findRequiredViewAsType(source, R.id.timeline_distance, "field 'mTextViewDistance'", TextView.class);
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mTextViewDuration'", TextView.class);
    target.mTextViewCalories = Utils.findRequiredViewAsType(source, R.id.timeline_calories, "field 'mTextViewCalories'", TextView.class);
    target.mImageViewRunStatus = Utils.findRequiredViewAsType(source, R.id.start_run_img, "field 'mImageViewRunStatus'", ImageView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", RelativeLayout.class);
    target.mRunProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mRunProgressBar'", ProgressBar.class);
    // CircleProgressBar is a custom view class, so the layout must declare that type or a subclass
    // at this id.
    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_cir, "field 'circleProgressBar'", CircleProgressBar.class);
    target.mProgressStatuSImage = Utils.findRequiredViewAsType(source, R.id.progress_status_image, "field 'mProgressStatuSImage'", ImageView.class);
    target.mTextViewCompletionProgress = Utils.findRequiredViewAsType(source, R.id.completion_progress, "field 'mTextViewCompletionProgress'", TextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTextViewDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderRemainderCard target = this.target;
    // Throws on a second call. After the first call the holder's fields are null, so any later
    // onBindView would fail on them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewTitle2 = null;
    target.mTextViewDesc = null;
    target.mStepsDataLayout = null;
    target.mTextViewDistance = null;
    target.mTextViewDuration = null;
    target.mTextViewCalories = null;
    target.mImageViewRunStatus = null;
    target.mProgressLayout = null;
    target.mRunProgressBar = null;
    target.circleProgressBar = null;
    target.mProgressStatuSImage = null;
    target.mTextViewCompletionProgress = null;
    target.mTextViewDate = null;
  }
}
