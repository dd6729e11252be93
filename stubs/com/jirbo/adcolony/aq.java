// Stand-in for AdColony's video ad: no ad is ever there, so showing it ends the attempt at once with nothing shown.
package com.jirbo.adcolony;

public class aq {

	private ao listener;

	/** Sets the listener told about this ad. */
	public void a(ao listener) {
		this.listener = listener;
	}

	/** Shows the ad: none is there, so the attempt finishes at once and the listener hears that nothing was shown. */
	public void k() {
		if (listener != null)
			listener.a(new am(false, false));
	}
}
