/*
 * Checks how ResourceLoader and Config behave when data is absent: loading the app's assets
 * succeeds, while the system's assets load nothing. Missing JSON sections come back empty and
 * missing strings null, while Config.get throws JSONException for an unknown section or when
 * nothing loaded.
 */
package com.privetia.monster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;

import com.config.Config;

import org.json.JSONException;
import org.junit.Test;

/** The resource loader and Config on missing data: a missing section, key or file. */
public class GameDataTest extends GameTestBase {

	@Test
	public void missingSectionOrKeyIsEmptyNullOrAnError() throws Exception {
		com.c.ResourceLoader loader = app.getResourceLoader();
		Config config = new Config(loader);
		assertTrue(loader.load());
		assertEquals(3, config.get("shop").getJSONObject("powerups").length());
		assertEquals(0, loader.getJson("nothing").length());
		// A key holding a string rather than an object also yields an empty object from getJson.
		assertEquals(0, loader.getJson("facebook_app_id").length());
		assertNull(loader.getString("nothing"));
		assertTrue(loader.getString("facebook_app_id").length() > 0);
		try {
			// Config.get throws for a missing section instead of returning empty as getJson does.
			config.get("levels_5");
			fail();
		} catch (JSONException expected) {
		}
	}

	@Test
	public void missingFileLoadsNothing() throws Exception {
		// the system's assets hold no game data
		com.c.ResourceLoader loader = new com.c.ResourceLoader(Resources.getSystem().getAssets());
		assertFalse(loader.load());
		assertEquals(0, loader.getJson("shop").length());
		assertNull(loader.getString("facebook_app_id"));
		try {
			new Config(loader).get("shop");
			fail();
		} catch (JSONException expected) {
		}
	}
}
