/*
 * Screen that lists vehicles held in memory and adds new ones through VehicleInfoSettingActivity.
 * Each vehicle returned from that screen is appended to vehicles, shown through CarListAdapter,
 * and sets fromLogin, after which both the header button and the back key lead to saving instead
 * of simply closing. Saving runs SaveVehiclesRunnable on TaskRunner behind a loading indicator,
 * and the activity's own RequestListener methods end it: success closes the screen, while an error
 * shows a message and keeps it open. On creation, LoadVehiclesRunnable is also started on
 * TaskRunner.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.ui.VehicleInfoSettingActivity;

/**
 * @Description: 车辆管理类
 */
public class CarManagerActivity extends BaseActivity implements OnClickListener, OnItemClickListener, RequestListener {

    private ListView vehicleList;
    /**
     * The same list object is given to CarListAdapter, so appended vehicles show after
     * notifyDataSetChanged. Both add paths stop it at 10 entries.
     */
    List<Vehicle> vehicles = new ArrayList<>();
    CarListAdapter vehicleAdapter;
    /**
     * Set to true once a vehicle is added, and never reset here. While true, leaving the screen
     * asks whether to save.
     */
    boolean fromLogin;
    Handler handler = new CarManagerHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dratavia_car_manager_activity);
        initViews();
        registerVehicleListener();

        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    private void initViews() {
        setTitle(R.string.dratavia_car_manager);
        setRightButtonText(R.string.dratavia_complete);
        setRightButtonVisible(true);
        vehicleList = (ListView) findViewById(R.id.dratavia_list);
        findViewById(R.id.dratavia_address_add_tv).setOnClickListener(this);
        vehicleAdapter = new CarListAdapter(this, vehicles);
        vehicleList.setAdapter(vehicleAdapter);
        vehicleList.setOnItemClickListener(this);
    }

    /**
     * Shows an OK/cancel dialog with the delete-confirmation message. The confirm listener
     * receives okAction and the dialog, and the cancel listener receives only the dialog.
     */
    void showLoginConfirm(final Runnable okAction) {
        ThemeDialog exitDialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_OkCancel);

        exitDialog.setTitle(getString(R.string.dratavia_common_prompt));
        exitDialog.setMessage(R.string.dratavia_personal_delete_confirm);
        exitDialog.setPositiveButton(R.string.dratavia_confirm, new DialogActionListener(this, okAction, exitDialog));
        exitDialog.setNegativeButton(R.string.dratavia_cancel, new DialogDismissListener(this, exitDialog));

        exitDialog.show();
    }

    private void registerVehicleListener() {
        // Hands LoadVehiclesRunnable, built with this activity, to TaskRunner.
        TaskRunner.execute(new LoadVehiclesRunnable(this));
    }

    private void showExitDialog() {
        // Shown on back press after changes. Save-and-quit goes to ConfirmRefreshListener and quit
        // goes to DialogCloseListener, and both get the dialog.
        ThemeDialog exitDialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_OkCancel);
        exitDialog.setTitle(R.string.dratavia_common_prompt);
        exitDialog.setMessage(R.string.dratavia_common_save_or_not);
        exitDialog.setPositiveButton(R.string.dratavia_common_save_and_qiut, new ConfirmRefreshListener(this, exitDialog));
        exitDialog.setNegativeButton(R.string.dratavia_common_quit, new DialogCloseListener(this, exitDialog));
        exitDialog.show();
    }

    final void fetchVehicles() {
        // Without network, only a long toast is shown and the screen stays open. Otherwise the
        // loading indicator stays up until onSuccess or onError dismisses it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading();
            TaskRunner.execute(new SaveVehiclesRunnable(this));
        } else {
            ToastUtil.showLongToast(this, R.string.dratavia_no_net);
        }
    }

    @Override
    public void onError(int errorCode) {
        dismissLoading();
        String msg = ErrorMessages.getErrorMessage(errorCode, true);
        // An error code with no message from ErrorMessages falls back to the generic
        // upload-failure text.
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(this, R.string.dratavia_personal_edit_upload_fail, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(String response) {
        dismissLoading();
        finish();
    }

    @Override
    protected void onHeadReady() {
        // The right header button saves only after a vehicle has been added. Otherwise it just
        // closes the screen.
        if (fromLogin) {
            fetchVehicles();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK result that carries a "vehicle" extra is
        // appended.
        if (Activity.RESULT_OK == resultCode) {
            Vehicle vehicle = (Vehicle) data.getSerializableExtra("vehicle");
            if (vehicle != null) {
                vehicles.add(vehicle);
                fromLogin = true;
                vehicleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back mirrors the header button: after additions it asks whether to save first.
        if (fromLogin) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dratavia_address_add_tv: {
                // Adding stops at 10 vehicles. With 10 in the list, a toast is shown and the
                // editor is not opened.
                if (vehicles != null && vehicles.size() >= 10) {
                    Toast.makeText(this, R.string.dratavia_personal_max_limit, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, VehicleInfoSettingActivity.class);
                intent.putExtra("entry_type", 1);
                // The editor's result arrives in onActivityResult, where a returned vehicle is
                // added to the list.
                startActivityForResult(intent, 4);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onItemClick=" + System.currentTimeMillis());
        // A tap on any row opens the same add screen as the add button, under the same 10-vehicle
        // limit. The tapped index is not used.
        if (vehicles != null && vehicles.size() >= 10) {
            Toast.makeText(this, R.string.dratavia_personal_max_limit, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, VehicleInfoSettingActivity.class);
            intent.putExtra("entry_type", 1);
            startActivityForResult(intent, 4);
        }
    }
}
