/*
 * Binds the place-selection activity's views by looking up each required id under a root view and
 * storing the result in the activity's fields. unbind() reverses this by nulling those fields.
 * Calling unbind() again after that throws.
 */
package com.renvaria.fastlane.placeselection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class ActivityTimeLinePlaceSelection_ViewBinding implements Unbinder {
  private ActivityTimeLinePlaceSelection target;

  @UiThread
  public ActivityTimeLinePlaceSelection_ViewBinding(ActivityTimeLinePlaceSelection target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTimeLinePlaceSelection_ViewBinding(ActivityTimeLinePlaceSelection target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name only labels that error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backBtn'", ImageView.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", TextView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", TextView.class);
    target.mTextViewNoPlaces = Utils.findRequiredViewAsType(source, R.id.no_places_found, "field 'mTextViewNoPlaces'", TextView.class);
    target.mPlacesRecyclerView = Utils.findRequiredViewAsType(source, R.id.places_recycler_view, "field 'mPlacesRecyclerView'", RecyclerView.class);
    target.mEditTextSearchLocation = Utils.findRequiredViewAsType(source, R.id.edit_text_place_search, "field 'mEditTextSearchLocation'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTimeLinePlaceSelection target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.backBtn = null;
    target.doneBtn = null;
    target.searchBtn = null;
    target.mTextViewNoPlaces = null;
    target.mPlacesRecyclerView = null;
    target.mEditTextSearchLocation = null;
  }
}
