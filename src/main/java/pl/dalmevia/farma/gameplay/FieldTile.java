/*
 * A map tile sprite that labels itself with its 1-based number and shows an overlay child while
 * locked. The constructor builds both children and then routes canPlant through setUnlocked, so
 * the overlay's visibility starts in step with the flag; later setUnlocked calls flip it the same
 * way.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;

public class FieldTile extends Sprite {
    boolean unlocked = true;
    Sprite overlay;
    CountText numberLabel;
    public final float originX, originY;
    public int index;

    public FieldTile(int id, boolean canPlant, float x, float y, TextureRegion region, TextureRegion overlayRegion, FarmActivity a) {
        super(x, y, region, a.getVertexBufferObjectManager());

        // id is zero-based, so tile 0 is labelled 1.
        String numberText = "" + (id + 1);

        numberLabel = new CountText(getWidth()/2 - 10.0f, 28.0f, a.textFont, numberText, 2, new TextOptions(HorizontalAlign.CENTER), a.getVertexBufferObjectManager());
        numberLabel.setScale(0.8f);
        // Re-centres the label using its width after the 0.8 scale, keeping the same 10-unit left
        // shift and 28-unit height as the first placement.
        numberLabel.setPosition(getWidth()/2 - numberLabel.getWidthScaled()/2 - 10.0f, 28.0f);
        attachChild(numberLabel);

        this.originX = x;
        this.originY = y;
        overlay = new Sprite(0, 0, overlayRegion, a.getVertexBufferObjectManager());
        attachChild(overlay);

        index = id;
        // unlocked mirrors canPlant, and setUnlocked then sets the overlay visibility from it.
        unlocked = canPlant;
        setUnlocked(unlocked);
    }

    public void setUnlocked(boolean value) {
        unlocked = value;

        if (unlocked) {
            overlay.setVisible(false);
        }
        else {
            overlay.setVisible(true);
        }
    }

    public int getID() {
        return index;
    }

    public void onSelected() {

    }
    public void onUnselected() {
    }
}
