// Part of the stand-in for the game engine: runs modifiers one after another.
package org.andengine.c.b;

public class m implements h {
	private final h[] modifiers;
	private int index;

	/**
	 * An empty array gives a modifier finished at once; AndEngine's sequence modifier throws
	 * instead.
	 */
	public m(h... modifiers) {
		this.modifiers = modifiers;
	}

	public float onUpdate(float seconds, org.andengine.c.b_2 item) {
		float used = 0;
		while (index < modifiers.length) {
			h current = modifiers[index];
			used += current.onUpdate(seconds - used, item);
			if (!current.isFinished()) {
				break;
			}
			index++;
			if (used >= seconds) {
				break;
			}
		}
		return used;
	}

	public boolean isFinished() {
		return index >= modifiers.length;
	}

	public void reset() {
		index = 0;
		for (h modifier : modifiers) {
			modifier.reset();
		}
	}
}
