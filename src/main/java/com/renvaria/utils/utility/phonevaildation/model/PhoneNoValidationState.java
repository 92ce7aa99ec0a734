package com.renvaria.utils.utility.phonevaildation.model;

/**
 * The outcome of checking a phone number.
 */
public enum PhoneNoValidationState {
    INVALID_PHONE_NO
}
