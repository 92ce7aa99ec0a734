/*
 * Stand-in for Crashlytics, which is not served: a plain Fabric kit. Crash reporting is not
 * rebuilt; crashes go to the platform's own handler as they would without it.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
