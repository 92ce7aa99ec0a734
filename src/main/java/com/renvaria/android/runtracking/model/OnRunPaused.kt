/*
 * Empty, dataless class; its type alone identifies it to receivers.
 */
package com.renvaria.android.runtracking.model

class OnRunPaused()
