/*
 * Response handler for a quick order's category tag request. It parses the tags into the presenter
 * and, when a matching category is selected, shows the picker and moves the order to its next
 * step. Responses that arrive while the presenter is paused are dropped without any refresh or
 * retry.
 */
package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.net.listener.RequestListener;

/**
 * Handles the quick order tag response. Every fallback path refreshes the order view and retries the
 * quick order request with the same address flag.
 */
class QuickOrderTagCallback implements RequestListener {

    final QuickOrderPresenter page;

    final boolean addressChanged;

    QuickOrderTagCallback(QuickOrderPresenter presenter, boolean addressChanged) {
        page = presenter;
        this.addressChanged = addressChanged;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(String s) {
        // While paused, nothing runs, so a response never updates a paused screen.
        if (this.page.paused) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            this.page.getOrderView().refreshOrder();
            this.page.requestQuickOrder(this.addressChanged);
            return;
        }

        // parseCategory sets selectedCategory, and a null result afterwards is handled the same
        // way as an empty response.
        this.page.parseCategory(s);
        if (this.page.selectedCategory != null) {
            if (this.page.isCategoryMatched()) {
                this.page.showCategoryPicker();
                // After an address change the order step is ACTION_ADDRESS, otherwise ACTION_CREATE.
                if (this.addressChanged) {
                    this.page.requestOrder(QuickOrderPresenter.ACTION_ADDRESS);
                } else {
                    this.page.requestOrder(QuickOrderPresenter.ACTION_CREATE);
                }
            } else {
                // A selected category that does not match refreshes the view and shows a message,
                // with no retry.
                this.page.getOrderView().refreshOrder();
                this.page.showMessage();
            }
        } else {
            this.page.getOrderView().refreshOrder();
            this.page.requestQuickOrder(this.addressChanged);
        }
    }

    @Override
    public void onError(int i) {
        // The error code is not examined. Any error gets the same refresh and retry as an empty
        // response.
        if (this.page.paused) {
            return;
        }
        this.page.getOrderView().refreshOrder();
        this.page.requestQuickOrder(this.addressChanged);
    }
}
