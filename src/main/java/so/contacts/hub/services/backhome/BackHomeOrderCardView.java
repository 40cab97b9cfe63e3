/*
 * One shared instance renders back-home order cards. getInstance swaps in the caller's context,
 * and createView reuses convertView when it is given, sets the title and reads the home address
 * from the order's expand JSON.
 */
package so.contacts.hub.services.backhome;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.search.bean.LocationInfo;

/**
 * The card of a back-home reminder: its title and the home address.
 */
class BackHomeOrderCardView {
	private static BackHomeOrderCardView instance;
	private Context context;

	private BackHomeOrderCardView(Context context) {
		this.context = context;
	}

	static synchronized BackHomeOrderCardView getInstance(Context context) {
		if (instance == null) {
			instance = new BackHomeOrderCardView(context);
		}
		// The context is replaced on every call, so views are inflated with the latest caller's
		// context.
		instance.context = context;
		return instance;
	}

	View createView(PTOrderBean orderBean, View convertView) {
		View view = convertView != null ? convertView : View.inflate(context, R.layout.backhome_order_card, null);
		((TextView) view.findViewById(R.id.back_card_title)).setText(orderBean.getTitle());
		LocationInfo info = null;
		// Malformed JSON is caught and null JSON gives null from Gson; either way info stays null
		// and the address text is not set.
		try {
			info = new Gson().fromJson(orderBean.getExpand(), LocationInfo.class);
		} catch (JsonSyntaxException e) {
		}
		if (info != null) {
			((TextView) view.findViewById(R.id.back_card_address)).setText(info.getHomeAddress());
		}
		return view;
	}
}
