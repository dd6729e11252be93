// Stand-in for AdColony's video ad: no ad is ever there, so showing it ends the attempt at once with nothing shown.
package com.jirbo.adcolony;

public class AdColonyVideoAd {

	private AdColonyAdListener listener;

	/** Sets the listener told about this ad. */
	public AdColonyVideoAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	/** Shows the ad: none is there, so the attempt finishes at once and the listener hears that nothing was shown. */
	public void show() {
		if (listener != null)
			listener.onAdColonyAdAttemptFinished(new AdColonyAd(false, false));
	}
}
