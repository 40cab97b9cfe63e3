/*
 * Hosts three BillInputFragment tabs for water, electricity and gas. The start tab and the city
 * come from jsonParams; when jsonParams is empty, the city comes from an intent extra instead.
 * Each fragment is given type 1, 2 or 3 by its tab position when it is created, and results
 * arriving through ResultListener are passed to every bill fragment created so far.
 */
package so.contacts.hub.services.charge.water.electricity.gas;

import so.contacts.hub.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity;
import so.contacts.hub.services.baseservices.ui.YellowPageIndicatorFragmentActivity.TabInfo;
import so.contacts.hub.services.charge.water.electricity.gas.config.ResultListener;

/**
 * 水电煤
 * 
 */
public class YellowPageWaterEGActivity extends
		YellowPageIndicatorFragmentActivity implements ResultListener {
	public String city = "";
    private Toast toast;

	@Override
	protected int addTabs(List<TabInfo> tabs) {
		// Tab order fixes positions 0 to 2, which both onPrepareContent and onFragmentCreated rely
		// on.
		tabs.add(new TabInfo(this, 0, getString(R.string.water_name), BillInputFragment.class));
		tabs.add(new TabInfo(this,2, getString(R.string.ee_name), BillInputFragment.class));
		tabs.add(new TabInfo(this,0,getString(R.string.gas_name),BillInputFragment.class));
		// Returns currentPosition, the start tab that onPrepareContent may set.
		return currentPosition;
	}

	@Override
	protected void onPrepareContent() {
		super.onPrepareContent();
		Intent intent = getIntent();
		if(intent!=null){
			if (!TextUtils.isEmpty(jsonParams)) {

				try {
					JSONObject jsonObject = new JSONObject(jsonParams);
					if(jsonObject.has("city")){
						city = jsonObject.getString("city");
					}
					int firstPage = -1;
					if(jsonObject.has("firstPage")){
					    firstPage = jsonObject.getInt("firstPage");
					}
					// firstPage counts from 1 while tab positions count from 0, so 3 opens the gas
					// tab at position 2. A missing or unknown value falls back to the first tab.
					switch (firstPage) {
					case 1:
						currentPosition = 0;
						break;
					case 2:
						currentPosition = 1;
						break;
					case 3:
						currentPosition = 2;
						break;
					default:
						currentPosition = 0;
						break;
					}
					
				} catch (Exception e) {
					// Malformed JSON is logged and leaves currentPosition unchanged, though a city
					// parsed before the failure is kept.
					AppLogger.warn("YellowPageWaterEGActivity",
							"catch Exception throw by parseIntent.", e);
				}
			}else{
				city = intent.getStringExtra("city");
			}
		
		}
		

	}

	@Override
	protected void onFragmentCreated(int position, Fragment fragment) {

		// Positions map to types 1 to 3 in tab order.
		if (position == 0) {
			((BillInputFragment) fragment).setWegType(1);
		} else if (position == 1) {
			((BillInputFragment) fragment).setWegType(2);
		} else if (position == 2) {
			((BillInputFragment) fragment).setWegType(3);
		}
	}

	@Override
	protected void onTabSelected(int position, Fragment fragment) {

	}

	/**
	 * A single Toast is reused, so repeated calls replace the visible text instead of queueing new
	 * toasts.
	 */
	public void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	@Override
	public void onResult(String url) {
		if (tabs == null || tabs.size() == 0) {
			return;
		}
		for (int i = 0; i < tabs.size(); i++) {
			Fragment mFragment = tabs.get(i).fragment;
			// Tabs whose fragment has not been created yet are skipped.
			if (mFragment != null && (mFragment instanceof BillInputFragment)) {
				((BillInputFragment)mFragment).applyResult(url);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (TextUtils.isEmpty(title)) {
        	title = getResources().getString(R.string.blue_button_livelihood_ss_dm);
        }
	}
	
	

}
