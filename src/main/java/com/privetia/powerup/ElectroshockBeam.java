/*
 * Builds a beam entity between two points: it is placed at the left point, sized to their
 * distance, turned to their angle, and filled with two line sprites, two end caps and evenly
 * spread middle segments. When its own modifier calls back, the beam and both line sprites get S()
 * on the update thread.
 */
package com.privetia.powerup;

import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;
import com.privetia.scroll.Geometry;
import com.privetia.scroll.Point2;

import org.andengine.c.b.h;
import org.andengine.c.b_2;
import org.andengine.c.g.f;

public class ElectroshockBeam extends org.andengine.c.a_2 {

	public ElectroshockBeam(final SceneManager manager,
			final GameScene gameScene, Point2 startPoint, Point2 endPoint,
			org.andengine.opengl.d.e vbm) {
		// ensure the start point is the left-most point
		if (startPoint.x > endPoint.x) {
			Point2 t = startPoint;
			startPoint = endPoint;
			endPoint = t;
		}

		// set location
		b(startPoint.x, startPoint.y);

		// set size
		d(Geometry.distance(startPoint, endPoint),
				manager.scaleDimensionByDensity(4));
		a_(0f);

		// set rotation point and angle
		e(0f, 0.5f);
		f(0f, 0.5f);
		// Because of the swap, the angle is always measured from the left point to the right
		// point.
		i(Geometry.angle(startPoint, endPoint));

		org.andengine.opengl.c.d.b r = manager.getSpriteTextures().a(25);
		final f line1 = new f(0, l() / 2, manager.scaleDimension(r.b()),
				manager.scaleDimension(r.c()), r, manager.ad());
		line1.h(0.66f);
		a(line1);

		final f line2 = new f(C_(), l() / 2, manager.scaleDimension(r.b()),
				manager.scaleDimension(r.c()), r, manager.ad());
		line2.h(0.66f);
		a(line2);

		r = manager.getSpriteTextures().a(27);
		f start = new f(0, l() / 2, manager.scaleDimension(r.b()),
				manager.scaleDimension(r.c()), r, manager.ad());
		start.g(0f);
		a(start);

		f end = new f(C_(), l() / 2, manager.scaleDimension(r.b()),
				manager.scaleDimension(r.c()), r, manager.ad());
		end.b(-1f);
		end.g(1f);
		a(end);

		r = manager.getSpriteTextures().a(26);
		float startSpace = start.C_();
		float endSpace = end.C_();
		// decide how many middle segments fill the space between both ends
		float beamWidth = C_() - startSpace - endSpace;
		float segWidth = manager.scaleDimension(r.b());
		float segOffset = segWidth;
		// For example, beamWidth 100 and segWidth 30 give 3 segments and an overflow of 10, so
		// segOffset is 33.33 and the spare width is shared out. A beam shorter than one segment
		// still gets one segment at startSpace.
		int segments = (int)(beamWidth / segWidth);
		if (segments > 0) {
			float overflow = beamWidth % segWidth;
			segOffset = segWidth + (overflow / segments);
		} else {
			segments = 1;
		}
		for (int i = 0; i < segments; i++) {
			// Middle segments use the vbm argument, unlike the other sprites here, which use
			// manager.ad().
			f mid = new f(startSpace + (segOffset * i), l() / 2,
					manager.scaleDimension(r.b()), manager.scaleDimension(r
							.c()), r, vbm);
			mid.g(0f);
			a(mid);
		}
		a(new org.andengine.c.b.c(2f, new h.a_2() {

			@Override
			public void a(org.andengine.e.g.e entity, Object data) {
				b(entity, (b_2) data);
			}

			@Override
			public void b(org.andengine.e.g.e entity, Object data) {
				a(entity, (b_2) data);
			}

			public void a(org.andengine.e.g.e<b_2> entity, b_2 data) {
			};

			// Reached from the engine's a callback through the crossed wiring; the S() calls are
			// queued rather than run in the callback.
			public void b(org.andengine.e.g.e<b_2> entity, final b_2 data) {
				manager.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						data.S();
						line1.S();
						line2.S();
					}
				});
			};

		}));

	}

}
