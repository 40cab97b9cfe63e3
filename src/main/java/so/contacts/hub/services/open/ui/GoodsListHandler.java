/*
 * Handles messages for GoodsListActivity by message.what. Message 5 carries an add-to-cart result,
 * 6 either calls flyToCart for the given goods or refreshes the cart count, and 7 rebuilds the
 * title from the categories. It writes the activity's fields directly, and the login dialog it
 * builds reaches the activity through this handler's field.
 */
package so.contacts.hub.services.open.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.bean.GoodsSku;

class GoodsListHandler extends Handler {
	  final GoodsListActivity activity;

	    GoodsListHandler(GoodsListActivity goodslistactivity)
	    {
	        super();
	        activity = goodslistactivity;
	    }
		@Override
		public void handleMessage(Message message) {
			super.handleMessage( message );
			switch (message.what) {
			case 5:
				// cartFlag is cleared and the loading dialog hidden whatever the outcome of the
				// add.
				activity.cartFlag = false;
				activity.dismissLoadingDialog();
				// arg1 of 1 means success; otherwise arg2 of 13010 asks for login and anything
				// else shows a toast.
				if (message.arg1 == 1) {
					activity.refreshCartCount();
				} else if (message.arg2 == 13010) {
					// login is required before adding to the cart
					final ThemeDialog dialog = ThemeDialogFactory
							.create(activity, R.layout.dialog_single_button_no_msg);
					dialog.setTitle(R.string.dlg_title_tip_login);
					dialog.setMessage(R.string.dlg_msg_login_trade);
					dialog.setPositiveButton(R.string.dlg_btn_login, new ShoppingCartDialogListener(this, dialog));
					dialog.show();
				} else {
					// A missing or empty message falls back to the generic add-to-cart error
					// string.
					String errorMsg = (String) message.obj;
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = activity.getString(R.string.err_msg_add_cart);
					}
					ToastUtil.showLongToast(activity, errorMsg);
				}
				break;
			case 6:
				if (message.obj != null) {
					GoodsInfoDto goodsInfo = (GoodsInfoDto) message.obj;
					if (goodsInfo != null) {
						// Without a selected SKU the SKU id passed is 0.
						GoodsSku sku = goodsInfo.getSelectedSku();
						if (sku != null) {
							activity.flyToCart(goodsInfo.getAppid(),
									goodsInfo.getGid(), sku.getId());
						} else {
							activity.flyToCart(goodsInfo.getAppid(),
									goodsInfo.getGid(), 0L);
						}
					}
				} else {
					// A null obj only refreshes the cart count.
					activity.refreshCartCount();
				}
				break;
			case 7:
				activity.updateTitleFromCategories();
				break;
			default:
				break;
			}
		
		}

}
