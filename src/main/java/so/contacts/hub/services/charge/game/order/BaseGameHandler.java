/*
 * Message handler subclass whose protected constructor passes a null Context.
 */
package so.contacts.hub.services.charge.game.order;

public class BaseGameHandler extends GameRechargeMessageHandler {
	protected BaseGameHandler() {
		super(null);
	}
}
