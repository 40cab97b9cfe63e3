/*
 * Holds the divider, name and icon views of one FunViewAdapter cell in its tag.
 */
package so.contacts.hub.basefunction.operate.cms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

class FunViewHolder {
	View dividerView;
	TextView nameView;
	ImageView iconView;

	FunViewHolder() {
		Class<Hack> hack = Hack.class;
	}
}
