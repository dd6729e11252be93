/*
 * Sends the install-referrer broadcast with a referrer extra to the application and checks,
 * through FlurryAgent's recorded events and parameters, that one event was logged with that
 * referrer as its only parameter.
 */
package com.privetia.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.privetia.monster.GameTestBase;

import java.util.Collections;

import org.junit.Test;

/** An install broadcast with a referrer logs the event with it. */
public class InstallsReceiverTest extends GameTestBase {

	@Test
	public void installBroadcastWithReferrerLogsTheEvent() {
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend"));
		// The broadcast is dispatched through the main looper, so the receiver runs only once the
		// looper is idled here.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("install_with_referrer"), FlurryAgent.getLoggedEvents());
		assertEquals(Collections.singletonMap("referrer", "utm_source=friend"), FlurryAgent.getLoggedParams().get(0));
	}
}
