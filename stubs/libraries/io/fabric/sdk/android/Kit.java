/*
 * Stand-in for Fabric's Kit, which is not served: one feature that Fabric.with is given.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
