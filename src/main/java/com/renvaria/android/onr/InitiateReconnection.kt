/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.renvaria.android.onr

class InitiateReconnection {
}
