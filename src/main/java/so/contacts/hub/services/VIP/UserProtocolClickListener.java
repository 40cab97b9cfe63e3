/*
 * Opens the goods' user-protocol URL in YellowPageDetailActivity under the protocol title string.
 * The click does nothing when the URL is null or empty.
 */
package so.contacts.hub.services.VIP;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.operate.remind.RemindManager;
import so.contacts.hub.services.baseservices.bean.YellowParams;

class UserProtocolClickListener implements View.OnClickListener {
	
	final VipPaymentActivity activity;
	
	UserProtocolClickListener(VipPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(!TextUtils.isEmpty(activity.goods.user_protocol_url)){
			YellowParams yellowParams=new YellowParams();
			// The click is registered with RemindManager before the page is opened.
			RemindManager.onRemindClick(Integer.valueOf(900002));
			Intent intent=new Intent(activity, YellowPageDetailActivity.class);
			yellowParams.setTitle(activity.getString(R.string.vip_protocol_title));
			yellowParams.setUrl(activity.goods.user_protocol_url);
			// putExtra accepts YellowParams, so the type is Serializable or Parcelable and can
			// travel inside the intent.
			intent.putExtra("TargetIntentParams", yellowParams);
			activity.startActivity(intent);
		}
		
	}

}
