/*
 * Stand-in for the Audience Network error (see InterstitialAd). The placeholder ads never fail,
 * so none is made.
 */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
