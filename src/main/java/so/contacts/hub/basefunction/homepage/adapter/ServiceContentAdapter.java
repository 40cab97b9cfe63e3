/*
 * Expandable list adapter for the homepage content section. Each ServiceGroup is a group row
 * showing its name, and its goods_list entries are laid out two per child row, with at most three
 * rows. setGroups keeps only groups with entries, sends show analytics and calls
 * notifyDataSetChanged, which also expands the groups. getChildView binds each cell through
 * bindGoodsItem, which parses the entry as GoodsBean or ServiceItem by its type and attaches the
 * matching click listener. The last child row swaps its right cell for a more button that runs the
 * group's click action.
 */
package so.contacts.hub.basefunction.homepage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.homepage.model.ServiceEntry;
import so.contacts.hub.basefunction.homepage.model.ServiceGroup;
import so.contacts.hub.basefunction.homepage.model.ServiceItem;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.GoodsBean;

public class ServiceContentAdapter extends BaseExpandableListAdapter {

    Context context;

    /**
     * The groups on display. Only setGroups replaces its contents, and ActionClickListener reads
     * it by index when clicked, so a click always sees the current list.
     */
    List<ServiceGroup> groups = new ArrayList<ServiceGroup>();

    /**
     * The list view this adapter feeds, kept only so groups can be expanded after a data change.
     */
    private ExpandableListView expandableList;

    private DataLoader imageLoader;

    public ServiceContentAdapter(Context context, ExpandableListView list) {
        this.context = context;
        this.expandableList = list;
        // One loader with the grey placeholder is shared by all cells; clearCache empties it.
        imageLoader = new ImageLoaderBuilder(context)
                .build(false, R.drawable.loader_default_grey);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Neither child nor group objects are exposed; the view methods read groups directly.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // A new row inflates the layout and builds a ChildViewHolder plus one GoodsViewHolder per
        // cell, all stored as view tags; a recycled row takes them back from the tags instead of
        // searching the views again.
        if (convertView == null) {
            holder = new ChildViewHolder(this);
            convertView = View.inflate(context,
                    R.layout.item_homepage_service_content_child, null);

            holder.moreButton = convertView
                    .findViewById(R.id.item_homepage_service_content_child_more_view);
            holder.rightItem = convertView
                    .findViewById(R.id.item_homepage_service_content_child_right_item);
            GoodsViewHolder rightViewHolder = new GoodsViewHolder(this);
            rightViewHolder.promotionView = (TextView) convertView
                    .findViewById(R.id.item_homepage_service_content_child_right_promotion_view);
            rightViewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.item_homepage_service_content_child_right_title_view);
            rightViewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.item_homepage_service_content_child_right_icon_view);
            rightViewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.item_homepage_service_content_child_right_price_view);
            holder.rightItem.setTag(rightViewHolder);

            holder.leftItem = convertView
                    .findViewById(R.id.item_homepage_service_content_child_left_item);
            GoodsViewHolder leftViewHolder = new GoodsViewHolder(this);
            leftViewHolder.promotionView = (TextView) convertView
                    .findViewById(R.id.item_homepage_service_content_child_left_promotion_view);
            leftViewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.item_homepage_service_content_child_left_title_view);
            leftViewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.item_homepage_service_content_child_left_icon_view);
            leftViewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.item_homepage_service_content_child_left_price_view);
            holder.leftItem.setTag(leftViewHolder);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The last row shows only its left cell next to the more button. Its entry is
        // childPosition * 2, so with 5 entries the rows hold 0 and 1, then 2 and 3, then 4;
        // entries past index 4 never appear.
        if (isLastChild) {// 如果是最后一个，显示更多按钮
            holder.rightItem.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            // A new listener is set on each bind so a recycled button points at the group now at
            // this position.
            holder.moreButton.setOnClickListener(new ActionClickListener(this,
                    groupPosition));
            // 绑定商品数据
            ServiceEntry leftGoods = groups.get(groupPosition).goods_list
                    .get(childPosition * 2);
            bindGoodsItem(holder.leftItem, leftGoods,
                    (GoodsViewHolder) holder.leftItem.getTag(),
                    groups.get(groupPosition).name);
        } else {
            // A non-last row restores the right cell and hides the more button, since its recycled
            // view may have been a last row.
            holder.rightItem.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
            // 绑定左侧商品数据
            ServiceEntry leftGoods = groups.get(groupPosition).goods_list
                    .get(childPosition * 2);
            bindGoodsItem(holder.leftItem, leftGoods,
                    (GoodsViewHolder) holder.leftItem.getTag(),
                    groups.get(groupPosition).name);
            // 绑定右侧商品数据
            ServiceEntry rightGoods = groups.get(groupPosition).goods_list
                    .get(childPosition * 2 + 1);
            // The right entry childPosition * 2 + 1 always exists here: a row is non-last only
            // when getChildrenCount counted entries past this pair, e.g. row 0 with 3 or more
            // entries.
            bindGoodsItem(holder.rightItem, rightGoods,
                    (GoodsViewHolder) holder.rightItem.getTag(),
                    groups.get(groupPosition).name);

        }

        return convertView;
    }

    private void bindGoodsItem(View view, ServiceEntry item,
                               GoodsViewHolder holder, final String groupName) {
        // Type 1 is parsed as GoodsBean. Any other type is parsed as ServiceItem. The cell is
        // cleared first, so if parsing throws or returns null it stays blank instead of keeping
        // what its recycled view had.
        holder.titleView.setText("");
        holder.promotionView.setVisibility(View.GONE);
        holder.priceView.setVisibility(View.GONE);
        holder.iconView.setImageResource(R.drawable.loader_default_grey);
        view.setOnClickListener(null);
        if (item.type == 1) {// 商品
            try {
                Gson gson = TaskRunner.GSON;
                // The entry's server field is deserialized with the shared TaskRunner Gson.
                GoodsBean goods = gson.fromJson(item.server, GoodsBean.class);
                if (goods != null) {
                    holder.titleView.setText(goods.getName());

                    String promotionMsg = goods.getPromotion_msg();
                    if (!TextUtils.isEmpty(promotionMsg)) {// 促销
                        holder.promotionView.setText(promotionMsg);
                        holder.promotionView.setVisibility(View.VISIBLE);
                    } else {
                        holder.promotionView.setVisibility(View.GONE);
                    }
                    // 价格
                    String price;
                    // Price order: a positive activity price, else a positive fav price, else the
                    // base price; e.g. activity price 0 and fav price 20 shows the fav price in
                    // the common_sell_price format.
                    if (goods.getActivity_price() > 0) {
                        price = context.getString(
                                R.string.common_sell_price,
                                CommonUtils.stripTrailingZeros(""
                                        + goods.getActivity_price()));
                    } else if (goods.getFav_price() > 0) {
                        price = context.getString(
                                R.string.common_sell_price,
                                CommonUtils.stripTrailingZeros(""
                                        + goods.getFav_price()));
                    } else {
                        price = context.getString(
                                R.string.common_sell_price,
                                CommonUtils.stripTrailingZeros(""
                                        + goods.getPrice()));
                    }
                    holder.priceView.setText(price);
                    String priceUnit = goods.getPrice_unit();
                    // A non-empty unit is appended after the price in 12dp text, the span covering
                    // the whole unit.
                    if (!TextUtils.isEmpty(priceUnit)) {
                        SpannableString sp = new SpannableString(priceUnit);
                        sp.setSpan(
                                new AbsoluteSizeSpan(12, true), 0,
                                priceUnit.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.priceView.append(sp);
                    }

                    holder.priceView.setVisibility(View.VISIBLE);

                    // 图片加载
                    imageLoader.load(goods.getIcon(), holder.iconView);

                    // The listener is set only after the cell is fully bound, so a cell whose
                    // parse failed stays unclickable.
                    view.setOnClickListener(new GoodsClickListener(this, groupName,
                            goods));
                }
            } catch (Exception e) {
                // An exception partway through leaves whatever was already set, such as the title,
                // in place.
                AppLogger.info("ServiceContentAdapter", "fillData:商品", e);
            }
        } else {// 服务

            try {
                Gson gson = TaskRunner.GSON;
                ServiceItem goods = gson.fromJson(item.server,
                        ServiceItem.class);
                if (goods != null) {
                    holder.titleView.setText(goods.name);
                    holder.promotionView.setVisibility(View.GONE);
                    holder.priceView.setVisibility(View.GONE);

                    // 图片加载
                    imageLoader.load(goods.icon, holder.iconView);

                    view.setOnClickListener(new GroupGoodsClickListener(this,
                            groupName, goods));

                }
            } catch (Exception e) {
                AppLogger.info("ServiceContentAdapter", "fillData:服务", e);
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Two entries per row, capped at three rows: 1 to 2 entries give 1 row, 3 to 4 give 2, 5
        // or more give 3. setGroups keeps only non-empty lists, so every group has at least one
        // row.
        ServiceGroup item = groups.get(groupPosition);
        if (item.goods_list.size() <= 2) {
            return 1;
        } else if (item.goods_list.size() <= 4) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Group rows are recycled as they are; only the title text is set on each bind.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_homepage_service_content_group, null);
        }

        ((TextView) convertView
                .findViewById(R.id.item_homepage_service_content_group_title_view))
                .setText(groups.get(groupPosition).name);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; clicks are handled by the listeners on the cells and the more
        // button.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Runs the base notification first, then expands groups so the content is shown open.
        super.notifyDataSetChanged();

        // expand all group.
        int count = expandableList.getCount();
        // Bounded by both the list view's row count and the group count, so expandGroup only gets
        // group indexes that exist.
        for (int i = 0; i < count && i < getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }
    }

    /**
     * A null action is ignored. The params are tagged d_contents first. An empty click link goes
     * through entry navigation for the home content list; a link containing "http" opens a detail
     * page titled with show_title; any other non-empty link does nothing.
     */
    void performClickAction(ClickAction action) {
        if (null != action) {
            ClickParam param = action.getParams();
            String url = param.getClick_link();
            CommonUtils.setEventTags(action.getParams(), "d_contents");
            if (TextUtils.isEmpty(url)) {
                ServiceNavigator
                        .doClickActionWithEntry(context, action, false,
                                ServiceNavigator.TYPE_HOME_CONTENT_LIST);
            } else {
                if (url.contains("http")) {
                    ServiceNavigator.startDetailPage(context, param.getShow_title(), url);
                }
            }
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Drops the image loader's cache; the groups are left as they are.
        imageLoader.clearCache();
    }

    public void setGroups(List<ServiceGroup> groups) {
        // A null list leaves the current groups and views unchanged.
        if (null != groups) {

            // 添加数据源
            this.groups.clear();
            // Groups are kept in input order; each kept group sends one show event, plus one goods
            // show event per entry.
            for (ServiceGroup group : groups) {
                // 排除商品列表为空的组
                if (group.goods_list != null && !group.goods_list.isEmpty()) {
                    this.groups.add(group);
                    // 组展现
                    Analytics.onEventWithValue(context,
                            "cnt_content_group_show_", group.name);
                    // 组商品展现
                    try {
                        // Each entry is parsed as GoodsBean. The first exception, for example a
                        // null result that fails on getCpname, ends the goods events for the rest
                        // of this group, but the group stays added.
                        for (ServiceEntry entry : group.goods_list) {
                            Gson gson = TaskRunner.GSON;
                            GoodsBean goods = gson.fromJson(entry.server,
                                    GoodsBean.class);

                            Analytics.onEventWithValue(context,
                                    "cnt_content_goods_show", group.name + "-"
                                            + goods.getCpname());
                        }
                    } catch (Exception e) {
                        AppLogger.info("ServiceContentAdapter", "setDatas", e);
                    }

                }
            }

            // Calls the override above, so the refreshed groups are also expanded.
            notifyDataSetChanged();

        }
    }

}
