// Stand-in for the Facebook SDK's session: a sign-in kept in memory that opens for the local player.
package com.facebook;

import android.app.Activity;

import java.util.UUID;

public class Session {

	/** Id and name of the local player who signs in. */
	static final String LOCAL_USER_ID = "1";
	static final String LOCAL_USER_NAME = "Player";

	private static Session activeSession;

	private volatile String accessToken;

	private Session(String accessToken) {
		this.accessToken = accessToken;
	}

	/** Signs the local player in (no login screen) and makes the new opened session the active one. */
	public static synchronized Session openActiveSession(Activity activity) {
		activeSession = new Session(UUID.randomUUID().toString());
		return activeSession;
	}

	/** The session of the signed-in player, or null when nobody has signed in. */
	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	public boolean isOpened() {
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * The SDK's Session carries no user id or name; here both are fixed to the local player.
	 */
	public String getUserId() {
		return LOCAL_USER_ID;
	}

	public String getUserName() {
		return LOCAL_USER_NAME;
	}

	/** Signs out: closes this session, forgets its token, and leaves no active session. */
	public void closeAndClearTokenInformation() {
		accessToken = null;
		synchronized (Session.class) {
			if (activeSession == this)
				activeSession = null;
		}
	}
}
