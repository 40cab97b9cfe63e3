/*
 * Contract for a location backend: start reports to the given listener, and stop ends locating.
 */
package so.contacts.hub.basefunction.location.baidu;

import android.content.Context;

import so.contacts.hub.basefunction.location.listener.LocationListener;

public interface LocationService {

	public void start(Context context, LocationListener listener);

	public void stop();
}
