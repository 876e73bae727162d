/*
 * Draws an options overlay with toggles for sound, music and vibration, plus reset and back
 * buttons. Each toggle click flips the matching flag on the activity, syncs the toggle's state
 * from that flag, gives audio or vibration feedback and saves the options. The reset button opens
 * `ResetProgressScene` as a child, and back (or `onBack`) closes the menu with sound 0. Every
 * click path returns false.
 */
package pl.dalmevia.farma.gameplay;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class OptionsMenuScene extends MenuScene implements
		MenuScene.IOnMenuItemClickListener, BackHandler
{
    Rectangle panel;
    Sprite frame;
    /**
     * Four middle frame pieces under the top frame, each overlapping the previous by one pixel;
     * the rotated bottom cap follows the last one.
     */
    Sprite[] slotSprites = new Sprite[4];
    Sprite flippedPanel;

    PressScaleItem soundButton;
    PressScaleItem musicButton;
    PressScaleItem resetButton;
    PressScaleItem backButton;
    PressScaleItem vibrationButton;

    TwoStateMenuItem soundToggle;
    TwoStateMenuItem musicToggle;
    TwoStateMenuItem vibrationToggle;

    SpriteMenuItem resetItem;
    SpriteMenuItem backItem;

    FarmActivity activity;

    public OptionsMenuScene(FarmActivity activity)
    {
        super(activity.camera);
        this.activity = activity;

        this.setBackgroundEnabled(false);

        panel = new Rectangle(
                0,
                0,
                FarmActivity.designWidth,
                FarmActivity.designHeight,
                activity.getVertexBufferObjectManager());
        panel.setColor(Color.BLACK);
        panel.setAlpha(0.6f);
        this.attachChild(panel);

        frame = new Sprite(
                FarmActivity.designWidth / 2 - activity.frameUpRegion.getWidth() / 2,
                150,
                activity.frameUpRegion,
                activity.getVertexBufferObjectManager());
        this.attachChild(frame);

        for (int i = 0; i < slotSprites.length; i++)
        {
            slotSprites[i] = new Sprite(
                    frame.getX(),
                    frame.getY() - 1 + frame.getHeight() + i * (activity.frameCenterRegion.getHeight() - 1),
                    activity.frameCenterRegion,
                    activity.getVertexBufferObjectManager());
            this.attachChild(slotSprites[i]);
        }

        flippedPanel = new Sprite(frame.getX(),
                slotSprites[slotSprites.length - 1].getY() - 2 + slotSprites[slotSprites.length - 1].getHeight(),
                activity.frameUpRegion,
                activity.getVertexBufferObjectManager());
        flippedPanel.setRotationCenter(flippedPanel.getWidth() / 2, flippedPanel.getHeight() / 2);
        flippedPanel.setRotation(180);
        this.attachChild(flippedPanel);

        // Each toggle's shown state is set from the activity flags further down and after every
        // click, never from the item itself.
        soundToggle = new TwoStateMenuItem(
                0,
                activity.soundOnRegion,
                activity.soundOnRegion,
                activity.soundOffRegion,
                activity.getVertexBufferObjectManager());
        musicToggle = new TwoStateMenuItem(
                1,
                activity.musicOnRegion,
                activity.musicOnRegion,
                activity.musicOffRegion,
                activity.getVertexBufferObjectManager());
        vibrationToggle = new TwoStateMenuItem(
                2,
                activity.vibraOnRegion,
                activity.vibraOnRegion,
                activity.vibraOffRegion,
                activity.getVertexBufferObjectManager());
        resetItem = new SpriteMenuItem(3, activity.resetProgressButtonRegion, activity.getVertexBufferObjectManager());
        backItem = new SpriteMenuItem(4, activity.backButtonRegion, activity.getVertexBufferObjectManager());

        // The wrappers are added to the menu, while positions are set on the wrapped items.
        soundButton = new PressScaleItem(soundToggle, 1.1f, 1, 0.3f);
        musicButton = new PressScaleItem(musicToggle, 1.1f, 1, 0.3f);
        vibrationButton = new PressScaleItem(vibrationToggle, 1.1f, 1, 0.3f);
        resetButton = new PressScaleItem(resetItem, 1.1f, 1, 0.3f);
        backButton = new PressScaleItem(backItem, 1.1f, 1, 0.3f);

        this.addMenuItem(soundButton);
        this.addMenuItem(musicButton);
        this.addMenuItem(vibrationButton);
        this.addMenuItem(resetButton);
        this.addMenuItem(backButton);

        // The back item's position is set twice; the later call (130, 670) is the one that stays.
        backItem.setPosition(120, 720);
        musicToggle.setPosition(120, 230);
        vibrationToggle.setPosition(330, 220);
        soundToggle.setPosition(220, 360);
        resetItem.setPosition(130, 530);
        backItem.setPosition(130, 670);

        soundToggle.setNormal(activity.soundEnabled);
        musicToggle.setNormal(activity.musicEnabled);
        vibrationToggle.setNormal(activity.vibraEnabled);

        this.setOnMenuItemClickListener(this);
    }

    @Override
    public void onBack()
    {
        this.closeMenuScene();
        activity.playSound(0);
    }

    @Override
    public boolean onMenuItemClicked(MenuScene scene, IMenuItem item, float x, float y)
    {
        switch (item.getID())
        {
            case 0:
                // When enabling, the flag is set before `playSound(1)`, so the confirmation sound
                // is requested with sound already on; disabling plays nothing.
                if (activity.soundEnabled)
                {
                    activity.soundEnabled = false;
                }
                else
                {
                    activity.soundEnabled = true;
                    activity.playSound(1);
                }
                soundToggle.setNormal(activity.soundEnabled);
                activity.startSaveOptions();
                break;
            case 1:
                // Turning music off fades it out and plays sound 2; turning it on restarts the
                // music and plays sound 1.
                if (activity.musicEnabled)
                {
                    activity.musicEnabled = false;
                    activity.fadeOutMusic();
                    activity.playSound(2);
                }
                else
                {
                    activity.musicEnabled = true;
                    activity.restartMusic();
                    activity.playSound(1);

                }
                musicToggle.setNormal(activity.musicEnabled);
                activity.startSaveOptions();
                break;
            case 2:
                if (activity.vibraEnabled)
                {
                    activity.vibraEnabled = false;
                    activity.playSound(2);
                }
                else
                {
                    // Enabling vibration gives an immediate 50 ms vibration as feedback; the flag
                    // is set first.
                    activity.vibraEnabled = true;
                    activity.getEngine().vibrate(50);
                    activity.playSound(1);
                }
                vibrationToggle.setNormal(activity.vibraEnabled);
                activity.startSaveOptions();
                break;
            case 3: // reset button
                // The reset confirmation runs as a child scene that blocks this menu's updates and
                // touches while it is open.
                setChildScene(new ResetProgressScene(activity), false, true, true);
                activity.playSound(1);
                break;
            // This duplicates `onBack`, closing the menu with sound 0.
            case 4: // back button
                closeMenuScene();
                activity.playSound(0);
                return false;
        }
        return false;
    }
}
