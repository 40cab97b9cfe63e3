/*
 * A placeholder view that stands in for a bound content view when there is no data or no network.
 * showNodata and showNonetwork record which state is showing, hide the bound view, show this view
 * with the matching text and make it clickable. A click may hide this view again, restore the
 * bound view and notify the callback, depending on the network check and the reloadWhenNoData
 * flag. Texts and flags come from XML attributes and can be changed through the setters.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavia.live.R;

import so.contacts.hub.basefunction.utils.NetworkUtils;

public class CommEmptyView extends LinearLayout implements View.OnClickListener {
	private ImageView mDescImv;
	private TextView mDescTxt;

	private boolean judgeNetwork = true;
	private boolean showImage = true;
	private String nonetworkTxt;
	private String nodataTxt;
	
	private EmptyViewClickCallback clickCallback;

	private View mBindview;
	
	private boolean reloadWhenNoData = false;
	
	/**
	 * These are state markers for currentShowing; its initial value 0 matches neither of them
	 * until one of the show methods runs.
	 */
	private int SHOWING_NO_DATA = 1;
	private int SHOWING_NO_NETWORK = 2;
	
	private int currentShowing;
	
	public CommEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The styleable indices are 0 showImage (default true), 1 judgeNetwork (default true), 2
		// no-network text, 3 no-data text and 4 reloadWhenNoData (default false). The locals
		// shadow the fields and reach them only through the setters below.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.empty_view_styleable);
		String nonetworkTxt = a.getString(2);
		String nodataTxt = a.getString(3);
		
		boolean judgeNetwork = a.getBoolean(1, true);
		boolean showImage = a.getBoolean(0, true);
		boolean reloadWhenNodata = a.getBoolean(4, false);
		a.recycle();
		View inflate = inflate(context, R.layout.dratavia_comm_empty_view, this);
		mDescImv = (ImageView) inflate.findViewById(R.id.empty_desc_img);
		mDescTxt = (TextView) inflate.findViewById(R.id.empty_desc_text);
		
		setJudgeNetwork(judgeNetwork);
		setReloadWhenNoData(reloadWhenNodata);
		setShowImage(showImage);
		// Image visibility is set only here, so a later setShowImage call changes only the flag.
		if (!showImage) {
			mDescImv.setVisibility(View.GONE);
		}
		
		// Empty or missing XML texts fall back to the string resources.
		setNonetworkTxt(TextUtils.isEmpty(nonetworkTxt)? getResources().getString(R.string.dratavia_empty_view_nonetwork): nonetworkTxt);
		setNodataTxt(TextUtils.isEmpty(nodataTxt)? getResources().getString(R.string.dratavia_empty_view_nodata) : nodataTxt);
		
		// The view starts hidden until one of the show methods is called.
		gone();
		
		setOnClickListener(this);
	}

	public View getBindview() {
		return mBindview;
	}

	public EmptyViewClickCallback getClickCallback() {
		return clickCallback;
	}

	public String getNodataTxt() {
		return nodataTxt;
	}

	public String getNonetworkTxt() {
		return nonetworkTxt;
	}

	public void gone() {
		setVisibility(View.GONE);
	}

	public boolean isJudgeNetwork() {
		return judgeNetwork;
	}

	public boolean isReloadWhenNoData() {
		return reloadWhenNoData;
	}

	public boolean isShowImage() {
		return showImage;
	}

	@Override
	public void onClick(View v) {
		// A reload goes ahead if the network check is off or the network is up, and then only if
		// no-data reloads are allowed or the view is not showing no-data. For example, a click
		// while showing no-data with reloadWhenNoData false does nothing.
		if (!judgeNetwork || NetworkUtils.isNetworkAvailable(getContext())) {
			if (isReloadWhenNoData()||currentShowing!=SHOWING_NO_DATA) {
				gone();
				showBindview(true);
				if (clickCallback != null) {
					// Clicks are disabled until the next showNodata or showNonetwork, which blocks
					// repeated reload callbacks. This happens only when a callback is set.
					setClickable(false);
					clickCallback.onEmptyViewClick(v);
				}				
			}
		}
	}

	public void setBindview(View bindView) {
		mBindview = bindView;
	}

	public void setClickCallback(EmptyViewClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}
	
	public void setImg(int drawableId) {
		mDescImv.setImageResource(drawableId);
	}

	public void setJudgeNetwork(boolean judgeNetwork) {
		this.judgeNetwork = judgeNetwork;
	}

	public void setNodataTxt(String nodataTxt) {
		this.nodataTxt = nodataTxt;
	}

	public void setNonetworkTxt(String nonetworkTxt) {
		this.nonetworkTxt = nonetworkTxt;
	}

	public void setReloadWhenNoData(boolean reloadWhenNoData) {
		this.reloadWhenNoData = reloadWhenNoData;
	}

	public void setShowImage(boolean showImage) {
		this.showImage = showImage;
	}
	
	public void setText(int id) {
		mDescTxt.setText(id);
	}

	public void setText(String msg) {
		mDescTxt.setText(msg);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	
	public void showBindview(boolean show) {
		if (show) {
			if (mBindview != null) {
				mBindview.setVisibility(View.VISIBLE);
			}
		} else {
			if (mBindview != null) {
				mBindview.setVisibility(View.GONE);
			}
		}
	}
	
	public void showNodata() {
		currentShowing = SHOWING_NO_DATA;
		showBindview(false);
		show();
		setText(nodataTxt);
		setClickable(true);
	}

	public void showNonetwork() {
		currentShowing = SHOWING_NO_NETWORK;
		showBindview(false);
		show();
		setText(nonetworkTxt);
		setClickable(true);
	}

	public interface EmptyViewClickCallback {
		public void onEmptyViewClick(View v);
	}
}
