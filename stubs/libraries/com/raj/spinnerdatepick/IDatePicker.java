/*
 * Stand-in for SpinnerDatePicker (com.raj.spinnerdatepick), which is not served: the listener of
 * its date picker dialog, which MyAccountFragment implements. onOkClick gets the picked date as
 * text ("" when none was picked); onDialogDismiss is called when the dialog closes.
 */
package com.raj.spinnerdatepick;

public interface IDatePicker {

    void onOkClick(String date);

    void onDialogDismiss();
}
