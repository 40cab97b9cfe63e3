/*
 * Shows the bus lines of the current city that match a typed keyword. The search button sends the
 * trimmed keyword and the city from AddressManager to BusManager, and the result comes back
 * through showLines. showLines refills the list behind the adapter and refreshes it, and the empty
 * view shows when there are no lines.
 */
package so.contacts.hub.services.bus.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.widget.adapter.SingleLayoutListAdapter;
import so.contacts.hub.basefunction.widget.adapter.BaseViewHolder;

/** Bus query: the lines of the user's city whose number or stops match what is typed, in line order. */
public class YellowPageBusQActivity extends BaseActivity implements View.OnClickListener {
    private EditText keywordView;
    /**
     * Handed to the adapter at creation; showLines changes its contents in place rather than
     * replacing the list.
     */
    private final List<BusItem> lines = new ArrayList<BusItem>();
    private SingleLayoutListAdapter<BusItem> adapter;
    private BusManager busManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellowpage_bus_query);
        // Falls back to the bus query title when the inherited title text is empty.
        setTitle(TextUtils.isEmpty(titleText) ? getString(R.string.bus_query_title) : titleText);
        keywordView = (EditText) findViewById(R.id.bus_keyword);
        findViewById(R.id.bus_search).setOnClickListener(this);
        busManager = new BusManager(this);
        // Each row shows a line's name and its stops string as the server gives them.
        adapter = new SingleLayoutListAdapter<BusItem>(this, lines, R.layout.bus_line_item) {
            @Override
            protected void bindView(BaseViewHolder holder, int position) {
                ((TextView) holder.findView(R.id.bus_line_name)).setText(items.get(position).name);
                ((TextView) holder.findView(R.id.bus_line_stations)).setText(items.get(position).stations);
            }
        };
        ListView list = (ListView) findViewById(R.id.bus_lines);
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.bus_empty));
    }

    @Override
    public void onClick(View v) {
        String keyword = keywordView.getText().toString().trim();
        // A blank or whitespace-only keyword shows a hint and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, R.string.bus_keyword_empty, Toast.LENGTH_SHORT).show();
        } else {
            busManager.query(AddressManager.getInstance().getCityName(), keyword);
        }
    }

    void showLines(List<BusItem> items) {
        // Old results are cleared first, so after a failure the list is empty and the empty view
        // shows. For example, a second search that fails removes the first search's lines.
        lines.clear();
        if (items == null) {
            Toast.makeText(this, R.string.net_error, Toast.LENGTH_SHORT).show();
        } else {
            lines.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }
}
