/*
 * Volley request filter that matches every request it is given; its activity field plays no part
 * in the decision.
 */
package so.contacts.hub;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class AllRequestsFilter implements RequestQueue.RequestFilter {
	final YellowPageMainActivity activity;

	AllRequestsFilter(final YellowPageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean apply(final Request<?> request) {
		return true;
	}
} // end class
