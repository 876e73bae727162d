/*
 * Intro menu that reveals four comic panels in turn and then offers play and back buttons. The
 * first panel fades in from the constructor, and each touch-down passed to onSceneTouchEvent fades
 * in the next. The buttons become visible and touchable either when the fourth panel's fade
 * finishes, which UnlockSprite reports through onPanelShown, or on a touch after the fourth panel
 * has started; secondaryVisible makes that reveal happen once. Play goes straight to level select,
 * while back and the back key first show an interstitial ad and then call back() on the update
 * thread.
 */
package pl.dalmevia.farma.gameplay;

import javax.microedition.khronos.opengles.GL10;

import com.camocode.android.ads.ActionAdListener;
import com.camocode.android.ads.AdsManager;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends MenuScene implements
		MenuScene.IOnMenuItemClickListener, IOnSceneTouchListener , BackHandler {
	private AdsManager adsManager;
	UnlockSprite [] comicPanels = new UnlockSprite[4];
	SpriteMenuItem primaryItem;
	
	PressScaleItem primaryButton;
	 SpriteMenuItem secondaryItem;
	
	PressScaleItem secondaryButton;
	Sprite background;
	
	 /**
	  * Set once the buttons are revealed; it keeps their touch areas from being registered twice.
	  */
	 boolean secondaryVisible = false;
	 
	 /**
	  * Index of the last panel whose fade was started.
	  */
	 int shownPanelIndex = 0;
	 FarmActivity activity;
	 
	 @Override
		public void onBack()
		{
			// The ad is shown from the Android UI thread; when its listener's startAction runs,
			// the texture load and back() are handed to the engine's update thread.
			activity. runOnUiThread(new Runnable() {

		        @Override
		        public void run() {
		        	adsManager.showInterstitial(activity, new ActionAdListener() {
		        		 @Override
		        		    public void startAction() {
			        	        activity.runOnUpdateThread(new Runnable() {
			        		            @Override
			        		            public void run() {
			        		            
			        		            	activity.loadLevelsTextures();
			        		            	back();
			        		            } //end run
			        		        });// end UpdateThread
			        	        
		        		      
		        		    }
		        	});
		        }
			});
		}
	
	public void onPanelShown (int index) {
		// Acts only for the last panel (index 3) and only while the buttons are still hidden.
		if (index+1>=comicPanels.length && !secondaryVisible) {
			secondaryVisible = true;
			
			 secondaryItem.setVisible(true);
			 primaryItem.setVisible(secondaryVisible);
			 registerTouchArea(primaryButton);
			 registerTouchArea(secondaryButton);
		}
	}
	public MainMenuScene(final FarmActivity activity, 
			AdsManager adsManager ) {
		super(activity.camera);
		this.activity = activity;
		this.adsManager = adsManager;
		

		background  = new Sprite(0,0, activity.backgroundRegion, activity.getVertexBufferObjectManager());
		// Standard non-premultiplied alpha blending.
		background.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		attachChild(background);
		
		
		
		// Panels are centred horizontally at y 10, 220, 430 and 640 and stay fully transparent
		// until their fade.
		comicPanels[0] = new UnlockSprite(FarmActivity.designWidth / 2 - activity.comicRegions[0].getWidth() / 2, 10, activity.comicRegions[0],this,0,activity.getVertexBufferObjectManager());
		comicPanels[0].setAlpha(0);
		attachChild (comicPanels[0]);
		
		comicPanels[1] = new UnlockSprite(FarmActivity.designWidth / 2  - activity.comicRegions[1].getWidth() / 2, 220, activity.comicRegions[1],this,1,activity.getVertexBufferObjectManager());
		comicPanels[1].setAlpha(0);
		attachChild (comicPanels[1]);
		
		
		comicPanels[2] = new UnlockSprite(FarmActivity.designWidth / 2  - activity.comicRegions[2].getWidth() / 2, 430, activity.comicRegions[2],this,2,activity.getVertexBufferObjectManager());
		comicPanels[2].setAlpha(0);
		attachChild (comicPanels[2]);
		
		comicPanels[3] = new UnlockSprite(FarmActivity.designWidth / 2  - activity.comicRegions[3].getWidth() / 2, 640, activity.comicRegions[3],this,3,activity.getVertexBufferObjectManager());
		comicPanels[3].setAlpha(0);
		attachChild (comicPanels[3]);
		
		
		// ID 0 is the play case in onMenuItemClicked; like the back item (ID 1, bottom left), it
		// stays hidden until the reveal.
		primaryItem = new SpriteMenuItem(0,
				activity.playButtonRegion, activity.getVertexBufferObjectManager());
		primaryItem.setPosition(FarmActivity.designWidth / 2 - 80,FarmActivity.designHeight-(primaryItem.getHeight()+10));
		primaryItem.setVisible(secondaryVisible);
		primaryButton = new PressScaleItem(primaryItem, 1.1f,
				1f, .3f);
		addMenuItem(primaryButton);
		
		 secondaryItem = new SpriteMenuItem(1,
				 activity.backRegion, activity.getVertexBufferObjectManager());
		 secondaryItem.setPosition(0,FarmActivity.designHeight-(secondaryItem.getHeight()+10));
		 secondaryItem.setVisible(secondaryVisible);
		 
		 secondaryButton = new PressScaleItem(secondaryItem, 1.1f,
				1f, .3f);
		
		addMenuItem(secondaryButton);
		// Hidden buttons take no touches until they are revealed.
		unregisterTouchArea(primaryButton);
		unregisterTouchArea(secondaryButton);
		
		
		// Only the first panel fades now, matching shownPanelIndex 0.
		comicPanels[0].startFade() ;
		

		setOnMenuItemClickListener(this);

	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {

		

		switch (pMenuItem.getID()) {

		case 0: // Play
			activity.mainScene.clearChildScene();
			activity.playSound(1);
			activity.loadLevelsTextures();
			activity.showLevelSelectScene();
			
			break;

		case 1:

			// Same ad-then-update-thread sequence as onBack, with sound 0 added.
			activity. runOnUiThread(new Runnable() {

		        @Override
		        public void run() {
		        	adsManager.showInterstitial(activity, new ActionAdListener() {
		        		 @Override
		        		    public void startAction() {
			        	        activity.runOnUpdateThread(new Runnable() {
			        		            @Override
			        		            public void run() {
			        		            	activity.playSound(0);
			        		            	activity.loadLevelsTextures();
			        		            	back();
			        		            } //end run
			        		        });// end UpdateThread
			        	        
		        		      
		        		    }
		        	});
		        }
			});
			
			break;
			
		default:
			return false;
		}
		return true;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.isActionDown()) {
			 // Example: touches with shownPanelIndex 0, 1 and 2 fade panels 1, 2 and 3; the next
			 // touch reveals the buttons without waiting for panel 3's fade to end.
			 if (shownPanelIndex+1<comicPanels.length)
			comicPanels[++shownPanelIndex].startFade() ;
			 else {
				 if (!secondaryVisible) {
						secondaryVisible = true;
						
						 secondaryItem.setVisible(true);
						 primaryItem.setVisible(secondaryVisible);
						 registerTouchArea(primaryButton);
						 registerTouchArea(secondaryButton);
					}
			 }		
			
		}

		// Returns false, so the touch is not marked as handled here.
		return false;
	}

	
}
