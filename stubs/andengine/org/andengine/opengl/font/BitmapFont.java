// Stand-in for AndEngine GLES2's BitmapFont: reads an AngelCode BMFont text file (line height, each letter's xadvance)
// to measure text; no page is loaded or drawn. A letter the file lacks measures as a space.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapFont implements IFont {
	private static final Pattern PAIR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final String mFontAsset;
	private final Map<Integer, Integer> mAdvances = new HashMap<>();
	private float mLineHeight;

	/** Reads the font file now (as the engine does), so a missing or malformed file fails here, naming the file. */
	public BitmapFont(TextureManager pTextureManager, AssetManager pAssetManager, String pFontAsset, TextureOptions pTextureOptions) {
		mFontAsset = pFontAsset;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(pAssetManager.open(pFontAsset), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				line = line.trim();
				if (line.startsWith("common ")) mLineHeight = Integer.parseInt(pairs(line).get("lineHeight"));
				else if (line.startsWith("char ")) {
					Map<String, String> p = pairs(line);
					mAdvances.put(Integer.parseInt(p.get("id")), Integer.parseInt(p.get("xadvance")));
				}
			}
		} catch (IOException | RuntimeException e) {
			throw new IllegalArgumentException("Cannot read font " + pFontAsset + ": " + e, e);
		}
		if (mLineHeight <= 0 || mAdvances.isEmpty()) throw new IllegalArgumentException("Font " + pFontAsset + " has no common lineHeight or no chars");
	}

	private static Map<String, String> pairs(String pLine) {
		Map<String, String> map = new HashMap<>();
		Matcher m = PAIR.matcher(pLine);
		while (m.find()) map.put(m.group(1), m.group(2).replace("\"", ""));
		return map;
	}

	public void load() { }

	@Override
	public float getLineHeight() { return mLineHeight; }

	/** Sum of the letters' xadvance; for text holding line breaks, the widest line. */
	@Override
	public float getTextWidth(CharSequence pText) {
		int space = mAdvances.getOrDefault((int) ' ', 0);
		float widest = 0, width = 0;
		for (int i = 0; i < pText.length();) {
			int cp = Character.codePointAt(pText, i);
			i += Character.charCount(cp);
			if (cp == '\n') {
				widest = Math.max(widest, width);
				width = 0;
			} else width += mAdvances.getOrDefault(cp, space);
		}
		return Math.max(widest, width);
	}

	@Override
	public String toString() { return mFontAsset; }
}
