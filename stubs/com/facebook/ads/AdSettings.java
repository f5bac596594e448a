/*
 * Stand-in for the Audience Network settings: the placeholder ads need no test devices.
 */
package com.facebook.ads;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }
}
