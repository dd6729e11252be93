/*
 * Provides the shared behavior of a touchable character sprite. It builds the body and two effect
 * sprites from scaled textures and turns a press into an action. That action can run once until
 * the h() override sets ready again. performAction notifies action listeners, adds the character
 * to its owning GameScene, places and sounds the smash or electrocute effect at the character's
 * position, and later makes a change to that effect on the update thread. Subclasses supply
 * onAction; cooldown is tracked separately by startCooldown.
 */
package com.privetia.common.monster;

import android.util.Log;

import com.privetia.monster.SoundManager;
import com.privetia.monster.activities.SceneManager;
import com.privetia.monster.scenes.GameScene;
import com.privetia.scroll.Point2;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import org.andengine.c.b.h;
import org.andengine.c.b_2;
import org.andengine.c.g.f;
import org.json.JSONException;

public abstract class BaseCharacter extends org.andengine.c.g.a_2 implements Attacker {
	public static interface ActionListener {
		void onActionFinished(BaseCharacter character, boolean success);
	}

	public static interface UseListener {
		void onUse(BaseCharacter character, boolean success);
	}

	/**
	 * Called from performAction after the ready gate closes, with success being the negation of
	 * failed.
	 */
	protected Vector<ActionListener> actionListeners = new Vector<BaseCharacter.ActionListener>();
	/**
	 * Called from onActionEnd; listeners are never removed, so a listener added twice is called
	 * twice.
	 */
	protected Vector<UseListener> useListeners = new Vector<BaseCharacter.UseListener>();
	protected boolean attacking;
	protected boolean cooldown;
	/**
	 * Gate shared by performAction and touch handling: it is cleared when an action starts, and
	 * only the h() override sets it again.
	 */
	protected AtomicBoolean ready;
	/**
	 * Base default is 25; startCooldown passes five times this value to a(long).
	 */
	protected int cooldownSeconds;
	protected org.andengine.c.g.d.b touchState;
	protected f smashSprite;
	protected f electrocuteSprite;
	protected SceneManager sceneManager;
	/**
	 * Holds the last modifier of the org.andengine.c.b.b type that passed through the a(h)
	 * override; getEffect returns it.
	 */
	protected org.andengine.c.b.b currentEffect;
	protected GameScene owner;
	protected String smashSound;
	protected String soundName;
	protected String electrocuteSound;
	protected String characterName;

	public BaseCharacter(String name, org.andengine.opengl.c.d.b spriteTexture,
			org.andengine.opengl.c.d.b smashTexture, org.andengine.opengl.c.d.b electrocuteTexture,
			SceneManager sceneManager, GameScene owner) throws JSONException {
		// asTiled lets a plain region serve as the body; both sizes are the texture's b() and c()
		// values passed through scaleDimension.
		super(0, 0, sceneManager
				.scaleDimension(spriteTexture.b()), sceneManager
				.scaleDimension(spriteTexture.c()), asTiled(spriteTexture),
				sceneManager.ad());
		this.characterName = name;
		this.sceneManager = sceneManager;
		this.owner = owner;
		this.attacking = false;
		ready = new AtomicBoolean(true);
		// Default only; subclasses overwrite it after this constructor returns.
		cooldownSeconds = 25;

		smashSprite = new f(0, 0, sceneManager
				.scaleDimension(smashTexture.b()), sceneManager
				.scaleDimension(smashTexture.c()), smashTexture,
				sceneManager.ad());
		electrocuteSprite = new f(0, 0, sceneManager
				.scaleDimension(electrocuteTexture.b()), sceneManager
				.scaleDimension(electrocuteTexture.c()), electrocuteTexture,
				sceneManager.ad());
	}
	
	public String getName() {
		return characterName;
	}

	public void moveTo(Point2 dest) {
		landAt(dest.x, dest.y);
	}

	public void landAt(float x, float y) {
		b(x, y);
		// ensure character faces correctly when landing
		if (x >= owner.getBase().x_()) {
			// Keeps the magnitude of J() but makes it non-negative when x is at or right of the
			// base's x_(), and negative otherwise; for example, J() of -1.5 landing right of the
			// base becomes 1.5.
			b(Math.abs(J()));
		} else {
			b(-Math.abs(J()));
		}
	}

	@Override
	public void b(float x, float y) {
		super.b(x, y);
	}

	public Point2 getPosition() {
		return new Point2(x_(), B_());
	}

	public void setPosition(Point2 point) {
		b(point.x, point.y);
	}

	@Override
	public void a_(float dSec) {
		super.a_(dSec);
		// Every child gets the same dSec after the superclass step, whatever its sign.
		for (int i = 0; i < R(); i++) {
			d(i).a_(dSec);
		}
	}

	@Override
	public void b(float dSec) {
		super.b(dSec);
		// only negative values are passed on to the children
		if (dSec < 0) {
			for (int i = 0; i < R(); i++) {
				d(i).b(dSec);
			}
		}
	}

	public boolean isOnCooldown() {
		return cooldown;
	}

	/**
	 * Use listeners receive success as it is. The extra sound plays only when a subclass sets
	 * soundName.
	 */
	public void onActionEnd(int action, boolean success) {
		for (UseListener l : useListeners) {
			l.onUse(this, success);
		}
		if (soundName != null) {
			SoundManager.getInstance(sceneManager).playSound(soundName);
		}
	}

	public void startAction(int action) {
		// Always passes failed as false, so when the gate is open the effect always plays.
		performAction(action, false);
	}

	public void performAction(final int action, boolean failed) {
		// Both y and ready must hold, and ready is cleared before the listeners run, so a second
		// call, even one made from a listener, does nothing until reset.
		if (y && ready.get()) {
			ready.set(false);
			for (ActionListener l : actionListeners) {
				l.onActionFinished(this, !failed);
			}
			// The owner gets the character even when failed is true; only the effect below is
			// skipped.
			owner.addCharacter(this);
			if (!failed) {
				f effectSprite;
				String effectSound;
				// Action 4 picks the electrocute sprite and sound; any other value, including 0
				// from attackDefault, picks smash. A null sound name falls back to the literal
				// default.
				switch (action) {
				case 4:
					effectSprite = this.electrocuteSprite;
					effectSound = this.electrocuteSound != null ? electrocuteSound
							: "electrocute";
					break;
				default:
					effectSprite = this.smashSprite;
					effectSound = this.smashSound != null ? this.smashSound
							: "smash";
					break;
				}
				effectSprite.b(x_(), B_());
				// A sprite for which D() is true is reused through h() instead of being added to
				// the back layer again.
				if (effectSprite.D()) {
					effectSprite.h();
				} else {
					owner.getBackLayer().a(effectSprite);
				}
				SoundManager.getInstance(sceneManager).playSound(effectSound);
				// The untyped callbacks cross over: the engine's a reaches the typed b, which
				// queues the sprite change on the update thread, and the engine's b reaches the
				// empty typed a.
				effectSprite.a(new org.andengine.c.b.c(1, new h.a_2() {

					@Override
					public void a(org.andengine.e.g.e entity, Object data) {
						b(entity, (b_2) data);
					}

					@Override
					public void b(org.andengine.e.g.e entity, Object data) {
						a(entity, (b_2) data);
					}

					public void a(org.andengine.e.g.e<b_2> entity, b_2 data) {
					}

					public void b(org.andengine.e.g.e<b_2> entity, final b_2 data) {
						sceneManager.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								data.a_(false);
								data.b(true);
							}
						});
					};

				}));
			}
		}
	}

	public void startCooldown() {
		// Sets the flag, then calls a with cooldownSeconds times five, for example 750 for an
		// ally's 150. The modifier callback below clears the flag through the same crossed a to b
		// wiring.
		cooldown = true;
		a((long) (cooldownSeconds * 5));
		a(new org.andengine.c.b.c(10, new h.a_2() {

			@Override
			public void a(org.andengine.e.g.e entity, Object data) {
				b(entity, (b_2) data);
			}

			@Override
			public void b(org.andengine.e.g.e entity, Object data) {
				a(entity, (b_2) data);
			}

			public void a(org.andengine.e.g.e<b_2> entity, b_2 data) {
			}

			public void b(org.andengine.e.g.e<b_2> entity, b_2 data) {
				cooldown = false;
				// Calls a once with cooldownSeconds, and a second time when x() is above 1.
				BaseCharacter.this.a((long) cooldownSeconds);
				if (x() > 1) {
					BaseCharacter.this.a((long) cooldownSeconds);
				}
			};

		}));
	}

	public void attackDefault() {
		onAction(0, 1);
	}

	@Override
	public boolean a(org.andengine.input.a.a_2 event, float localX, float localY) {
		Log.v("Character", "touch event " + event.e() + " and state "
				+ touchState);
		if (y && ready.get()) {
			if (owner.getSpecialMode() == 1) {
				onAction(1, 1);
				return false;
			}
			if (event.f()) {
				Log.v("Character", "object pressed");
				setTouchState(org.andengine.c.g.d.b.PRESSED);
				attackDefault();
				return true;
			} else if (!event.i()
					&& c(event.b(), event.c())) {
				if (event.g() && touchState == org.andengine.c.g.d.b.PRESSED) {
					Log.v("Character", "object up");
					setTouchState(org.andengine.c.g.d.b.NORMAL);
				}
				return true;
			} else {
				Log.v("Character", "object canceled");
				setTouchState(org.andengine.c.g.d.b.NORMAL);
				return true;
			}
		}
		return false;
	}

	public GameScene getOwner() {
		return owner;
	}

	private void setTouchState(org.andengine.c.g.d.b newState) {
		if (newState != touchState) {
			touchState = newState;
		}
	}

	@Override
	public void a(h modifier) {
		super.a(modifier);
		if (modifier instanceof org.andengine.c.b.b) {
			currentEffect = (org.andengine.c.b.b) modifier;
		}
	}

	public org.andengine.c.b.b getEffect() {
		return currentEffect;
	}

	@Override
	public void h() {
		// After construction, this is the only place where ready becomes true again, along with
		// clearing attacking and cooldown.
		super.h();
		this.attacking = false;
		this.cooldown = false;
		ready.set(true);
	}

	public void addActionListener(ActionListener listener) {
		actionListeners.add(listener);
	}

	public void addUseListener(UseListener listener) {
		useListeners.add(listener);
	}

	/**
	 * attackDefault calls this with type 0 and level 1, and the touch handler's special mode calls
	 * it with type 1.
	 */
	public abstract void onAction(int type, int level);

	/**
	 * An already tiled region is returned as is. Otherwise texture becomes the only tile of a new
	 * region built from texture.a().
	 */
	public static org.andengine.opengl.c.d.c asTiled(org.andengine.opengl.c.d.b texture) {
		org.andengine.opengl.c.d.c tiled;
		if (texture instanceof org.andengine.opengl.c.d.c) {
			tiled = (org.andengine.opengl.c.d.c) texture;
		} else {
			org.andengine.opengl.c.d.b[] regions = new org.andengine.opengl.c.d.b[] { texture };
			tiled = new org.andengine.opengl.c.d.f(texture.a(), false, regions);
		}
		return tiled;
	}
	
}
