/*
 * Callback that receives the member screen's view once it has been created.
 */
package so.contacts.hub.basefunction.homepage;

import android.view.View;

/**
 * 会员界面创建成功的事件监听
 */
public interface VipViewCreatedListener {

	public void onVipViewCreated(View view);

}
