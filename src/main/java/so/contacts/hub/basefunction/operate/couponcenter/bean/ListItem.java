package so.contacts.hub.basefunction.operate.couponcenter.bean;

import android.content.Context;
import android.view.View;

import so.contacts.hub.basefunction.image.DataLoader;

/**
 * 列表条目
 */
public interface ListItem {
	/**
	 * 获取View
	 */
	View getView(Context context, View view, DataLoader dataLoader);
	
	/**
	 * 是否可选
	 */
	boolean isSelectable();
}
