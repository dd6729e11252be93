/*
 * Keeps a circle's center and radius plus a screen-sized overlay built in the constructor;
 * a(BaseScene) adds this object to a scene and hands the circle to a callback object that forwards
 * its two events to an optional TouchListener.
 */
package com.privetia.monster.dailyreward;

import com.privetia.common.scene.BaseScene;
import com.privetia.monster.activities.SceneManager;

import org.andengine.c.b_2;

public class CircleTouchArea extends org.andengine.c.e.e {

	private float centerX;
	private float centerY;
	private float radius;
	private b_2 overlay;
	/**
	 * Optional; both callback paths check it for null, so events are dropped until setListener is
	 * called.
	 */
	private TouchListener listener;

	public static interface TouchListener {
		public void a();
		public void b();
	}
	
	public void setListener(TouchListener listener) {
		this.listener = listener;
	}

	public CircleTouchArea(SceneManager sm, float x, float y, float radius) {
		super();
		this.centerX = x;
		this.centerY = y;
		this.radius = radius;
		
		// Sized from the scene manager's screen width and height at construction time.
		overlay = new org.andengine.c.d.b(0.0f, 0.0f, sm.getScreenWidth(), sm.getScreenHeight(), sm.ad());
		overlay.e(0.0f, 0.0f);
		overlay.a(org.andengine.e.a.c.a_2.b_3);

		a(overlay);
		c(false);
	}
	
	public void a(BaseScene scene) {
		scene.H_();
		scene.a(this, false, true, true);
		
		overlay.a_(0.0f);
		overlay.a(new org.andengine.c.b.a_2(centerX, centerY, this.radius, new org.andengine.c.b.h.a_2() {
			@Override
			public void a(org.andengine.e.g.e pCurrentTouchAreaBindable, Object pItem) {
				// The untyped a calls the typed b, so this event reaches listener.b; the untyped b
				// below crosses over the same way and reaches listener.a.
				b(pCurrentTouchAreaBindable, (b_2) pItem);
			}

			@Override
			public void b(org.andengine.e.g.e pCurrentTouchAreaBindable, Object pItem) {
				a(pCurrentTouchAreaBindable, (b_2) pItem);
			}

			public void a(org.andengine.e.g.e<b_2> pCurrentTouchAreaBindable, b_2 pDraggableOverlay) {
				if (listener != null) {
					listener.a();
				}
			}

			@SuppressWarnings("unchecked")
			public void b(org.andengine.e.g.e<b_2> pCurrentTouchAreaBindable, b_2 pDraggableOverlay) {
				if (listener != null) {
					listener.b();
				}
			}
		}));
	}

	@Override
	public void m() {
	}
}
