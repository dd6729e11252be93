// Part of the stand-in for the game engine: opens an input stream on a URL when asked.
package org.andengine.e.a.d.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class b implements a {
	private final String url;

	public b(String url) {
		this.url = url;
	}

	public InputStream open() throws IOException {
		return new URL(url).openStream();
	}
}
