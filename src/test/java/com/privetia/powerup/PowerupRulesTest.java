/*
 * First checks the powerup rules without the UI: charges kept apart from the enabled flag,
 * all-or-nothing consumption, listener deltas, logged events and saving to preferences. It then
 * starts level 1 and feeds touches straight into the ElectroshockPowerup singleton under sm.ac()'s
 * monitor. These checks cover when activation fails, when the touch stack is kept or cleared, and
 * the beam that a successful activation leaves in the entity layer.
 */
package com.privetia.powerup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.flurry.android.FlurryAgent;
import com.privetia.monster.GameTestBase;
import com.privetia.monster.scenes.GameScene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Powerup charges, the enabled flag and listeners; the electroshock's activation conditions. */
public class PowerupRulesTest extends GameTestBase {

	@Test
	public void chargesNeedTheFlagAreNeverTakenInPartAndEveryChangeIsHeardAndSaved() {
		final List<Integer> heard = new ArrayList<Integer>();
		Powerup swipe = new SwipePowerup(app);
		swipe.addListener(new Powerup.ChargeListener() {
			public void onChargeChanged(Powerup p, int delta) {
				heard.add(delta);
			}
		});
		assertFalse(swipe.isEnabled());
		swipe.addCharges(3);
		assertFalse(swipe.use());
		assertEquals(3, swipe.getCharges());
		// The first enable adds 5 charges and is heard; the second adds none and sends nothing,
		// leaving 8.
		swipe.enable(5);
		swipe.enable(5);
		assertTrue(swipe.isEnabled());
		assertEquals(8, swipe.getCharges());
		// Asking for 9 of 8 takes nothing and sends no delta.
		assertFalse(swipe.consume(9));
		assertEquals(8, swipe.getCharges());
		assertTrue(swipe.consume(8));
		assertFalse(swipe.use());
		assertEquals(0, swipe.getCharges());
		// The deltas are 3 from addCharges, 5 from the first enable and -8 from the consume.
		assertEquals("[3, 5, -8]", heard.toString());
		assertEquals(4, FlurryAgent.getLoggedEvents().size());
		assertEquals("use_SwipePowerup", FlurryAgent.getLoggedEvents().get(0));
		// the state lives under the powerup's own keys, so a new instance reads it back
		swipe.addCharges(4);
		android.content.SharedPreferences.Editor edit = app.getPreferences().edit();
		swipe.save(edit);
		edit.commit();
		Powerup again = new SwipePowerup(app);
		assertTrue(again.isEnabled());
		assertEquals(4, again.getCharges());
		Powerup freeze = new FreezePowerup(app);
		assertFalse(freeze.isEnabled());
		assertEquals(0, freeze.getCharges());
	}

	@Test
	public void electroshockNeedsTwoFarTouchesAndAChargeThenDrawsABeamFromFirstToLast() throws Exception {
		app.getPreferences().edit().putBoolean("tutorial_on", false).commit();
		app.loadPreferences();
		launch(true);
		sm.onLevelSelected(1, 1);
		final GameScene game = (GameScene) scene();
		final ElectroshockPowerup shock = ElectroshockPowerup.getInstance(app);
		synchronized (sm.ac()) {
			// one touch, or two close ones (20 units = 180 px), keep the stack
			shock.recordTouch(touchAt(300, 200));
			assertFalse(shock.tryActivate(sm, game));
			// This touch is 170 px from the first, under the 180 px minimum, so the stack of two
			// is kept.
			shock.recordTouch(touchAt(300, 370));
			assertFalse(shock.tryActivate(sm, game));
			assertEquals(2, shock.getTouchPoints().size());
			shock.clearTouchPoints();
			// far apart but disabled: nothing drawn, the stack is cleared
			shock.recordTouch(touchAt(300, 200));
			shock.recordTouch(touchAt(700, 200));
			assertFalse(shock.tryActivate(sm, game));
			assertTrue(shock.getTouchPoints().isEmpty());
			// with a charge: one is spent and the beam runs from the first touch to the last
			shock.enable(1);
			// The first touch is (800, 500) and the last (500, 200); the middle touch does not
			// shape the beam.
			shock.recordTouch(touchAt(800, 500));
			shock.recordTouch(touchAt(300, 500));
			shock.recordTouch(touchAt(500, 200));
			assertTrue(shock.tryActivate(sm, game));
			assertEquals(0, shock.getCharges());
			assertTrue(shock.getTouchPoints().isEmpty());
		}
		final ElectroshockBeam beam = find(game.getEntityLayer(), ElectroshockBeam.class);
		assertEquals(500, beam.x_(), 0.01);
		// The beam spans first touch to last, hypot(300, 300) ≈ 424.26, and x_() matches the last
		// touch's 500.
		assertEquals(Math.hypot(300, 300), beam.C_(), 0.01);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shock.getEffects().size() == 1;
			}
		}, 2);
		assertSame(beam, shock.getEffects().get(0));
		// The effect list empties once the beam is done, and D() on the beam then returns false.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shock.getEffects().isEmpty() && !beam.D();
			}
		}, 4);
	}

	private org.andengine.input.a.a_2 touchAt(float x, float y) {
		// A down event at (x, y), with 0 and null for the remaining arguments.
		return new org.andengine.input.a.a_2(MotionEvent.ACTION_DOWN, x, y, 0, null);
	}
}
