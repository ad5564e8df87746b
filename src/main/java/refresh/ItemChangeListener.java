/*
 * Single listener type combining the item removal and item addition callbacks.
 */
package refresh;

public interface ItemChangeListener extends ItemRemoveListener, ItemAddListener {
}
