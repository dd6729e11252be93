/*
 * Tracks a charge count and enabled flag stored in SharedPreferences under key and key plus
 * _enabled, and tells each listener the signed change whenever charges rise or fall.
 */
package com.privetia.powerup;

import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;
import com.privetia.monster.MyApp;

import java.util.Vector;

public abstract class Powerup {
	public interface ChargeListener {
		void onChargeChanged(Powerup powerup, int delta);
	}

	protected int charges;
	protected boolean enabled;
	protected final String key;
	protected Vector<ChargeListener> listeners = new Vector<ChargeListener>();

	protected Powerup(MyApp app, String key) {
		this.key = key;
		// Registers with the app at construction, once per subclass singleton.
		app.registerListener(this);
	}

	public int getCharges() {
		return charges;
	}

	public void load(SharedPreferences prefs) {
		charges = prefs.getInt(key, 0);
		enabled = prefs.getBoolean(key + "_enabled", false);
	}

	public void save(SharedPreferences.Editor edit) {
		edit.putInt(key, charges);
		edit.putBoolean(key + "_enabled", enabled);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void enable(int initialCharges) {
		// Charges are granted only on the first enable; later calls do nothing.
		if (!enabled) {
			enabled = true;
			addCharges(initialCharges);
		}
	}

	public boolean use() {
		return consume(1);
	}

	public boolean consume(int amount) {
		// Logged on every attempt, including ones that return false.
		FlurryAgent.logEvent("use_" + getClass().getSimpleName());
		if (enabled && charges >= amount) {
			charges -= amount;
			for (ChargeListener listener : listeners) {
				listener.onChargeChanged(this, -amount);
			}
			return true;
		}
		return false;
	}

	public void addCharges(int amount) {
		// The amount is not checked; a negative value lowers charges and reports a negative delta.
		charges += amount;
		for (ChargeListener listener : listeners) {
			listener.onChargeChanged(this, amount);
		}
	}

	public void addListener(ChargeListener listener) {
		listeners.add(listener);
	}

	public void removeListener(ChargeListener listener) {
		listeners.remove(listener);
	}

}
