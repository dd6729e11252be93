/*
 * Draws a level bar over a character or monster sprite from a background, two end caps and a fill.
 * The bar is sized from the target and updated as an Attacker level listener. attachTo must run
 * before any level callback, because onLevelChanged reads owner's max level. The c and d overrides
 * realign the child sprites whenever width or height is set.
 */
package com.privetia.common.monster;

import com.privetia.common.entity.MonsterEntity;
import com.privetia.monster.activities.SceneManager;

import org.andengine.c.b_2;
import org.andengine.c.g.f;
import org.andengine.opengl.c.d.b;

public class ChargeBar extends org.andengine.c.a_2 implements Attacker.LevelListener {

	private Attacker owner;
	private b fillTexture;
	private f background;
	
	private f leftEnd;
	private f rightEnd;
	private f fill;

	private b barTexture;
	private b segmentTexture;
	private SceneManager sceneManager;

	public ChargeBar(SceneManager sceneManager) {
		this(sceneManager, false);
	}

	public ChargeBar(SceneManager sceneManager, boolean center) {
		super();

		this.sceneManager = sceneManager;
		barTexture = sceneManager.getSpriteTextures().a(36);
		background = new f(0, 0, barTexture,
				sceneManager.ad());
		if (center) {
			background.b(-1f);
		}
		a(background);
		segmentTexture = sceneManager.getSpriteTextures().a(38);
		// Both caps use texture 38 and start with a_(false); only onLevelChanged sets them to
		// true.
		leftEnd = new f(0, background.l() / 2, sceneManager
				.scaleDimension(segmentTexture.b()), sceneManager
				.scaleDimension(segmentTexture.c()), segmentTexture,
				sceneManager.ad());
		leftEnd.g(0f);
		leftEnd.a_(false);
		leftEnd.b(-1f);
		background.a(leftEnd);

		rightEnd = new f(background.C_(), background.l() / 2,
				sceneManager.scaleDimension(segmentTexture.b()),
				sceneManager.scaleDimension(segmentTexture.c()), segmentTexture,
				sceneManager.ad());
		rightEnd.g(1f);
		rightEnd.a_(false);
		background.a(rightEnd);
		fillTexture = sceneManager.getSpriteTextures()
				.a(37);
		// The fill starts at zero width; onLevelChanged gives it a width.
		fill = new f(background.C_()
				- (leftEnd.C_() * 2), background.l() / 2, 0, sceneManager
				.scaleDimension(fillTexture.c()), fillTexture,
				sceneManager.ad());
		fill.g(1f);
		fill.a_(false);

		background.a(fill);
	}

	@Override
	public void c(float pWidth) {
		super.c(pWidth);
		background.c(pWidth);
		background.e(pWidth / 2);
		rightEnd.e(pWidth);
		fill.e(pWidth - rightEnd.C_());
	}

	@Override
	public void d(float pHeight) {
		super.d(pHeight);
		background.d(pHeight);
		background.f(pHeight / 2);

		leftEnd.d(pHeight);
		leftEnd.f(pHeight / 2);

		rightEnd.d(pHeight);
		rightEnd.f(pHeight / 2);

		fill.d(pHeight);
		fill.f(pHeight / 2);
	}

	public void attachTo(BaseCharacter character) {
		// Adds the bar as a child of the character and registers it for level callbacks;
		// AllyCharacter's attach does nothing with it.
		this.owner = character;
		layoutFor(character);
		character.a((b_2) this);
		character.attach(this);
	}

	public void attachTo(MonsterEntity monster) {
		this.owner = monster;
		layoutFor(monster.getSprite());
		monster.getSprite().a(this);
		monster.attach(this);
	}

	public void layoutFor(final b_2 target) {
		// Passes half of target.C_() to e and 1.05 times target.l() to f, the target's C_() as
		// width, and a density-scaled 2 as height.
		e(target.C_() / 2);
		f(target.l() * 1.05f);
		h(0f);
		c(target.C_());
		d(sceneManager.scaleDimensionByDensity(2f));
	}

	@Override
	public void onLevelChanged(int level) {
		// The max-level test comes first, so any level at or above max takes this branch even when
		// max is 0 or below.
		if (level >= owner.getMaxLevel()) {
			rightEnd.a_(false);
			leftEnd.a_(false);
			fill.a_(false);
		} else if (level <= 0) {
			// At level zero or below, the fill is shown over the full span.
			leftEnd.a_(true);
			rightEnd.a_(true);
			fill.a_(true);
			fill.c(C_()
					- (rightEnd.C_() * 2));
		} else {
			leftEnd.a_(false);
			rightEnd.a_(true);
			fill.a_(true);
			float maxWidth = C_()
					- (rightEnd.C_() * 2);
			// Width shrinks with each level: with C_() 100, cap 10, max 4 and level 1, maxWidth is
			// 80 and the fill is 20 times 3, which is 60.
			float width = (maxWidth / owner.getMaxLevel())
					* (owner.getMaxLevel() - level);

			fill.c(width);
		}
	}
}
