/*
 * Receives the outcome of a location run and passes it to every listener LocationManager has
 * queued, holding the lock of the manager's listeners list throughout. On success it strips the
 * city suffix and stores the result as the manager's last location. Unless caching is disabled, it
 * also saves the result as JSON in preferences before notifying. On failure it only notifies. In
 * both cases it clears the locating flag and empties the queue, so each queued listener hears at
 * most one outcome.
 */
package so.contacts.hub.basefunction.location;

import com.lorlero.depend.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.CommonUtils;

class LocationCallbackAdapter implements LocationListener {
	final LocationManager manager;

	LocationCallbackAdapter(LocationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLocationChanged(LocationInfo locationInfo) {
		synchronized (manager.listeners) {
			manager.locating = false;
			locationInfo.city = CommonUtils.stripSuffix(locationInfo.city);
			manager.lastLocation = locationInfo;
			if (!manager.disableCache) {
				PreferenceStore
						.getInstance()
						.putString(false, "location",
								"p_location_info",
								locationInfo.toJson());
			}
			Iterator<WeakReference<LocationListener>> iterator = manager.listeners
					.iterator();
			while (iterator.hasNext()) {
				WeakReference<LocationListener> obj = iterator.next();
				LocationListener listener = obj.get();
				if (listener != null) {
					try {
						// A listener that throws is logged and skipped so the rest still get
						// notified; cleared weak references are passed over.
						listener.onLocationChanged(locationInfo);
					} catch (Exception e) {
						AppLogger.warn("LBSManager", e.getMessage());
					}
				}
			}
			manager.listeners.clear();
		}
	}

	@Override
	public void onLocationFailed() {
		synchronized (manager.listeners) {
			manager.locating = false;
			Iterator<WeakReference<LocationListener>> iterator = manager.listeners
					.iterator();
			while (iterator.hasNext()) {
				WeakReference<LocationListener> obj = iterator.next();
				LocationListener listener = obj.get();
				if (listener != null) {
					try {
						listener.onLocationFailed();
					} catch (Exception e) {
						AppLogger.warn("LBSManager", e.getMessage());
					}
				}
			}
			manager.listeners.clear();
		}
	}
}
