// Part of the stand-in for the game engine: creates sounds from the app's assets.
package org.andengine.a.c;

import android.content.Context;

import java.io.IOException;

public class b {
	private static String basePath = "";

	public static void a(String assetBasePath) {
		basePath = assetBasePath;
	}

	/** Loads basePath + file from the assets; a missing file throws IOException. */
	public static a_2 a(c soundManager, Context context, String file) throws IOException {
		String path = basePath + file;
		context.getAssets().open(path).close();
		a_2 sound = new a_2(path);
		soundManager.a(sound);
		return sound;
	}
}
