/*
 * Stand-in for the Audience Network ad, which can't be had here (see InterstitialAd and AdView).
 */
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
