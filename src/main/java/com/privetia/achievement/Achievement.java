/*
 * Tracks one goal against a Counter. It listens to the counter, adds each reported value to a
 * starting progress, and checks the sum against a target by one of three rules. The first time the
 * rule holds, it sets unlocked and calls its UnlockListener on the UI thread. Whether progress is
 * saved to AchievementDatabase on every update, only on reaching the target, or never depends on
 * persistent and loadStored.
 */
package com.privetia.achievement;

import android.app.Activity;
import android.content.Context;
import com.privetia.scroll.AchievementDatabase;

public class Achievement implements ProgressListener {

	protected AchievementDatabase database;
	protected Context context;
	protected String title;
	protected Counter counter;
	protected float baseProgress;
	/**
	 * Latest counter value. update replaces it rather than adding to it, so stored progress 5 plus
	 * counter value 3 gives progress 8.
	 */
	protected float progressDelta;
	protected float target;
	protected int comparison;
	protected boolean loadStored;
	protected boolean persistent;
	protected boolean unlocked;
	private UnlockListener listener;
	protected String id;

	/**
	 * AchievementDatabase.open must already have run, since the lookups here use its connection.
	 */
	public Achievement(Context context, String id, String title,
			Counter counter, float target, int comparison, boolean persistent,
			boolean load) {
		this.database = AchievementDatabase.getInstance(context);
		this.context = context;
		this.id = id;
		this.title = title;
		this.counter = counter;
		this.target = target;
		this.comparison = comparison;

		// Start from the last stored progress when requested
		this.baseProgress = load ? database.getStoredProgress(this) : 0;
		this.loadStored = load;
		this.persistent = persistent;

		// persistent achievements that are already unlocked stop listening
		if (!persistent || !database.isUnlocked(this)) {
			counter.addListener(this);
			// The timed window size is the target truncated to int, so a target of 5.7 needs 5
			// events inside the interval.
			if (counter instanceof TimedCounter) {
				((TimedCounter) counter).resizeWindow((int) target);
			}
		} else {
			unlocked = true;
		}
	}

	public void save() {
		if (!database.isUnlocked(this)) {
			database.store(this);
		}
	}

	@Override
	public void update(float progress, int timestamp) {
		this.progressDelta = progress;

		// we always save updates to persistent values
		if (loadStored && persistent) {
			save();
		}

		if (this.isReached()) {
			// but non-updatable values aren't saved until they hit their target
			if (!loadStored && persistent)
				save();

			if (!unlocked) {
				unlocked = true;

				// context must be an Activity whenever a listener is set, because of this cast.
				if (listener != null) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onUnlocked(Achievement.this);
						}
					});
				}
			}
		}
	}

	public String getId() {
		return this.id;
	}

	public String getTitle() {
		return this.title;
	}

	public float getProgress() {
		return baseProgress + progressDelta;
	}

	public boolean isReached() {
		boolean reached = false;

		switch (comparison) {
		// exact match
		case 1:
			reached = target == getProgress();
			break;

		// progress at or above the target
		case 2:
			reached = target <= getProgress();
			break;

		// progress at or below the target
		case 3:
			reached = target >= getProgress();
			break;
		}

		return reached;
	}

	public boolean isCompleted() {
		// Exact match is re-checked on every call and can turn false again when progress moves off
		// the target; the other two rules stay true once unlocked.
		return comparison == 1 ? isReached()
				: unlocked;
	}

	public void setListener(UnlockListener listener) {
		this.listener = listener;
	}

	public static interface UnlockListener {
		public abstract void onUnlocked(Achievement achievement);
	}
}
