/*
 * Handles the reply to a create-order config request on behalf of a PackageCreateOrderPresenter. A
 * reply whose "code" is "0" lets the host go on to check required fields. A failed request or an
 * unparseable reply refreshes the order through host.presenter. Any other code also refreshes the
 * order, then shows a one-button notice, and closing that notice redraws the order views through
 * DialogDismissListener.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.listener.RequestListener;

class CreateOrderConfigCallback implements RequestListener {
    final PackageCreateOrderPresenter host;

    CreateOrderConfigCallback(PackageCreateOrderPresenter paramRef) {
        host = paramRef;
    }

    @Override
    public void onError(int paramInt) {
        if (host.presenter != null) {
            host.presenter.refreshOrder();
        }
    }

    @Override
    public void onSuccess(String result) {

        // An empty reply refreshes the order, the same as onError, and shows nothing.
        if (TextUtils.isEmpty(result)) {
            host.presenter.refreshOrder();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            String ret_code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            AppLogger.debug("NormalCreateOrder", " isAddressAvailable():::ret_code  == " + ret_code + " msg == " + msg);

            // The code is compared as text. optString turns a numeric 0 into "0", so it also
            // matches. A missing key gives "", which falls into the failure branch.
            if ("0".equals(ret_code)) {

                host.checkRequiredFields();

            } else {

                host.presenter.refreshOrder();

                ThemeDialog dialog = ThemeDialogFactory.create(host.presenter.getActivity(), R.style.Theme_Ptui_Dialog_Ok);
                dialog.setTitle(R.string.oper_failed);
                dialog.setMessage(R.string.address_unavailable);
                // The button only dismisses the dialog. Redrawing the views is left to the dismiss
                // listener set on the next line.
                dialog.setPositiveButton(R.string.I_know, new DialogButtonClickListener(this, dialog));
                dialog.setOnDismissListener(new DialogDismissListener(this));
                dialog.show();
            }

        } catch (Exception e) {
            AppLogger.warn("NormalCreateOrder", "catch Exception throw by requestConfig.onSuccess! ", e);

            if (host.presenter != null) {
                host.presenter.refreshOrder();
            }
        }

    }
}
