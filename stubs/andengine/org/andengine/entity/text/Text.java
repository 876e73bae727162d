// Stand-in for AndEngine GLES2's Text: a string with a fixed capacity, measured with its font (optionally word-wrapped); nothing is drawn.
package org.andengine.entity.text;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final IFont font;
	private final int charactersMaximum;
	private final TextOptions textOptions;
	private CharSequence text;

	public Text(float x, float y, IFont font, CharSequence text, VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, font, text, new TextOptions(), vertexBufferObjectManager);
	}

	public Text(float x, float y, IFont font, CharSequence text, TextOptions textOptions, VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, font, text, text.length(), textOptions, vertexBufferObjectManager);
	}

	public Text(float x, float y, IFont font, CharSequence text, int charactersMaximum, TextOptions textOptions,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, 0, 0);
		this.font = font;
		this.charactersMaximum = charactersMaximum;
		this.textOptions = textOptions;
		setText(text);
	}

	public CharSequence getText() {
		return text;
	}

	/** Replaces the text and re-measures it; throws if its letters (line breaks not counted) exceed the capacity. */
	public void setText(CharSequence text) {
		int letters = 0;
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) != '\n')
				letters++;
		// This stub throws IllegalArgumentException and leaves line breaks out of the count, while
		// AndEngine throws its OutOfCharactersException.
		if (letters > charactersMaximum)
			throw new IllegalArgumentException("Text '" + text + "' has " + letters + " characters, more than this Text's capacity of " + charactersMaximum);
		this.text = text;
		boolean wrap = textOptions.getAutoWrap() == AutoWrap.WORDS;
		float wrapWidth = textOptions.getAutoWrapWidth();
		List<String> result = new ArrayList<>();
		for (String paragraph : text.toString().split("\n", -1)) {
			if (!wrap) {
				result.add(paragraph);
				continue;
			}
			String line = "";
			for (String word : paragraph.split(" ")) {
				if (word.isEmpty())
					continue;
				String candidate = line.isEmpty() ? word : line + " " + word;
				if (line.isEmpty() || font.getTextWidth(candidate) <= wrapWidth)
					line = candidate;
				else {
					result.add(line);
					line = word;
				}
			}
			result.add(line);
		}
		float width = 0;
		if (wrap)
			width = wrapWidth;
		else
			for (String l : result)
				width = Math.max(width, font.getTextWidth(l));
		setSize(width, result.size() * font.getLineHeight());
	}

	@Override
	public String toString() {
		String s = text.toString().replace("\n", " / ");
		if (s.length() > 60)
			s = s.substring(0, 57) + "...";
		return "Text \"" + s + "\" at " + at(getX(), getY()) + alphaSuffix();
	}
}
