package pl.dalmevia.farma.gameplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tool's count and price: each slot's tool, at 0, is offered for its own price and refilled to its own count. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {
	@Test
	public void aToolAtZeroIsNotUsedAndCostsItsOwnPriceForItsOwnRefill() {
		App.prefs("SAVE").edit().putInt("TOOL_RAPESEED", 0).putInt("TOOL_SHOVEL", 0)
				.putInt("TOOL_PICKAXE", 0).putInt("TOOL_SCYTHE", 0).commit();
		App app = PlayJobsTest.player("GREENHOUSE", "GARDEN", "DOVECOTE");
		GameScene g = app.openLevel(1);
		FarmActivity a = app.activity;
		// prices by tool index, each its own, and the count a purchase refills to
		a.rapeseedToolValue = 10;
		a.shovelToolValue = 20;
		a.pickaxeToolValue = 30;
		a.scytheToolValue = 40;
		int[] price = { 10, 20, 30, 40 };
		int[] refill = { 5, 4, 2, 1 };
		for (int i = 0; i < 4; i++) {
			a.vegetableCounts[0] = price[i] - 1;
			PlayJobsTest.tapTool(app, g, i);
			assertFalse(g.pickaxeActive || g.shovelActive || g.scytheActive);
			assertEquals(0, a.toolCounts[i]);
			app.tap(((PaymentWaitScene) app.top()).okItem);

			a.vegetableCounts[0] = price[i];
			PlayJobsTest.tapTool(app, g, i);
			ToolPurchaseScene offer = (ToolPurchaseScene) app.top();
			app.tap(offer.confirmItem);
			assertSame(g, app.top());
			assertEquals(0, a.vegetableCounts[0]);
			assertEquals(refill[i], a.toolCounts[i]);
			assertEquals(String.valueOf(refill[i]), g.toolLabels[i].getText().toString());
		}
	}

	@Test
	public void aPaidToolDialogAddsItsAmountToItsTool() {
		App app = PlayJobsTest.player();
		GameScene g = app.openLevel(1);
		int[] counts = app.activity.toolCounts.clone();
		// what the dialog tells the game once an SMS purchase of 3 scythes (kind 15) is paid
		g.onItemChanged(new ActionDialog(100, 15, 3, -1, app.activity, g), 1);
		counts[3] += 3;
		assertArrayEquals(counts, app.activity.toolCounts);
	}
}
