/*
 * Shows the user's saved service addresses, fetched from the server, and either returns a tapped
 * one to the caller or deletes a checked set. The "from" extra picks the mode: 1 hands the tapped
 * address back as JSON, 3 passes it to the train bridge, and any other value, 2 by default, leaves
 * taps without effect outside edit mode and also sets the title. A long press enters edit mode,
 * where taps toggle ids in selectedIds and the edit bar posts them for deletion. Back leaves edit
 * mode before it leaves the screen. The addresses list is shared state: results from the add
 * screen change it, and refreshAdapter re-sorts and rebinds it after each change.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.AddressApi;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.train.util.DrataviaTrainH5JsBridge;

public class CommonAddressActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView listView;
    View editBar;
    
    /**
     * Mode from the "from" extra: 1 returns the tapped address, 3 sends it to the train bridge, 2
     * is the default.
     */
    private int sourceMode = 2;
    
    /**
     * 0 for normal browsing, 1 while the edit bar shows and taps toggle selection; onItemLongClick
     * sets 1 and onBackPressed restores 0.
     */
    int editMode = 0;
    
    /**
     * Id of the address the caller already had, from the "id" extra; -1 means none, and only
     * values above 0 are looked up on back.
     */
    private int presetId = -1;
    
    List<UserServiceAddress> addresses = new ArrayList<UserServiceAddress>();

    List<Integer> selectedIds = new ArrayList<Integer>();

    private AddressListAdapter mAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_service_address);
        loadIntentExtras();
        initViews();
        loadAddresses();
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end="+System.currentTimeMillis());
    }
    
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both fallbacks equal the field defaults, so an intent without extras behaves like no
            // intent.
            sourceMode = intent.getIntExtra("from", 2);
            presetId = intent.getIntExtra("id", -1);
        }
    }
    
    private void initViews() {
        listView = (ListView) findViewById(R.id.common_service_address_list);
        editBar = findViewById(R.id.common_service_address_edit_bar);
        
        findViewById(R.id.add_common_service_address).setOnClickListener(this);
        editBar.setOnClickListener(this);
        
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        
        if (sourceMode == 2) {
            setTitle(R.string.put_common_address);
        } else {
            setTitle(R.string.my_service_address);
        }
    }
    
    private void loadAddresses() {
        AppLogger.info("CommonAddressActivity", "SpeedLog initData="+System.currentTimeMillis());
        // Without a network nothing is requested and the list stays as it is, empty on first open.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            NoParamsRequest requestParams = new NoParamsRequest();
            requestParams.setParam("isDefault", "-1");
            HttpClientFactory.getDefault()
                    .postParamsAsync(AddressApi.addressListUrl,
                            requestParams, new AddressListCallback(this));
        } else {
            Toast.makeText(this, R.string.net_error_alter, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Sorts in place before binding, so the positions the list shows match indexes into addresses,
     * which onItemClick reads.
     */
    final void refreshAdapter() {
        Collections.sort(addresses, new AddressDateComparator(this));
        if (mAdapter == null) {
            mAdapter = new AddressListAdapter(this, addresses);
        } else {
            mAdapter.setAddresses(addresses);
        }
        // Called on both paths so the first build also attaches the adapter.
        listView.setAdapter(mAdapter);
    }

    private void deleteSelected() {
        // An empty selection only shows a toast; no request is sent.
        if (selectedIds == null || selectedIds.size() == 0) {
            Toast.makeText(this, R.string.address_not_select, Toast.LENGTH_SHORT).show();;
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                NoParamsRequest requestParams = new NoParamsRequest();
                // List.toString gives the bracketed form, e.g. ids 5 and 9 are sent as "[5, 9]".
                requestParams.setParam("id", selectedIds.toString());
                showLoadingDialog();
                HttpClientFactory.getDefault()
                        .postParamsAsync(AddressApi.addressDeleteUrl,
                                requestParams, new DeleteAddressCallback(this));
            } else {
                Toast.makeText(this, R.string.net_error_alter, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removal goes through the iterator so the walk does not throw
     * ConcurrentModificationException; selectedIds itself is left unchanged.
     */
    final void removeSelectedLocal() {
        Iterator<UserServiceAddress> iterator = addresses.iterator();
        while (iterator.hasNext()) {
            UserServiceAddress address = iterator.next();
            if (selectedIds.contains(address.getId())) {
                iterator.remove();
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent leaves the list untouched.
        if (data != null) {
            UserServiceAddress address = (UserServiceAddress) data.getSerializableExtra("result_address");
            // Request code 3 is the add screen started from onClick; any other code is treated as
            // an edit that carries the row's "position".
            if (requestCode == 3) {
                // When picking for an order, a newly added address is returned to the caller at
                // once instead of joining the list.
                if (sourceMode == 1) {
                    data.putExtra("result", address.toJsonStr());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    return;
                }
                addresses.add(0, address);
            } else {
                int position = data.getIntExtra("position", -1);
                // A missing position (-1) or one past the end is ignored rather than throwing.
                if (position >= 0 && position < addresses.size()) {
                    addresses.set(position, address);
                }
            }
            refreshAdapter();
        }
    }
    
    @Override
    public void onBackPressed() {
        if (editMode == 0) {
            UserServiceAddress result = null;
            //检查是否返回原有地址
            if (presetId > 0) {
                // If the preset id is no longer in the list, the caller gets RESULT_CANCELED.
                for (UserServiceAddress address : addresses) {
                    if (address.getId() == presetId) {
                        result = address;
                        break;
                    }
                }
            }
            if (result != null) {
                Intent intent = new Intent();
                intent.putExtra("result", result.toJsonStr());
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        } else {
            // In edit mode back only clears the selection and hides the bar; the screen stays
            // open.
            selectedIds.clear();
            editBar.setVisibility(View.GONE);
            editMode = 0;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onClick=" + System.currentTimeMillis());
        switch (v.getId()) {
            case R.id.add_common_service_address:
                Intent intent = new Intent(this, AddServiceAddressActivity.class);
                intent.putExtra("from", "add");
                intent.putExtra("need_show_default_area", true);
                startActivityForResult(intent, 3);
                break;
            case R.id.common_service_address_edit_bar:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (editMode == 0) {
            // For an order the address is also saved through UserInfoManager, returned as JSON and
            // logged with provider and goods name joined.
            if (sourceMode == 1) {
                //订单地址选择打开
                UserInfoManager.getInstance().saveServiceAddress(this, addresses.get(position));
                Intent data = new Intent();
                data.putExtra("result", addresses.get(position).toJsonStr());
                setResult(Activity.RESULT_OK, data);
                String goodsName = getIntent().getStringExtra("goods_name");
                Analytics.onEventWithValue(this, "cnt_open_goodscorder_addr_sucs",  getIntent().getStringExtra("goods_provider") + goodsName);
                finish();
            } else if (sourceMode == 3) {
              //火车票
                UserServiceAddress uAddress = addresses.get(position);
                // The location detail and address are joined into one line for the bridge; the
                // last argument is passed empty.
                DrataviaTrainH5JsBridge.addOftenAddress(
                        uAddress.getBooker(),
                        uAddress.getMobile(),
                        uAddress.getProvince(),
                        uAddress.getCity(),
                        uAddress.getArea(),
                        uAddress.getLocationDetail() + uAddress.getAddress(),
                        "");
                setResult(Activity.RESULT_OK);
                finish();

          }
        } else {
            // The checkbox tag holds the row's Integer id; a row without a holder is ignored.
            AddressViewHolder holder = (AddressViewHolder) v.getTag();
            if (holder != null) {
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    // getTag returns Object, so remove(Object) runs and removes the matching id,
                    // not an index.
                    selectedIds.remove(holder.checkBox.getTag());
                } else {
                    holder.checkBox.setChecked(true);
                    selectedIds.add((Integer) holder.checkBox.getTag());
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v,
            int position, long id) {
        if (editMode == 0) {
            editMode = 1;
            editBar.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press so no item click follows it.
        return true;
    }

}
