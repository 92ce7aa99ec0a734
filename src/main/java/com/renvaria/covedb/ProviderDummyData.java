package com.renvaria.covedb;

/**
 * Device whose data the timeline sync reads; the home screen sets it from the paired device's
 * MAC address before a sync.
 */
public class ProviderDummyData {
    public static String macAddress = "";
}
