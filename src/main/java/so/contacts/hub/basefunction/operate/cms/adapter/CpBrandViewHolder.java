/*
 * Holds the five views of one brand cell, so CpBrandAdapter looks them up only once for each
 * inflated view.
 */
package so.contacts.hub.basefunction.operate.cms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

class CpBrandViewHolder {
	public TextView nameView;
	public TextView descView;
	public ImageView iconView;
	public TextView dotView;
	public TextView fineView;

	CpBrandViewHolder() {
		Class<Hack> hack = Hack.class;
	}
}
