/*
 * Lazily creates one shared powerup under key freeze_powerup; later calls ignore the app argument.
 */
package com.privetia.powerup;

import com.privetia.monster.MyApp;

public class FreezePowerup extends Powerup {
	private static FreezePowerup instance;

	protected FreezePowerup(MyApp app) {
		super(app, "freeze_powerup");
	}

	public static Powerup getInstance(MyApp app) {
		if (instance == null) {
			instance = new FreezePowerup(app);
		}
		return instance;
	}
}
