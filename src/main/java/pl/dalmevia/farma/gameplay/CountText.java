/*
 * Text entity that adds nothing to AndEngine's Text; its two constructors pass every argument
 * unchanged to the matching superclass constructors.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CountText extends Text {

	public CountText(
			float pX,
			float pY,
			BitmapFont pFont,
			String pText,
			TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pTextOptions,
				pVertexBufferObjectManager);

	}
	
	
	/**
	 * Sizes the text for pCharactersMaximum characters rather than for the initial string;
	 * HarvestResultScene passes 4, so later counts must fit in four characters.
	 */
	public CountText(float pX, float pY, BitmapFont pFont,
			String pText, int pCharactersMaximum,
			TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super( pX,  pY,  pFont,
				 pText,  pCharactersMaximum,
				 pTextOptions,
				 pVertexBufferObjectManager) ;
	}
	
	}
