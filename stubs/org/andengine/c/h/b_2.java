// Part of the stand-in for the game engine: a text in a font, with a fixed capacity of characters.
package org.andengine.c.h;

import java.util.ArrayList;
import java.util.List;

/**
 * Its size follows the text: about 0.55 times the font size per character of the longest line,
 * and the font size per line.
 */
public class b_2 extends org.andengine.c.f.b {
	private static final float CHARACTER_WIDTH = 0.55f;

	private final org.andengine.opengl.a.e font;
	private final int capacity;
	private final c options;
	private a_2 wrap;
	private CharSequence text = "";

	public b_2(float x, float y, org.andengine.opengl.a.e font, CharSequence text,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, font, text, text.length(), new c(), vertexBufferObjectManager);
	}

	public b_2(float x, float y, org.andengine.opengl.a.e font, CharSequence text, int maxChars,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, font, text, maxChars, new c(), vertexBufferObjectManager);
	}

	public b_2(float x, float y, org.andengine.opengl.a.e font, CharSequence text, c options,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		this(x, y, font, text, text.length(), options, vertexBufferObjectManager);
	}

	public b_2(float x, float y, org.andengine.opengl.a.e font, CharSequence text, int maxChars, c options,
			org.andengine.opengl.d.e vertexBufferObjectManager) {
		super(x, y, 0, 0);
		this.font = font;
		this.capacity = maxChars;
		this.options = options;
		this.wrap = options.wrap;
		a(text);
	}

	/** Sets the text; more characters than the capacity throw. */
	public void a(CharSequence text) throws org.andengine.c.h.a.a_2 {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) != '\n') {
				count++;
			}
		}
		if (count > capacity) {
			throw new org.andengine.c.h.a.a_2("text of " + count + " characters exceeds the capacity of " + capacity);
		}
		this.text = text;
		layout();
	}

	public void a(a_2 wrap) {
		this.wrap = wrap;
		layout();
	}

	/**
	 * The alignment in the options is never read here, and widths come from a fixed share of the
	 * font size rather than from the font's glyphs as in a real text.
	 */
	private void layout() {
		float size = font.getSize();
		float characterWidth = CHARACTER_WIDTH * size;
		boolean wrapping = wrap != a_2.NONE && options.wrapWidth > 0;
		int perLine = wrapping ? Math.max(1, (int) (options.wrapWidth / characterWidth)) : Integer.MAX_VALUE;
		List<String> lines = new ArrayList<String>();
		for (String paragraph : text.toString().split("\n", -1)) {
			if (wrap == a_2.WORDS) {
				StringBuilder line = new StringBuilder();
				for (String word : paragraph.split(" ")) {
					if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
						lines.add(line.toString());
						line.setLength(0);
					}
					line.append(line.length() > 0 ? " " : "").append(word);
				}
				lines.add(line.toString());
			} else {
				for (int start = 0; start == 0 || start < paragraph.length(); start += perLine) {
					lines.add(paragraph.substring(start, (int) Math.min(paragraph.length(), (long) start + perLine)));
				}
			}
		}
		int longest = 0;
		for (String line : lines) {
			longest = Math.max(longest, line.length());
		}
		O = wrapping ? options.wrapWidth : longest * characterWidth;
		P = lines.size() * size + (lines.size() - 1) * options.lineSpacing;
	}

	@Override
	protected void dumpInfo(StringBuilder out) {
		out.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
	}

	@Override
	protected String kind() {
		return "Text";
	}
}
