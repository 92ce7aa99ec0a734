package com.renvaria.coveaccess.fitness;

/**
 * The unit an activity's values and goal targets are counted in: steps for walking, minutes for
 * sleep.
 */
public enum ActivityBaseUnit {
    STEPS,
    MINUTES
}
