/*
 * Background check of a voucher list response: new vouchers are stored in the voucher DAO and
 * announced by broadcast, and the menu fragment is refreshed on the UI thread if any were stored.
 * doInBackground parses jsonText with Gson, compares each voucher against the latest stored allot
 * time, and returns whether anything was inserted; onPostExecute acts on that flag.
 */
package so.contacts.hub;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.DiscountVoucherData;
import so.contacts.hub.basefunction.net.bean.DiscountVoucherResponse;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;

class VoucherCheckTask extends AsyncTask<Boolean, Object, Boolean> {
	final YellowPageMainActivity activity;
	final String jsonText;

	VoucherCheckTask(final YellowPageMainActivity activity, final String jsonText) {
		this.activity = activity;
		this.jsonText =jsonText;
	}

	@Override
	protected Boolean doInBackground(final Boolean... params) {
		DiscountVoucherResponse voucherResponse = null;
		// Malformed JSON is logged and leaves voucherResponse null, which the next check turns
		// into a false result.
		try {
			final Gson gson = new Gson();
			voucherResponse = gson.fromJson(jsonText, DiscountVoucherResponse.class);
		} catch (final JsonSyntaxException e) {
			AppLogger.warn("YellowPageMainActivity", "catch JsonSyntaxException throw by onSuccess.", e);
		}
		
		if (voucherResponse == null) {
			AppLogger.info("YellowPageMainActivity", "response is null by onSuccess.");
			return false;
		}

		final DiscountVoucherData voucherData = voucherResponse.getData();
		boolean shouldUpdate = false;
		
		if (voucherData != null) {
			final List<Voucher> vouchers = voucherData.getResult();
			if (vouchers != null) {
				// The threshold is read once before the loop, so vouchers inserted in this run
				// don't raise it for later entries.
				final long currentTime = TaskRunner.getInstance().getVoucherDao().getLatestAllotTime();
				// A voucher is saved, and announced to VoucherReceiver, only when its status is 0 and
				// its allot time is later than the DAO's current time. Null entries are skipped.
				for (final Voucher voucher : vouchers) {
					if (voucher != null && voucher.getStatus() == 0
							&& voucher.getAllotTime() > currentTime) {
						shouldUpdate = true;
						TaskRunner.getInstance().getVoucherDao()
								.insertVoucher(voucher);
						// The broadcast carries name, remark, icon and id as the title, content,
						// icon and id extras, the keys VoucherReceiver reads back.
						activity.sendBroadcast(new Intent("so.contacts.hub.service.action_new_voucher_get")
								.putExtra("title", voucher.getName()).putExtra("content", voucher.getRemark())
								.putExtra("icon", voucher.getIcon()).putExtra("id", voucher.getId()));
					}
				}
			}
		}
		return shouldUpdate;
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		// Runs on the UI thread; the fragment is refreshed only when at least one voucher was
		// inserted.
		if (result && activity.menuFragment != null) {
			activity.menuFragment.refresh();
		}
	}

    } // end class
