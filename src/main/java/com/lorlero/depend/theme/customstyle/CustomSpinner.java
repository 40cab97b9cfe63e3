/*
 * Filter-bar drop-down made of a text label and an arrow image; the first showItems call creates
 * the popup list and its PopupWindow, and later calls reuse them. Opening through show switches
 * label and arrow to their selected look and reveals the optional shadow view. The popup's dismiss
 * listener undoes both, so every path that closes the popup restores the normal look. A click on
 * the spinner closes an open popup; otherwise it defers to the OnClickAndShowListener if one is
 * set, or else reopens the existing list.
 */
package com.lorlero.depend.theme.customstyle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlero.depend.R;

/**
 * 筛选条上的下拉框: 文字加箭头, 展开时高亮并在下方弹出单选列表, 同时显示遮罩.
 */
public class CustomSpinner extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {

    private final TextView textView;

    private final ImageView arrowView;

    private ColorStateList textColor;

    private ColorStateList textColorSelected;

    private Drawable arrow;

    private Drawable arrowSelected;

    private String[] items;

    private int selectedIndex;

    private ListView listView;

    private PopupWindow popup;

    private View shadowView;

    private OnItemSelectListener itemSelectListener;

    private OnClickAndShowListener clickAndShowListener;

    public CustomSpinner(Context context) {
        this(context, null);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSpinner);
        Drawable background = a.getDrawable(R.styleable.CustomSpinner_spinner_background);
        if (background != null) {
            setBackgroundDrawable(background);
        }
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setText(a.getString(R.styleable.CustomSpinner_spinner_text));
        if (a.hasValue(R.styleable.CustomSpinner_spinner_textSize)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(R.styleable.CustomSpinner_spinner_textSize, textView.getTextSize()));
        }
        // Selected variants are optional; setSpinnerTagSelect falls back to the normal color and
        // arrow when they are missing.
        textColor = a.getColorStateList(R.styleable.CustomSpinner_spinner_textColor);
        textColorSelected = a.getColorStateList(R.styleable.CustomSpinner_spinner_textColor_selected);
        arrow = a.getDrawable(R.styleable.CustomSpinner_spinner_drawableRight);
        arrowSelected = a.getDrawable(R.styleable.CustomSpinner_spinner_drawableRight_selected);
        a.recycle();
        addView(textView);
        arrowView = new ImageView(context);
        addView(arrowView);
        // Applies the normal look once the arrow view exists.
        setSpinnerTagSelect(false);
        setOnClickListener(this);
    }

    public void setup(OnItemSelectListener listener, View shadowView) {
        this.itemSelectListener = listener;
        this.shadowView = shadowView;
    }

    public void setOnClickAndShow(OnClickAndShowListener listener) {
        this.clickAndShowListener = listener;
    }

    public void setText(int resId) {
        textView.setText(resId);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setSpinnerTagSelect(boolean selected) {
        // For example, selected with no selected color uses textColor; with no textColor at all,
        // the label keeps its current color.
        ColorStateList color = selected && textColorSelected != null ? textColorSelected : textColor;
        if (color != null) {
            textView.setTextColor(color);
        }
        arrowView.setImageDrawable(selected && arrowSelected != null ? arrowSelected : arrow);
    }

    public boolean isItemsEmpty() {
        return items == null || items.length == 0;
    }

    public void showItems(String[] items, int selectedIndex) {
        this.items = items;
        if (listView == null) {
            listView = new ListView(getContext());
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(this);
            // A focusable window whose width matches the parent and whose height wraps the list;
            // outside touches close it, which reaches onDismiss below.
            popup = new PopupWindow(listView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            popup.setOutsideTouchable(true);
            popup.setOnDismissListener(this);
        }
        // A new adapter is set on every call, so the list always reflects the latest items array.
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, items));
        // Checks that row in single-choice mode before the popup opens.
        setSelectedIndex(selectedIndex);
        show();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (listView != null) {
            listView.setItemChecked(index, true);
        }
    }

    public void show() {
        // Does nothing before the first showItems, since no popup exists yet, and does nothing
        // while the popup is already open.
        if (popup == null || popup.isShowing()) {
            return;
        }
        popup.showAsDropDown(this);
        if (shadowView != null) {
            shadowView.setVisibility(VISIBLE);
        }
        setSpinnerTagSelect(true);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * 清空列表项, 下次展开时由调用方重新提供
     */
    public void reset() {
        // Dismissing first triggers onDismiss, which restores the normal look and hides the shadow
        // before the items are dropped; the built list and popup stay for reuse.
        dismiss();
        items = null;
        selectedIndex = 0;
    }

    @Override
    public void onClick(View v) {
        if (popup != null && popup.isShowing()) {
            dismiss();
        } else if (clickAndShowListener != null) {
            // Nothing opens here; the popup appears only if the listener calls showItems.
            clickAndShowListener.onClickAndShow();
        } else {
            show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemSelectListener != null) {
            // Only reports the row; closing the popup and updating the label or checked index are
            // left to the listener.
            itemSelectListener.onItemSelect(position, items[position]);
        }
    }

    @Override
    public void onDismiss() {
        if (shadowView != null) {
            shadowView.setVisibility(GONE);
        }
        // Runs for every dismissal, whether by dismiss, reset or an outside touch.
        setSpinnerTagSelect(false);
    }
}
