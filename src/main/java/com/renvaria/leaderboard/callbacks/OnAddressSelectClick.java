package com.renvaria.leaderboard.callbacks;

/**
 * Implemented by the activity that hosts the leaderboard onboarding and AddressFragment:
 * onSelectAddressClick when the onboarding is done and the address step should show,
 * onLocationSelect once an address is saved.
 */
public interface OnAddressSelectClick {
    void onSelectAddressClick();

    void onLocationSelect();
}
