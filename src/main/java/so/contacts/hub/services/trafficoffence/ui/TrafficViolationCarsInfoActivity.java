/*
 * Lists the user's vehicles with their locally stored violation records, and in a selection mode
 * lets entries be removed. onCreate builds the views and starts a "cardata" HandlerThread whose
 * looper backs workerHandler. onResume and onActivityResult post message 1 to that handler.
 * loadData rebuilds vehicleList and violationList, and updateList gives the adapter a copy of
 * violationList and shows or hides the empty text. The filter button drops each entry whose key is
 * in selectedKeys from both lists, back in selection mode only cancels it, and onDestroy clears
 * pending messages before stopping the thread.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.query.ViolationStore;

public class TrafficViolationCarsInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView emptyTextView;
	private HandlerThread handlerThread;
	
	/**
	 * Holds stateNormal or stateSelect. Only stateNormal is assigned here, and any other value
	 * makes back clear the selection instead of finishing.
	 */
	int selectMode = 1;
	private final int stateNormal = 1;
	private final int stateSelect = 2;
	protected List<ViolationInfoBean> violationList = new ArrayList<ViolationInfoBean>();
	protected List<Vehicle> vehicleList;
	protected ViolationCarsAdapter adapter;
	/**
	 * Keys of the entries picked for removal, in the same province + plate number + city form that
	 * plateKey builds.
	 */
	protected List<String> selectedKeys = new ArrayList<String>();

	private ListView listView;
	int[] resourceIds = {R.color.violation_car_bg1, R.color.violation_car_bg2, R.color.violation_car_bg3, R.color.violation_car_bg4 };
	View filterButton;
	private CarsInfoLoaderHandler workerHandler;

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_violations_cars);
		initViews();
		handlerThread = new HandlerThread("cardata");
		handlerThread.start();		
		// getLooper waits until the started thread has prepared its looper, so messages to
		// workerHandler run on that thread until onDestroy quits it.
		workerHandler = new CarsInfoLoaderHandler(this, handlerThread.getLooper());
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
	}
	
	private LinearLayout footerView;
	
	private void initViews(){
		// titleText is inherited from the base class. A value already set is kept, and only an
		// empty one falls back to the default title.
		if (TextUtils.isEmpty(titleText)) {
			titleText = getString(R.string.violation_choice_car);
		}
		setTitle(titleText);
		
		listView = (ListView) findViewById(R.id.listView);
		filterButton = findViewById(R.id.filterButton);
		filterButton.setOnClickListener(this);
		emptyTextView = (TextView) findViewById(R.id.txtEmpty);
		
		// The footer holds the add-vehicle button. It is attached here, before updateList first
		// sets the adapter, because older ListView versions need footers added before setAdapter.
		footerView = (LinearLayout) View.inflate(this, R.layout.layout_violations_list_footer, null);
		footerView.findViewById(R.id.btnAddViolations).setOnClickListener(new AddVehicleClickListener(this));
		listView.addFooterView(footerView);
	}
	
	protected void onResume() { 
		super.onResume();
		// reload the cars on the worker thread
		workerHandler.sendEmptyMessage(1);
	}
	
	protected void onDestroy() {
		// Pending messages 1 and 2 are removed and the handlers nulled before the thread quits, so
		// nothing still queued is delivered after destruction.
		if (workerHandler != null) {
			workerHandler.removeMessages(1);
			workerHandler = null;
		}
		if (uiHandler != null) {
			uiHandler.removeMessages(2);
			uiHandler = null;
		}
		if(handlerThread != null){
			handlerThread.quit();
			handlerThread = null;
		}
		super.onDestroy();
	}

	/**
	 * Produces exactly one entry per vehicle, in vehicle order. A new list is built and published at
	 * the end, so repeated loads do not duplicate entries. A vehicle with no local record gets a blank bean,
	 * which is saved so the next load finds it.
	 */
	final void loadData() {
		AppLogger.info(getClass().getSimpleName(), "SpeedLog initData=" + System.currentTimeMillis());
		List<Vehicle> vehicles = UserInfoManager.getInstance().getVehicles();
		ViolationInfoBean violation;
		List<ViolationInfoBean> violations = new ArrayList<ViolationInfoBean>();
		for (Vehicle vehicle : vehicles) {
			violation = ViolationStore.queryLocalViolation(vehicle.getCar_province(), vehicle.getCar_no(), vehicle.getCity_name());
			if (violation != null) {
				violations.add(violation);
			} else {
				violation = new ViolationInfoBean(vehicle.getCar_no(), vehicle.getCar_province(), vehicle.getCity_name());
				violations.add(violation);
				ViolationStore.saveViolation(violation);
			}
		}
		// Both fields are replaced only after the loop ends, so neither is exposed half-filled and
		// the two stay index-aligned.
		vehicleList = vehicles;
		violationList = violations;
		AppLogger.info(getClass().getSimpleName(), "SpeedLog initData end=" + System.currentTimeMillis());
	}
        
	final void updateList() {
    	// A null list leaves the screen unchanged, while an empty one shows the empty text.
    	if (violationList != null) {
			if (violationList.size() == 0) {
				emptyTextView.setVisibility(View.VISIBLE);
			} else {
				emptyTextView.setVisibility(View.GONE);
			}

    		// The adapter gets its own copy, so a later load does not change what is on screen
    		// until updateList runs again.
    		List<ViolationInfoBean> violations = new ArrayList<ViolationInfoBean>();
    		violations.addAll(violationList);
    		
    		// The adapter is created and bound to listView on the first call only. Later calls
    		// just swap its data.
    		if (adapter == null) {
    			adapter = new ViolationCarsAdapter(this, this, violations);
    			listView.setAdapter(adapter);
    		} else {
    			adapter.setViolations(violations);
    		}
    	}
    }
    
    /**
     * Builds the key matched against selectedKeys. For example, province "A", number "123" and
     * city "X" give "A123X", and onClick builds vehicle keys by the same concatenation.
     */
    String plateKey(ViolationInfoBean violationInfo) {
    	if (violationInfo == null) {
    		return "";
    	} 
    	return violationInfo.getCarProvince() + violationInfo.getLicenseNum() + violationInfo.getCarcity();
    }
    
	@Override
	public Integer getCmsPageId() {
		return ErrorCodes.ERROR_CODE_9999;
	}
	
	@Override
	protected void onBackClicked() {
		// In select mode back only cancels the selection: the picks are cleared, the filter button
		// is hidden and the list is redrawn, so the screen stays open.
		if (selectMode == stateNormal) {
			finish();
		} else  {
			selectedKeys.clear();
			filterButton.setVisibility(View.GONE);
			selectMode = stateNormal;			
			adapter.notifyDataSetChanged();			
		} 
	};

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.filterButton:
				// With nothing picked, the toast shows and select mode stays on.
				if (selectedKeys.size() == 0) {
					ToastUtil.showLongToast(TrafficViolationCarsInfoActivity.this, R.string.msg_select_one_item_least);
					return;
				}
	
				// A new list is built instead of removing in place, so the adapter's earlier copy
				// stays untouched until setViolations receives this one.
				List<ViolationInfoBean> newViolationList = new ArrayList<ViolationInfoBean>();
				if (violationList != null) {
					for (ViolationInfoBean b : violationList) {
						if (b != null && !selectedKeys.contains(plateKey(b))) {
							newViolationList.add(b);
						}
					}
				}
				selectMode = stateNormal;
				violationList = newViolationList;
				
				adapter.setViolations(newViolationList);

				if (violationList.size() == 0) {
					emptyTextView.setVisibility(View.VISIBLE);
				} else {
					emptyTextView.setVisibility(View.GONE);
				}
				filterButton.setVisibility(View.GONE);

				// Vehicles are filtered with the same key so vehicleList keeps matching
				// violationList. Only these in-memory lists change here; nothing is written to
				// ViolationStore or UserInfoManager.
				List<Vehicle> newVehicleList = new ArrayList<Vehicle>();
				if (vehicleList != null) {
					for (Vehicle vehicle : vehicleList) {
						if (vehicle != null && !selectedKeys.contains(vehicle.getCar_province() + vehicle.getCar_no() + vehicle.getCity_name())) {
							newVehicleList.add(vehicle);
						}
					}
				}
				vehicleList = newVehicleList;
				
				selectedKeys.clear();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result from any started screen, whatever its code, queues message 1 again when the
		// user returns.
		workerHandler.sendEmptyMessage(1);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void onBackPressed() {
		// Same handling as onBackClicked, for the system back key.
		if (selectMode == stateNormal) {
			finish();
		} else {
			selectedKeys.clear();
			filterButton.setVisibility(View.GONE);
			selectMode = stateNormal;
			adapter.notifyDataSetChanged();
		}
	}
	
	
    Handler uiHandler = new CarsInfoHandler(this);
}
