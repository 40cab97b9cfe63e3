/*
 * Supplies rows for a hotel's room types, showing at most a fixed number of rooms until
 * setShowAll(true) lifts the cap. getView fills each recycled row with the photo, the combined
 * room and policy name, a book button styled by the booking flag, the rounded average price, a
 * gift tag, and optional bed and breakfast text. It also attaches fresh click listeners that carry
 * the row's position. Those listeners call back through the package-visible mActionListener, read
 * at click time, so setActionListener decides where book and row clicks go.
 */
package so.contacts.hub.services.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.services.hotel.bean.TCHotelRoomWithPricePolicyBean;

/**
 * 酒店房型列表适配器
 * 
 */
public class HotelRoomAdapter extends BaseAdapter
{
    protected Context mContext = null;

    private LayoutInflater mInflater = null;

    private DataLoader mListener = null;

    private List<TCHotelRoomWithPricePolicyBean> mRooms = new ArrayList<TCHotelRoomWithPricePolicyBean>();

    /**
     * Package-visible so the click listener classes can read it when a click happens; a listener
     * set after rows are drawn still receives their clicks.
     */
    RoomActionListener mActionListener = null;

    private boolean mShowAll = false;

    /**
     * The constructor always replaces this initial 5 with its maxCount argument.
     */
    private int mMaxCount = 5;


    public HotelRoomAdapter(Context context, List<TCHotelRoomWithPricePolicyBean> rooms, DataLoader loader,
        int maxCount)
    {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mListener = loader;

        this.mRooms = rooms;
        this.mMaxCount = maxCount;
    }


    public void setRooms(List<TCHotelRoomWithPricePolicyBean> rooms)
    {
        this.mRooms = rooms;
        notifyDataSetChanged();
    }


    public void setActionListener(RoomActionListener actionListener)
    {
        this.mActionListener = actionListener;
    }


    public void setShowAll(boolean show)
    {
        this.mShowAll = show;
        notifyDataSetChanged();
    }


    @Override
    public int getCount()
    {
        int count = 0;
        // With the cap in force, 8 rooms and a maxCount of 5 give 5 rows, while showing all gives
        // 8. A null list gives 0 either way.
        if (mShowAll)
        {
            if (mRooms != null)
            {
                count = mRooms.size();
            }
        }
        else
        {
            if (mRooms != null)
            {
                count = mRooms.size() > mMaxCount ? mMaxCount : mRooms.size();
            }
        }
        return count;
    }


    @Override
    public Object getItem(int position)
    {
        return mRooms == null ? null : mRooms.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RoomViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.yp_hotel_room_list_item, null);
            holder = new RoomViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.bookButton = (TextView) convertView.findViewById(R.id.book);
            holder.presentTag = (TextView) convertView.findViewById(R.id.present_tag);
            holder.info = (TextView) convertView.findViewById(R.id.room_info);
            holder.bed = (TextView) convertView.findViewById(R.id.bed);
            holder.breakfast = (TextView) convertView.findViewById(R.id.breakfast);

            convertView.setTag(holder);
        }
        else
        {
            holder = (RoomViewHolder) convertView.getTag();
        }

        TCHotelRoomWithPricePolicyBean room = mRooms.get(position);

        mListener.load(room.getPhotoUrl(), holder.image);

        String name = room.getRoomName();
        String nameStr = name;

        // The policy name is appended with no separator, and only when it is non-empty; otherwise
        // the room name alone is shown.
        if (!TextUtils.isEmpty(room.getPolicyName()))
        {
            nameStr = name + room.getPolicyName();
        }
        holder.name.setText(nameStr);
        
        // A booking flag of 0 gets white text on a red background and one label; any other value
        // gets black text on the plain background and the other label. Both branches set all three
        // properties, so a recycled button does not keep the previous room's style.
        if(room.getBookingFlag() == 0)
        {
            holder.bookButton.setTextColor(mContext.getResources().getColor(R.color.color_white));
            holder.bookButton.setBackgroundResource(R.drawable.btn_background_red);
            holder.bookButton.setText(mContext.getString(R.string.hotel_btn_text_dwon));
        }else
        {
            holder.bookButton.setTextColor(mContext.getResources().getColor(R.color.yp_black));
            holder.bookButton.setBackgroundResource(R.drawable.btn_background);
            holder.bookButton.setText(mContext.getString(R.string.hotel_btn_text));
        }
        // New listeners are made on every bind, so a recycled row reports its current position and
        // not the one it was first created for.
        holder.bookButton.setOnClickListener(new RoomBookClickListener(this, position));

        double price = room.getAvgAmount();
        DecimalFormat format = new DecimalFormat("0");
        holder.price.setText(mContext.getString(R.string.yp_hotel_rmb_price, format.format(price)));

        // INVISIBLE rather than GONE keeps the tag's space in the layout, and the bed field below
        // does the same. An empty breakfast field is removed with GONE instead.
        if (room.getPresentFlag() > 0)
        {
            holder.presentTag.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.presentTag.setVisibility(View.INVISIBLE);
        }
        name = room.getRoomBreakfast();
        if (TextUtils.isEmpty(name))
        {
            holder.breakfast.setVisibility(View.GONE);
        }
        else
        {
            holder.breakfast.setVisibility(View.VISIBLE);

            holder.breakfast.setText(mContext.getString(R.string.breakfast, name));
        }

        name = room.getBed();
        if (TextUtils.isEmpty(name))
        {
            holder.bed.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.bed.setVisibility(View.VISIBLE);
            holder.bed.setText(name);
        }
        AppLogger.info(getClass().getSimpleName(), "SpeedLog getView=" + System.currentTimeMillis());
        convertView.setOnClickListener(new RoomItemClickListener(this, position));
        return convertView;
    }

}
