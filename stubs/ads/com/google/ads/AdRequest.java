// Stand-in for the ad SDK com.google.ads, which no registry serves: no network, no ad is ever shown.
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum ErrorCode {
		NO_FILL
	}

	/**
	 * Ignored here, whereas the SDK records the device.
	 */
	public void addTestDevice(String device) {
	}
}
