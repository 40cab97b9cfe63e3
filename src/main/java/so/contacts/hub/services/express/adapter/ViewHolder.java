package so.contacts.hub.services.express.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

/**
 * Caches one row's child views so a recycled row skips the findViewById lookups. Adapter is the
 * ExpressAdapter that built it.
 */
final class ViewHolder {
	/** 缩略图 */
	ImageView logoImage;
	/** 单选框 */
	CheckBox checkBox;
	/** 别名文本 */
	TextView nameText;
	/** 单号文本 */
	TextView noText;
	/** 快递状态 */
	TextView statusText;
	/** 箭头图标 */
	ImageView arrowIcon;
	/** The owning adapter */
	final ExpressAdapter adapter;
	
	ViewHolder(final ExpressAdapter adapter) {
		this.adapter = adapter;
		// references Nuwa's Hack class so this class stays patchable
		Class<Hack> hackClass = Hack.class;
	}

}
