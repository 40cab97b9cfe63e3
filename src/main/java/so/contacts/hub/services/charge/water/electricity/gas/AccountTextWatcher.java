/*
 * Reacts to each edit of a BillInputFragment's account field. It clears the previous bill, marks
 * the input as changed and shows or hides the clear button. It starts a bill query only when the
 * fragment accepts the account, and otherwise reports the account as empty or invalid. It then
 * refreshes the pay button with the trimmed text.
 */
package so.contacts.hub.services.charge.water.electricity.gas;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import so.contacts.hub.services.charge.water.electricity.gas.bean.WEGUserBean;

/**
 * 监听账号输入变化
 **/
class AccountTextWatcher implements TextWatcher {
	private final BillInputFragment fragment;

	AccountTextWatcher(BillInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The bill is reset on every edit, so a bill fetched for an older account is never left
		// beside new text.
		this.fragment.resetBillInfo();
		BillInputFragment.setInputChanged(this.fragment, true);
		if (TextUtils.isEmpty(s)) {
			this.fragment.clearButton.setVisibility(View.INVISIBLE);
			this.fragment.resetBillInfo();
			this.fragment.onAccountEmpty();
		} else {
			this.fragment.clearButton.setVisibility(View.VISIBLE);
			if (this.fragment.isAccountValid()) {
				WEGUserBean bean = new WEGUserBean();
				bean.setProid(this.fragment.productId);
				bean.setAccount(this.fragment.accountInput.getText().toString());
				BillInputFragment.queryBill(this.fragment, bean);
			} else {
				this.fragment.onAccountInvalid();
			}
		}

		if (s != null) {
			BillInputFragment.updatePayButton(this.fragment, s.toString().trim());
		} else {
			BillInputFragment.updatePayButton(this.fragment, "");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
