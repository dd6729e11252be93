// Stand-in for the Flurry analytics agent: events go to the log and stay in memory for tests to read.
package com.flurry.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

	private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private static final List<Map<String, String>> params = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private FlurryAgent() {
	}

	public static void logEvent(String eventId) {
		logEvent(eventId, null);
	}

	public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
		Map<String, String> copy = parameters == null ? null : new HashMap<String, String>(parameters);
		Log.i("FlurryAgent", copy == null ? eventId : eventId + " " + copy);
		events.add(eventId);
		params.add(copy);
	}

	/** Names of the logged events, oldest first. */
	public static List<String> getLoggedEvents() {
		return events;
	}

	/** Parameters of each logged event, in the order of getLoggedEvents() (null where none were given). */
	public static List<Map<String, String>> getLoggedParams() {
		return params;
	}
}
