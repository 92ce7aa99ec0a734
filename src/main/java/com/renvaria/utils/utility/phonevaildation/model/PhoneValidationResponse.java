/*
 * Carries the result of a phone number check: a state and message fixed at construction, and a
 * parsed number that stays null until it is set afterward through its setter.
 */
package com.renvaria.utils.utility.phonevaildation.model;

public class PhoneValidationResponse {
    PhoneNoValidationState phoneNoValidationState;
    String message;
    String parsedMobileNumber;

    public PhoneValidationResponse(PhoneNoValidationState phoneNoValidationState, String message) {
        this.phoneNoValidationState = phoneNoValidationState;
        this.message = message;
    }

    public PhoneNoValidationState getPhoneNoValidationState() {
        return phoneNoValidationState;
    }


    public String getMessage() {
        return message;
    }

    public String getParsedMobileNumber() {
        return parsedMobileNumber;
    }

    public void setParsedMobileNumber(String strCountryIsoCode) {
        this.parsedMobileNumber = strCountryIsoCode;
    }
}
