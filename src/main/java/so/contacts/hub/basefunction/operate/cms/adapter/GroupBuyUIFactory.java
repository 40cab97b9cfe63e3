/*
 * Builds group-buy list cells. createItemView fills a reused or new cell from plain values, and
 * createSearchItemView maps a search result onto it. A value of -1 marks a missing price, count or
 * distance and leaves that text empty. getScreenLevel caches a width class in a static field,
 * computed once from the first context passed, and the search path uses it to pick the large or
 * small image.
 */
package so.contacts.hub.basefunction.operate.cms.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.text.DecimalFormat;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;

public class GroupBuyUIFactory {
	// 维护一个用于标识屏幕级别的值：1:[0,480] 2:[480+)

	private static int screenLevel = -1;

	public static int getScreenLevel(Context context) {
		if (screenLevel == -1) {
			int width = context.getResources().getDisplayMetrics().widthPixels;
			// Widths above 480 pixels give level 2, so a width of exactly 480 still gives level 1.
			screenLevel = (width > 480 ? 2 : 1);
		}
		return screenLevel;
	}

	public static View createItemView(Context context, View convertView, DataLoader imageLoader, String imgUrl, String name, String desc,double currentPrice,double primePrice,long count, int distance,String iconUrl) {

		GroupBuyViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.group_buy_item, null);
		} else {
			// A recycled view whose tag is null gets a new holder below.
			holder = (GroupBuyViewHolder) convertView.getTag();
		}

		if (holder == null) {
			holder = new GroupBuyViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.descView = (TextView) convertView.findViewById(R.id.desc);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.primePriceView = (TextView) convertView.findViewById(R.id.prime_price);
			holder.distanceView = (TextView) convertView.findViewById(R.id.distance);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.tagView = (TextView)convertView.findViewById(R.id.tag);
			convertView.setTag(holder);
		}

		if (!TextUtils.isEmpty(imgUrl)) {
			imageLoader.load(imgUrl, holder.imageView);
		} else {
			// Clears the image so a recycled cell does not keep its previous picture.
			holder.imageView.setImageBitmap(null);
		}

		// With no description, the name may use two lines in place of the description line.
		if (TextUtils.isEmpty(desc)) {
			holder.nameView.setLines(2);
			holder.nameView.setText(name);
			holder.descView.setText("");
		} else {
			holder.nameView.setLines(1);
			holder.nameView.setText(name);
			holder.descView.setText(desc);
		}

		if(!TextUtils.isEmpty(iconUrl)){
			// The iconUrl string itself is shown as the tag text.
			holder.tagView.setText(iconUrl);
			holder.tagView.setVisibility(View.VISIBLE);
		}else{
			holder.tagView.setVisibility(View.GONE);
		}
		
		if (currentPrice != -1) {
			holder.priceView.setText("￥" + currentPrice);
			holder.priceView.getPaint().setFakeBoldText(true);
		} else {
			holder.priceView.setText("");
		}

		// The prime price is shown struck through only when it differs from the current price, so
		// 30.0 and 25.0 give a crossed-out "￥30.0" next to "￥25.0".
		if (primePrice != -1 && currentPrice != primePrice) {
			holder.primePriceView.getPaint().setFlags (holder.primePriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
			holder.primePriceView.setText("￥" + primePrice);
		} else {
			holder.primePriceView.setText("");
		}

		String display_purchaseCount = "";
		if (count != -1) {
			display_purchaseCount = context
					.getString(R.string.RECOMMEND_COURSE_LIST_ITEM_INTEREST_EVERY_BUYER)
					+ count;
		}
		holder.countView.setText(display_purchaseCount);

		// Integer.MAX_VALUE is also treated as no distance.
		if(distance != -1 && distance != Integer.MAX_VALUE){
			// From 1000 meters up, the distance is shown in kilometers with one decimal, so 1234
			// becomes "1.2km". Below that it is shown in whole meters, so 850 becomes "850m".
			if (distance >= 1000) {
				DecimalFormat df = new DecimalFormat("#0.0");
				holder.distanceView.setText(df.format(distance / 1000F) + "km");
			} else {
				holder.distanceView.setText(distance + "m");
			}
		}else{
			holder.distanceView.setText("");
		}

		AppLogger.info("GroupBuyUIFactory", "SpeedLog getView="
				+ System.currentTimeMillis());

		return convertView;
	}

	public static View createSearchItemView(
		View convertView, GroupBuyGoodsInfoBySearch info,
			Context context, DataLoader imageLoader) {
		// Uses the first business's name cut at its first '(', so "Shop(Branch)" becomes "Shop".
		// The list must hold at least one entry.
		String name = info.businessInfos.get(0).name;
		int index = name.indexOf("(");
		if (index != -1) {
			name = name.substring(0, index);
		}
		
		String imgUrl = "";
		if(getScreenLevel(context) == 2){
			imgUrl = info.imageUrl;
		} else {
			imgUrl = info.smallImageUrl;
		}
		// Passes null as iconUrl, so the tag view is hidden.
		return createItemView(context, convertView, imageLoader, imgUrl, name,
				info.description, info.currentPrice, info.primePrice, info.purchaseCount,
				info.distance, null);
	}
}
