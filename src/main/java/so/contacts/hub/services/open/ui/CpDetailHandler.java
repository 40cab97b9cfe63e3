/*
 * Handler for the CP detail screen that reacts to two message codes. Code 5 reports the result of
 * a cart check, and code 6 reports a goods item to animate into the cart. Any other code has no
 * effect beyond the base handler.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.R;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsSku;

class CpDetailHandler extends Handler {
    final CpDetailActivity activity;

    CpDetailHandler(CpDetailActivity activity) {
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // The checking flag and the loading dialog are cleared first in every case. If arg1 is 1,
        // the check passed and the cart is refreshed. Otherwise, arg2 13010 opens a dialog
        // offering to view the cart. Any other code shows msg.obj as a long toast, or the
        // network-error text when msg.obj is empty.
        case 5:
            activity.isCartChecking = false;
            activity.dismissLoadingDialog();
            if (msg.arg1 == 1) {
                activity.refreshShoppingCart();
            } else {
                if (msg.arg2 == 13010) {

                    final ThemeDialog dialog = ThemeDialogFactory.create(activity, R.style.Theme_Ptui_Dialog_Ok);
                    dialog.setTitle(R.string.category_cpdetail_dialog_single_title);
                    dialog.setMessage(R.string.category_cpdetail_dialog_single_message);
                    dialog.setPositiveButton(R.string.category_askparner_dialog_view, new CartClickListener(this,dialog));
                    dialog.show();
                } else {
                    String errorInfo = (String) msg.obj;
                    if (TextUtils.isEmpty(errorInfo)) {
                        errorInfo = activity.getString(R.string.category_service_findgoods_network_error);
                    }
                    ToastUtil.showLongToast(activity,  errorInfo);
                }
            }
            break;
        // A GoodsInfoDto in msg.obj is animated into the cart with its selected SKU id, or 0 when
        // no SKU is selected. A null obj only refreshes the cart.
        case 6:
            if (msg.obj != null) {
                GoodsInfoDto info = (GoodsInfoDto) msg.obj;
                if (info != null) {
                    GoodsSku item = info.getSelectedSku();
                    if (item != null) {
                        activity.animateAddToCart(info.getGid(),
                                item.getId());
                    } else {
                        activity.animateAddToCart(info.getGid(), 0L);
                    }
                }
            } else {
                activity.refreshShoppingCart();
            }
            break;
        }

    }

}
