package so.contacts.hub.services.open.widget;

/**
 * Told the new count each time the quantity of a QuickOrderAddSubtractView changes.
 */
public interface QuantityChangeListener {
	void onCountChanged(int count);
}
