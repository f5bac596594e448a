/*
 * A plain data object with a no-argument constructor and one getter and setter per field; the
 * setters store values without checks or conversion, and the getters return them as stored.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

/**
 * Holds the settings nodes of the database: "notificationup" (show, notitext), "update_version"
 * (version) and "ads_control" (the ad settings of the main and the details screen). Each node
 * fills only its own properties; the others keep their defaults.
 */
public class User {

    /**
     * Stays null until a notificationup node sets it; show holds text, not a boolean.
     */
    private String show;
    private String notitext;
    /**
     * Reads 0 until update_version sets it, so a caller can't tell an unset version from a stored
     * 0.
     */
    private int version;
    /**
     * The ad settings strings stay null when the object was filled from any node other than
     * ads_control.
     */
    private String signaladshow;
    /**
     * Like version, these ints read 0 until ads_control sets them.
     */
    private int sigduration;
    private int signalcount;
    private String detailaddshow;
    private int duration;
    private int ditailedcount;

    public User() {
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getNotitext() {
        return notitext;
    }

    public void setNotitext(String notitext) {
        this.notitext = notitext;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getSignaladshow() {
        return signaladshow;
    }

    public void setSignaladshow(String signaladshow) {
        this.signaladshow = signaladshow;
    }

    public int getSigduration() {
        return sigduration;
    }

    public void setSigduration(int sigduration) {
        this.sigduration = sigduration;
    }

    public int getSignalcount() {
        return signalcount;
    }

    public void setSignalcount(int signalcount) {
        this.signalcount = signalcount;
    }

    public String getDetailaddshow() {
        return detailaddshow;
    }

    public void setDetailaddshow(String detailaddshow) {
        this.detailaddshow = detailaddshow;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDitailedcount() {
        return ditailedcount;
    }

    public void setDitailedcount(int ditailedcount) {
        this.ditailedcount = ditailedcount;
    }
}
