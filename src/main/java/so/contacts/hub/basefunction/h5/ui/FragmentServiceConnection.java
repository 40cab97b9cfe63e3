/*
 * Keeps H5Fragment.shareService in step with a bound service. On connect it wraps the binder
 * through LiveServiceStub.asInterface, and on disconnect it resets the field to null. Any code
 * reading shareService has to handle null.
 */
package so.contacts.hub.basefunction.h5.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dratavia.live.aidl.LiveServiceStub;

class FragmentServiceConnection implements ServiceConnection {
	final H5Fragment fragment;

	 FragmentServiceConnection(H5Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		fragment.shareService = LiveServiceStub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		fragment.shareService = null;
	}
	
}
