/*
 * Contains no state; any two instances are interchangeable apart from identity.
 */
package com.renvaria.android.runtracking.model

class OnRunStarted()
