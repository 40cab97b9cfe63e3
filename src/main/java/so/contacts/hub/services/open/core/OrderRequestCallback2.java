package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * Handles the order request result. Every fallback path refreshes the order view and retries the
 * quick order request with the same cart flag.
 */
class OrderRequestCallback2 implements RequestListener {

    final QuickOrderPresenter page;

    final boolean fromCart;

    OrderRequestCallback2(QuickOrderPresenter presenter, boolean isFromCart) {
        page = presenter;
        fromCart = isFromCart;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(String s) {
        // Ignores results that arrive while the presenter is paused, so no view is touched.
        if (this.page.paused) {
            return;
        }
        // An empty response takes the same path as an error.
        if (TextUtils.isEmpty(s)) {
            this.page.getOrderView().refreshOrder();
            this.page.requestQuickOrder(this.fromCart);
            return;
        }

        this.page.parseCategory(s);
        // With no selected category, falls back exactly like an empty response.
        if (this.page.selectedCategory != null) {
            if (this.page.isCategoryMatched()) {
                this.page.showCategoryPicker();
                // Cart requests use order code 1 and all others use 0.
                if (this.fromCart) {
                    this.page.requestOrder(1);
                } else {
                    this.page.requestOrder(0);
                }
            } else {
                this.page.getOrderView().refreshOrder();
                this.page.showMessage();
            }
        } else {
            this.page.getOrderView().refreshOrder();
            this.page.requestQuickOrder(this.fromCart);
        }
    }

    @Override
    public void onError(int i) {
        if (this.page.paused) {
            return;
        }
        this.page.getOrderView().refreshOrder();
        this.page.requestQuickOrder(this.fromCart);
    }
}
