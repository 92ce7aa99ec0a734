/*
 * Connects ViewHolderCheerLayout to its layout. The constructor looks up each annotated view by id
 * and assigns it to the holder's field, then attaches a debounced listener on the share layout
 * that calls the holder's onClick. unbind reverses this exactly once, clearing the fields and the
 * listener so the views can be released.
 */
package com.renvaria.fastlane.dashboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class ViewHolderCheerLayout_ViewBinding implements Unbinder {
  private ViewHolderCheerLayout target;

  /**
   * Kept only so unbind can detach the listener from the share layout.
   */
  private View view2131493064;

  @UiThread
  public ViewHolderCheerLayout_ViewBinding(final ViewHolderCheerLayout target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name in its message if the id is missing from
    // source or the view has another type.
    target.mFitnessCheerMsgTextView = Utils.findRequiredViewAsType(source, R.id.fitnees_cheer_msg, "field 'mFitnessCheerMsgTextView'", TextView.class);
    target.mFitnessFullMsg = Utils.findRequiredViewAsType(source, R.id.fitness_full_desc, "field 'mFitnessFullMsg'", TextView.class);
    target.mSleepTimeStamp = Utils.findRequiredViewAsType(source, R.id.timeline_timestam, "field 'mSleepTimeStamp'", TextView.class);
    target.imageViewCheer = Utils.findRequiredViewAsType(source, R.id.cheer_image, "field 'imageViewCheer'", ImageView.class);
    target.mRootLayot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayot'", RelativeLayout.class);
    target.mPostShare = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'mPostShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onClick'");
    view2131493064 = view;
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
    ViewHolderCheerLayout target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFitnessCheerMsgTextView = null;
    target.mFitnessFullMsg = null;
    target.mSleepTimeStamp = null;
    target.imageViewCheer = null;
    target.mRootLayot = null;
    target.mPostShare = null;

    view2131493064.setOnClickListener(null);
    view2131493064 = null;
  }
}
