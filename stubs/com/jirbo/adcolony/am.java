// Stand-in for AdColony's ad (zone) result: tells whether the video was not shown and whether no ad was there.
package com.jirbo.adcolony;

public class am {

	private final boolean shown;
	private final boolean filled;

	am(boolean shown, boolean filled) {
		this.shown = shown;
		this.filled = filled;
	}

	/** True when no video was shown. */
	public boolean a() {
		return !shown;
	}

	/** True when no ad was there to show. */
	public boolean b() {
		return !filled;
	}
}
