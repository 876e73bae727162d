/*
 * Shows the licence text as a scrollable menu scene with accept, rules and exit buttons. Each
 * string of the eulaText resource array becomes a word-wrapped Text. The first Text is the scroll
 * root, and the others hang below it as its children. Drags go through a ScrollDetector into
 * onScroll, which moves the root and the track thumb together. A drag that starts on the thumb is
 * handled the opposite way round from a drag on the text. Button presses and the back key go to
 * FarmActivity to accept, open the rules link or leave the game.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.util.HorizontalAlign;

public class EulaScene extends MenuScene implements IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener, ScrollDetector.IScrollDetectorListener, BackHandler {
    FarmActivity activity;
    /**
     * The first Text sits at x 70, y 60, and every line wraps at 440 units wide.
     */
    float textX = 60 + 10, textY = 60, textWidth = 440;
    Text[] texts;
    String[] lines;
    /**
     * scrollTop and scrollMin are the highest and lowest Y the root Text may reach, and
     * scrollBottom becomes the thumb's travel length inside the track.
     */
    float scrollTop, scrollBottom = 720, scrollMin;
    /**
     * True while a drag began on the thumb, so onScroll moves the thumb directly instead of the
     * text.
     */
    boolean scrolling = false;
    
    /**
     * Invisible strip from x 525 to 705 over the full height; leaving it ends thumb dragging.
     */
    Rectangle touchArea;
    
    Sprite background;

    Rectangle scrollTrack;
    Sprite scrollThumb;
    
    ScrollDetector scrollDetector;
    
    // Maps a thumb movement to a text movement.
    public float toTextDelta(float move) { return move * 0.7f; }
    // Maps a text movement to a thumb movement along the track.
    public float toThumbDelta(float move) { return scrollBottom / (scrollTop - scrollMin) * 1f * move; }
    
    PressScaleItem continueEffect, optionEffect, backEffect;
    SpriteMenuItem continueItem, optionItem, backItem;
    
    public EulaScene(FarmActivity activity) {
        super(activity.camera);
        this.activity = activity;
        // The array needs at least one entry, or texts[0] below fails.
        lines = activity.getResources().getStringArray(R.array.eulaText);
        texts = new Text[lines.length];

        Sprite topLabel = new Sprite(0, 0, activity.backgroundRegion, activity.getVertexBufferObjectManager());

        texts[0] = new Text(textX, textY, activity.textFont, lines[0], new TextOptions(AutoWrap.WORDS, textWidth, HorizontalAlign.LEFT), activity.getVertexBufferObjectManager());

        // Running sum of the heights of earlier lines, which gives each later line its Y.
        float height = 0;
        for (int i = 1; i < texts.length; i++) {
            height += texts[i - 1].getHeight();
            // These coordinates are relative to texts[0] because each line is attached as its
            // child.
            texts[i] = new Text(0, height, activity.textFont, lines[i], new TextOptions(AutoWrap.WORDS, textWidth, HorizontalAlign.LEFT), activity.getVertexBufferObjectManager());
        }

        scrollTop = textY;
        scrollBottom -= activity.scrollRegion.getHeight() / 2f;
        height += texts[texts.length - 1].getHeight();
        // Example: total height 2000 and thumb height 40 give scrollBottom 700, so scrollMin = 60
        // - 1300 + 35 = -1205.
        scrollMin = scrollTop - (height - scrollBottom);
        scrollMin += 35f;
        
        touchArea = new Rectangle(525, 0, 180, FarmActivity.designHeight, activity.getVertexBufferObjectManager());

        attachChild(background = new Sprite(0, 0, activity.levelsBackgroundRegion, activity.getVertexBufferObjectManager()));
        attachChild(texts[0]);
        for (int i = 1; i < texts.length; i++) {
            // Parenting every line to texts[0] lets one setPosition on the root scroll the whole
            // text.
            texts[0].attachChild(texts[i]);
        }
        // Attached after the text so it draws over lines scrolled up past the top.
        attachChild(topLabel);
        touchArea.setAlpha(0);

        scrollTrack = new Rectangle(535, 60, 10, 720, activity.getVertexBufferObjectManager());
        scrollTrack.setAlpha(0.5f);
        attachChild(scrollTrack);
        // Centred across the track; local Y 0 is the track's top.
        scrollThumb = new Sprite(scrollTrack.getWidth() / 2 - activity.scrollRegion.getWidth() / 2, 0, activity.scrollRegion, activity.getVertexBufferObjectManager());
        scrollTrack.attachChild(scrollThumb);
        
        attachChild(touchArea);
        
        scrollDetector = new ScrollDetector(this);

        setOnMenuItemClickListener(this);

        continueItem = new SpriteMenuItem(0, activity.acceptSmallButtonRegion, activity.getVertexBufferObjectManager());
        optionItem = new SpriteMenuItem(1, activity.rulesSmallButtonRegion, activity.getVertexBufferObjectManager());
        backItem = new SpriteMenuItem(2, activity.exitSmallButtonRegion, activity.getVertexBufferObjectManager());

        continueEffect = new PressScaleItem(continueItem, 1.1f, 1.0f, 0.2f);
        optionEffect = new PressScaleItem(optionItem, 1.1f, 1.0f, 0.2f);
        backEffect = new PressScaleItem(backItem, 1.1f, 1.0f, 0.2f);
        

        // The wrappers are what the menu holds, and the item IDs 0 to 2 select the cases in
        // onMenuItemClicked.
        addMenuItem(continueEffect);
        addMenuItem(optionEffect);
        addMenuItem(backEffect);

        // Positions are set on the wrapped items, not on the wrappers.
        continueItem.setPosition(FarmActivity.designWidth/2 - continueItem.getWidth()/2, 810);
        optionItem.setBlendingEnabled(true);
        optionItem.setPosition(87, 895);
        backItem.setPosition(300, 895);

    }
    
    @Override
    public void onBack() {
        // Same steps as the exit button, case 2 below.
        activity.playSound(0);
        activity.exitGame();
        activity.playSound(0);
    }
    
    @Override
    public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
        switch (pMenuItem.getID()) {
            case 0:
                // The flag is set before startSaveOptions so the save can include it, and only
                // then does the scene close through handleBack.
                activity.eulaAccepted = true;
                activity.startSaveOptions();
                activity.handleBack();
                activity.playSound(0);
                activity.playSound(1);
                break;
                
            case 1:
                activity.openEulaUrl();
                activity.playSound(0);
                activity.playSound(1);
                break;
                
            case 2:
                activity.playSound(0);
                activity.exitGame();
                activity.playSound(0);
                break;
                
            default:
                // Any other ID is reported as not handled.
                return false;
        }
        return true;
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
        // A press on the thumb starts thumb dragging.
        if(scrollThumb.contains(event.getX(), event.getY())){
            if (event.isActionDown()) scrolling = true;
        }
        // The flag is cleared only when a touch lands outside touchArea; lifting the finger does
        // not clear it.
        if (scrolling && !touchArea.contains(event.getX(), event.getY())) scrolling = false;
        
        // Every event reaches the detector and is reported as consumed.
        scrollDetector.onSceneTouchEvent(pScene, event);
        return true;
    }
    @Override
    public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {}

    @Override
    public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
        // Text drag: the text follows the finger, and the thumb moves the other way by the scaled
        // amount.
        if (!scrolling) {
            if (pDistanceY <= 0) {
                // A move is applied only if the new Y stays strictly between scrollMin and
                // scrollTop; otherwise the whole step is dropped, not clamped.
                if (texts[0].getY() + pDistanceY > scrollMin) {
                    texts[0].setPosition(texts[0].getX(), texts[0].getY() + pDistanceY);
                    scrollThumb.setPosition(scrollThumb.getX(), scrollThumb.getY() - toThumbDelta(pDistanceY));
                }
            } else if (pDistanceY > 0) {
                if (texts[0].getY() + pDistanceY < scrollTop) {
                    texts[0].setPosition(texts[0].getX(), texts[0].getY() + pDistanceY);
                    scrollThumb.setPosition(scrollThumb.getX(), scrollThumb.getY() - toThumbDelta(pDistanceY));
                }
            }
        } else {
            // Thumb drag: the thumb follows the finger and the text moves opposite at 0.7, so a
            // thumb drag of 10 down moves the text up by 7.
            if (pDistanceY > 0) {
                if (texts[0].getY() - pDistanceY > scrollMin) {
                    texts[0].setPosition(texts[0].getX(), texts[0].getY() - toTextDelta(pDistanceY));
                    scrollThumb.setPosition(scrollThumb.getX(), scrollThumb.getY() + pDistanceY);
                }
            } else if (pDistanceY < 0) {
                if (texts[0].getY() - pDistanceY < scrollTop) {
                    texts[0].setPosition(texts[0].getX(), texts[0].getY() - toTextDelta(pDistanceY));
                    scrollThumb.setPosition(scrollThumb.getX(), scrollThumb.getY() + pDistanceY);
                }
            }
        }
    }

    @Override
    public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY) {
        
    }
}
