/*
 * Looks up nearby taxis for KuaidiHomeFragment on whatever Looper the caller passes in; because
 * KuaidiUtils.executeSync blocks, that Looper should not be the main one. Message 4 queries within
 * radius 3 around owner.fromLatLng and appends each returned driver to owner.drivers. It then
 * posts message 5 to owner.uiHandler so the UI thread can draw them. An error code is shown as a
 * toast on the UI thread, and a null response is dropped silently.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.taxi.kuaidi.KuaidiUtils;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiQueryTaxiRequest;
import so.contacts.hub.services.taxi.kuaidi.bean.KuaidiQueryTaxiResponse;

/**
 * 搜索司机处理器
 * 
 */
class TaxiDriverSearchHandler extends Handler {

    final KuaidiHomeFragment owner;

    public TaxiDriverSearchHandler(KuaidiHomeFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 4:
            KuaidiQueryTaxiRequest request = new KuaidiQueryTaxiRequest();
            request.setLat(owner.fromLatLng.latitude);
            request.setLng(owner.fromLatLng.longitude);
            request.setRadius(3);
            KuaidiQueryTaxiResponse response = (KuaidiQueryTaxiResponse) KuaidiUtils.executeSync(request);
            if (response != null) {
                if (response.err_code == 0) {
                    // An empty or missing driver list sends no message 5, so the UI is not asked
                    // to redraw.
                    if (!CommonUtils.isListEmpty(response.drivers)) {
                        for (int i = 0; i < response.drivers.size(); i++) {
                            // Drivers are appended, not swapped in, so results from earlier
                            // searches stay in owner.drivers unless the fragment clears the list.
                            owner.drivers.add(response.drivers.get(i));
                        }
                        owner.uiHandler.sendEmptyMessage(5);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(owner.getSafeContext(),
                            KuaidiUtils.getErrorMessage(response.err_code), true);
                }
            }
            break;

        default:
            break;
        }
    }
}
