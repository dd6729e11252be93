/*
 * Achievement that is neither persistent nor loaded, whose id joins group, index and level: group
 * 2, index 1, level 3 give "2_1_3", which countUnlockedTier matches by group.
 */
package com.privetia.achievement;

import android.content.Context;

public class TierAchievement extends Achievement {

	protected int group;
	protected int index;

	public TierAchievement(Context context, int level, int index, int group,
			String title, Counter counter, float target, int comparison) {
		super(context, group + "_" + index + "_" + level,
				title, counter, target, comparison, false, false);
		this.group = group;
		this.index = index;
	}
}
