/*
 * Click handler that logs the current time under a SpeedLog tag and then asks the owning fragment
 * to submit the order.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.view.View;

import com.lorlero.depend.log.AppLogger;

class BackClickListener implements View.OnClickListener {
	final KuaidiHomeFragment owner;

	BackClickListener(KuaidiHomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onClick=" + System.currentTimeMillis());
		owner.submitOrder();
	}
}
