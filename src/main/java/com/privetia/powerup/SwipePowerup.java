/*
 * Lazily creates one shared powerup under key swipe_powerup; later calls ignore the app argument.
 */
package com.privetia.powerup;

import com.privetia.monster.MyApp;

public class SwipePowerup extends Powerup {
	private static SwipePowerup instance;

	protected SwipePowerup(MyApp app) {
		super(app, "swipe_powerup");
	}
	
	public static Powerup getInstance(MyApp app) {
		if (instance == null) {
			instance = new SwipePowerup(app);
		}
		return instance;
	}
}
