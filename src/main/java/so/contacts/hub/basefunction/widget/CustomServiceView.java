package so.contacts.hub.basefunction.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.utils.CustomerServiceUtils;
import so.contacts.hub.services.udesk.UdeskChatActivity;

/**
 * The "客服" entry of order and goods screens: online chat (when the setting opens it, with the
 * chat info typed in), a call to the provider, or a call to the service number.
 */
public class CustomServiceView extends TextView implements View.OnClickListener, AdapterView.OnItemClickListener {

	private String chatInfo;
	private String serviceNumber;
	private String providerMobile;
	private String providerName;
	private ThemeDialog dialog;
	private final List<Integer> actions = new ArrayList<Integer>();

	public CustomServiceView(Context context) {
		this(context, null);
	}

	public CustomServiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText(R.string.custom_service_entry);
		setGravity(Gravity.CENTER);
		setOnClickListener(this);
	}

	public void setChatInfo(String chatInfo) {
		this.chatInfo = chatInfo;
	}

	/** The service number of the order; empty falls back to the app's customer service number. */
	public void init(String serviceNumber) {
		this.serviceNumber = serviceNumber;
	}

	public void setProviderInfo(String mobile, String name) {
		this.providerMobile = mobile;
		this.providerName = name;
	}

	@Override
	public void onClick(View v) {
		actions.clear();
		List<String> items = new ArrayList<String>();
		if (CustomerServiceUtils.isCustomerServiceOpen()) {
			actions.add(0);
			items.add(getContext().getString(R.string.custom_service_online));
		}
		if (!TextUtils.isEmpty(providerMobile)) {
			actions.add(1);
			items.add(getContext().getString(R.string.custom_service_call_cp, TextUtils.isEmpty(providerName) ? providerMobile : providerName));
		}
		actions.add(2);
		items.add(getContext().getString(R.string.custom_service_call));
		if (actions.size() == 1) {
			run(2);
			return;
		}
		dialog = ThemeDialogFactory.create(getContext(), R.style.theme_dialog);
		dialog.setTitle(R.string.custom_service_entry);
		dialog.setItems(items);
		dialog.setOnItemClickListener(this);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		run(actions.get(position));
	}

	private void run(int action) {
		if (action == 0) {
			if (AccountManager2.getInstance().getRelateUser() == null) {
				CustomerServiceUtils.openCustomerService((Activity) getContext());
				return;
			}
			Intent intent = new Intent(getContext(), UdeskChatActivity.class);
			intent.putExtra("chat_info", chatInfo);
			getContext().startActivity(intent);
			return;
		}
		String number = action == 1 ? providerMobile : serviceNumber;
		if (TextUtils.isEmpty(number)) {
			number = CustomerServiceUtils.getCustomerServiceTelephone(getContext());
		}
		getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/** Closes the choice dialog with its screen. */
	public void onDestory() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
