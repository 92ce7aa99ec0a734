package com.renvaria.android.runtracking.utils

/**
 * A ripple drawn on the run map around the runner's location. RunFragment keeps a place for one
 * (mapRipple) but never makes or starts it, so it has no members.
 */
class MapRipple
