/*
 * Fills a birthday order card from an order: the title comes straight from the order, and the
 * contact name is parsed from the order's JSON expand field. One shared instance is kept. Each
 * getInstance call replaces its context with the caller's, and inflation then uses that context.
 */
package so.contacts.hub.services.birthday;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;

/**
 * The card of a birthday reminder: its title and whose birthday it is.
 */
class BirthdayOrderCardView {
	private static BirthdayOrderCardView instance;
	private Context context;

	private BirthdayOrderCardView(Context context) {
		this.context = context;
	}

	static synchronized BirthdayOrderCardView getInstance(Context context) {
		if (instance == null) {
			instance = new BirthdayOrderCardView(context);
		}
		instance.context = context;
		return instance;
	}

	View createView(PTOrderBean orderBean, View convertView) {
		// When expand cannot be parsed, the name text is left as it was, which on a recycled view
		// is the previous order's name.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.birth_order_card, null);
		((TextView) view.findViewById(R.id.birth_card_title)).setText(orderBean.getTitle());
		ContactInfo contact = null;
		try {
			contact = new Gson().fromJson(orderBean.getExpand(), ContactInfo.class);
		} catch (JsonSyntaxException e) {
		}
		if (contact != null) {
			((TextView) view.findViewById(R.id.birth_card_name)).setText(contact.getName());
		}
		return view;
	}
}
