// Part of the stand-in for the game engine: opens an input stream on a picture's source.
package org.andengine.e.a.d.a;

import java.io.IOException;
import java.io.InputStream;

public interface a {
	InputStream open() throws IOException;
}
