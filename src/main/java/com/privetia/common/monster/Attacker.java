/*
 * Lets a level display read a maximum level and receive level change callbacks.
 */
package com.privetia.common.monster;

public interface Attacker {

	public interface LevelListener {
		void onLevelChanged(int level);
	}

	void attach(LevelListener levelListener);

	int getMaxLevel();

}
