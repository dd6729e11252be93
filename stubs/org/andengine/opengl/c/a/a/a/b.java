// Part of the stand-in for the game engine: an atlas source made from a drawable resource, with its real size.
package org.andengine.opengl.c.a.a.a;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

public class b {
	private final int drawableId;
	private final int width;
	private final int height;

	public b(int drawableId, int width, int height) {
		this.drawableId = drawableId;
		this.width = width;
		this.height = height;
	}

	public static b a(Resources resources, int drawableId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, drawableId, options);
		int width = options.outWidth;
		int height = options.outHeight;
		if (width <= 0 || height <= 0) {
			Drawable drawable = resources.getDrawable(drawableId);
			width = drawable.getIntrinsicWidth();
			height = drawable.getIntrinsicHeight();
		}
		return new b(drawableId, width, height);
	}

	public int c() {
		return width;
	}

	public int d() {
		return height;
	}
}
