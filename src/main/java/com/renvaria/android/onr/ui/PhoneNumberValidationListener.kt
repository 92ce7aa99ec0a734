/*
 * Callbacks for a phone-number verification flow: number entry, code submission, reset, back
 * navigation and successful authentication.
 */
package com.renvaria.android.onr.ui

interface PhoneNumberValidationListener{

    fun onPhoneNumberEntered(phoneNumber : String)

    fun resetToPhoneValidation()

    fun onPhoneVerificationClick(verificationCode : String)

    fun onBackClicked()

    fun onSuccessfulAuthentication()

}
