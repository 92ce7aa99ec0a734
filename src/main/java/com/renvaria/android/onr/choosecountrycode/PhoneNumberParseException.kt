package com.renvaria.android.onr.choosecountrycode

import com.renvaria.utils.utility.phonevaildation.model.PhoneNoValidationState

/**
 * A number that could not be read as a phone number, with the validation state that says why.
 */
class PhoneNumberParseException(val state: PhoneNoValidationState) : Exception(state.name)
