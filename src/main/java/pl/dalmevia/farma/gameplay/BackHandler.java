/*
 * Single-method callback for a screen's back action; UpgradeScene closes itself through it.
 */
package pl.dalmevia.farma.gameplay;

public interface BackHandler {
	public void onBack();
}
