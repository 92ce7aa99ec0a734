/*
 * Looks up ViewHolderSleep's @BindView views in the row's root view and assigns them to the
 * holder's fields. It also attaches a click listener on the share area that calls the holder's
 * onClick. unbind sets every field back to null and detaches that listener, so neither the holder
 * nor the view keeps a reference to the other. The holder's constructor runs this binding once.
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

public class ViewHolderSleep_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null after unbind, which makes a second unbind throw.
   */
  private ViewHolderSleep target;

  /**
   * Keeps the share area view so unbind can remove the listener attached to it.
   */
  private View view2131493064;

  @UiThread
  public ViewHolderSleep_ViewBinding(final ViewHolderSleep target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mSleepTitleTextview = Utils.findRequiredViewAsType(source, R.id.sleep_title_text, "field 'mSleepTitleTextview'", TextView.class);
    target.mSleepQualityTextView = Utils.findRequiredViewAsType(source, R.id.sleep_quality, "field 'mSleepQualityTextView'", TextView.class);
    target.mSleepTimeStamp = Utils.findRequiredViewAsType(source, R.id.timeline_timestam, "field 'mSleepTimeStamp'", TextView.class);
    target.mDeepSleepTime = Utils.findRequiredViewAsType(source, R.id.deep_sleep_time, "field 'mDeepSleepTime'", TextView.class);
    target.mLightSleepTime = Utils.findRequiredViewAsType(source, R.id.light_sleep_time, "field 'mLightSleepTime'", TextView.class);
    target.mAwakeTime = Utils.findRequiredViewAsType(source, R.id.awake_time, "field 'mAwakeTime'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mPostShare = Utils.findRequiredViewAsType(source, R.id.post_share, "field 'mPostShare'", ImageView.class);
    // Only the view is fetched, with no type check, because it just needs a click listener.
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'onClick'");
    view2131493064 = view;
    // The debouncing listener drops rapid repeat clicks, so the share screen is not started twice
    // by a double tap.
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
    // The target is copied before this.target is nulled, so its fields can still be cleared below.
    ViewHolderSleep target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSleepTitleTextview = null;
    target.mSleepQualityTextView = null;
    target.mSleepTimeStamp = null;
    target.mDeepSleepTime = null;
    target.mLightSleepTime = null;
    target.mAwakeTime = null;
    target.mRootLayout = null;
    target.mPostShare = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    view2131493064.setOnClickListener(null);
    view2131493064 = null;
  }
}
