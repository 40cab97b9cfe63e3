/*
 * Handles clicks on the side icon of a number row. Like PhoneCallClickListener, it hands the
 * stored number and the builder's context to PhoneUtils.dialPhone.
 */
package so.contacts.hub.basefunction.search.result;

import android.view.View;
import android.view.View.OnClickListener;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.PhoneUtils;

class PhoneActionClickListener implements OnClickListener {

	PhoneActionClickListener(ResultViewBuilder parent,String text) {
		this.parent = parent;
		this.text = text;
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}
	final ResultViewBuilder parent;
	final String text;
	@Override
	public void onClick(View v) {
		PhoneUtils.dialPhone(parent.context, text);
	}

}
