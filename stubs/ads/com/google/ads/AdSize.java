// Stand-in for the AdMob banner sizes: the three sizes the activities pick from, nothing else.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50, "banner");
	public static final AdSize IAB_BANNER = new AdSize(468, 60, "iab");
	public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90, "leaderboard");

	private final int width;
	private final int height;
	private final String label;

	private AdSize(int width, int height, String label) {
		this.width = width;
		this.height = height;
		this.label = label;
	}

	/** WIDTHxHEIGHT_label, the form the activities parse the banner height from. */
	@Override
	public String toString() {
		return width + "x" + height + "_" + label;
	}
}
