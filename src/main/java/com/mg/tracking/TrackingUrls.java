/*
 * Groups seven lists of URLs, one for each stage an item can pass through: show, click, download
 * start and complete, install start and complete, and open. Each list has a plain setter and
 * getter. Both pass the same array reference in and out with no copying or checks. toString joins
 * all seven fields into one line. Instances are Serializable, with String arrays as the only field
 * type.
 */
package com.mg.tracking;

import java.io.Serializable;

public final class TrackingUrls implements Serializable {

	/**
	 * Each field is null until its setter runs. A null field and an empty array are kept apart,
	 * since nothing here turns one into the other.
	 */
	private String[] urlShow;
	private String[] urlClick;
	private String[] urlDownloadStart;
	private String[] urlDownloadComplete;
	private String[] urlInstallStart;
	private String[] urlInstallComplete;
	private String[] urlOpen;

    /**
     * The caller's array is stored as it is, so later writes to that array by the caller show up
     * through the getter.
     */
    public final void setUrlInstallStart(String[] urlInstallStart) {
        this.urlInstallStart = urlInstallStart;
    }

    public final String[] getUrlInstallStart() {
        return this.urlInstallStart;
    }

    public final void setUrlShow(String[] urlShow) {
        this.urlShow = urlShow;
    }

    public final String[] getUrlShow() {
        return this.urlShow;
    }

    public final void setUrlClick(String[] urlClick) {
        this.urlClick = urlClick;
    }

    public final String[] getUrlClick() {
        return this.urlClick;
    }

    public final void setUrlDownloadStart(String[] urlDownloadStart) {
        this.urlDownloadStart = urlDownloadStart;
    }

    public final String[] getUrlDownloadStart() {
        return this.urlDownloadStart;
    }

    public final void setUrlDownloadComplete(String[] urlDownloadComplete) {
        this.urlDownloadComplete = urlDownloadComplete;
    }

    public final String[] getUrlDownloadComplete() {
        return this.urlDownloadComplete;
    }

    public final void setUrlInstallComplete(String[] urlInstallComplete) {
        this.urlInstallComplete = urlInstallComplete;
    }

    public final String[] getUrlInstallComplete() {
        return this.urlInstallComplete;
    }

    public final void setUrlOpen(String[] urlOpen) {
        this.urlOpen = urlOpen;
    }

    public final String[] getUrlOpen() {
        return this.urlOpen;
    }

	@Override
	public final String toString() {
		// Joining an array onto a String uses the array's Object.toString. Each set field
		// therefore prints as a type-and-hash token rather than its URLs, and unset fields print
		// "null". urlInstallStart comes last, out of field order.
		return "urlShow="
		    + this.urlShow
            + " urlClick="
            + this.urlClick
            + " urlDownloadStart="
            + this.urlDownloadStart
            + " urlDownloadComplete="
            + this.urlDownloadComplete
            + " urlInstallComplete="
            + this.urlInstallComplete
            + " urlOpen="
            + this.urlOpen
            + " urlInstallStart"
            + this.urlInstallStart;
	}

}
