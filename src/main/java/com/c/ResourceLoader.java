// Resource loader: reads and parses the game data asset data/game.json.
package com.c;

import android.content.res.AssetManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {

	private static final String DATA_FILE = "data/game.json";

	private AssetManager assets;
	/**
	 * Null until load() succeeds and left null by a failed attempt; the getters treat null as not
	 * loaded.
	 */
	private JSONObject data = null;

	public ResourceLoader(AssetManager assets) {
		this.assets = assets;
	}

	/**
	 * Loads and parses the game data once. Returns false when the file is missing or is not valid
	 * JSON; a later call tries again.
	 */
	public boolean load() {
		// Once parsed, later calls return at once without opening the asset again.
		if (data != null) return true;
		try {
			InputStream in = assets.open(DATA_FILE);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				// Reads 8 KB chunks until read() returns -1, writing only the n bytes actually
				// read, so a short last chunk adds nothing stale.
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				// A parse error throws before the assignment, so data stays null.
				data = new JSONObject(new String(out.toByteArray(), "UTF-8"));
			} finally {
				// Closed whether reading and parsing succeed or throw.
				in.close();
			}
		} catch (IOException e) {
			data = null;
		} catch (JSONException e) {
			data = null;
		}
		return data != null;
	}

	/**
	 * The named top-level object, or an empty object when the data is not loaded or holds no
	 * such object.
	 */
	public JSONObject getJson(String key) {
		// Returns a new empty object when there is no such section, so callers never get null, but
		// edits to that fallback object are not kept.
		JSONObject section = data == null ? null : data.optJSONObject(key);
		return section == null ? new JSONObject() : section;
	}

	/**
	 * The named top-level object; throws JSONException when the data is not loaded or holds no
	 * such object.
	 */
	public JSONObject getSection(String key) throws JSONException {
		if (data == null) throw new JSONException("Game data not loaded");
		return data.getJSONObject(key);
	}

	/**
	 * The named top-level string, or null when the data is not loaded or holds no such value.
	 */
	public String getString(String key) {
		return data == null ? null : data.optString(key, null);
	}
}
