/*
 * Callback fired when the selected C tag changes.
 */
package so.contacts.hub.services.open.widget;

import so.contacts.hub.services.open.bean.ServiceTag;

/**
 * C标签变化监听器
 */
public interface CtagChangedListener {
	void onCtagChanged(ServiceTag tag);
}
