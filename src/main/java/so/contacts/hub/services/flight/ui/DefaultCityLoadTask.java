/*
 * Works out the default departure and arrival cities for the flight search off the main thread,
 * then hands them to the hosting activity and its fragments. doInBackground delegates to
 * loadDefaultCity, which returns a two-element array of departure then arrival. onPostExecute
 * delegates to applyCities, which writes both cities into the activity's fromCity and toCity and
 * pushes them into whichever of the two fragments exists.
 */
package so.contacts.hub.services.flight.ui;

import android.os.AsyncTask;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.database.TrainTicketDao;
import so.contacts.hub.basefunction.utils.ServiceManager;

class DefaultCityLoadTask extends AsyncTask<Void, Void, String[]> {
	final QunarFlightTicketActivity activity;
	
	DefaultCityLoadTask(QunarFlightTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		return loadDefaultCity(params);
	}

	protected String[] loadDefaultCity(Void... params) {
		String defaultFromCity = AddressManager.getInstance().getCityName();
		// The arrival city starts as the location-failure text and is replaced only when the
		// departure city itself is that text.
		String defaultToCity = activity.getString(R.string.get_address_fail);
		
		String localCity = defaultFromCity;
		// When getFlightDao().hasCity returns false, the located name is looked up in the train
		// ticket city table instead.
		boolean hasNoAirportCity = ServiceManager.getInstance().getService().getFlightDao().hasCity(localCity);
		if (!hasNoAirportCity) {
			TrainTicketDao trainTicketDao = ServiceManager.getInstance().getService().getTrainTicketDao();
			// indexOfCity returns -1 when the train table has no such city; a match replaces the
			// departure city with the first name listed at that index, with its suffix stripped by
			// CityPrefs.
			int index = trainTicketDao.indexOfCity(localCity);
			// 为了防止用户定位的城市，在机票中没有
        	if (index != -1) {
        		List<?> city = trainTicketDao.getCityNames(index);
        		defaultFromCity = CityPrefs.stripCitySuffix((String) city.get(0));
        	} else {
        		defaultFromCity = localCity;
        		// If location failed, departure shows the failure text and arrival becomes
        		// addrs_default, so the two fields don't both show the failure text.
        		if(localCity.equals(activity.getString(R.string.get_address_fail))){
        			defaultToCity = activity.getString(R.string.addrs_default);
        		}
        	}
		} else {
			// Same fallback as above, for a city that the flight table does know.
			if(localCity.equals(activity.getString(R.string.get_address_fail))){
        		defaultToCity = activity.getString(R.string.addrs_default);
        	}
		}
		
		// Index 0 is departure and index 1 is arrival; applyCities reads them in that order.
		String[] defaults = new String[] { defaultFromCity, defaultToCity };
		return defaults;
	}

	@Override
	protected void onPostExecute(String[] result) {
		applyCities(result);
	}

	protected void applyCities(String[] result) {
	    // Called from onPostExecute, so this runs on the main thread, where views can be touched.
	    super.onPostExecute(result);
		activity.fromCity = result[0];
		activity.toCity = result[1];
		
		// Either fragment may not exist yet; the activity fields are still set, so they can be
		// read later.
		if (activity.searchFragment != null) {
			activity.searchFragment.setCities(activity.fromCity, activity.toCity);
		}
		if (activity.listFragment != null) {
			activity.listFragment.setCities(activity.fromCity, activity.toCity);
		}
    }
}
