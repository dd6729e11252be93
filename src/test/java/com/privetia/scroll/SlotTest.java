/*
 * Tests Slot's staleness window, fillSlots turning group numbers into the static group lists, and
 * toScreenPoint under a Robolectric-built SceneManager. The group lists are static, so a touch set
 * in one test stays for the others.
 */
package com.privetia.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.privetia.monster.activities.SceneManager;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Spawn slots: staleness after a touch, the slot groups the waves name, and their screen points. */
@RunWith(RobolectricTestRunner.class)
public class SlotTest {

	@Test
	public void slotIsStaleMoreThanTwoAndAHalfSecondsAfterItsLastTouch() {
		Slot slot = new Slot(0, 0);
		slot.setLastTouch(10.0f);
		assertFalse(slot.isStale(12.5f));
		// Exactly 2.5 seconds after the touch is not yet stale; after reset, even time 0 is.
		assertTrue(slot.isStale(12.6f));
		slot.reset();
		assertTrue(slot.isStale(0f));
	}

	@Test
	public void fillSlotsAddsEachNamedGroupInOrderAndResetsThem() {
		Vector<Slot> slots = new Vector<Slot>();
		slots.add(new Slot(1, 1));
		// Touched at 50, this slot would not be stale at time 0, so the later check shows that
		// fillSlots reset it.
		Slot.rightColumn.get(0).setLastTouch(50f);
		Slot.fillSlots(slots, "1,2,1,9".split(","));
		// Index 5 holding bottomRowRight's second slot makes group 1 four slots long, so 10 = 4 +
		// 2 + 4 leaves group 9 adding none.
		assertEquals(10, slots.size());
		assertSame(Slot.rightColumn.get(0), slots.get(0));
		assertSame(Slot.bottomRowRight.get(1), slots.get(5));
		assertSame(Slot.rightColumn.get(3), slots.get(9));
		assertTrue(Slot.rightColumn.get(0).isStale(0f));
		Slot.fillSlots(slots, new String[] { "3", "4", "5", "6" });
		assertEquals(10, slots.size());
		assertEquals(75.83f, slots.get(0).posX, 0.01);
		assertEquals(80f, slots.get(0).posY, 0.01);
		assertEquals(32.5f, slots.get(2).posX, 0.01);
		assertEquals(0f, slots.get(3).posY, 0.01);
		assertEquals(54.17f, slots.get(5).posX, 0.01);
		assertEquals(70f, slots.get(9).posY, 0.01);
		try {
			Slot.fillSlots(slots, new String[] { "left" });
			fail();
		} catch (NumberFormatException e) {
			// fillSlots clears the list before parsing, so the bad name leaves it empty.
			assertTrue(slots.isEmpty());
		}
	}

	@Test
	public void screenPointScalesBothAxesByTheDensityUnit() {
		SceneManager sm = Robolectric.buildActivity(SceneManager.class).get();
		Point2 p = Slot.rightColumn.get(3).toScreenPoint(sm);
		assertEquals(130 * 9f, p.x, 0.01);
		assertEquals(70 * 9f, p.y, 0.01);
	}
}
