package com.privetia.scroll;

import com.privetia.monster.activities.SceneManager;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A slot position together with the time it was last touched.
 */

public class Slot {
	// data
	public float posX;
	public float posY;

	private float lastTouch;

	/**
	 * @param x
	 *            - position on X axis
	 * @param y
	 *            - position on y axis
	 */
	public Slot(float x, float y) {
		this.posX = x;
		this.posY = y;
	}

	public Point2 toScreenPoint(SceneManager sm) {

		return new Point2(sm.scaleDimensionByDensity(this.posX),
				sm.scaleDimensionByDensity(this.posY));
	}

	public void setLastTouch(float elapsedTime) {
		lastTouch = elapsedTime;
	}

	/**
	 * Stale once more than 2.5 has passed since setLastTouch; touched at 10.0 it is stale at 12.6
	 * but not at 12.5.
	 */
	public boolean isStale(float elapsedTime) {
		return elapsedTime - lastTouch > 2.5f;
	}

	/**
	 * reset the touch counter
	 */
	public void reset() {
		// A large negative value makes isStale true right away for any non-negative time, unlike
		// the default of 0.
		lastTouch = -100000000;
	}

	public static ArrayList<Slot> rightColumn = new ArrayList<Slot>() {
		{
			// Half a cell offsets each slot to the middle of its 20-wide cell, giving y = 10, 30,
			// 50, 70.
			float size = (float) 20.0 / 2;

			add(new Slot(130f, size));
			add(new Slot(130f, size + 20));
			add(new Slot(130f, size + 20 * 2));
			add(new Slot(130f, size + 20 * 3));
		}
	};

	public static ArrayList<Slot> bottomRowRight = new ArrayList<Slot>() {
		{
			float size = (float) 21.666666 / 2;

			// Cells are 21.666666 wide, so these land near x = 75.83 and 97.5; the left rows use
			// 32.5 and 54.17.
			add(new Slot(size + 21.666666f * 3, 0));
			add(new Slot(size + 21.666666f * 4, 0));
		}
	};

	public static ArrayList<Slot> topRowRight = new ArrayList<Slot>() {
		{
			float size = (float) 21.666666 / 2;

			add(new Slot(size + 21.666666f * 3, 80));
			add(new Slot(size + 21.666666f * 4, 80));
		}
	};

	public static ArrayList<Slot> bottomRowLeft = new ArrayList<Slot>() {
		{
			float size = (float) 21.666666 / 2;

			add(new Slot(size + 21.666666f, 0));
			add(new Slot(size + 21.666666f * 2, 0));
		}
	};

	public static ArrayList<Slot> topRowLeft = new ArrayList<Slot>() {
		{
			float size = (float) 21.666666 / 2;

			add(new Slot(size + 21.666666f, 80));
			add(new Slot(size + 21.666666f * 2, 80));
		}
	};

	public static ArrayList<Slot> leftColumn = new ArrayList<Slot>() {
		{
			float size = (float) 20.0 / 2;

			add(new Slot(0f, size));
			add(new Slot(0f, size + 20));
			add(new Slot(0f, size + 20 * 2));
			add(new Slot(0f, size + 20 * 3));
		}
	};

	/**
	 * takes a set of numeric group keys and fills the provided vector with slots
	 * 
	 * @param slots
	 *            - a vector of slots
	 * @param keys
	 *            - an array of numeric group keys
	 */
	public static void fillSlots(Vector<Slot> slots, String[] keys) {
		// Keys are applied in order: a repeated key adds its slots twice, an unknown number adds
		// nothing, and a non-numeric key throws NumberFormatException.
		slots.clear();
		for (int i = 0; i < keys.length; i++) {
			switch (Integer.parseInt(keys[i])) {
			case 1:
				slots.addAll(rightColumn);
				break;
			case 2:
				slots.addAll(bottomRowRight);
				break;
			case 3:
				slots.addAll(topRowRight);
				break;
			case 4:
				slots.addAll(bottomRowLeft);
				break;
			case 5:
				slots.addAll(topRowLeft);
				break;
			case 6:
				slots.addAll(leftColumn);
				break;
			default:
				break;
			}
		}
		// These are the shared instances from the static lists, so the reset shows in every list
		// that holds them.
		for (Slot s : slots) {
			s.reset();
		}
	}
}
