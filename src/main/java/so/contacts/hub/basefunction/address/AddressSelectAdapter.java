/*
 * Feeds an expandable list with a location group that always comes first, then a service-address
 * group and a POI group, each added only when its list is non-empty. Setters copy the new data,
 * rebuild the groups and notify, and every notify expands the groups again. Long lists are capped
 * at three addresses and ten POIs, with a more row whose expand listener lifts the cap. Row clicks
 * reach listeners set by the owner, and the clicked address or POI is stored as the row's tag.
 */
package so.contacts.hub.basefunction.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;

public class AddressSelectAdapter extends BaseExpandableListAdapter {
	private View.OnClickListener addClickListener;
	private Context context;
	/**
	 * While true, the POI group shows at most ten rows. getChildrenCount clears it once the list
	 * fits, PoiExpandListener clears it on tap, and nothing here sets it back to true.
	 */
	boolean limitPoiList;
	boolean limitServiceAddresses;
	/**
	 * The order is location, then addresses, then POIs, so the POI group sits at index 1 or 2
	 * depending on whether any addresses exist.
	 */
	private List<AddressGroupItem> groups;
	private ExpandableListView listView;
	/**
	 * Only chooses the location row's text: the locating message or the refresh message.
	 */
	private boolean locating;
	private List<PoiInfo> poiList;
	private View.OnClickListener poiClickListener;
	private List<UserServiceAddress> serviceAddressList;
	private View.OnClickListener serviceAddressClickListener;

	/**
	 * ForwardClickListener reads this at click time and skips the call while it is null.
	 */
	View.OnClickListener forwardClickListener;

	public AddressSelectAdapter(Context context, ExpandableListView listView) {
		super();
		locating = false;
		groups = new ArrayList<AddressGroupItem>();
		serviceAddressList = new ArrayList<UserServiceAddress>();
		poiList = new ArrayList<PoiInfo>();
		limitServiceAddresses = true;
		limitPoiList = true;
		this.context = context;
		// This needs context to be set already. It does not notify, so listView still being null
		// at this point causes no call on it.
		rebuildGroups();
		this.listView = listView;
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * Example: two addresses and no POIs give groups of type [1, 0]; with POIs as well, they give
	 * [1, 0, 2].
	 */
	private void rebuildGroups() {
		groups.clear();
		AddressGroupItem addressgroupitem = new AddressGroupItem(this, null);
		addressgroupitem.type = 1;
		addressgroupitem.title = context.getResources().getString(R.string.dratavia_select_addres_list_loaction_text);
		groups.add(addressgroupitem);

		if (!serviceAddressList.isEmpty()) {
			AddressGroupItem addressgroupitem1 = new AddressGroupItem(this, null);
			addressgroupitem1.type = 0;
			addressgroupitem1.title = context.getResources().getString(R.string.dratavia_select_addres_list_user_tag_text);
			groups.add(addressgroupitem1);
		}

		if (!poiList.isEmpty()) {
			AddressGroupItem addressgroupitem2 = new AddressGroupItem(this, null);
			addressgroupitem2.type = 2;
			addressgroupitem2.title = context.getResources().getString(R.string.dratavia_select_addres_list_nearby_text);
			groups.add(addressgroupitem2);
		}

	}

	public void setForwardClickListener(android.view.View.OnClickListener onclicklistener) {
		forwardClickListener = onclicklistener;
	}

	/**
	 * The items are copied, so later changes to the argument are not seen; a null argument throws
	 * at addAll.
	 */
	public void setPoiList(List<PoiInfo> list) {
		poiList.clear();
		poiList.addAll(list);
		rebuildGroups();
		notifyDataSetChanged();
	}

	public void setLocating(boolean flag) {
		locating = flag;
		notifyDataSetChanged();
	}

	public void setServiceAddressClickListener(android.view.View.OnClickListener onclicklistener) {
		serviceAddressClickListener = onclicklistener;
	}

	/**
	 * Same copy-then-rebuild order as setPoiList. The cap flag is not reset, so a list that was
	 * expanded stays expanded.
	 */
	public void setServiceAddressList(List<UserServiceAddress> list) {
		serviceAddressList.clear();
		serviceAddressList.addAll(list);
		rebuildGroups();
		notifyDataSetChanged();
	}

	public void setPoiClickListener(android.view.View.OnClickListener onclicklistener) {
		poiClickListener = onclicklistener;
	}

	public void setAddClickListener(android.view.View.OnClickListener onclicklistener) {
		addClickListener = onclicklistener;
	}

	@Override
	public Object getChild(int i, int j) {
		// Rows read the lists directly, so no child object is returned.
		return null;
	}

	@Override
	public long getChildId(int i, int j) {
		return j;
	}

	@Override
	public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup) {
		AddressChildViewHolder addresschildviewholder;
		// A new row stores its holder as the tag and a recycled row reads it back, so the branches
		// below must set every view state they rely on.
		if (view == null) {
			view = View.inflate(context, R.layout.dratavia_select_address_child_item, null);
			addresschildviewholder = new AddressChildViewHolder(this, null);
			addresschildviewholder.moreLayout = (LinearLayout)view
				.findViewById(R.id.more_area);
			addresschildviewholder.title = (TextView)view.findViewById(R.id.title_name);
			addresschildviewholder.subtitle = (TextView)view.findViewById(R.id.username_phone);
			addresschildviewholder.emptyText = (TextView)view
				.findViewById(R.id.refresh_btn);
			addresschildviewholder.divider = view.findViewById(R.id.list_divider);
			addresschildviewholder.contentLayout = (LinearLayout)view
				.findViewById(R.id.content_area);
			addresschildviewholder.groupContainer = view
				.findViewById(R.id.decription_area);
			view.setTag(addresschildviewholder);
		} else {
			addresschildviewholder = (AddressChildViewHolder)view.getTag();
		}
		// Cleared first so a recycled row does not keep the click target from its last position.
		addresschildviewholder.contentLayout.setOnClickListener(null);
		if (i < groups.size()) {
			AddressGroupItem addressgroupitem = groups.get(i);
			if (addressgroupitem.type == 0) {
				addresschildviewholder.groupContainer.setVisibility(View.VISIBLE);
				addresschildviewholder.emptyText.setVisibility(View.GONE);
				if (j < serviceAddressList.size()) {
					UserServiceAddress userserviceaddress = serviceAddressList
						.get(j);
					addresschildviewholder.title.setText(userserviceaddress.getLocationTitle()
						+ userserviceaddress.getAddress());
					addresschildviewholder.subtitle.setText(userserviceaddress.getBooker() + "  "
						+ userserviceaddress.getMobile());
					addresschildviewholder.subtitle.setVisibility(View.VISIBLE);
					addresschildviewholder.contentLayout.setTag(userserviceaddress);
					addresschildviewholder.contentLayout
						.setOnClickListener(serviceAddressClickListener);
					// The more row sits on the third address (j == 2), which is the last row shown
					// while the cap is on.
					if (limitServiceAddresses && j == 2) {
						addresschildviewholder.moreLayout.setVisibility(View.VISIBLE);
						addresschildviewholder.moreLayout
							.setOnClickListener(new ServiceAddressExpandListener(this));
					} else {
						addresschildviewholder.moreLayout.setVisibility(View.GONE);
					}
					// The last row of the group hides its divider.
					if (j == -1 + serviceAddressList.size())
						addresschildviewholder.divider.setVisibility(View.GONE);
					else
						addresschildviewholder.divider.setVisibility(View.VISIBLE);
				}
			} else if (addressgroupitem.type == 2) {
				addresschildviewholder.groupContainer.setVisibility(View.VISIBLE);
				addresschildviewholder.emptyText.setVisibility(View.GONE);
				if (j < poiList.size()) {
					PoiInfo poiinfo = poiList.get(j);
					addresschildviewholder.title.setText(poiinfo.name);
					addresschildviewholder.subtitle.setVisibility(View.GONE);
					addresschildviewholder.contentLayout.setTag(poiinfo);
					addresschildviewholder.contentLayout
						.setOnClickListener(poiClickListener);
					// Same for POIs on the tenth row (j == 9). The divider hidden here is set
					// again by the last-row check below.
					if (limitPoiList && j == 9) {
						addresschildviewholder.moreLayout.setVisibility(View.VISIBLE);
						addresschildviewholder.moreLayout
							.setOnClickListener(new PoiExpandListener(this));
						addresschildviewholder.divider.setVisibility(View.GONE);
					} else {
						addresschildviewholder.moreLayout.setVisibility(View.GONE);
					}
					if (j == -1 + poiList.size())
						addresschildviewholder.divider.setVisibility(View.GONE);
					else
						addresschildviewholder.divider.setVisibility(View.VISIBLE);
				}
			} else {
				// Location group: its one row shows the locating or refresh text, the row body
				// calls addClickListener, and the text calls the forward listener.
				addresschildviewholder.groupContainer.setVisibility(View.GONE);
				addresschildviewholder.emptyText.setVisibility(View.VISIBLE);
				addresschildviewholder.divider.setVisibility(View.GONE);
				if (locating)
					addresschildviewholder.emptyText.setText(R.string.dratavia_yellow_page_locating);
				else
					addresschildviewholder.emptyText.setText(R.string.dratavia_select_addres_refresh_location);
				addresschildviewholder.moreLayout.setVisibility(View.GONE);
				addresschildviewholder.subtitle.setVisibility(View.GONE);
				addresschildviewholder.contentLayout.setOnClickListener(addClickListener);
				addresschildviewholder.emptyText
					.setOnClickListener(new ForwardClickListener(this));
			}
		}
		return view;
	}

	@Override
    public int getChildrenCount(int i) {
		int j=0;
		if (i < groups.size()) {
			AddressGroupItem addressgroupitem = groups.get(i);
			if (addressgroupitem.type == 0) {
				j = serviceAddressList.size();
				if (j > 3 && limitServiceAddresses) {
					j = 3;
				} else {
					limitServiceAddresses = false;
					j = serviceAddressList.size();
				}
			} else if (addressgroupitem.type == 2) {
				j = poiList.size();
				if (j > 10 && limitPoiList) {
					j = 10;
				} else {
					limitPoiList = false;
					j = poiList.size();
				}
			} else {
				// The location group always has exactly one row.
				j = 1;
			}
		} else {
			j = 0;
		}
		return j;
	}

	@Override
	public Object getGroup(int i) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int i) {
		return i;
	}

	@Override
	public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup) {
		if (view == null)
			view = View.inflate(context, R.layout.dratavia_select_address_group_item, null);
		if (i < groups.size()) {
			AddressGroupItem addressgroupitem = groups.get(i);
			TextView textview = (TextView)view.findViewById(R.id.group_tag);
			// The location header hides its tag text.
			if (addressgroupitem.type == 1) {
				textview.setVisibility(View.GONE);
			} else {
				textview.setVisibility(View.VISIBLE);
				textview.setText(addressgroupitem.title);
			}
		}
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int i, int j) {
		return false;
	}

	@Override
    public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		int count = this.listView.getCount();
		for (int i = 0; i < count
			&& i < getGroupCount(); i++) {
			listView.expandGroup(i);
		}

	}
}
