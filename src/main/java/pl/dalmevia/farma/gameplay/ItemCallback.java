/*
 * Notifies a listener when an ActionDialog's item changes, is removed or is added.
 */
package pl.dalmevia.farma.gameplay;

public interface ItemCallback {
    void onItemChanged(ActionDialog dialog, int direction);

    void onItemRemoved(ActionDialog dialog);

    void onItemAdded(ActionDialog dialog);
}
