// Part of the stand-in for the game engine: a texture pack, the regions listed in a plain text pack asset.
package org.andengine.e.i;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class e {
	private final String packAsset;
	private final Map<Integer, d> regions = new HashMap<Integer, d>();

	public e(String packAsset) {
		this.packAsset = packAsset;
	}

	public d a(int index) {
		d region = regions.get(index);
		if (region == null) {
			throw new IllegalArgumentException("texture pack " + packAsset + " has no region " + index);
		}
		return region;
	}

	/**
	 * Reads the pack asset: one region a line, "index width height image", the image an asset
	 * beside the pack; blank lines and lines starting with # are skipped. A missing pack or image
	 * or a malformed line throws IOException.
	 */
	public static e load(AssetManager assets, org.andengine.opengl.c.f textureManager, String packAsset) throws IOException {
		String folder = packAsset.substring(0, packAsset.lastIndexOf('/') + 1);
		e pack = new e(packAsset);
		Map<Integer, String[]> lines = new HashMap<Integer, String[]>();
		int width = 1;
		int height = 1;
		BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(packAsset), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split("\\s+");
				if (fields.length != 4) {
					throw new IOException(packAsset + ": bad line: " + line);
				}
				try {
					lines.put(Integer.parseInt(fields[0]), fields);
					width = Math.max(width, Integer.parseInt(fields[1]));
					height = Math.max(height, Integer.parseInt(fields[2]));
				} catch (NumberFormatException ex) {
					throw new IOException(packAsset + ": bad line: " + line);
				}
				assets.open(folder + fields[3]).close();
			}
		} finally {
			reader.close();
		}
		org.andengine.opengl.c.a.a.a_2 texture = new org.andengine.opengl.c.a.a.a_2(textureManager, width, height, org.andengine.opengl.c.g.b);
		for (Map.Entry<Integer, String[]> entry : lines.entrySet()) {
			String[] fields = entry.getValue();
			// Every region starts at 0,0 of one texture as large as the widest and tallest region,
			// whereas a real texture pack gives each region its own place in the atlas.
			pack.regions.put(entry.getKey(), new d(texture, Integer.parseInt(fields[1]),
					Integer.parseInt(fields[2]), fields[3].substring(fields[3].lastIndexOf('/') + 1)));
		}
		texture.f();
		return pack;
	}
}
