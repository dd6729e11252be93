// Stand-in for AdColony's ad (zone) result: tells whether the video was not shown and whether no ad was there.
package com.jirbo.adcolony;

public class AdColonyAd {

	private final boolean shown;
	private final boolean filled;

	AdColonyAd(boolean shown, boolean filled) {
		this.shown = shown;
		this.filled = filled;
	}

	/** True when no video was shown. */
	public boolean notShown() {
		return !shown;
	}

	/** True when no ad was there to show. */
	public boolean noFill() {
		return !filled;
	}
}
