/*
 * Click handler that closes the order screen by finishing the activity of the view held by the
 * callback's presenter.
 */
package so.contacts.hub.services.open.core;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

class BackOnClickListener implements View.OnClickListener {

    final SearchResultCallback host;

    BackOnClickListener(SearchResultCallback callback) {
        host = callback;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        // The presenter is read from the callback on each click, so the handler uses whichever
        // presenter the callback holds at that moment.
        this.host.presenter.getOrderView().getActivity().finish();
    }
}
