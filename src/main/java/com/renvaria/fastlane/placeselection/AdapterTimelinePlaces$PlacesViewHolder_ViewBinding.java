/*
 * Fills the place row holder's name and address text views from the row's view and clears them on
 * unbind. The holder's own constructor starts this binding through ButterKnife.bind.
 */
package com.renvaria.fastlane.placeselection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvaria.fastlane.R;

public class AdapterTimelinePlaces$PlacesViewHolder_ViewBinding implements Unbinder {
  private AdapterTimelinePlaces.PlacesViewHolder target;

  @UiThread
  public AdapterTimelinePlaces$PlacesViewHolder_ViewBinding(AdapterTimelinePlaces.PlacesViewHolder target,
      View source) {
    this.target = target;

    target.mPlaceNameTextView = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'mPlaceNameTextView'", TextView.class);
    // Both ids must exist in the row layout or this lookup throws while the holder is being built.
    target.mPlaceAddressTextView = Utils.findRequiredViewAsType(source, R.id.place_address, "field 'mPlaceAddressTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterTimelinePlaces.PlacesViewHolder target = this.target;
    // A second unbind reaches this throw because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceNameTextView = null;
    target.mPlaceAddressTextView = null;
  }
}
