/*
 * Retry handler for a no-network placeholder. When a connection exists, it shows the normal
 * container, hides the stub and forwards the click to the wrapped listener.
 */
package so.contacts.hub.services.open.core;

import android.view.View;
import android.view.ViewStub;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.NetworkUtils;

class NetworkCheckClickListener implements View.OnClickListener {

    final AbstractGoodsCreateOrderView owner;

    final ViewStub stub;

    final View.OnClickListener delegate;

    NetworkCheckClickListener(AbstractGoodsCreateOrderView orderView, ViewStub viewStub,
            View.OnClickListener listener) {
        this.owner = orderView;
        stub = viewStub;
        delegate = listener;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // Offline clicks do nothing, so the placeholder stays up and the user can tap again.
        if (NetworkUtils.isNetworkConnected(ContactsApp.getAppContext())) {
            owner.getActivity().findViewById(R.id.dratavia_normal_container).setVisibility(View.VISIBLE);
            stub.setVisibility(View.GONE);
            // The delegate is optional. When it is null, a click only restores the layout.
            if (this.delegate != null) {
                this.delegate.onClick(view);
            }
        }
    }
}
