/*
 * A quick-order quantity stepper: a title and icon, minus and plus buttons, and an editable number
 * that the buttons keep between minCount and maxCount. setGoods derives the limits from a goods
 * list and shows or hides the stepper. Button taps and typed text both end in refreshNumber, which
 * updates the buttons and text and notifies the QuantityChangeListener only for user-driven
 * changes.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavia.live.R;

import java.util.List;

import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.services.open.bean.QuickGoods;

public class QuickOrderAddSubtractView extends RelativeLayout implements
		TextWatcher, View.OnClickListener {
	private TextView titleView;
	private ImageView plusButton;
	private ImageView minusButton;
	private EditText numberEdit;
	private ImageView iconView;

	private int maxCount = Integer.MAX_VALUE;
	private int minCount = 1;
	private int currentNumber = 1;
	private DataLoader imageLoader;
	private QuantityChangeListener numberChangeListener;

	public QuickOrderAddSubtractView(Context context) {
		super(context);
		initView(context);
	}

	public QuickOrderAddSubtractView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		initView(ctx);
	}

	public QuickOrderAddSubtractView(Context ctx, AttributeSet attrs,
			int defStyle) {
		super(ctx, attrs, defStyle);
		initView(ctx);
	}

	private void initView(Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.layout_add_subtract_number,
				this, true);
		iconView = (ImageView) findViewById(R.id.icon_iv);
		titleView = (TextView) findViewById(R.id.title_tv);

		plusButton = (ImageView) findViewById(R.id.img_plus);
		minusButton = (ImageView) findViewById(R.id.img_minus);
		numberEdit = (EditText) findViewById(R.id.number_edit);
		numberEdit.setText(String.valueOf(currentNumber));

		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		numberEdit.addTextChangedListener(this);
	}

	public void setTitleAndIcon(String title, String icon) {
		if (TextUtils.isEmpty(title)) {
			// An empty title hides the whole view.
			setVisibility(View.GONE);
			return;
		}
		if (imageLoader == null) {
			// Built once, on the first call with a title, and reused for later icons at 44 dip.
			imageLoader = new ImageLoaderBuilder(getContext()).build(true,
					CommonUtils.dip2px(getContext(), 44),
					CommonUtils.dip2px(getContext(), 44),
					R.drawable.ic_quick_order_default_icon);
		}

		titleView.setText(title);
		imageLoader.load(icon, iconView);
	}

	public void setGoods(List<QuickGoods> goodsList) {
		// Goods count as selectable when they support choosing a count and are either available or
		// custom-disabled. With none, the range is fixed at 1 to 1, the number is reset to 1 and
		// the stepper container is hidden.
		if (hasSelectableGoods(goodsList)) {
			// 有商品可以买
			applyGoodsLimits(goodsList);
			updateButtons(true);
		} else {
			// 没有商品可以买
			currentNumber = 1;
			minCount = 1;
			maxCount = 1;
			updateButtons(false);
		}
	}

	/**
	 * The button rule here matches refreshNumber's.
	 */
	private void updateButtons(boolean visible) {
		if (visible) {
			findViewById(R.id.inner_number_container).setVisibility(VISIBLE);
			if (currentNumber <= minCount) {
				minusButton.setEnabled(false);
			} else {
				minusButton.setEnabled(true);
			}

			if (currentNumber >= maxCount) {
				plusButton.setEnabled(false);
			} else {
				plusButton.setEnabled(true);
			}
		} else {
			findViewById(R.id.inner_number_container).setVisibility(GONE);
		}
	}

	/**
	 * Example: selectable goods with ranges 2..5 and 3..10 give minCount 2 and maxCount 10. Adding
	 * an available good without a count selector drops minCount to 1. maxCount never goes below 1.
	 */
	private void applyGoodsLimits(List<QuickGoods> goodsList) {
		maxCount = 1;
		// Starts above every minimum. The loop lowers it to the smallest qualifying minimum.
		minCount = Integer.MAX_VALUE;

		for (QuickGoods goods : goodsList) {
			if (goods.isSupportSelectCount()
					&& (goods.available() || goods.isCustomDisable())) {
				if (goods.getMax_buy_count() > maxCount) {
					maxCount = goods.getMax_buy_count();
				}

				if (goods.getMin_buy_count() < minCount) {
					minCount = goods.getMin_buy_count();
				}
			} else {
				// 只要有商品不参与数量选择器，商家就可以买
				if (goods.available()) {
					minCount = 1;
				}
			}
		}

		// currentNumber is raised to the new minimum but not lowered to the new maximum, and the
		// listener is not notified.
		if (currentNumber < minCount) {
			currentNumber = minCount;
		}

		refreshNumber(false);
	}

	private boolean hasSelectableGoods(List<QuickGoods> goodsList) {
		boolean hasSelectable = false;

		if (!CommonUtils.isListEmpty(goodsList)) {
			for (QuickGoods goods : goodsList) {
				if (goods.isSupportSelectCount()
						&& (goods.isCustomDisable() || goods.available())) {
					hasSelectable = true;
					break;
				}
			}
		}

		return hasSelectable;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Typed text becomes currentNumber through getNum, and the listener is notified.
		currentNumber = getNum();
		refreshNumber(true);
	}

	/**
	 * Steps up by one but not past maxCount. At 4 with max 5 it becomes 5 and plus is disabled.
	 */
	private void increase() {
		int next = currentNumber + 1;
		if (next < maxCount) {
			currentNumber = next;
		} else {
			currentNumber = maxCount;
		}

		refreshNumber(true);
	}

	private void decrease() {
		// At 1 nothing changes, whatever minCount is. Otherwise it steps down by one but not below
		// minCount.
		if (currentNumber == 1) {
			return;
		}

		int next = currentNumber - 1;
		if (next > minCount) {
			currentNumber = next;
		} else {
			currentNumber = minCount;
		}

		refreshNumber(true);
	}

	private void refreshNumber(boolean allowNotify) {
		if (currentNumber <= minCount) {
			minusButton.setEnabled(false);
		} else {
			minusButton.setEnabled(true);
		}

		if (currentNumber >= maxCount) {
			plusButton.setEnabled(false);
		} else {
			plusButton.setEnabled(true);
		}

		// The watcher is detached while the text is replaced, so setText doesn't re-enter
		// afterTextChanged. It is attached again at the end.
		numberEdit.removeTextChangedListener(this);
		numberEdit.setText(String.valueOf(currentNumber));
		try {
			// Puts the cursor after the last digit. Any exception from setSelection is ignored.
			numberEdit.setSelection(numberEdit.getText().length());
		} catch (Exception e) {
		}
		if (numberChangeListener != null && allowNotify) {
			numberChangeListener.onCountChanged(currentNumber);
		}

		numberEdit.addTextChangedListener(this);

	}

	private int getNum() {
		int num = 1;
		if (numberEdit != null) {
			num = NumberUtil.toInt(numberEdit.getText().toString().trim());
		}

		// A parsed value of 0 is shown as 1.
		if (num == 0) {
			num = 1;
		}

		return num;
	}

	public int getCurrentNumber() {
		return currentNumber;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_plus:
			increase();
			break;
		case R.id.img_minus:
			decrease();
			break;
		}
	}

	/**
	 * Stores the number as given, without clamping, and doesn't notify the listener.
	 */
	public void setCurrentNumber(int number) {
		this.currentNumber = number;
		refreshNumber(false);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void setOnQuanityChangedListener(QuantityChangeListener listener) {
		this.numberChangeListener = listener;
	}
}
