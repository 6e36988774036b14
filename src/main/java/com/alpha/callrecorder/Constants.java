/*
 * Holds a single static string constant shared across the app.
 */
package com.alpha.callrecorder;

public class Constants {

	// Ad unit of the banner and the interstitial
	public static final String Admob_id = "callrecorder-ads";
}
