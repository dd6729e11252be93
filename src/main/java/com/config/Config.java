// Level configuration: serves the game data sections parsed by the resource loader.
package com.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {

	private com.c.ResourceLoader loader;

	public Config(com.c.ResourceLoader loader) {
		this.loader = loader;
	}

	/**
	 * The named section ("survival", "levels_<world>", "monsters", "badges"); throws
	 * JSONException when it is missing.
	 */
	public JSONObject get(String name) throws JSONException {
		// Delegates to getSection, so until the loader's load() succeeds every name throws instead
		// of yielding an empty object.
		return loader.getSection(name);
	}
}
