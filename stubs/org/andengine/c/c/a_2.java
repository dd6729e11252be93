// Part of the stand-in for the game engine: a particle system that emits particles while it is attached.
package org.andengine.c.c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A particle is spent once it has faded out.
 */
public class a_2 extends org.andengine.c.a_2 {
	private final org.andengine.c.c.a.b emitter;
	private final float minRate;
	private final float maxRate;
	private final int maxParticles;
	private final List<org.andengine.c.c.b.d> initializers = new ArrayList<org.andengine.c.c.b.d>();
	private final List<org.andengine.c.c.c.d> modifiers = new ArrayList<org.andengine.c.c.c.d>();
	private final List<d> particles = new ArrayList<d>();
	private final Random random = new Random();
	private float due;

	public a_2(org.andengine.c.c.a.b emitter, float minRate, float maxRate, int maxParticles,
			org.andengine.opengl.c.d.b region, org.andengine.opengl.d.e vertexBufferObjectManager) {
		super();
		this.emitter = emitter;
		this.minRate = minRate;
		this.maxRate = maxRate;
		this.maxParticles = maxParticles;
	}

	/** Sets the blend function; nothing is drawn, so it has no effect. */
	public void a(int sourceFactor, int destinationFactor) {
	}

	public synchronized void a(org.andengine.c.c.b.d initializer) {
		initializers.add(initializer);
	}

	public synchronized void a(org.andengine.c.c.c.d modifier) {
		modifiers.add(modifier);
	}

	@Override
	protected synchronized void onManagedUpdate(float seconds) {
		super.onManagedUpdate(seconds);
		for (Iterator<d> it = particles.iterator(); it.hasNext();) {
			d particle = it.next();
			particle.age += seconds;
			particle.velocityX += particle.accelerationX * seconds;
			particle.velocityY += particle.accelerationY * seconds;
			particle.x += particle.velocityX * seconds;
			particle.y += particle.velocityY * seconds;
			for (org.andengine.c.c.c.d modifier : modifiers) {
				modifier.onUpdateParticle(particle);
			}
			// In this stub a particle is removed only once its alpha is zero or less, unlike
			// AndEngine, which removes a particle when the lifetime set by an expire initializer
			// runs out.
			if (particle.alpha <= 0) {
				it.remove();
			}
		}
		due += (minRate + random.nextFloat() * (maxRate - minRate)) * seconds;
		for (; due >= 1; due--) {
			if (particles.size() < maxParticles) {
				d particle = new d();
				float[] point = emitter.getSpawnPoint();
				particle.x = point[0];
				particle.y = point[1];
				for (org.andengine.c.c.b.d initializer : initializers) {
					initializer.onInitializeParticle(particle);
				}
				for (org.andengine.c.c.c.d modifier : modifiers) {
					modifier.onInitializeParticle(particle);
				}
				particles.add(particle);
			}
		}
	}

	@Override
	protected synchronized void dumpInfo(StringBuilder out) {
		out.append(" particles=").append(particles.size());
	}

	@Override
	protected String kind() {
		return "SpriteParticleSystem";
	}
}
