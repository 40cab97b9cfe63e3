/*
 * Builds the detail page for a hotel result. bindView appends number, map, room-list header, hotel
 * info and share rows to the container, in that order. bindHotel sets the stay to today and
 * tomorrow and posts RELOAD_ROOM_PRICE to a main-looper HotelRoomHandler. That handler and its
 * callback fill rooms asynchronously by writing straight into this class's package-private fields.
 * Tapping or booking a room starts a second query for that room's policy. cancelTasks cancels both
 * tasks and drops pending handler messages.
 */
package so.contacts.hub.basefunction.search.result;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.lorlero.depend.theme.dialog.AbstractDialog;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.search.bean.NumberItem;
import so.contacts.hub.basefunction.search.item.TongChengHotelItem;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageTongChengItem;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.widget.calendar.bean.CalendarBean;
import so.contacts.hub.services.hotel.adapter.HotelRoomAdapter;
import so.contacts.hub.services.hotel.adapter.RoomActionListener;
import so.contacts.hub.services.hotel.bean.TCHotelRoomWithPricePolicyBean;
import so.contacts.hub.services.hotel.task.RoomPriceTask;

/**
 * @class 搜索结果页构建类，继承自抽象类ResultViewBuilder，用于构建同程的结果页
 * 
 */
public class TongChengHotelBuilder extends ResultViewBuilder implements
		OnItemClickListener, RoomActionListener {
	private TextView checkInView;
	private TextView checkOutView;
	private ListView roomList;
	private LinearLayout header;

	/**
	 * Shared with HotelRoomHandler, which replaces it only when it is null or not running.
	 */
	RoomPriceTask roomTask = null;// 房价渠道报价请求任务类
	private RoomPriceTask policyTask = null;// 政策查询请求任务类

	/**
	 * Starts empty and is replaced by the callback with each response list. Positions in click
	 * callbacks index into it, so it must match what the adapter shows.
	 */
	List<TCHotelRoomWithPricePolicyBean> rooms = new ArrayList<TCHotelRoomWithPricePolicyBean>();
	HotelRoomAdapter roomAdapter = null;
	private DataLoader imageOptions = null;
	/**
	 * CalendarBean - 日历实体类
	 * */
	CalendarBean checkIn = null;
	CalendarBean checkOut = null;
	String checkInDate = null;
	String checkOutDate = null;
	String hotelId = null;
	String dateTag = "";
	String hotelName = null;
	String hotelAddress = null;

	private String[] weekNames = null;

	AbstractDialog loadingDialog = null;

	/**
	 * Bound to the main looper, so messages are handled on the UI thread whichever thread sends
	 * them.
	 */
	Handler handler = new HotelRoomHandler(this, Looper.getMainLooper());

	public TongChengHotelBuilder(Context context, LinearLayout container,
			long sourceId, YelloPageItem item) {
		super(context, container, sourceId, item);
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}

	private void bindHotel(TongChengHotelItem hotel) {
		if (hotel != null) {
			hotelId = hotel.getHotelId();
			hotelAddress = hotel.getAddress();
			hotelName = hotel.getHotelName();

			// The header and adapter are made only once, so binding again reuses the same views
			// and list.
			if (header == null) {
				header = (LinearLayout) View.inflate(context,
						R.layout.yellowpages_list_hotel_header, null);
				checkInView = (TextView) header
						.findViewById(R.id.hotel_header_checkin_day);
				checkOutView = (TextView) header
						.findViewById(R.id.hotel_header_checkout_day);
				roomList = (ListView) header
						.findViewById(R.id.hotel_header_list);

				container.addView(header, new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));

				// 酒店房型图片加载设置
				imageOptions = new ImageLoaderBuilder(context)
						.build(R.drawable.contents_image_bg, 0);

				roomAdapter = new HotelRoomAdapter(context, rooms, imageOptions,
						2);
				roomAdapter.setActionListener(this);
				roomList.setAdapter(roomAdapter);
				roomList.setOnItemClickListener(this);

				CalendarClickListener calendarClickListener = new CalendarClickListener(this);
				header.findViewById(R.id.hotel_calendar).setOnClickListener(
						calendarClickListener);
			}

			/*
			 * 使用当前日期
			 */
			{
				checkInDate = DateUtils.getToday();
				checkOutDate = DateUtils.getTomorrow();
			}

			weekNames = context.getResources().getStringArray(
					R.array.calendar_title_value);
			// parseDate reads weekNames, so the array has to be loaded just before this.
			if (!TextUtils.isEmpty(checkInDate)) {
				checkIn = parseDate(checkInDate,
						DateUtils.getWeekIndex(checkInDate));
			}
			if (!TextUtils.isEmpty(checkOutDate)) {
				checkOut = parseDate(checkOutDate,
						DateUtils.getWeekIndex(checkOutDate));
			}
			updateDateLabel(true);
			updateDateLabel(false);

			handler.sendEmptyMessage(HotelRoomHandler.RELOAD_ROOM_PRICE);
		}
	}

	private void addHotelRow(YellowPageTongChengItem yellowPageTongChengItem) {
		View container = LayoutInflater.from(context).inflate(
				R.layout.yellowpages_result_map, null);
		TextView value = (TextView) container
				.findViewById(R.id.row_text_value);
		ImageView mapImg = (ImageView) container.findViewById(R.id.row_map_img);
		mapImg.setImageResource(R.drawable.yellowpage_result_hotel_icon);
		value.setText(R.string.hotel_list_hotel_more_info);
		container.setOnClickListener(new HotelItemClickListener(this,
				yellowPageTongChengItem));
		this.container.addView(container, buildLayoutParams(true));
	}

	/**
	 * item.getData() must be a TongChengHotelItem and item a YellowPageTongChengItem, or the casts
	 * fail. allBuilder gathers the name, phone and address for the share row added last.
	 */
	public void bindView() {

		StringBuilder allBuilder = new StringBuilder(item.getName());
		String phone = context.getString(R.string.yellowpage_details_phone);
		String address = context.getString(R.string.yellowpage_details_address);

		TongChengHotelItem data = (TongChengHotelItem) item.getData();
		String hotelPhone = data.getPhone();// 电话
		if (!TextUtils.isEmpty(hotelPhone)) {
			allBuilder.append("\n").append(phone).append(hotelPhone);
		}

		if (!TextUtils.isEmpty(hotelPhone)) {
			// Phones joined by the ideographic comma are split, and scanning stops at the first
			// part shorter than seven characters. For example, parts of 8, 5 and 8 characters keep
			// only the first. If no part qualifies, the whole string becomes one number row.
			if (hotelPhone.contains("、")) {
				List<NumberItem> numberList = new ArrayList<NumberItem>();
				String[] phoneArray = hotelPhone.split("、");
				if (phoneArray != null) {
					for (int i = 0; i < phoneArray.length; i++) {
						String number = phoneArray[i];
						if (number.length() < 7) {
							break;
						}
						NumberItem item = new NumberItem();
						item.setNumber(number);
						numberList.add(item);
					}
				}

				if (numberList.size() > 0) {
					addNumbers(numberList);
				} else {
					addNumber(hotelPhone, 0);
				}
			} else {
				addNumber(hotelPhone, 0);
			}
		}

		String hotelAddress = data.getAddress();
		if (!TextUtils.isEmpty(hotelAddress)) {
			allBuilder.append("\n").append(address).append(hotelAddress);
		}
		addMapRow(hotelAddress, data.getLatitude(), data.getLongitude(), "");

		// bindHotel runs after the number and map rows, so the room header sits below them.
		bindHotel(data);
		addHotelRow((YellowPageTongChengItem) item);

		addLabelRow(item.getName(), allBuilder.toString());
	}

	/**
	 * Nothing starts while an earlier policy query is running, so quick repeated taps launch at
	 * most one query at a time. The room's type and policy ids and a getDefaultTime value go into
	 * the task.
	 */
	private void queryRoomPrice(TCHotelRoomWithPricePolicyBean room) {
		if ((policyTask != null && policyTask.getStatus() != AsyncTask.Status.RUNNING)
				|| policyTask == null) {
			policyTask = new RoomPriceTask(hotelId, checkInDate, checkOutDate,
					room.getRoomTypeId(), room.getPolicyId(),
					getDefaultTime(), new HotelRoomCallback(this));
			policyTask.execute();
		}
	}

	@Override
	public void onRoomBook(int position) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtil.showToast(context, R.string.error_message, false);
		} else {
			TCHotelRoomWithPricePolicyBean room = null;
			room = rooms.get(position);
			if (room != null) {
				if (room.getBookingFlag() != 0) {
					Toast.makeText(context,
							R.string.hotel_price_no_booking_error,
							Toast.LENGTH_SHORT).show();
				} else {
					queryRoomPrice(room);
				}
			}
		}
	}

	@Override
	public void onRoomSelected(int position) {

	}

	/**
	 * Cancels with interruption and nulls both fields so later reloads can start.
	 * removeCallbacksAndMessages(null) also drops queued reload and dialog messages.
	 */
	public void cancelTasks() {
		if (roomTask != null) {
			roomTask.cancel(true);
			roomTask = null;
		}
		if (policyTask != null) {
			policyTask.cancel(true);
			policyTask = null;
		}
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 解析日期
	 */
	private CalendarBean parseDate(String date, int weekIndex) {
		// Expects three hyphen-separated numbers for year, month and day. With another part count,
		// or a non-numeric part, the bean keeps only the fields set before that point. A week
		// index outside 0 to 6 leaves the week info unset.
		String[] items = date.split("-");
		if (items == null) {
			return null;
		}
		CalendarBean result = new CalendarBean();
		if (items.length == 3) {
			try {
				result.setYear(Integer.parseInt(items[0]));
				result.setMonth(Integer.parseInt(items[1]));
				result.setDay(Integer.parseInt(items[2]));
			} catch (Exception e) {

			}
		}
		if (weekIndex >= 0 && weekIndex < 7) {
			result.setWeekInfo(weekNames[weekIndex]);
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtil.showToast(context, R.string.error_message, false);
		} else {
			TCHotelRoomWithPricePolicyBean room = null;
			room = rooms.get(position);
			if (room != null) {
				if (room.getBookingFlag() != 0) {
					Toast.makeText(context,
							R.string.hotel_price_no_booking_error,
							Toast.LENGTH_SHORT).show();
				} else {
					queryRoomPrice(room);
				}
			}
		}
	}

	/**
	 * substring(5) drops the first five characters, so a value shaped yyyy-MM-dd shows as MM-dd.
	 * The views exist only after bindHotel inflates the header.
	 */
	void updateDateLabel(boolean isCheckIn) {
		if (isCheckIn) {
			if (!TextUtils.isEmpty(checkInDate)) {
				checkInView.setText(context.getString(
						R.string.hotel_header_checkin_date,
						checkInDate.substring(5)));
			}
		} else {
			if (!TextUtils.isEmpty(checkOutDate)) {
				checkOutView.setText(context.getString(
						R.string.hotel_header_checkout_date,
						checkOutDate.substring(5)));
			}
		}
	}

	/**
	 * The current hour selects the value. Before 18 gives the 18:00 string, 18 or 19 gives 20:00,
	 * 20 or 21 gives 22:00, and 22 or 23 gives the next-day 05:00 string. For example, at 19:30
	 * the hour is 19, so the result is 1900-01-01 20:00.
	 */
	private String getDefaultTime() {
		String time = "1900-01-02 05:00";
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (h < 18) {
			time = "1900-01-01 18:00";
		} else if (h < 20) {
			time = "1900-01-01 20:00";
		} else if (h < 22) {
			time = "1900-01-01 22:00";
		} else if (h < 24) {
			time = "1900-01-02 05:00";
		}
		return time;
	}

	/**
	 * Callers on any thread get msg handled on the UI thread. A what value that is not a
	 * HotelRoomHandler constant is ignored there.
	 */
	public void sendToHandler(Message msg) {
		this.handler.sendMessage(msg);
	}
}
