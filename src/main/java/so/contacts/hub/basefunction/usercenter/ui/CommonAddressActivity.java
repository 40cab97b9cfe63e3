/*
 * Shows the signed-in user's service addresses, fetched from the server, and either hands a tapped
 * one back to the caller or enters a multi-select delete mode on long press. onCreate reads the
 * "from" extra, sets up views and starts the async list request. The address list is kept in the
 * shared fields addresses and selectedIds, which the item handlers, the activity-result handler
 * and the delete path all read or change. refreshAddressList redraws the list after each change
 * and keeps the default address at index 0. onActivityResult relies on that ordering when a new or
 * edited address becomes the default.
 */
package so.contacts.hub.basefunction.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import so.contacts.hub.basefunction.usercenter.UserCenterManager;
import so.contacts.hub.basefunction.usercenter.bean.UserServiceAddress;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.train.util.DrataviaTrainH5JsBridge;

public class CommonAddressActivity extends BaseRemindActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = CommonAddressActivity.class
            .getSimpleName();

    /**
     * 服务地址来源
     */
    private int from = 2;

    /**
     * 编辑状态
     */
    int editMode = 0;
    /**
     * 服务地址集合
     */
    List<UserServiceAddress> addresses = new ArrayList<UserServiceAddress>();

    /**
     * 被选中的服务地址Id
     */
    List<Integer> selectedIds = new ArrayList<Integer>();
    View deleteBar;

    private ListView listView;
    private AddressListAdapter adapter;

    private void loadSourceFrom() {
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getIntExtra("from", 2);
        }
    }

    private void initViews() {

        listView = (ListView) findViewById(R.id.listView);
        deleteBar = findViewById(R.id.deleteBar);
        findViewById(R.id.addAddressBtn).setOnClickListener(this);
        deleteBar.setOnClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);

        // Only mode 2 gets the select-address title; every other value gets title_safe.
        if (from == 2) {
            setTitle(R.string.title_select_address);
        } else {
            setTitle(R.string.title_safe);
        }

    }

    private void loadAddresses() {

        AppLogger.debug(TAG, "SpeedLog initData=" + System.currentTimeMillis());

        // With no network it shows a toast and never sends the request, so the list stays empty
        // and hidden.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_not_available,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        this.showLoadingDialog();

        RequestParams params = new RequestParams();
        // "-1" is sent as isDefault; the callback handles the response.
        params.setParam("isDefault", "-1");
        HttpClientFactory.getDefault().postParamsAsync("https://api.service.example/sbiz/user/address/list", params,
                new AddressListCallback(this));
    }

    /**
     * 刷新服务地址列表
     */
    final void refreshAddressList() {
        // An empty or null list hides the whole list layout and leaves the adapter unchanged.
        if (addresses == null || addresses.size() == 0) {
            findViewById(R.id.listLayout).setVisibility(View.GONE);
            return;
        }

        findViewById(R.id.listLayout).setVisibility(View.VISIBLE);
        // Swaps the default-flagged address into slot 0 and stops early if it is already there.
        // For example, [A, B, C] with C as default becomes [C, B, A].
        for (int i = 0; i < addresses.size(); i++) {
            UserServiceAddress address = addresses.get(i);
            if (address.getIsDefault() == 1) {// 默认地址移到最前面
                if (i == 0) {
                    break;
                } else {
                    UserServiceAddress firstAddress = addresses.get(0);
                    addresses.set(0, address);
                    addresses.set(i, firstAddress);
                }
            }
        }

        // Reuses the adapter once it exists and only hands it the same list again.
        if (adapter == null) {
            adapter = new AddressListAdapter(this, addresses);
        } else {
            adapter.setData(addresses);
        }

        listView.setAdapter(adapter);

    }

    /**
     * 删除选中的服务地址
     */
    private void deleteSelectedAddresses() {
        if (selectedIds == null || selectedIds.size() == 0) {
            Toast.makeText(this, R.string.tip_select_address_for_deletion,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_not_available,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        RequestParams params = new RequestParams();
        // Uses List.toString, so ids 3 and 7 are sent as "[3, 7]".
        params.setParam("id", selectedIds.toString());
        this.showLoadingDialog();
        HttpClientFactory.getDefault().postParamsAsync("https://api.service.example/sbiz/user/address/delete", params,
                new DeleteAddressCallback(this));
    }

    /**
     * 从列表里删除
     */
    final void removeDeletedFromList() {
        // Uses the iterator's remove so entries can be dropped during the walk. It neither clears
        // selectedIds nor redraws the list.
        Iterator<UserServiceAddress> it = addresses.iterator();
        while (it.hasNext()) {
            UserServiceAddress sa = it.next();
            if (selectedIds.contains(sa.getId())) {
                it.remove();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as when the child screen is cancelled without a result, changes
        // nothing.
        if (data != null) {

            UserServiceAddress address = (UserServiceAddress) data
                    .getSerializableExtra("result_address");
            // Request code 3 comes from the add button; any other code is treated as an edit that
            // carries a "position" extra.
            if (requestCode == 3) {
                if (from == 1) {
                    // In mode 1 the newly added address goes straight back to the caller under
                    // "address", and this screen closes.
                    data.putExtra("address",
                            address);
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                } else {
                    // Index 0 holds the current default after refreshAddressList, so its flag is
                    // cleared before the new default is appended. The next refresh then moves the
                    // new one to the front.
                    if (address.getIsDefault() == 1 && addresses.size() > 0) {
                        addresses.get(0).setIsDefault(0);
                    }
                    addresses.add(address);
                }
            } else {
                if (address.getIsDefault() == 1 && addresses.size() > 0) {
                    addresses.get(0).setIsDefault(0);
                }
                int position = data.getIntExtra("position", -1);
                // An out-of-range or missing position (-1) leaves the list unchanged but still
                // refreshes.
                if (position >= 0 && position < addresses.size()) {
                    addresses.set(position, address);
                }
            }
            refreshAddressList();
        }
    }

    @Override
    public void onBackPressed() {
        // In delete mode, back only clears the checks and hides the delete bar; a second press
        // closes the screen.
        if (editMode == 0) {
            setResult(RESULT_CANCELED, null);
            finish();
        } else {
            selectedIds.clear();
            deleteBar.setVisibility(View.GONE);
            editMode = 0;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        AppLogger.debug(this.getClass().getSimpleName(),
                "SpeedLog onClick=" + System.currentTimeMillis());

        switch (v.getId()) {
        case R.id.navi_left_btn:
            onBackPressed();
            break;

        case R.id.addAddressBtn:// 添加地址
            Intent intent = new Intent(this, AddServiceAddressActivity.class);
            intent.putExtra("from", "add");
            // Request code 3 must match the add branch in onActivityResult.
            startActivityForResult(intent, 3);
            break;

        case R.id.deleteBar:// 删除
            deleteSelectedAddresses();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_address);
        loadSourceFrom();
        initViews();
        loadAddresses();

        AppLogger.debug(this.getClass().getSimpleName(),
                "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (editMode == 0) {
            if (from == 1) {
                // Mode 1 stores the chosen address through UserCenterManager and returns it under
                // "address". Mode 2 ignores taps outside delete mode.
                UserCenterManager.getInstance().saveSelectedAddress(this, addresses.get(position));
                Intent intent = new Intent();
                intent.putExtra("address",
                        addresses.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }else if (from == 3) {

				UserServiceAddress userServiceAddress = addresses
						.get(position);
				// The detail and address strings are concatenated into one street field, and the
				// last argument is empty.
				DrataviaTrainH5JsBridge.addOftenAddress(
						userServiceAddress.getBooker(),
						userServiceAddress.getMobile(),
						userServiceAddress.getProvince(),
						userServiceAddress.getCity(),
						userServiceAddress.getArea(),
						userServiceAddress.getLocationDetail()
								+ userServiceAddress.getAddress(), "");

				setResult(RESULT_OK);
				finish();
			}
        } else {// 删除状态
            // The row tag is an AddressViewHolder whose checkbox is tagged with the address id.
            AddressViewHolder holder = (AddressViewHolder) view.getTag();
            if (holder != null) {
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    // The cast to Integer selects remove(Object), so the id is removed by value
                    // and not treated as a list index.
                    selectedIds.remove((Integer) holder.checkBox.getTag());
                } else {
                    holder.checkBox.setChecked(true);
                    selectedIds.add((Integer) holder.checkBox.getTag());
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        // A long press only enters delete mode. Returning true consumes it, so no item click
        // follows.
        if (editMode == 0) {
            editMode = 1;
            deleteBar.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
