/*
 * Scrolls a content entity vertically with flick momentum and an optional scroll bar. Drag
 * callbacks from the scroll detector record a smoothed velocity, and a timer firing 120 times per
 * second turns it into movement of scrollY, clamped to minOffset..maxOffset, then repositions the
 * content and thumb. touchState is shared by callbacks and timer: 1 while dragging, 2 after a drag
 * ends, 0 idle; touch events are ignored only in state 3. setContent must run before any drag,
 * since updateScroll moves the content once velocity is nonzero.
 */
package com.privetia.scroll;

import com.privetia.monster.activities.SceneManager;

import org.andengine.c.b_2;

/**
 * Scrolling view with a scroll bar and flick momentum.
 */

public class ScrollController extends org.andengine.c.a.a_2 implements org.andengine.c.e.c, org.andengine.input.a.b.d.a_2 {
	protected SceneManager sceneManager;
	protected org.andengine.c.e.e scene;
	private org.andengine.input.a.b.e scrollDetector;

	private float scrollY;
	private float minOffset;
	private float maxOffset;
	private double velocity;
	private double lastVelocity;
	private double olderVelocity;
	private int touchState = 3;
	private long lastEventTime;
	private b_2 content;
	private b_2 frame;
	private b_2 thumb;
	private float trackLength;
	private float padding;

	private org.andengine.b.b.c.b updateTimer;

	public ScrollController(final SceneManager sceneManager, org.andengine.c.e.e pScene, float pX,
			float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
		this.sceneManager = sceneManager;
		this.scene = pScene;
		this.scrollDetector = new org.andengine.input.a.b.e(this);
		this.scene.a((org.andengine.c.e.c) this);

		// The tick rate matches the divisor 120 in updateScroll, so velocity is measured in units
		// per second.
		final float updateInterval = 1f / 120f;
		updateTimer = new org.andengine.b.b.c.b(updateInterval, true,
				new org.andengine.b.b.c.a_2() {
					@Override
					public void a(org.andengine.b.b.c.b pTimerHandler) {
						updateScroll();
					}
				});
		this.a(updateTimer); // enable the timer

		this.touchState = 0;

		frame = createHeader();
		if (frame != null) {
			frame.b(this.C_() * 0.98f, this.l() / 2);
			frame.c(sceneManager.scaleDimensionByDensity(3f));
			frame.d(this.l() * 0.98f);
			frame.g(1);
			frame.a(org.andengine.e.a.c.a_2.c);

			padding = sceneManager.scaleDimensionByDensity(0.75f);

			thumb = createThumb();
			thumb.b(frame.C_() / 2, 0);
			thumb.c(frame.C_() - padding * 2f);
			thumb.d(sceneManager.scaleDimensionByDensity(6f));
			thumb.a(org.andengine.e.a.c.a_2.b_3);
			frame.a(thumb);

			trackLength = frame.l() - padding * 2;
		}
	}

	public void setContent(b_2 content) {
		if (this.content != null) {
			this.d(this.content);
		}
		this.content = content;

		this.a(this.content);

		if (frame != null) {
			if (frame.D()) {
				frame.S();
			}
			this.a(frame);
		}

		this.content.e(0.5f, 1f);
		// The scroll range runs from this view's l() to the content's l(), and scrolling starts at
		// the low end, so the thumb begins at fraction zero.
		this.minOffset = this.l();
		this.scrollY = this.minOffset;
		this.maxOffset = this.content.l();

		if (frame != null) {
			this.content.b((this.C_() - (this.C_() - this.frame.x_() + this.frame.C_()
					* this.frame.G()))
					/ (float) 2, this.scrollY);
			// Thumb size is trackLength squared over the content's l(), kept between a
			// density-scaled 1 and trackLength; e.g. trackLength 100 and content 400 give 25.
			thumb.d(Math.min(
					trackLength,
					Math.max(sceneManager.scaleDimensionByDensity(1.0f), trackLength * trackLength
							/ this.content.l())));
			// Maps the fraction (scrollY - minOffset)/(maxOffset - minOffset) onto trackLength
			// minus thumb.l(), then adds half the thumb and the padding; e.g. fraction 0.5,
			// trackLength 100, thumb 20 give 40 + 10 + padding, subtracted from frame.l().
			thumb.f(frame.l()
					- ((trackLength - thumb.l()) * (this.scrollY - this.minOffset)
							/ (this.maxOffset - this.minOffset) + thumb.l() / 2 + padding));
			// Shown only when the content is taller than the view, so that it can scroll.
			frame.a_(this.content.l() > this.l());
		} else {
			// center x in the view and set y to scroll pos
			this.content.b((this.C_()) / 2, this.scrollY);
		}
	}

	@Override
	public void a(org.andengine.input.a.b.d pScrollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		this.lastEventTime = System.currentTimeMillis();
		this.touchState = 1;
	}

	@Override
	public void b(org.andengine.input.a.b.d pScrollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {

		long time = System.currentTimeMillis() - this.lastEventTime;
		// A zero interval would divide by zero, so that sample is dropped and lastEventTime kept,
		// letting the next sample span both intervals.
		if (time != 0) {
			// Averages the new sample, in units per second, with the two before it; e.g. 10 units
			// in 20 ms is 500, and with earlier 300 and 400 the result is 400.
			velocity = ((double) pDistanceY / time * 1000 + (olderVelocity + lastVelocity))
					/ (double) 3;
			olderVelocity = lastVelocity;
			lastVelocity = velocity;
			this.lastEventTime = System.currentTimeMillis();
			this.touchState = 1;
		}
	}

	@Override
	public void c(org.andengine.input.a.b.d pScrollDetector, int pPointerID,
			float pDistanceX, float pDistanceY) {
		this.touchState = 2;
	}

	@Override
	public boolean a(org.andengine.c.e.e pScene, org.andengine.input.a.a_2 pSceneTouchEvent) {
		if (this.touchState != 3) {
			// Momentum keeps running after a drag ends; the next touch event clears it, so
			// touching the view stops a flick.
			if (this.touchState == 2) {
				velocity = 0;
				lastVelocity = 0;
				olderVelocity = 0;
				this.touchState = 0;
			}
			this.scrollDetector.b(pSceneTouchEvent);
		}
		return true;
	}

	/**
	 * Create the default scroll bar track. Override to use your own. Return
	 * null for no scroll bar.
	 */
	protected b_2 createHeader() {

		return new org.andengine.c.d.b(0f, 0f, 0f, 0f,
				sceneManager.getVertexBufferObjectManager());
	}

	protected b_2 createThumb() {

		return new org.andengine.c.d.b(0f, 0f, 0f, 0f, sceneManager.getVertexBufferObjectManager());
	}

	protected synchronized void updateScroll() {
		if (velocity != 0) {
			if (scrollY > maxOffset) {
				scrollY = maxOffset;
				this.touchState = 0;
				velocity = 0;
				lastVelocity = 0;
				olderVelocity = 0;
			}

			if (scrollY < minOffset) {
				scrollY = minOffset;
				this.touchState = 0;
				velocity = 0;
				lastVelocity = 0;
				olderVelocity = 0;
			}

			this.content.f(scrollY);

			if (frame != null) {
				thumb.f(frame.l()
						- ((trackLength - thumb.l()) * (this.scrollY - this.minOffset)
								/ (this.maxOffset - this.minOffset) + thumb.l() / 2 + padding));
			}

			// make sure velocity isn't too huge
			if (velocity < 0 && velocity < -8000) {
				velocity = -8000;
				lastVelocity = -8000;
				olderVelocity = -8000;
			}

			if (velocity > 0 && velocity > 8000) {
				velocity = 8000;
				lastVelocity = 8000;
				olderVelocity = 8000;
			}
			// Per-tick step from the per-second velocity; e.g. 600 moves 5 units a tick, and the
			// clamp above caps a step near 66.7.
			double update = (velocity / 120);

			// Once a step would be one unit or less, i.e. velocity within ±120, the scroll halts.
			if (update >= -1 && update <= 1) {
				this.touchState = 0;
				velocity = 0;
				lastVelocity = 0;
				olderVelocity = 0;
			} else {
				if (!Double.isNaN(update) && !Double.isInfinite(update)) {
					// A positive drag distance lowers scrollY; the content picks up the new
					// position on the next tick.
					this.scrollY -= update;
				}
				// A 2% decay per tick leaves about 9% of the velocity after one second of 120
				// ticks.
				velocity *= 0.98f;
			}
		}
	}

}
