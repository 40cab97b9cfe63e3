/*
 * Keeps the app's current address record and the related user's saved service addresses, each
 * stored as JSON in preferences, and calls registered AddressCompleteCallback listeners when the
 * record changes. The record is read once in the constructor and replaced through saveLocation.
 * Records built from a device fix get type 1, while AddressSelectActivity uses 2 for map points
 * and search results and 3 for saved addresses. selectLocation merges a fresh device fix into the
 * record by comparing types and cities, and clearUserLocation drops a type 3 record. The getters
 * fall back to default city, area and coordinates when no record exists.
 */
package so.contacts.hub.basefunction.address;

import android.app.Activity;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.CommonUtils;

public class AddressManager {
	/**
	 * Created lazily under the class lock, so all callers share one instance and its listener
	 * list.
	 */
	private static volatile AddressManager instance;
	private AddressInfo lastLocation;
	/**
	 * Not synchronized; addListener keeps each callback at most once, and both notify loops walk
	 * it in insertion order.
	 */
	private List<AddressCompleteCallback> addressListeners = new ArrayList<AddressCompleteCallback>();
	/**
	 * Only written by setNotified and returned by isNotified; no other method here reads it.
	 */
	private boolean changeNotified = false;
	
	private AddressManager() {
		// A missing or unparsable stored value leaves lastLocation null, which the getters treat
		// as first use.
		String data = PreferenceStore.getInstance().getString(false, "location", "pt_last_location_info", "");
		try {
			if (!TextUtils.isEmpty(data)) {
				lastLocation = TaskRunner.GSON.fromJson(data, AddressInfo.class);
			}
		} catch (Exception e) {
			// NOOP
		}
		Class<Hack> hackClass = Hack.class;
	}
	
	/**
	 * An empty province falls back to the city, so a fix with city X and no province gets province
	 * X.
	 */
	private AddressInfo toAddressInfo(LocationInfo location) {
		if (location == null) {
			return null;
		}
		
		AddressInfo result = new AddressInfo();
		result.type = 1;
		result.area = location.district;
		result.city = location.city;
		
		result.location = CommonUtils.getStreetAddress(location);
		result.latitude = location.latitude;
		result.longitude = location.longitude;
		if(TextUtils.isEmpty(location.province)){
			result.province = result.city;
		}else{
			result.province = location.province;
		}
		return result;
	}
	
	private void saveLocationSilently(AddressInfo address) {
		saveLocation(false, address);
	}
	
	public static synchronized AddressManager getInstance() {
		if (instance == null) {
			instance = new AddressManager();
		}
		return instance;
	}

	/**
	 * Linear scan by id. Returns null when no user is related, nothing is stored or no entry
	 * matches.
	 */
	public UserServiceAddress findAddressById(int id) {
		List<UserServiceAddress> addresses = getSavedAddresses();
		if (addresses != null && !addresses.isEmpty()) {
			for (UserServiceAddress address : addresses) {
				if (address.getId() == id) {
					return address;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Only a current record that is missing or of type 1 is overwritten by the new fix. A record
	 * of another type is replaced only when the fix lies in a different city, and the newest saved
	 * address in that city is preferred. When nothing is replaced, no listener is told.
	 */
	public void selectLocation(Activity hostActivity, LocationInfo location) {
		if (location != null) {
			AddressCompleteCallback source = null;
			if (hostActivity != null && hostActivity instanceof AddressCompleteCallback) {
				source = (AddressCompleteCallback) hostActivity;
			}
			
			boolean notifyListeners = false;
			AddressInfo current = getLastLocation();
			if(current==null || 1==current.type){
				saveLocationSilently(toAddressInfo(location));
				notifyListeners = true;
				// lastLocation is now the new record and current is the old one, so the toast
				// fires when the city or the street text moved.
				if(current != null && (!TextUtils.equals(lastLocation.city, current.city) || !TextUtils.equals(lastLocation.location, current.location))){
					ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.query_activity_city_changed);
				}
			} else if(location.city != null && !location.city.equals(current.city)){
				List<UserServiceAddress> addresses = getSavedAddresses();
				UserServiceAddress latest = null;
				if (addresses != null && !addresses.isEmpty()) {
					for (UserServiceAddress address : addresses) {
						if(location.city.equals(address.getCity())){
							if(latest==null || address.getcTime()>latest.getcTime()){
								latest = address;
							}
						}
					}
				}
					
				if(latest!=null){
					//自动带入保存的常用地址
					AddressInfo address = new AddressInfo();
					address.city = latest.getCity();
					address.address = latest.getAddress();
					address.location = latest.getLocationTitle();
					address.latitude = latest.getLatitude();
					address.longitude = latest.getLongitude();
					address.province = latest.getProvince();
					address.type = 3;
					address.id = latest.getId();
					address.area = latest.getArea();
					notifyListeners = true;
					saveLocationSilently(address);
					ToastUtil.showLongToast(ContactsApp.getAppContext(), ContactsApp.getAppContext().getString(R.string.address_city_changed, address.city));
				} else {
					notifyListeners = true;
					saveLocationSilently(toAddressInfo(location));
					ToastUtil.showLongToast(ContactsApp.getAppContext(), R.string.query_activity_city_changed);
				}
			}
			
			// The host activity, when it is itself a listener, is skipped; every other listener
			// gets onComplete.
			if (notifyListeners) {
				for(AddressCompleteCallback listener: addressListeners){
					if(source!=null && listener.equals(source)){	
						continue;
					}
					
					listener.onComplete();
				}
			}
		}
	}
	
	/**
	 * 保存地址信息。
	 * 
	 * @param address 地址信息。 
	 */
	public void saveAddress(UserServiceAddress address) { 
		// Entries are matched by id, and an existing entry with the same id is kept unchanged, not
		// replaced. A null from getSavedAddresses (no related user, nothing stored or unreadable
		// JSON) starts a one-item list that overwrites the stored list.
		if (address != null) {
			List<UserServiceAddress> addresses = getSavedAddresses();
			if (addresses == null) {
				addresses = new ArrayList<UserServiceAddress>();
				addresses.add(address);
			} else {
				boolean found = false;
				for (UserServiceAddress saved : addresses) {
					if (saved.getId() == address.getId()) {
						found = true;
					}
				}
				if (!found) {
					addresses.add(address);
				}
			}
			
			try {
				// Serialization or write errors are ignored.
				PreferenceStore.getInstance().putString(false, "pt_preferences", "pt_user_address_list", TaskRunner.GSON.toJson(addresses));
			} catch (Exception e) {
				// NOOP
			}
		}
	}
	
	public void addListener(AddressCompleteCallback callback) {
		if (callback != null && !addressListeners.contains(callback)) {
			addressListeners.add(callback);
		}
	}
	
	public void setNotified(boolean value){
		changeNotified = value;
	}
	
	/**
	 * 保存位置信息，可选是否用于通知地址变化监听。
	 * 
	 * @param notifyListener 保存后是否通知地址变化监听器。
	 * @param locationInfo 位置信息。
	 */
	public void saveLocation(boolean notifyListener, AddressInfo locationInfo) {  
		if (locationInfo != null) {
			// A record equal to the current one by AddressInfo.equals is neither rewritten nor
			// announced.
			if (lastLocation == null || !lastLocation.equals(locationInfo)) {
				lastLocation = locationInfo;
				String json = TaskRunner.GSON.toJson(lastLocation);
				PreferenceStore.getInstance().putString(false, "location", "pt_last_location_info", json);
			
				// Unlike selectLocation, this path tells every listener and skips none.
				if (notifyListener) {
					for(AddressCompleteCallback listener: addressListeners){
						listener.onComplete();
					}
				}
			}
		}
	}
	
	/**
	 * A last location of type 3 is a saved address of the user: it goes when the login is cleared,
	 * and the device's last fix, if any, takes its place.
	 */
	public void clearUserLocation() {
		if (lastLocation != null && lastLocation.type == 3) {
			lastLocation = null;
			PreferenceStore.getInstance().putString(false, "location", "pt_last_location_info", "");
			// If no cached fix exists, toAddressInfo returns null and saveLocation ignores it, so
			// the record stays null with an empty stored value, as on first use.
			saveLocationSilently(toAddressInfo(LocationManager.getInstance().getCachedLocation()));
		}
	}
	
	public boolean isNotified(){
		return changeNotified;
	}
	
	public void removeListener(AddressCompleteCallback callback) {
		if (callback != null) {
			addressListeners.remove(callback);
		}
	}
	
	public AddressInfo getLastLocation() {
		return lastLocation;
	}
	
	/**
	 * Returns the street text held in location, not the city, and only when a city is set;
	 * otherwise it returns an empty string.
	 */
	public String getCityText() {
		if(lastLocation == null) { //第一次使用系统时，为空
			return "";
		}

		if(TextUtils.isEmpty(lastLocation.city)) {
			return "";
		} else {
			return lastLocation.location;
		}
	}
	
	public String getCityName() {
		if(lastLocation == null || TextUtils.isEmpty(lastLocation.city)) { //第一次使用系统时，为空
			return ContactsApp.getAppContext().getResources().getString(R.string.address_default_city_sz);
		} else {
			// The stripped name is written back into the in-memory record only; preferences are
			// not updated here.
			lastLocation.city = CommonUtils.stripSuffix(lastLocation.city);
			return lastLocation.city;
		}
	}
	
	public String getAreaName() {
		if(lastLocation == null || TextUtils.isEmpty(lastLocation.city)) { //第一次使用系统时，为空
			return ContactsApp.getAppContext().getResources().getString(R.string.address_default_area_nsq);
		} else {
			// A null area is normalized to an empty string inside the record itself.
			if (lastLocation.area == null) {
				lastLocation.area = "";
			}
			return lastLocation.area;
		}
	}
	
	public String getProvinceName() {
		if (lastLocation == null || TextUtils.isEmpty(lastLocation.province)) {
			return "";
		} else {
			return lastLocation.province;
		}
	}

	/**
	 * Returns null without a related user, so saved addresses are only reachable while one is
	 * signed in.
	 */
	public List<UserServiceAddress> getSavedAddresses() {
		if(!AccountManager2.getInstance().hasRelateUser()) {
			return null;
		}
		
		String cached = PreferenceStore.getInstance().getString(false, "pt_preferences", "pt_user_address_list", "");
		
		List<UserServiceAddress> addresses = null;
		try {
			if (!TextUtils.isEmpty(cached)) {
				Gson gson = new Gson();
				addresses = gson.fromJson(cached, new AddressListTypeToken(this).getType());
			}
		} catch (Exception e) {
		}
		
		return addresses;
	}

	public double getLatitudeOrDefault() {
		// A latitude of exactly 0 counts as never located, the same as having no record; the
		// longitude getter applies the same rule.
		double latitude = lastLocation != null ? lastLocation.latitude : 0;
		
		// 如果从未曾经定位过，就返回默认坐标
		if (latitude == 0.0) {		
			latitude = 22.546377;
		}
		
		return latitude;
	}
	
	public double getLongitudeOrDefault() {
		double longitude = lastLocation != null ? lastLocation.longitude : 0;
		
		// 如果从未曾经定位过，就返回默认坐标
		if (longitude == 0.0) {
			longitude = 113.960437;
		}
		
		return longitude;
	}
}
