/*
 * Sprite placed by grid coordinates that can pulse in size or pop in. startPulse loops a 0.3 s
 * shrink to half size and a 0.3 s grow back forever, unless paused. stopPulse removes modifiers
 * unless paused and always resets the scale to 1.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.ease.EaseCubicInOut;

public class PulsingSprite extends Sprite {
	boolean pulsing = false;
	boolean paused = false;
	public int type;

	public PulsingSprite(float x, float y, TextureRegion tx, int xOffset,
			int yOffset, int cellSize, FarmActivity activity) {
		// Position is offset + coordinate·cellSize; for example, x = 2, cellSize = 50 and xOffset = 10
		// give 110.
		super(xOffset + x * cellSize, yOffset + y * cellSize, tx, activity
				.getVertexBufferObjectManager());
		setScale(1);
		
	}

	public void stopPulse() {
		pulsing = false;
		if (!paused) {
			clearEntityModifiers();
		}
			this.setScale(1f);

	}

	public void startPulse() {
		// Clearing first drops any running pop-in or earlier pulse, even when paused, so loops
		// never stack.
		clearEntityModifiers();
		if (!paused) {
			pulsing = true;
			this.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(new ScaleModifier(0.3f, 1f,
							.5f), new ScaleModifier(0.3f, .5f, 1f)), -1));
		}
	}

	public void popIn() {
		this.registerEntityModifier(new ScaleModifier(.5f, .5f, 1,
				EaseCubicInOut.getInstance()));
	}

}
