/*
 * Carries one mutable flag, isSaveSession, supplied when it is constructed.
 */
package com.renvaria.android.runtracking.model

class OnRunEnd(var isSaveSession: Boolean)
