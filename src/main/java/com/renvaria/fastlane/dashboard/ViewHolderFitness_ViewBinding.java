/*
 * Connects ViewHolderFitness to its layout. The constructor assigns each annotated view found by
 * id in source to the holder's field and puts a debounced listener on the share layout that calls
 * the holder's onClick. unbind clears those fields and the listener once, and after that the
 * holder's views are null and must not be used.
 */
package com.renvaria.fastlane.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class ViewHolderFitness_ViewBinding implements Unbinder {
  private ViewHolderFitness target;

  /**
   * Held so unbind can remove the share layout's listener.
   */
  private View view2131493064;

  @UiThread
  public ViewHolderFitness_ViewBinding(final ViewHolderFitness target, View source) {
    this.target = target;

    View view;
    target.mFitnessTitleTextView = Utils.findRequiredViewAsType(source, R.id.fitness_title_text, "field 'mFitnessTitleTextView'", TextView.class);
    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.timeline_timestam, "field 'mTimeStamp'", TextView.class);
    target.mStepsTextView = Utils.findRequiredViewAsType(source, R.id.timeline_steps, "field 'mStepsTextView'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'mCardView'", CardView.class);
    target.mCaloriesTextView = Utils.findRequiredViewAsType(source, R.id.timeline_calories, "field 'mCaloriesTextView'", TextView.class);
    target.mDistanceTextView = Utils.findRequiredViewAsType(source, R.id.timeline_distance, "field 'mDistanceTextView'", TextView.class);
    target.mPostShare = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'mPostShare'", ImageView.class);
    target.mRelativeLayoutRoot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRelativeLayoutRoot'", RelativeLayout.class);
    target.mFitnessStatus = Utils.findRequiredViewAsType(source, R.id.fitness_status, "field 'mFitnessStatus'", TextView.class);
    // The divider is looked up without a type check because the field is a plain View.
    target.mViewDivider = Utils.findRequiredView(source, R.id.divider, "field 'mViewDivider'");
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onClick'");
    view2131493064 = view;
    // Debounced, so a second tap that arrives before the first is handled is dropped instead of
    // opening the share screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderFitness target = this.target;
    // Bindings can be cleared only once, and the check runs before anything is nulled, so a repeat
    // call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFitnessTitleTextView = null;
    target.mTimeStamp = null;
    target.mStepsTextView = null;
    target.mCardView = null;
    target.mCaloriesTextView = null;
    target.mDistanceTextView = null;
    target.mPostShare = null;
    target.mRelativeLayoutRoot = null;
    target.mFitnessStatus = null;
    target.mViewDivider = null;

    view2131493064.setOnClickListener(null);
    view2131493064 = null;
  }
}
