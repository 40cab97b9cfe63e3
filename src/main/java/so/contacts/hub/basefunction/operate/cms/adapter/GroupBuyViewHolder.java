package so.contacts.hub.basefunction.operate.cms.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of a group-buy row, kept in its tag. */
class GroupBuyViewHolder {
	ImageView imageView;
	TextView nameView;
	TextView descView;
	TextView priceView;
	TextView primePriceView;
	TextView distanceView;
	TextView countView;
	TextView tagView;
}
