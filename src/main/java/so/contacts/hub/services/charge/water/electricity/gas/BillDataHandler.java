/*
 * Handler on a caller-supplied Looper that does the fragment's data lookups (city choice, company
 * lookup, saved account list) and then posts a follow-up code to fragment.uiHandler. Each request
 * code writes its results into BillInputFragment fields before signalling, so the UI side reads
 * them only after the lookup has finished. The company step chains on: 16386 leads to 12290, whose
 * UI handler sends 16387, which leads to 12291.
 */
package so.contacts.hub.services.charge.water.electricity.gas;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WaterElectricityGasBean;

class BillDataHandler extends Handler {
	final BillInputFragment fragment;

	public BillDataHandler(BillInputFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 16385: {
			// The city is chosen in order: host.city, then the saved "LAST_CITY"+wegType value
			// when the user picked a city before (defaulting to the Shenzhen string), then the
			// located city from AddressManager.
			fragment.cityName = fragment.host.city;
			if (TextUtils.isEmpty(fragment.cityName)) {
				if (CityPrefs.isChooseWegCity(fragment.getActivity())) {
					fragment.cityName = fragment.preferences.getString("LAST_CITY" + fragment.wegType, fragment.getResources().getString(R.string.dratavia_shenzhen));
				} else {
					fragment.cityName = AddressManager.getInstance().getCityName();
				}
			}
			// 城市不在支持列表中时使用默认城市
			boolean result = false;
			// The chosen city must match a city in wegDao.queryAll(); an empty name, a null list
			// or no match all reset it to the Shenzhen string.
			if (!TextUtils.isEmpty(fragment.cityName)) {
				List<WaterElectricityGasBean> list = fragment.wegDao.queryAll();
				if (list != null) {
					for (WaterElectricityGasBean bean : list) {
						if (fragment.cityName.equals(bean.getCity())) {
							result = true;
							break;
						}
					}
				}
			}
			if (!result) {
				fragment.cityName = fragment.getResources().getString(R.string.dratavia_shenzhen);
			}

			fragment.uiHandler.sendEmptyMessage(12289);
		}
			break;
		case 16386: {
			// Looks up by the city now shown in cityText and takes the first row; with no rows the
			// company shows a no-data text and productId becomes empty.
			List<WaterElectricityGasBean> list = fragment.wegDao.queryByCity(fragment.wegType, fragment.cityText.getText().toString());
			if (list != null && list.size() > 0) {
				fragment.companyName = list.get(0).getCompany();
				fragment.productId = list.get(0).getProduct_id();
			} else {
				fragment.companyName = fragment.getString(R.string.dratavia_water_eg_tag_city_no_data);
				fragment.productId = "";
			}

			fragment.uiHandler.sendEmptyMessage(12290);
		}
			break;
		case 16387: {
			fragment.accountHistory = UserInfoManager.getInstance().getWegList();
			fragment.uiHandler.sendEmptyMessage(12291);
		}
			break;
		}
	}
}
