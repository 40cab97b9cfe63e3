/*
 * Lets the user pick seats for one film showing and passes the choice on to the order screen.
 * onCreate reads the showing ids and display extras from the launching intent, then starts a
 * SeatDataLoader. Seat data lands in seatInfo and seatRows. processSeats turns raw row strings
 * into seats and trims them, padSeatRows pads the grid, and initViews draws it in a
 * SelectSeatView. Each tap returns through onSeatSelected or onSeatDeselected, which keep two
 * maps, keyed by the same seat id, in step with the labels in seatContainer and then recompute the
 * price. On submit, getSeatWarning checks for single seats stranded in a row before createOrder
 * starts CinemaCreateOrderActivity with request code 1; a refresh result reloads the plan.
 */
package so.contacts.hub.services.movie.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.movie.core.DetailMovieOrder;
import so.contacts.hub.services.movie.core.MovieApi;
import so.contacts.hub.services.movie.resp.OpiSeatInfoResp;
import so.contacts.hub.services.movie.resp.Seat;
import so.contacts.hub.services.movie.resp.SeatRow;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.movie.widget.SeatSelectListener;
import so.contacts.hub.services.movie.widget.SelectSeatThumView;
import so.contacts.hub.services.movie.widget.SelectSeatView;

/**
 * 选座首页面
 */
public class CinemaSelectSeatActivity extends BaseActivity implements View.OnClickListener,
		CommEmptyView.EmptyViewClickCallback, SeatSelectListener
{
	
	/**
	 * Voucher list passed to CinemaUtils.getVoucherAmount in refreshPrice; nothing in this class
	 * fills it.
	 */
	List<Voucher> vouchers;
	
	/**
	 * Despite its name, holds the voucher deduction in cents that refreshPrice gets from
	 * getVoucherAmount; updateSelectedPrice shows the price row only when it is above zero.
	 */
	int selectedCount;
	
	OpiSeatInfoResp seatInfo;
	
	/**
	 * Showing id from the "mpid" extra, -1 when the extra is absent, in which case onCreate shows
	 * the no-data view instead of loading.
	 */
	private long mpId;
	
	private long cpId;
	
	/**
	 * Price in cents from the intent; 0 makes getSeatUnitPrice fall back to the server price.
	 */
	private int unitPrice;
	
	private long playTime;
	
	private TextView totalPriceText;
	
	private TextView originalPriceText;
	
	private LinearLayout seatContainer;
	
	private TextView priceText;
	
	private TextView submitButton;
	
	/**
	 * Maps a seat id key (cinema_seat_id_formater) to its label in seatContainer; its size is the
	 * selected-seat count every price is built from.
	 */
	private HashMap<String, TextView> selectedSeatViews;
	
	/**
	 * Same keys as selectedSeatViews, mapped to "rowIndex,columnIndex" into seatRows so
	 * getSeatWarning can look at each selected seat's neighbours.
	 */
	private HashMap<String, String> selectedSeatValues;
	
	private CommEmptyView emptyView;
	
	private SelectSeatView seatView;
	
	private View priceLayout;
	
	SelectSeatThumView thumbView;
	
	private String moviePhotoUrl;
	
	private String cinemaAddress;
	
	private String cinemaName;
	
	/**
	 * Trimmed and padded grid that initViews hands to SelectSeatView; the listener and warning
	 * methods index it with the row and column the view reports.
	 */
	List<SeatRow> seatRows;
	
	/**
	 * Kept so onDestroy can cancel the running request.
	 */
	private ParserTask<OpiSeatInfoResp> seatUnitPrice;
	
	/**
	 * A nonzero intent price wins; otherwise the server price, or 0 while seatInfo has not loaded.
	 */
	final int getSeatUnitPrice()
	{
		if (seatInfo != null && seatInfo.getData() != null)
		{
			if (unitPrice == 0)
			{
				return seatInfo.getData().getPrice();
			}
			return unitPrice;
		}
		return unitPrice;
	}
	
	/**
	 * priceText shows the voucher deduction, not the total; the struck-through original price is
	 * shown only alongside it.
	 */
	private void updateSelectedPrice()
	{
		if (selectedCount > 0)
		{
			priceLayout.setVisibility(View.VISIBLE);
			priceText.setText(getString(R.string.cinema_tab_seat_price, CinemaUtils.formatCents(selectedCount)));
			originalPriceText.setVisibility(View.VISIBLE);
		}
		else
		{
			priceLayout.setVisibility(View.GONE);
			originalPriceText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each call appends one more label at the end of seatContainer; callers set its text and
	 * background.
	 */
	private TextView addSeatLabel()
	{
		TextView textView = new TextView(this);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.cinema_selected_seat_font_size));
		textView.setTextColor(getResources().getColor(R.color.cinema_white));
		textView.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = CommonUtils.dip2px(this, 10.0F);
		seatContainer.addView(textView, params);
		return textView;
	}
	
	/**
	 * Empties both selection maps so prices restart from zero seats. clearCache goes to
	 * SeatInfoTask: true from the empty view's retry, false after a returned order.
	 */
	final void loadData(boolean clearCache)
	{
		AppLogger.info(getClass().getSimpleName(), "SpeedLog loaddata=" + System.currentTimeMillis());
		if (selectedSeatViews != null)
		{
			selectedSeatViews.clear();
		}
		else
		{
			selectedSeatViews = new HashMap<String, TextView>();
		}
		if (selectedSeatValues != null)
		{
			selectedSeatValues.clear();
		}
		else
		{
			selectedSeatValues = new HashMap<String, String>();
		}
		
		String url = MovieApi.seatInfoUrl;
		Map<String, String> hashmap = MovieApi.buildCpParams(cpId, mpId);
		seatUnitPrice = new SeatInfoTask(this, url, hashmap, OpiSeatInfoResp.class, this, emptyView, clearCache);
		seatUnitPrice.asyncParse();
	}
	
	/**
	 * Gives the button its disabled look (alpha 80 on a mutated background, so other holders of
	 * that drawable keep full opacity) and adds a hint label with the seat limit, which addSeat
	 * removes on the next selection. Needs seatInfo loaded.
	 */
	private void disableSubmit()
	{
		if (submitButton != null)
		{
			submitButton.setText(R.string.cinema_select_seat_unselected_submit);
			submitButton.setEnabled(false);
			submitButton.getBackground().mutate().setAlpha(80);
			addSeatLabel().setText(getString(R.string.cinema_seat_max_hint, seatInfo.getData().getMaxSeats()));
		}
	}
	
	/**
	 * Requires seatInfo and a non-empty seatRows; showAlert decides whether the late-showing hint
	 * dialog follows.
	 */
	final void initViews(boolean showAlert)
	{
		setTitle(seatInfo.getData().getMovieName());
		seatContainer = (LinearLayout) findViewById(R.id.seat_frame);
		submitButton = (TextView) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		((TextView) findViewById(R.id.movie_seat_unitprice)).setText(getString(R.string.cinema_seat_unit_price,
				CinemaUtils.formatCents(getSeatUnitPrice())));
		originalPriceText = (TextView) findViewById(R.id.origin_price);
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 添加删除线
		
		totalPriceText = (TextView) findViewById(R.id.total_price);
		((TextView) findViewById(R.id.cinema_name)).setText(getCinemaName());
		
		TextView cinemaAddressTextView = (TextView) findViewById(R.id.cinema_address);
		if (!TextUtils.isEmpty(seatInfo.getData().getCinemaAddress()))
		{
			cinemaAddressTextView.setVisibility(View.VISIBLE);
			cinemaAddressTextView.setText(seatInfo.getData().getCinemaAddress());
		}
		((TextView) findViewById(R.id.movie_info)).setText(DateUtils.formatDateMillis(seatInfo.getData().getPlayTime(),
				getString(R.string.cinema_date_time_format_short_year)));
		
		((TextView) findViewById(R.id.hall)).setText(getString(R.string.cinema_room, seatInfo.getData().getRoomName()));
		refreshPrice();
		seatView = (SelectSeatView) findViewById(R.id.view);
		thumbView = (SelectSeatThumView) findViewById(R.id.thumb);
		
		seatView.setMaxSeats(seatInfo.getData().getMaxSeats());
		
		// The column count is taken from the first row and the row count from the list size.
		seatView.initSeats(seatRows.get(0).getSeatList().size(), seatRows.size(), seatRows, thumbView, 5);
		
		seatView.setOnSeatClickListener(this);
		
		updateSelectedPrice();
		// No labels means nothing is selected yet, so the disabled button and max-seats hint are
		// shown.
		if (seatContainer.getChildCount() == 0)
		{
			disableSubmit();
		}
		
		if (showAlert)
		{
			showLateBookingHint();
		}
	}
	
	/**
	 * Example: 2 seats at 3500 cents give total 7000; if getVoucherAmount returns 1000, the
	 * struck-through price shows 7000 and totalPriceText shows
	 * NumberUtil.differenceAtLeastOne(7000, 1000). With no seats selected the deduction is never
	 * subtracted.
	 */
	protected void refreshPrice()
	{
		if (submitButton != null && seatInfo != null)
		{
			submitButton.setVisibility(View.VISIBLE);
			int total = selectedSeatViews.size() * getSeatUnitPrice();
			selectedCount = CinemaUtils.getVoucherAmount(total, vouchers);
			updateSelectedPrice();
			originalPriceText
					.setText(getString(R.string.cinema_common_total_money_format, CinemaUtils.formatCents(total)));
			if (selectedSeatViews.size() > 0 && selectedCount > 0)
			{
				total = NumberUtil.differenceAtLeastOne(total, selectedCount);
			}
			
			totalPriceText.setText(getString(R.string.cinema_common_total_money_format, CinemaUtils.formatCents(total)));
		}
	}
	
	/**
	 * clickParam, inherited from BaseActivity, supplies every value read here; numeric extras fall
	 * back to -1 or 0 when missing.
	 */
	private void readIntentExtras()
	{
		cpId = clickParam.getLongExtra("cpid", -1);
		mpId = clickParam.getLongExtra("mpid", -1);
		moviePhotoUrl = clickParam.getStringExtra("movie_photo_url");
		cinemaAddress = clickParam.getStringExtra("cinema_address");
		playTime = clickParam.getLongExtra("movie_playtime", 0);
		cinemaName = clickParam.getStringExtra("cinema_name");
		unitPrice = clickParam.getIntExtra("movie_seat_unitprice", 0);
		
		TextView footerTextView = (TextView) findViewById(R.id.footer_text);
		String cpJson = clickParam.getStringExtra("CpInfoParams");
		// The CpInfoParams JSON holds a bottom_template and a cplist. The entry whose cp_id string
		// equals cpId (for example "12" for 12) supplies provider, and every "#" in the template
		// is replaced with it. Missing keys or bad JSON land in the catch and leave the footer as
		// laid out.
		if (!TextUtils.isEmpty(cpJson))
		{
			try
			{
				JSONObject cpObj = new JSONObject(cpJson);
				String bottomTemplate = cpObj.getString("bottom_template");
				
				JSONArray cplist = cpObj.getJSONArray("cplist");
				String provider = null;// 供应商
				for (int i = 0; i < cplist.length(); i++)
				{
					JSONObject cp = cplist.getJSONObject(i);
					if (cp.getString("cp_id").equals("" + cpId))
					{
						provider = cp.getString("provider");
						break;
					}
				}
				
				if (!TextUtils.isEmpty(provider) && !TextUtils.isEmpty(bottomTemplate))
				{
					footerTextView.setText(bottomTemplate.replace("#", provider));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void initData()
	{
		// Seat loading is handed to SeatDataLoader, run through TaskRunner.
		TaskRunner
				.execute(new SeatDataLoader(this));
	}
	
	/**
	 * Pads the seat plan with empty places so it has at least 7 columns and 7 rows.
	 */
	protected void padSeatRows(List<SeatRow> seatRows)
	{
		// Needs a non-empty list; the first row's width decides how many places every row gets.
		// Example: width 4 gives append 3, added at end, front, end, so 1 blank on the left and 2
		// on the right.
		int maxColumnSize = seatRows.get(0).getSeatList().size();
		if (maxColumnSize < 7)
		{
			maxColumnSize = 7;
			int append = maxColumnSize - seatRows.get(0).getSeatList().size();
			Seat fakeSeat = null;
			for (int i = 0, len = seatRows.size(); i < len; i++)
			{
				SeatRow seatRow = seatRows.get(i);
				for (int j = 0; j < append; j++)
				{
					fakeSeat = new Seat();
					fakeSeat.setCondition(0);
					// Odd j inserts at the front and even j at the end, so padding alternates
					// between the two sides.
					if (j % 2 != 0)
					{
						seatRow.getSeatList().add(0, fakeSeat);
					}
					else
					{
						seatRow.getSeatList().add(fakeSeat);
					}
				}
			}
		}
		
		// Example: 3 rows need 4 blank rows; i = 0 and 2 go to the bottom, 1 and 3 to the top.
		// Each blank row has an empty row number and seat string and maxColumnSize places of
		// condition 0.
		if (seatRows.size() < 7)
		{
			int size = 7 - seatRows.size();
			SeatRow fakeRow = null;
			Seat fakeSeat = null;
			for (int i = 0; i < size; i++)
			{
				fakeRow = new SeatRow();
				fakeRow.setRowNo("");
				fakeRow.setSeatString("");
				List<Seat> seats = new ArrayList<Seat>();
				for (int j = 0; j < maxColumnSize; j++)
				{
					fakeSeat = new Seat();
					fakeSeat.setCondition(0);
					seats.add(fakeSeat);
				}
				fakeRow.setSeatList(seats);
				if (i % 2 != 0)
				{
					seatRows.add(0, fakeRow);
				}
				else
				{
					seatRows.add(fakeRow);
				}
			}
		}
	}
	
	private void showLateBookingHint()
	{
		Calendar today = CinemaUtils.getToday();
		// The hint is shown only when the showing is more than 86400000 ms (one day) past the time
		// CinemaUtils.getToday returns; its OK button uses RefreshClickListener.
		if (playTime > today.getTimeInMillis() + 86400000L)
		{
			Calendar playCal = Calendar.getInstance();
			playCal.setTimeInMillis(playTime);
			showDialog(getString(R.string.cinema_select_seat_later_tip,
					CinemaUtils.formatDateLabel(today, playCal.getTime())), new RefreshClickListener(this));
		}
	}
	
	ThemeDialog dialog;
	
	private void showDialog(String msg, View.OnClickListener okListener)
	{
		// One dialog is created lazily and reused; each call replaces its message and OK listener.
		if (dialog == null)
		{
			dialog = ThemeDialogFactory.create(this, R.style.Theme_Simple_Dialog);
			dialog.setTitle(R.string.cinema_select_seat_tip);
		}
		
		dialog.setPositiveButton(R.string.ok, okListener);
		dialog.setMessage(msg);
		dialog.show();
	}
	
	private void showMessageDialog(String msg)
	{
		showDialog(msg, new DialogConfirmListener(this));
	}

	/** The seats could not be had: the server's message (or no network) in a dialog. */
	void showErrorMessage(String msg)
	{
		showMessageDialog(msg);
	}

	/** Full price of the seats picked so far, in cents. */
	int getOrderAmount()
	{
		// Full price before any voucher deduction; 0 before loadData has created the map.
		return selectedSeatViews == null ? 0 : selectedSeatViews.size() * getSeatUnitPrice();
	}
	
	private String getCinemaName()
	{
		// The intent's name wins; the server name is used only when the intent gave none and data
		// has loaded.
		if (seatInfo != null && seatInfo.getData() != null)
		{
			if (TextUtils.isEmpty(cinemaName))
			{
				return seatInfo.getData().getCinemaName();
			}
			else
			{
				return cinemaName;
			}
		}
		return cinemaName;
	}
	
	private void addSeat(String key, String value)
	{
		// On the first selection, removes the max-seats hint label disableSubmit added and
		// re-enables the button at full alpha.
		if (selectedSeatViews.size() == 0)
		{
			seatContainer.removeAllViews();
			submitButton.setText(R.string.cinema_select_seat_submit);
			submitButton.setEnabled(true);
			submitButton.getBackground().mutate().setAlpha(255);
		}
		TextView textView = addSeatLabel();
		textView.setBackgroundResource(R.drawable.select_seat_button_bg);
		textView.setText(value);
		selectedSeatViews.put(key, textView);
	}
	
	void processSeats(OpiSeatInfoResp seatInfo)
	{
		// Condition 0 ("ZL", or "O" in either case) is a blank place, 2 covers "LK", "W" and "S",
		// and every other token is 1, the value isSingleSeatGap counts as available.
		List<SeatRow> seatRowsList = seatInfo.getData().getSeatRows();
		
		int seatMaxLength = 0;
		
		for (SeatRow s : seatRowsList)
		{
			
			String[] seats = s.getSeatString().split(",");
			ArrayList<Seat> list = new ArrayList<Seat>();
			
			for (int i = 0; i < seats.length; i++)
			{
				Seat seat = new Seat();
				seat.setSeatNo((seats[i]));
				
				if ("ZL".equals(seats[i]) || "O".equalsIgnoreCase(seats[i]))
				{
					seat.setCondition(0);
				}
				else if ("LK".equals(seats[i]) || "W".equals(seats[i]) || "S".equals(seats[i]))
				{
					seat.setCondition(2);
				}
				else
				{
					seat.setCondition(1);
				}
				
				list.add(seat);
			}
			
			if (list.size() > seatMaxLength)
			{
				seatMaxLength = list.size();
			}
			s.setSeatList(list);
		}
		
		// trim columns without seats on both sides
		int left = seatMaxLength - 1;
		// left starts at the widest row's last index and falls to the smallest first non-blank
		// index over all rows; right rises to the largest last non-blank index. Example: rows
		// "ZL,1,2,ZL" and "ZL,ZL,3,ZL" give left 1 and right 2, so columns 1 to 2 are kept.
		int right = 0;
		List<Seat> seatList;
		int seatListSize;
		int tmpLeft;
		int tmpRight;
		for (SeatRow s : seatRowsList)
		{
			seatList = s.getSeatList();
			seatListSize = seatList.size();
			for (tmpLeft = 0; tmpLeft < seatListSize; tmpLeft++)
			{
				if (seatList.get(tmpLeft).getCondition() != 0)
				{
					break;
				}
			}
			
			if (left > tmpLeft)
			{
				left = tmpLeft;
			}
			for (tmpRight = seatListSize - 1; tmpRight > -1; tmpRight--)
			{
				if (seatList.get(tmpRight).getCondition() != 0)
				{
					break;
				}
			}
			
			if (right < tmpRight)
			{
				right = tmpRight;
			}
		}
		for (SeatRow s : seatRowsList)
		{
			// subList returns a view backed by the row's original list; every row is cut to the
			// same column range.
			s.setSeatList(s.getSeatList().subList(left, right + 1));
		}
		
		// trim rows without seats at the top and bottom
		seatListSize = seatRowsList.size();
		// tmpLeft serves as a flag: 1 while the row holds only condition 0, 0 once a seat is
		// found; left stops at the first row with a seat.
		for (left = 0; left < seatListSize; left++)
		{
			seatList = seatRowsList.get(left).getSeatList();
			tmpLeft = 1;
			for (int i = 0; i < seatList.size(); i++)
			{
				if (seatList.get(i).getCondition() != 0)
				{
					tmpLeft = 0;
					break;
				}
			}
			
			if (tmpLeft == 0)
			{
				break;
			}
		}
		
		// The same scan from the bottom, with tmpRight as the flag (0 blank, -1 seat found).
		// Example: 5 rows whose first and last are blank give left 1 and right 3, keeping rows 1
		// to 3.
		for (right = seatRowsList.size() - 1; right > -1; right--)
		{
			seatList = seatRowsList.get(right).getSeatList();
			tmpRight = 0;
			for (int i = 0; i < seatList.size(); i++)
			{
				if (seatList.get(i).getCondition() != 0)
				{
					tmpRight = -1;
					break;
				}
			}
			
			if (tmpRight == -1)
			{
				break;
			}
		}
		seatInfo.getData().setSeatRows(seatRowsList.subList(left, right + 1));
	}
	
	private boolean isSingleSeatGap(int rowNo, int startPosition, int endPosition)
	{
		// Counts condition-1 places strictly between the outermost selected columns; exactly one
		// means a single free seat is left inside the selection, for example columns 3 and 5
		// selected with column 4 free.
		int seatAvailableCount = 0;
		for (int i = startPosition + 1; i < endPosition; i++)
		{
			if (seatRows.get(rowNo).getSeat(i).getCondition() == 1)
			{
				seatAvailableCount++;
			}
		}
		
		if (seatAvailableCount == 1)
		{
			return true;
		}
		
		return false;
	}
	
	private boolean isIsolatedSeat(int rowNo, int startPosition, int endPosition, int rowSize)
	{
		// The block needs a place on each side, and both must be free (condition 1). It then
		// counts as isolating when a free neighbour is the row's edge place (start 1 or end
		// rowSize-2), or when the place two beyond either side is blank. Example: block 4-5 in a
		// row of 10, columns 3 and 6 free, column 2 blank, leaves column 3 alone.
		if (startPosition > 0 && endPosition < rowSize - 1)
		{
			if (seatRows.get(rowNo).getSeat(startPosition - 1).getCondition() == 1
					&& seatRows.get(rowNo).getSeat(endPosition + 1).getCondition() == 1)
			{
				if (startPosition == 1 || endPosition == rowSize - 2)
				{
					return true;
				}
				
				if (seatRows.get(rowNo).getSeat(startPosition - 2).getCondition() == 0
						|| seatRows.get(rowNo).getSeat(endPosition + 2).getCondition() == 0)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	private boolean hasSingleSeatLeft(int rowNo, int startPosition, int endPosition, int rowSize)
	{
		// True when, on any of four sides, the next place is free (1) and the one after it is
		// condition 2: inward from start and end first, then outward. The bound checks keep the +2
		// and -2 lookups inside the row. Example: single seat 5, column 6 free, column 7 condition
		// 2.
		if ((startPosition < rowSize - 2 && seatRows.get(rowNo).getSeat(startPosition + 1).getCondition() == 1 && seatRows
				.get(rowNo).getSeat(startPosition + 2).getCondition() == 2)
				|| (endPosition > 1 && seatRows.get(rowNo).getSeat(endPosition - 1).getCondition() == 1 && seatRows.get(rowNo)
						.getSeat(endPosition - 2).getCondition() == 2))
		{
			return true;
		}
		else if ((startPosition > 1 && seatRows.get(rowNo).getSeat(startPosition - 1).getCondition() == 1 && seatRows
				.get(rowNo).getSeat(startPosition - 2).getCondition() == 2)
				|| (endPosition < rowSize - 2 && seatRows.get(rowNo).getSeat(endPosition + 1).getCondition() == 1 && seatRows
						.get(rowNo).getSeat(endPosition + 2).getCondition() == 2))
		{
			return true;
		}
		
		return false;
	}
	
	private String getSeatWarning()
	{
		HashMap<Integer, List<Integer>> map = new HashMap<Integer, List<Integer>>(); // 行座位map
		// Groups the selected columns by row index, parsed from the "row,column" values
		// onSeatSelected stored.
		for (Map.Entry<String, String> entry : selectedSeatValues.entrySet())
		{
			String seatids = entry.getValue();
			String[] ids = seatids.split("[,]");
			int idx = NumberUtil.toInt(ids[0]); // 行索引
			int idxj = NumberUtil.toInt(ids[1]); // 列索引
			if (map.containsKey(idx))
			{
				List<Integer> tmp = map.get(idx);
				tmp.add(idxj);
				map.put(idx, tmp);
			}
			else
			{
				List<Integer> tmp = new ArrayList<Integer>();
				tmp.add(idxj);
				map.put(idx, tmp);
			}
		}
		
		// Returns the first warning found, so HashMap order decides which row is reported when
		// several have problems; an empty string means the selection passes.
		for (Integer key : map.keySet())
		{
			int size = seatRows.get(key).getSeatList().size();
			List<Integer> value = map.get(key);
			
			if (value.size() == 1)
			{
				// 判断是否选中孤独单座
				if (isIsolatedSeat(key, value.get(0), value.get(0), size))
				{
					return getString(R.string.cinema_select_seat_split_one_tip);
				}
				
				// 判断是否剩下单座
				if (hasSingleSeatLeft(key, value.get(0), value.get(0), size))
				{
					return getString(R.string.cinema_select_seat_one_left_tip);
				}
			}
			else
			{
				// After sorting with IntegerComparator, the first and last entries are taken as
				// the block's ends; the places between them are checked only by isSingleSeatGap.
				Collections.sort(value, new IntegerComparator(this));
				// 判断是否选中单座间隙
				if (isSingleSeatGap(key, value.get(0), value.get(value.size() - 1)))
				{
					return getString(R.string.cinema_select_seat_one_left_tip);
				}
				
				// 判断是否选中孤独单座
				if (isIsolatedSeat(key, value.get(0), value.get(value.size() - 1), size))
				{
					return getString(R.string.cinema_select_seat_split_one_tip);
				}
				
				// 判断是否剩下单座
				if (hasSingleSeatLeft(key, value.get(0), value.get(value.size() - 1), size))
				{
					return getString(R.string.cinema_select_seat_one_left_tip);
				}
			}
		}
		return "";
	}
	
	private void createOrder()
	{
		// The amount is the full price before vouchers. Seat names and ids are joined in one pass
		// over selectedSeatViews, so their orders match; cutting the trailing comma needs at least
		// one selected seat, and the submit button is enabled only by addSeat.
		Analytics.onEvent(this, "cnt_movie_order_makesure");
		Intent createIntent = new Intent(this, CinemaCreateOrderActivity.class);
		DetailMovieOrder order = new DetailMovieOrder();
		order.setOrder_title(getString(R.string.cinema_create_order_title, getCinemaName()));
		order.setAmount(selectedSeatViews.size() * getSeatUnitPrice());
		order.setQuantity(selectedSeatViews.size());
		order.setMovie_name(seatInfo.getData().getMovieName());
		order.setCinema_name(seatInfo.getData().getCinemaName());
		order.setRoom_name(seatInfo.getData().getRoomName());
		order.setPlay_time(DateUtils.formatDateMillis(seatInfo.getData().getPlayTime(),
				"yyyy-MM-dd HH:mm:ss"));
		order.setMp_id(seatInfo.getData().getMpId());
		StringBuilder sb = new StringBuilder(); // 座位名称
		StringBuilder sbi = new StringBuilder(); // 座位ID
		for (Map.Entry<String, TextView> entry : selectedSeatViews.entrySet())
		{
			sb.append(entry.getValue().getText()).append(",");
			sbi.append(entry.getKey()).append(",");
		}
		order.setSeat(sb.substring(0, sb.length() - 1));
		order.setMovie_photo_url(moviePhotoUrl);
		order.setCinemaAddress(cinemaAddress);
		
		createIntent.putExtra("cpid", seatInfo.getData().getCpId());
		createIntent.putExtra("cpparam", seatInfo.getData().getCpParam());
		createIntent.putExtra("movie_order_detail", order);
		createIntent.putExtra("movie_order_seat", sbi.substring(0, sbi.length() - 1));
		createIntent.putExtra("cinema_address", cinemaAddress);
		createIntent.putExtra("CpInfoParams", clickParam.getStringExtra("CpInfoParams"));
		// Request code 1 is the one onActivityResult checks.
		startActivityForResult(createIntent, 1);
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.submit:
				AppLogger.info(getClass().getSimpleName(), "SpeedLog onClick=" + System.currentTimeMillis());
				// Any non-empty warning blocks the order and shows a custom toast instead.
				String warningText = getSeatWarning();
				if (TextUtils.isEmpty(warningText))
				{
					createOrder();
				}
				else
				{
					Toast toast = new Toast(this);
					View toastLayout = View.inflate(this, R.layout.movie_select_seat_warning, null);
					((TextView) toastLayout.findViewById(R.id.warning)).setText(warningText);
					// The image is chosen by comparing the text with the one-left string; every
					// other warning shows the gap image.
					if (warningText.equals(getString(R.string.cinema_select_seat_one_left_tip)))
					{
						toastLayout.findViewById(R.id.ling_vocie_one_left).setVisibility(View.VISIBLE);
						toastLayout.findViewById(R.id.ling_vocie_gap).setVisibility(View.GONE);
					}
					else
					{
						toastLayout.findViewById(R.id.ling_vocie_one_left).setVisibility(View.GONE);
						toastLayout.findViewById(R.id.ling_vocie_gap).setVisibility(View.VISIBLE);
					}
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setView(toastLayout);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
		}
	}
	
	/**
	 * SeatMessageHandler receives the delayed message 1 that showThumbView posts.
	 */
	Handler handler = new SeatMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_select_seat_activity);
		emptyView = (CommEmptyView) findViewById(R.id.cinema_select_seat_loading);
		priceText = (TextView) findViewById(R.id.price);
		priceLayout = findViewById(R.id.price_frame);
		
		emptyView.setClickCallback(this);
		View loadingView = findViewById(R.id.select_seat_content);
		emptyView.setBindview(loadingView);
		readIntentExtras();
		// -1 is the default readIntentExtras gives a missing "mpid" extra.
		if (mpId != -1)
		{
			initData();
		}
		else
		{
			emptyView.showNodata();
		}
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
	}
	
	@Override
	public void onDestroy()
	{
		// Drops pending message 100 and cancels the seat request before the activity goes away.
		handler.removeMessages(100);
		ParserTaskUtils.cancelTask(seatUnitPrice);
		super.onDestroy();
	}
	
	@Override
	public void onMaxSeatsReached()
	{
		Toast.makeText(this, getString(R.string.cinema_seat_max_alert, seatInfo.getData().getMaxSeats()),
				Toast.LENGTH_LONG).show();
	}
	
	@Override
	public boolean onSeatSelected(int position, int selectRow, boolean flag)
	{
		// Label text and key come from the same row and seat numbers through two formats; the key
		// must match what onSeatDeselected builds so removeSeat finds it, and the stored value
		// keeps the grid indexes for getSeatWarning.
		String selectedSeatText = getString(R.string.cinema_seat_formater, seatRows.get(selectRow).getRowNo(),
				seatRows.get(selectRow).getSeat(position).getSeatNo());
		String selectedSeatKey = getString(R.string.cinema_seat_id_formater, seatRows.get(selectRow).getRowNo(),
				seatRows.get(selectRow).getSeat(position).getSeatNo());
		addSeat(selectedSeatKey, selectedSeatText);
		selectedSeatValues.put(selectedSeatKey, selectRow + "," + position);
		refreshPrice();
		// Always returns false, whether or not the seat was added.
		return false;
	}
	
	@Override
	public boolean onSeatDeselected(int position, int selectRow, boolean flag)
	{
		removeSeat(getString(R.string.cinema_seat_id_formater, seatRows.get(selectRow).getRowNo(),
				seatRows.get(selectRow).getSeat(position).getSeatNo()));
		refreshPrice();
		return false;
	}
	
	@Override
	public void onEmptyViewClick(View view)
	{
		// A retry from the empty view reloads with clearCache true.
		loadData(true);
	}
	
	private void removeSeat(String key)
	{
		// When the last seat is removed, disableSubmit restores the disabled button and the hint
		// label.
		seatContainer.removeView(selectedSeatViews.get(key));
		selectedSeatViews.remove(key);
		selectedSeatValues.remove(key);
		if (selectedSeatViews.size() == 0 && seatInfo != null)
		{
			disableSubmit();
		}
	}
	
	@Override
	public void showThumbView()
	{
		thumbView.setVisibility(View.VISIBLE);
		// Each call restarts the 600 ms delay, so message 1 arrives only 600 ms after the last
		// call.
		if (handler.hasMessages(1))
		{
			handler.removeMessages(1);
		}
		handler.sendEmptyMessageDelayed(1, 600L);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the order screen (request 1) with isRefreshUI true clears
		// the labels, resets the price and reloads the plan with clearCache false.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null)
		{
			boolean isRefresh = data.getBooleanExtra("isRefreshUI", false);
			if (isRefresh)
			{
				if (seatContainer != null)
				{
					seatContainer.removeAllViews();
				}
				disableSubmit();
				refreshPrice();
				loadData(false);
			}
		}
	}
	
}
