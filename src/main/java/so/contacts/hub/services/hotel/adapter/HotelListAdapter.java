/*
 * Supplies one list row per hotel from a caller-provided list of TC_HotelBean, and reuses row
 * views through a view holder kept in each row's tag. setHotels swaps the list and triggers a
 * redraw, and getCount and getItem read that list. getView fills a row with the hotel's image
 * through the DataLoader, its name, the rounded lowest price, and the score with a matching rating
 * bar. The star, business-area and distance fields are optional and are hidden when they have no
 * value.
 */
package so.contacts.hub.services.hotel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.hotel.bean.TC_HotelBean;

/**
 * 酒店列表适配器，适配普通列表
 * 
 */
public class HotelListAdapter extends BaseListAdapter
{
    protected Context mContext = null;

    private LayoutInflater mInflater = null;

    private DataLoader mListener = null;

    /**
     * Holds the caller's list itself, not a copy, so edits to that list appear after the next
     * notifyDataSetChanged. It may be null, which getCount treats as zero rows.
     */
    private List<TC_HotelBean> mHotels = new ArrayList<TC_HotelBean>();


    public HotelListAdapter(Context context, List<TC_HotelBean> hotels, DataLoader loader)
    {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mListener = loader;

        this.mHotels = hotels;
    }


    public void setHotels(List<TC_HotelBean> hotels)
    {
        this.mHotels = hotels;
        notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        return mHotels == null ? 0 : mHotels.size();
    }


    @Override
    public Object getItem(int position)
    {
        return mHotels == null ? null : mHotels.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public DataLoader getImageLoader()
    {
        return null;
    }


    /**
     * Rows are inflated with no parent, so the layout's root layout parameters are not applied;
     * the annotation only silences the lint warning about that.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HotelViewHolder holder;
        // A fresh row looks up its child views once and stores them in the tag; a recycled row
        // reuses that holder instead of searching again.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.yp_hotel_list_item, null);
            holder = new HotelViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.mark = (TextView) convertView.findViewById(R.id.rate_mark);
            holder.starRated = (TextView) convertView.findViewById(R.id.star_rated);
            holder.bizSection = (TextView) convertView.findViewById(R.id.biz_section);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar1);

            convertView.setTag(holder);
        }
        else
        {
            holder = (HotelViewHolder) convertView.getTag();
        }

        TC_HotelBean hotel = mHotels.get(position);

        mListener.load(hotel.getImg(), holder.image);

        holder.name.setText(hotel.getHotelName());

        double price = hotel.getLowestPrice();
        // The price format "0" rounds to a whole number, so 299.6 becomes "300". The score uses
        // "0.0", so 4.26 shows as "4.3", while the rating bar gets the unrounded value.
        holder.price.setText(mContext.getResources().getString(R.string.yp_hotel_rmb_price,
            new DecimalFormat("0").format(price)));
        holder.mark.setText(mContext.getResources().getString(R.string.yp_hotel_mark,
            new DecimalFormat("0.0").format(hotel.getMarkNum())));
        holder.ratingBar.setRating((float) hotel.getMarkNum());

        String name = hotel.getStarRatedName();
        // Each optional field is set back to VISIBLE when it has a value, because a recycled row
        // may still carry GONE from the hotel it showed before.
        if (TextUtils.isEmpty(name))
        {
            holder.starRated.setVisibility(View.GONE);
        }
        else
        {
            holder.starRated.setText(name);
            holder.starRated.setVisibility(View.VISIBLE);
        }
        name = hotel.getBizSectionName();
        if (TextUtils.isEmpty(name))
        {
            holder.bizSection.setVisibility(View.GONE);
        }
        else
        {
            holder.bizSection.setText(name);
            holder.bizSection.setVisibility(View.VISIBLE);
        }
        double distance = hotel.getDistance();

        // A distance of zero or less hides the field. Otherwise it is divided by 1000 and shown
        // with two decimals, so 1534 becomes "1.53".
        if (distance > 0.0)
        {
            holder.distance.setText(mContext.getResources().getString(R.string.yp_hotel_distance_format,
                new DecimalFormat("0.00").format(distance / 1000.0)));
            holder.distance.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.distance.setVisibility(View.GONE);
        }
        AppLogger.info(getClass().getSimpleName(), "SpeedLog getView=" + System.currentTimeMillis());
        return convertView;
    }

}
