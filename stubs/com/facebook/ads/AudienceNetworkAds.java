/*
 * Stand-in for the Audience Network SDK's start-up: the placeholder ads need none.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
