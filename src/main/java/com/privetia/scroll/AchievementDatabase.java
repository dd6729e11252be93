/*
 * Keeps achievement state and a coin ledger in one SQLite file through a single shared helper. The
 * achievements table stores, per string id, progress, a completed flag and a modification time in
 * seconds. store writes that table, and Achievement reads it back through isUnlocked and
 * getStoredProgress. The purchases table holds signed rows: recordPurchase adds positive values
 * and spendCoins negative ones, so sumPurchases gives the net balance and the count queries filter
 * by external_id. open must be called before any query, since only it assigns db.
 */
package com.privetia.scroll;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.privetia.achievement.Achievement;
import com.privetia.achievement.TierAchievement;

public class AchievementDatabase extends SQLiteOpenHelper {

	private static AchievementDatabase instance = null;
	private SQLiteDatabase db;

	/**
	 * The first context passed creates the instance; contexts given in later calls are ignored.
	 */
	public static AchievementDatabase getInstance(Context ctx) {
		if (instance == null) {
			instance = new AchievementDatabase(ctx);
		}
		return instance;
	}

	public AchievementDatabase(Context context) {
		super(context, "db.db", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE achievements("
				+ "id STRING, "
				+ "progress DECIMAL(10,2) NOT NULL DEFAULT 0, "
				+ "completed TINYINT NOT NULL DEFAULT 0, "
				+ "modified_at INT NOT NULL, "
				+ "PRIMARY KEY (id));");

		db.execSQL("CREATE TABLE purchases("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "value INT NOT NULL DEFAULT 0, "
				+ "external_id STRING DEFAULT NULL, "
				+ "modified_at INT NOT NULL );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the step from 3 to 4 keeps existing achievements, by adding the purchases table.
		// Any other pair, such as 2 to 4, drops both tables and recreates them empty.
		if (oldVersion == 3 && newVersion == 4) {
			db.execSQL("CREATE TABLE purchases("
					+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "value INT NOT NULL DEFAULT 0, "
					+ "external_id STRING DEFAULT NULL, "
					+ "modified_at INT NOT NULL );");
		} else {
			Log.w(AchievementDatabase.class.getName(),
					"Upgrading database from version " + oldVersion + " to "
							+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS achievements");
			db.execSQL("DROP TABLE IF EXISTS purchases");
			onCreate(db);
		}
	}

	public void open() throws SQLException {
		db = getWritableDatabase();
	}

	public boolean isUnlocked(Achievement ach) {
		return isUnlockedById(ach.getId());
	}

	public boolean isUnlockedById(String id) {
		boolean isUnlocked = false;

		// An id with no row reads as not unlocked; any non-zero completed value counts as
		// unlocked.
		Cursor cursor = db.query("achievements", new String[] { "completed" },
				"id = ?", new String[] { id }, null, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					isUnlocked = cursor.getInt(0) != 0;
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return isUnlocked;
	}

	public int getStoredProgress(Achievement ach) {
		int progress = 0;

		// Read back with getInt as a whole number, and 0 when the id has no row.
		Cursor cursor = db.query("achievements", new String[] { "progress" },
				"id = ?", new String[] { ach.getId() }, null, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					progress = cursor.getInt(0);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return progress;
	}

	public int countUnlocked() {
		int count = 0;

		// progress is NOT NULL, so COUNT(progress) equals the number of completed rows.
		Cursor cursor = db.query("achievements",
				new String[] { "COUNT(progress)" }, "completed = ?",
				new String[] { "1" }, null, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return count;
	}

	public void store(Achievement ach) {
		// Updates the row when the id already exists and inserts it otherwise. Progress is the
		// base plus the latest delta, and completed comes from isCompleted.
		Cursor cursor = db.query("achievements", new String[] { "id" },
				"id = ?", new String[] { ach.getId() }, null, null, null, null);

		try {
			if (cursor == null || cursor.getCount() <= 0) {
				ContentValues cv = new ContentValues();
				cv.put("id", ach.getId());
				cv.put("progress", ach.getProgress());
				cv.put("completed", ach.isCompleted() ? 1 : 0);
				cv.put("modified_at", System.currentTimeMillis() / 1000);
				db.insert("achievements", null, cv);
			} else {
				ContentValues cv = new ContentValues();
				cv.put("progress", ach.getProgress());
				cv.put("completed", ach.isCompleted() ? 1 : 0);
				cv.put("modified_at", System.currentTimeMillis() / 1000);
				db.update("achievements", cv, "id = ?",
						new String[] { ach.getId() });
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	public boolean isTierUnlocked(TierAchievement ach) {
		return hasUnlockedById(ach.getId());
	}

	public boolean hasUnlockedById(String id) {
		return isUnlockedById(id);
	}

	public int countUnlockedTier(int group) {
		int count = 0;

		// Uses the pattern group + "_%" against ids built as TierAchievement does, so group 2
		// gives "2_%".
		Cursor cursor = db.query("achievements",
				new String[] { "COUNT(progress)" },
				"id LIKE ? AND completed = ?", new String[] { group + "_%",
						"1" }, null, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return count;
	}

	public int countUnlockedTotal() {
		return countUnlocked();
	}

	public int sumPurchases() {
		int sum = 0;

		// Spends are stored negative, so the sum is the net balance: recording 100 and then
		// spending 30 gives 70. SUM over no rows is NULL, which getInt reads as 0.
		Cursor cursor = db.query("purchases",
				new String[] { String.format("SUM(%s)", "value") }, null, null,
				null, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					sum = cursor.getInt(0);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return sum;
	}

	public int countCoinPacks() {
		int count = 0;

		// Counts only positive rows whose external_id matches 'coins_pack_%'; spend rows are
		// negative and never counted.
		Cursor cursor = db.query("purchases", new String[] { "COUNT(*)" },
				"value > 0 AND external_id LIKE 'coins_pack_%'", null, null,
				null, null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return count;
	}

	public int countFbShares() {
		int count = 0;

		Cursor cursor = db.query("purchases", new String[] { "COUNT(*)" },
				"value > 0 AND external_id = 'fb_share'", null, null, null,
				null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return count;
	}

	/**
	 * Returns false without writing for a non-positive value or a null id. Otherwise it returns
	 * true when insert gives a row id above 0, since insert returns -1 on failure.
	 */
	public boolean recordPurchase(int value, String externalId) {
		// value should be a positive number
		if (value <= 0 || externalId == null)
			return false;

		ContentValues cv = new ContentValues();
		cv.put("value", value);
		cv.put("external_id", externalId);
		cv.put("modified_at", System.currentTimeMillis() / 1000);
		return (db.insert("purchases", null, cv) > 0);
	}

	public int countFbInvites() {
		int count = 0;

		// The same count as countFbShares, with a different exact external_id.
		Cursor cursor = db.query("purchases", new String[] { "COUNT(*)" },
				"value > 0 AND external_id = 'fb_invite'", null, null, null,
				null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return count;
	}

	public boolean spendCoins(int amount, String externalId) {
		if (amount <= 0 || externalId == null)
			return false;

		ContentValues cv = new ContentValues();
		// Stored negated, so spending 30 lowers sumPurchases by 30.
		cv.put("value", -amount);
		cv.put("external_id", externalId);
		cv.put("modified_at", System.currentTimeMillis() / 1000);
		return (db.insert("purchases", null, cv) > 0);
	}

}
