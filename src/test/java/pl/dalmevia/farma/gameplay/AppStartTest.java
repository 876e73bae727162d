package pl.dalmevia.farma.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: starts the app, runs a few seconds of game time and prints what the screen holds. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void startsOnTheMainMenu() {
		App app = new App();
		app.run(3);
		System.out.println(app.scene());
		assertTrue(app.scene() instanceof MainMenuScene2);
		assertNull(app.scene().getChildScene());
		// play, options, help, exit and the shield
		assertEquals(5, app.scene().toString().split("MenuItem").length - 1);
	}
}
