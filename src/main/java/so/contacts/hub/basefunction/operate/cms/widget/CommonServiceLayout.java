/*
 * Builds and fills a white, vertical grid of service tiles from a CommonServiceConfig.
 * setServiceConfig clamps the two list sizes, layoutServices rebuilds the child rows and tags each
 * one, and bindServices then finds those rows again by tag and fills their tiles, so layout must
 * run before binding on every update. Upper tiles come from the o2o list and are filled by
 * bindServiceItem; lower rows come from the general list and are filled through
 * ServiceItemLayout.setData. Each tile shown logs an analytics event with the service name and
 * gets a click listener holding its FunView.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import java.util.Collections;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.CommonServiceConfig;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.ResourceUtil;

public class CommonServiceLayout extends LinearLayout {
	Context context;
	private DataLoader imageLoader;
	/**
	 * Loads images for horizontal tiles (bindServiceItem with isVertical false) and is built with
	 * the cornerRadius dimension and white; imageLoader serves vertical tiles and the general
	 * rows.
	 */
	private DataLoader roundImageLoader;
	private int sideMargin;
	private int topMargin;
	/**
	 * Fixed height of each tile in the vertical rows (cases 3, 4 and 6); the horizontal tiles wrap
	 * their content instead.
	 */
	private int rowHeight;
	private int cornerRadius;

	public CommonServiceLayout(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);
		this.context = context;
		this.imageLoader = new ImageLoaderBuilder(context).build(true, false, false);
		this.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.o2o_common_services_top_margin);
		this.sideMargin = context.getResources().getDimensionPixelOffset(R.dimen.o2o_common_services_side_margin);
		this.rowHeight = context.getResources().getDimensionPixelOffset(R.dimen.o2o_common_services_row_height);
		this.cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.o2o_common_services_corner_radius);
		// cornerRadius must be read before this line because the round loader takes it at build
		// time.
		this.roundImageLoader = new ImageLoaderBuilder(context).build(true, 0, cornerRadius, Color.WHITE);
	}
	
	/**
	 * Adds the o2o rows for a clamped count and tags each row so bindServices can find it. Any
	 * count other than 1, 2, 3, 4 or 6, including 0, adds nothing; counts coming from
	 * setServiceConfig are only 0, 1, 2, 3 or 6.
	 */
	private void addServiceRows(int o2oServicesCount)
	{
		switch (o2oServicesCount) {
		case 1:
			// A single service gets one full-width horizontal tile, and the tag sits on the tile
			// itself rather than on a row container.
			View view = View.inflate(context, R.layout.o2o_horizontal_service_item, null);
			view.setTag("o2o_horizontal_service_item");
			LayoutParams l1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			l1.leftMargin = sideMargin;
			l1.rightMargin = sideMargin;
			l1.topMargin = topMargin;
			view.setLayoutParams(l1);
			addView(view);
			break;
		case 2: //两个水平layout
		{
			LinearLayout layout = new LinearLayout(context);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = sideMargin;
			layoutParams.rightMargin = sideMargin;
			layoutParams.topMargin = topMargin;
			layout.setLayoutParams(layoutParams);

			layout.setOrientation(LinearLayout.HORIZONTAL);
			
			for (int i = 0; i < o2oServicesCount; i++) {
				RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.o2o_services_item, null);
				// Width 0 with weight 1 splits the row equally among tiles; only the last tile
				// drops its right margin, so the row ends on the side margin.
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
				if (i != o2oServicesCount - 1) {
					l.rightMargin = sideMargin;
				}
				
				relativeLayout.setLayoutParams(l);
				layout.addView(relativeLayout);
			}
			layout.setTag("o2o_services_layout");
			addView(layout);
		}
		break;
		case 3:
		case 4: //两个水平垂直layout
		{
			LinearLayout layout = new LinearLayout(context);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = sideMargin;
			layoutParams.rightMargin = sideMargin;
			layoutParams.topMargin = topMargin;
			layout.setLayoutParams(layoutParams);

			layout.setOrientation(LinearLayout.HORIZONTAL);
			
			for (int i = 0; i < o2oServicesCount; i++) {
				RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.o2o_vertical_service_item, null);
				// Same equal split as case 2, but each tile is exactly rowHeight tall.
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0, rowHeight, 1);
				if (i != o2oServicesCount - 1) {
					l.rightMargin = sideMargin;
				}
				
				relativeLayout.setLayoutParams(l);
				layout.addView(relativeLayout);
			}
			layout.setTag("o2o_vertical_services_layout");
			addView(layout);
		}
		break;
		case 6://两个水平垂直layout
		{
			LinearLayout layout = new LinearLayout(context);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = sideMargin;
			layoutParams.rightMargin = sideMargin;
			// For six tiles the row uses a bottom margin instead of a top margin, and the second
			// row below reuses this same params object, so both rows share these margins.
			layoutParams.bottomMargin = topMargin;
			layout.setLayoutParams(layoutParams);

			layout.setOrientation(LinearLayout.HORIZONTAL);
			
			for (int i = 0; i < 3; i++) {
				RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.o2o_vertical_service_item, null);
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0, rowHeight, 1);
				if (i != 2) {
					l.rightMargin = sideMargin;
				}
				
				relativeLayout.setLayoutParams(l);
				layout.addView(relativeLayout);
			}
			layout.setTag("o2o_vertical_services_layout");
			addView(layout);
			
			LinearLayout layout1 = new LinearLayout(context);
			layout1.setLayoutParams(layoutParams);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			// With a count of 6 this loop builds three more tiles for entries 3 to 5 of the sorted
			// list; the distinct tag lets bindServices offset into the list.
			for (int i = 0; i < o2oServicesCount - 3; i++) {
				RelativeLayout relativeLayout = (RelativeLayout) View.inflate(context, R.layout.o2o_vertical_service_item, null);
				LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0, rowHeight, 1);
				if (i != o2oServicesCount - 3 - 1) {
					l.rightMargin = sideMargin;
				}
				
				relativeLayout.setLayoutParams(l);
				layout1.addView(relativeLayout);
			}
			layout1.setTag("o2o_vertical_services_second_layout");
			addView(layout1);
		}
		break;
		default:
			
			break;
		}
	}

	
	/**
	 * Rebuilds all rows from scratch, clearing old children first so bindServices cannot find
	 * stale tags. General rows are added only for counts of 5 or 10. With 10 and no o2o services
	 * both general rows appear; otherwise at most the first one appears, and clamped counts 1 to 4
	 * add none.
	 */
	private void layoutServices(int o2oServicesCount, int generalServicesCount)
	{
		this.removeAllViews();
		
		// The top padding equals topMargin, and o2o rows add their own topMargin on top of it,
		// except in the six-tile case.
		this.setPadding(0, topMargin, 0, 0);

		if (o2oServicesCount == 0) // 全是生活服务的配置
		{
			if (generalServicesCount == 10) {
				addGeneralLayout(1);
				addGeneralLayout(2);
			} else if (generalServicesCount == 5) {
				addGeneralLayout(1);
			}
			
		} else {
			addServiceRows(o2oServicesCount);
			if (generalServicesCount == 10 || generalServicesCount == 5) {
				addGeneralLayout(1);
			} 
			
		}

	}

	/**
	 * Fills one o2o tile with its title, optional title color, icon and background, then sets a
	 * click listener. Views lacking service_book use the tile itself as the background target.
	 * isVertical picks imageLoader, and otherwise roundImageLoader, for both the icon and the
	 * background.
	 */
	private void bindServiceItem(View view, final FunView service, boolean isVertical) {

		Analytics.onEventWithValue(context, "cnt_home_o2o_service_show", service.getName()) ;		
		TextView title = (TextView) view.findViewById(R.id.service_title);
		ImageView imageView = (ImageView) view.findViewById(R.id.service_image);
		View backgroundView = view.findViewById(R.id.service_book);
		if (backgroundView == null) {
			backgroundView = view;
		}
		title.setText(service.getName());
		
		String nameColor = service.getName_color();
		// A color string that cannot be parsed is logged, and the default text color stays.
		if (!TextUtils.isEmpty(nameColor)) {
			try {
				int color = Color.parseColor(nameColor);
				
				title.setTextColor(color);
			} catch (Exception e) {
				AppLogger.warn(LOG_TAG, "catch exception throw by initServiceData.", e);
			}
		}
		
		String iconSrc = service.getIcon_url();
		// An empty icon shows the transparent drawable, replacing whatever the view showed before.
		// An http URL is loaded through the chosen loader, and any other value is looked up as a
		// drawable resource name.
		if (TextUtils.isEmpty(iconSrc)) {
			imageView.setImageResource(R.drawable.transparent);
		} else {
			if(PhoneUtils.isHttpUrl(iconSrc)) {
				if (isVertical) {
					imageLoader.load(iconSrc, imageView);
				} else {
					roundImageLoader.load(iconSrc, imageView);
				}
			} else{
				imageView.setImageResource(ResourceUtil.getDrawableId(iconSrc, context));
			}
		}

		String background = service.getBackground();
		if(!TextUtils.isEmpty(background)) {
			// The background is either an image URL or a color string for Color.parseColor, such
			// as "#FF8800"; a value that is neither is logged and ignored.
			if(PhoneUtils.isHttpUrl(background)) {
				if (isVertical) {
					imageLoader.load(background, backgroundView);
				} else {
					roundImageLoader.load(background, backgroundView);
				}
			} else{
				try {
					int color = Color.parseColor(background);
					backgroundView.setBackgroundColor(color);
				} catch (Exception e) {
					AppLogger.warn(LOG_TAG, "catch exception throw by initServiceData.", e);
				}
			}
		}
		view.setOnClickListener(new O2oServiceClickListener(this, service));
	}

	/**
	 * Looks up the rows made by layoutServices by tag; rows that were not built come back null and
	 * are skipped. Both lists are sorted in place, so the config's own lists are reordered. Only
	 * the first o2oServicesCount and generalServicesCount entries are used, which the clamping
	 * keeps within each list's size.
	 */
	private void bindServices(List<FunView> o2oServices, List<FunView> generalServices, int o2oServicesCount, int generalServicesCount){
		int startIndex = 0;
		View horizontalLayout = this.findViewWithTag("o2o_horizontal_service_item");
		LinearLayout serviceLayout = (LinearLayout) this.findViewWithTag("o2o_services_layout");
		LinearLayout verticalLayout = (LinearLayout) this.findViewWithTag("o2o_vertical_services_layout");
		LinearLayout verticalLayout2 = (LinearLayout) this.findViewWithTag("o2o_vertical_services_second_layout");

		LinearLayout generalLayout1 = (LinearLayout) this.findViewWithTag("general_services_first_layout");
		LinearLayout generalLayout2 = (LinearLayout) this.findViewWithTag("general_services_second_layout");
		if (o2oServices != null) {
			Collections.sort(o2oServices, new FunViewSortComparator(this));
			// The single horizontal tile shows the first service after sorting.
			if (horizontalLayout != null && o2oServicesCount > 0) {
				bindServiceItem(horizontalLayout, o2oServices.get(0), false);
			}
			
			if (serviceLayout != null) {
				final int size = serviceLayout.getChildCount();
				for (int i = 0; i < size; i++) {
					if (o2oServicesCount > i) {
						bindServiceItem(serviceLayout.getChildAt(i), o2oServices.get(i), false);
					}
				}
				startIndex += size;
			}
			
			if (verticalLayout != null) {
				final int size = verticalLayout.getChildCount();
				for (int i = 0; i < size; i++) {
					if (o2oServicesCount > i) {
						bindServiceItem(verticalLayout.getChildAt(i), o2oServices.get(i), true);
					}
				}
				// This is an assignment, not an addition: only one of the two one-row layouts can
				// exist, so startIndex becomes that row's tile count, e.g. 3 for six tiles.
				startIndex = size;
			}
			
			if (verticalLayout2 != null) {
				final int size = verticalLayout2.getChildCount();
				for (int i = 0; i < size; i++) {
					// With six services, the second row binds list entries 3, 4 and 5.
					if (o2oServicesCount > i + startIndex) {
						bindServiceItem(verticalLayout2.getChildAt(i), o2oServices.get(startIndex + i), true);
					}
				}
				
			}
			
		}
		
		if (generalServices != null) {
			Collections.sort(generalServices, new FunViewPriorityComparator(this)); // 强制排序
			int startNum = 0;
			if (generalLayout1 != null) {
				int size = generalLayout1.getChildCount();
				for (int i = 0; i < size; i++) {
					if (generalServicesCount > i) {
						final FunView service = generalServices.get(i);
						// Children of o2o_lifeservices_layout must be ServiceItemLayout for this
						// cast to succeed.
						ServiceItemLayout child = (ServiceItemLayout) generalLayout1.getChildAt(i);
						child.setData(service, imageLoader);
						Analytics.onEventWithValue(context, "cnt_home_life_service_show", service.getName()) ;

						child.setOnClickListener(new LifeServiceClickListener(this, service, i));
					}
				}
				// The second general row continues the list after the first row's children. For
				// example, if the first row holds five children, the second row binds entries 5
				// onward, and its listeners receive those overall positions.
				startNum = size;
			}
			
			if (generalLayout2 != null) {
				int size = generalLayout2.getChildCount();
				for (int i = 0; i < size; i++) {
					if (generalServicesCount > i + startNum) {
						final FunView service = generalServices.get(i + startNum);
						ServiceItemLayout child = (ServiceItemLayout) generalLayout2.getChildAt(i);
						child.setData(service, imageLoader);
						Analytics.onEventWithValue(context, "cnt_home_life_service_show", service.getName()) ;
						child.setOnClickListener(new LifeServiceItemClickListener(this, service, startNum + i));
					}
				}
			}
		}
		
		
	}
	
	/**
	 * Type 1 tags the first general row and any other value tags the second; bindServices relies
	 * on these exact tags.
	 */
	private void addGeneralLayout(int layoutType) {
		LinearLayout generalLayout = (LinearLayout) View.inflate(context, R.layout.o2o_lifeservices_layout, null);
		if (layoutType == 1) {
			generalLayout.setTag("general_services_first_layout");
		}else{
			generalLayout.setTag("general_services_second_layout");
			
		}
		this.addView(generalLayout);
	}

	/**
	 * Removes every row and clears imageLoader's cache; a later setServiceConfig builds the rows
	 * again.
	 */
	public void clearServices()
	{
		this.removeAllViews();
		imageLoader.clearCache();
	}
	
	/**
	 * A null config empties the layout. Otherwise the counts are clamped, one analytics event with
	 * the location city and the clamped o2o count is sent, and the rows are rebuilt and then
	 * bound.
	 */
	public void setServiceConfig(CommonServiceConfig serviceConfig) {

		if (serviceConfig != null) {
			final List<FunView> o2oServices = serviceConfig.getO2o_services();
			final List<FunView> generalServices = serviceConfig.getGeneral_services();
			
			int o2oServicesCount = o2oServices != null ? o2oServices.size() : 0;
			int generalServicesCount = generalServices != null ? generalServices.size() : 0;
							
			// 服务数量取 6/3/实际数量，生活服务数量取 10/5/实际数量
			if (o2oServicesCount < 6) {
				// Examples: 4 or 5 o2o services become 3, 1 or 2 stay as they are, and 7 become 6;
				// on the general side, 7 become 5 and 12 become 10.
				o2oServicesCount = o2oServicesCount >= 3 ? 3 : o2oServicesCount;
			} else {
				o2oServicesCount = 6;
			}
			if (generalServicesCount < 10) {
				generalServicesCount = generalServicesCount >= 5 ? 5 : generalServicesCount;
			} else {
				generalServicesCount = 10;
			}
          
			String o2oCityName = CityPrefs.getLocationCity();
			// The city name and the clamped count are formatted into a string resource that labels
			// the event.
			String onLifeEventValue = context.getString(R.string.cnt_home_o2o_service_show_value, o2oCityName, o2oServicesCount);
			Analytics.onEventWithValue(context, "cnt_home_o2o_service_show_", onLifeEventValue) ; // 按城市和服务数量区分
			
			layoutServices(o2oServicesCount, generalServicesCount);
			bindServices(o2oServices, generalServices, o2oServicesCount, generalServicesCount);
		}
		else {
			this.removeAllViews();
		}
	}

	private static final String LOG_TAG = "CommonServiceLayout";
}
