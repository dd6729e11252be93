/*
 * Keeps one shared electroshock powerup that collects touch points. Once the first two points are
 * far enough apart and a charge can be spent, it puts an ElectroshockBeam on the scene's entity
 * layer. While the beam's modifier runs, the beam is kept in effects, which callers read through
 * getEffects. Touch points are cleared after every attempt that passes the distance check.
 */
package com.privetia.powerup;

import com.privetia.monster.MyApp;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;
import com.privetia.scroll.Point2;

import java.util.Stack;
import java.util.Vector;

import org.andengine.c.b.h;
import org.andengine.c.b_2;

public class ElectroshockPowerup extends Powerup {
	/**
	 * In push order: get(0) and firstElement give the first touch, and peek gives the latest.
	 */
	private Stack<Point2> touchPoints = new Stack<Point2>();
	private Vector<org.andengine.c.a_2> effects = new Vector<org.andengine.c.a_2>();
	private static ElectroshockPowerup instance;

	protected ElectroshockPowerup(MyApp app) {
		super(app, "electroshock_powerup");
	}

	public static ElectroshockPowerup getInstance(MyApp app) {
		// Later calls ignore app and return the first instance.
		if (instance == null) {
			instance = new ElectroshockPowerup(app);
		}
		return instance;
	}

	public boolean recordTouch(org.andengine.input.a.a_2 event) {
		Point2 point = new Point2(event.b(), event.c());
		touchPoints.push(point);
		// Always returns false, so the touch is never reported as handled.
		return false;
	}

	public boolean tryActivate(final SceneManager manager, final GameScene scene) {
		if (touchPoints.size() >= 2) {
			// The distance test uses the first two touches, but the beam spans the first to the
			// latest; it must exceed a density-scaled 20.
			if (touchPoints.get(0).distanceTo(touchPoints.get(1)) > manager
					.scaleDimensionByDensity(20)) {
				try {
					if (use()) {
						final ElectroshockBeam beam = new ElectroshockBeam(
								manager, scene, touchPoints.firstElement(),
								touchPoints.peek(), manager.ad());
						scene.getEntityLayer().a(beam);
						beam.a(new org.andengine.c.b.c(2f, new h.a_2() {

							@Override
							public void a(org.andengine.e.g.e entity, Object data) {
								b(entity, (b_2) data);
							}

							@Override
							public void b(org.andengine.e.g.e entity, Object data) {
								a(entity, (b_2) data);
							}

							// Crossed wiring: the engine's b reaches this method to add the beam,
							// and the engine's a reaches the typed b to remove it.
							public void a(org.andengine.e.g.e<b_2> entity, b_2 data) {
								effects.add((org.andengine.c.a_2) data);
							};

							public void b(org.andengine.e.g.e<b_2> entity, b_2 data) {
								effects.remove(data);
							};

						}));
						return true;
					} else {
						return false;
					}
				} finally {
					// Runs whether use() fails, succeeds or throws; points from swipes too short
					// for the distance test stay for the next call.
					touchPoints.clear();
				}
			}
		}
		return false;
	}

	public Vector<org.andengine.c.a_2> getEffects() {
		return effects;
	}

	public Stack<Point2> getTouchPoints() {
		return touchPoints;
	}

	public void clearTouchPoints() {
		touchPoints.clear();
	}

	public void clearEffects() {
		effects.clear();
	}

}
