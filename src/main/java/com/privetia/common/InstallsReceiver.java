package com.privetia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/***
 * Listens for market installs with a referrer and reports them to flurry
 */
public class InstallsReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The referrer is forwarded unchanged as the only event parameter. A missing "referrer"
		// extra is sent as a null value.
		String referrer = intent.getExtras().getString("referrer");
		Map<String, String> extras = new HashMap<String, String>();
		extras.put("referrer", referrer);
		FlurryAgent.logEvent("install_with_referrer", extras);
	}

}
