/*
 * Lists goods for the order panel in an ExpandListView through a QuickGoodsAdapter, gives each
 * item a display name, and shows an expand/collapse toggle once there are more than three items.
 * bindGoods hides the whole view for an empty list. Otherwise it computes the names, then creates
 * the adapter on the first call or swaps its data on later calls. The adapter holds the selection,
 * so getSelectedGoods needs a prior non-empty bind.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.widget.ExpandListView;
import so.contacts.hub.services.open.bean.QuickGoods;

/**
 * 下单面板中商品展示控件
 */
public class QuickOrderGoodsView extends LinearLayout implements View.OnClickListener {
	
	private View divider;
	private ExpandListView listView;
	private TextView expandButton;
	
	private QuickGoodsAdapter adapter;
	
	public QuickOrderGoodsView(Context context) {
		super(context);
		initView(context);
	}

	public QuickOrderGoodsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public QuickOrderGoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.open_service_quickorder_goods, this, true);
		listView = (ExpandListView) findViewById(R.id.goods_list);
		expandButton = (TextView) findViewById(R.id.expand_button);
		divider = findViewById(R.id.expand_divider);
		
		expandButton.setOnClickListener(this);
	}

	/**
	 * Items that share a cp_name with another item get a suffix: the SKU name if present, else the
	 * goods name. Two items with cp_name "A" and SKU names "S" and "T" become "A-S" and "A-T",
	 * while a unique "B" stays "B".
	 */
	private void buildShowNames(List<QuickGoods> datas) {
		for (int i = 0; i < datas.size(); i++) {
			QuickGoods goods = datas.get(i);
			if (isCpNameDuplicated(datas, goods.getCp_name(), i)) {
				StringBuilder sb = new StringBuilder();
				sb.append(goods.getCp_name());
				if (goods.getSku()!=null && !TextUtils.isEmpty(goods.getSku().getSkuName())) {
					sb.append("-");
					sb.append(goods.getSku().getSkuName());
				} else if (!TextUtils.isEmpty(goods.getGoods_name())) {
					sb.append("-");
					sb.append(goods.getGoods_name());
				}
				goods.setShow_name(sb.toString());
			} else {
				goods.setShow_name(goods.getCp_name());
			}
		}
	}

	/**
	 * 绑定商品数据
	 */
	public void bindGoods(List<QuickGoods> data, GoodsSelectedListener l) {
		if (CommonUtils.isListEmpty(data)) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			buildShowNames(data);
			// Only the first bind's listener reaches the adapter; later binds replace just the
			// data.
			if (adapter == null) {
				adapter = new QuickGoodsAdapter(this, data, l);
				listView.setAdapter(adapter);
			} else {
				adapter.setGoodsList(data);
				adapter.notifyDataSetChanged();
			}
			// Four or more items show the toggle and its divider; three or fewer hide both.
			if (data.size() > 3) {
				expandButton.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
			} else {
				expandButton.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 判断该cp_name是否还有其他相同的值
	 */
	public boolean isCpNameDuplicated(List<QuickGoods> data, String cpName, int ignoreIndex) {
		boolean hit = false;
		for(int i = 0; i < data.size(); i++) {
			// ignoreIndex skips the item itself, so true means some other item has the same name;
			// cpName must be non-null because equals is called on it.
			if (cpName.equals(data.get(i).getCp_name()) && ignoreIndex != i) {
				hit = true;
				break;
			}
		}
		return hit;
	}
	
	/**
	 * 获取所选择的商品
	 */
	public QuickGoods getSelectedGoods() {
		return adapter.getSelectedGoods();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.expand_button) {
			// The label names the next action, and the analytics event is sent only when
			// expanding.
			if (adapter.isExpanded()) {
				expandButton.setText(R.string.goods_expand);
				adapter.setExpanded(false);
			} else {
				Analytics.onEvent(getContext(), "cnt_goods_list_show_all"); 
				expandButton.setText(R.string.goods_collapse);
				adapter.setExpanded(true);
			}
		}
	}

	public void setSelectedQuickGoods(QuickGoods data) {
		if (adapter != null) {
			adapter.setSelectedGoods(data);
		}
	}
	
}
