// Stand-in for the ad SDK com.google.ads, which no registry serves: no network, no ad is ever shown.
package com.google.ads;

public enum AdSize {
	BANNER
}
