/*
 * Screen listing the user's vehicles taken from UserCenterManager. The adapter wraps the same list
 * object that new vehicles are appended to. Adding a vehicle opens VehicleInfoSettingActivity with
 * request code 4, and a returned vehicle is appended and marks the screen as edited. With edits
 * pending, submit saves right away, while back asks save or give up. Saving stores the list in
 * UserCenterManager and uploads it through UserInfoUploader, with this activity as the listener.
 * The activity finishes only on a successful upload.
 */
package so.contacts.hub.basefunction.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.OnRequestListener;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import so.contacts.hub.basefunction.usercenter.UserCenterManager;
import so.contacts.hub.basefunction.usercenter.request.UserInfoUploader;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtils;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialog;
import so.contacts.hub.basefunction.widget.commondialog.CommonDialogFactory;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.ui.VehicleInfoSettingActivity;

public class CarManagerActivity extends BaseRemindActivity implements
		OnClickListener, OnItemClickListener, OnRequestListener {
	private ListView vehicleList;
	private List<Vehicle> vehicles;
	VehicleAdapter vehicleAdapter;
	/**
	 * True once a vehicle has been appended. It decides whether submit saves and whether back
	 * shows the exit dialog.
	 */
	boolean editing;

	private void showConfirmDialog(final Runnable action) {
		final CommonDialog dialog = CommonDialogFactory.createConfirmDialog(this);
		dialog.getTitleView().setVisibility(View.GONE);
		dialog.getMessageView().setText(R.string.confirm_delete_address_tips);
		dialog.setPositiveButtonListener(new ConfirmRunnableListener(this, action, dialog));
		dialog.setNegativeButtonListener(new CancelRunnableListener(this, dialog));
		dialog.show();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		setTitle(R.string.menu_car);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		TextView right = (TextView) findViewById(R.id.tv_right);
		right.setText(R.string.to_edit);
		right.setVisibility(View.VISIBLE);
		vehicleList = (ListView) findViewById(R.id.vehicle_list);
		findViewById(R.id.add_vehicle_btn).setOnClickListener(this);
	}

	private void initData() {
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog initData="
				+ System.currentTimeMillis());
		vehicles = UserCenterManager.getInstance().getVehicles();
		// The adapter gets the vehicles list itself, so onActivityResult only needs to append and
		// call notifyDataSetChanged.
		vehicleAdapter = new VehicleAdapter(this, vehicles);
		vehicleList.setAdapter(vehicleAdapter);
		vehicleList.setOnItemClickListener(this);
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog initData end="
				+ System.currentTimeMillis());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list);
		// The views must exist before initData sets the adapter on vehicleList.
		initViews();
		initData();
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog onCreate end="
				+ System.currentTimeMillis());
	}

	/**
	 * Offers to save or give up the unsaved vehicle changes. The choices are handled by
	 * ConfirmDialogListener and CancelDialogListener.
	 */
	private void showExitDialog() {
		new CommonDialogFactory();
		CommonDialog dialog = CommonDialogFactory.createConfirmDialog(this);
		dialog.setTitle(R.string.not_saved);
		dialog.getMessageView().setVisibility(View.GONE);
		dialog.setPositiveButtonText(getString(R.string.save));
		dialog.setNegativeButtonText(getString(R.string.give_up));
		dialog.setPositiveButtonListener(new ConfirmDialogListener(this, dialog));
		dialog.setNegativeButtonListener(new CancelDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * Without a network connection this only shows a toast and leaves editing set. Otherwise the
	 * list goes to UserCenterManager before the upload starts.
	 */
	final void saveVehicles() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, R.string.network_unavailable);
			return;
		}
		UserCenterManager.getInstance().setDataState(4);
		UserCenterManager.getInstance().setVehicles(vehicles);
		submitVehicles();
	}

	private void submitVehicles() {
		// This activity is passed as the listener, so onRequestSuccess or onRequestError closes
		// the loading dialog.
		UserInfoUploader.upload(this, this, true);
		showLoadingDialog();
	}

	@Override
	public void onRequestError(int errorCode) {
		dismissLoadingDialog();
		Toast.makeText(this, R.string.submit_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestSuccess(String response) {
		dismissLoadingDialog();
		// The screen closes only after a successful upload. On error it stays open with the
		// changes still pending.
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked. Every launch here uses 4, and a result without a
		// "vehicle" extra is ignored.
		if (resultCode == RESULT_OK) {
			Vehicle v = (Vehicle) data.getSerializableExtra("vehicle");
			if (v != null) {
				vehicles.add(v);
				editing = true;
				vehicleAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (editing) {
			showExitDialog();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_vehicle_btn:
			// At 10 vehicles or more a new one is refused. With 9, one more may be added, bringing
			// the total to 10.
			if (vehicles != null && vehicles.size() >= 10) {
				Toast.makeText(this, R.string.vehicle_count_over_limit, Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(this, VehicleInfoSettingActivity.class);
			intent.putExtra("entry_type", 1);
			startActivityForResult(intent, 4);
			break;
		case R.id.submit_btn:
			// Without changes, submit just closes the screen and uploads nothing.
			if (editing) {
				saveVehicles();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The clicked row is not read. A tap on any row opens the same new-vehicle screen as the add
	 * button, under the same limit of 10.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		AppLogger.debug(getClass().getSimpleName(), "SpeedLog onItemClick="
				+ System.currentTimeMillis());
		if (vehicles != null && vehicles.size() >= 10) {
			Toast.makeText(this, R.string.vehicle_count_over_limit, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, VehicleInfoSettingActivity.class);
		intent.putExtra("entry_type", 1);
		startActivityForResult(intent, 4);
	}

}
