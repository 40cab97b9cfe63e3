/*
 * Builds the order-form section for package goods. bindConfig fills an info layout with the goods
 * name, icon and an amount editor. refreshCouponsAndPrice keeps the chosen amount within what the
 * selected package has left, then recomputes the price and asks the host to recheck required
 * fields. The host is the CommonCreateOrder passed to the base, cast to
 * PackageCreateOrderPresenter.
 */
package so.contacts.hub.services.open.core;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.CreateOrderConfig;
import so.contacts.hub.services.open.bean.GoodsSku;
import so.contacts.hub.services.open.bean.PackageInfo;

public class PackageCountView extends AbstractGoodsCreateOrderView {
    private PackageCreateOrderPresenter host;

    public PackageCountView(CommonCreateOrder host) {
        super(host);
        // This cast throws ClassCastException unless the host is a PackageCreateOrderPresenter.
        this.host = (PackageCreateOrderPresenter) host;
    }

    @Override
    protected void bindConfig(CreateOrderConfig config) {
        // Package goods relabel the date field and its title as the car use time.
        if (config.isPackageGoods()) {
            dateView.setHint(R.string.hint_your_car_use_time);
            TextView title_date = (TextView) getActivity()
                    .findViewById(R.id.stay_time_title);
            title_date.setText(R.string.your_car_use_time);
        }

        // The old contents are cleared so that rebinding does not stack a second layout. Because
        // inflate attaches into infoLayout, parentView is infoLayout itself.
        if (infoLayout != null) {
            infoLayout.removeAllViews();
        }
        View parentView = View.inflate(activity, R.layout.go_package_layout, infoLayout);
        TextView nameView = (TextView) parentView.findViewById(R.id.title_name);
        ImageView iconView = (ImageView) parentView.findViewById(R.id.icon_image);

        this.amountEdit = (EditText) parentView.findViewById(R.id.num_edit);
        this.increaseButton = (ImageView) parentView.findViewById(R.id.add_num);
        this.decreaseButton = (ImageView) parentView.findViewById(R.id.minus_num);
        this.minAmountView = (TextView) parentView.findViewById(R.id.min_num);
        GoodsSku selectedSku = host.getSelectedSku();
        if (selectedSku != null) {
            nameView.setText(config.getName() + "-" + selectedSku.getSkuName());
        } else {
            nameView.setText(config.getName());
        }
        super.loadImage(config.getIcon(), iconView);
        setupPurchaseAmount(config);
    }

    public void appendOrderParams(String paramString) {
        dateView.setText(paramString);
    }

    @Override
    protected void refreshCouponsAndPrice() {
        PackageInfo selectedPackage = host.getSelectedPackage();
        if (selectedPackage != null) {
            // Remaining uses are total minus used; total 10 with 7 used leaves 3. An amount of 5
            // first tries host.selectPackage(5). Only when that returns false is the amount cut to
            // 3 and the shortage notice shown.
            int leftCount = selectedPackage.getPackageResourceTotal() - selectedPackage.getPackageResourceUsed();
            if (leftCount < this.getAmount()) {
                if (!host.selectPackage(this.getAmount())) {
                    amountEdit.setText(String.valueOf(leftCount));
                    showConfirmDialog(ContactsApp.getAppContext().getString(R.string.tip_package_shortage), null);
                }
            } else {
                host.refreshAdapter();
            }
        } else {
            host.refreshAdapter();
        }
        super.refreshCouponsAndPrice();
        host.checkRequiredFields();
    }

}
