/*
 * Compound search field built entirely in code. The constructor reads styled attributes, then lays
 * out an optional left icon, a single-line edit text that takes the remaining width, and a hidden
 * clear button. The view itself is the edit text's watcher and editor-action listener and forwards
 * those events to an OnSearchCallback. Clicks on the clear button, the frame or the edit text all
 * go through one onClick. When the focusable attribute is false the field cannot be typed into, so
 * it acts as a button once a click listener is set.
 */
package com.lorlero.depend.theme.customstyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlero.depend.R;

/**
 * 搜索框: 左侧图标, 输入框, 有文字时显示的清除按钮. 不可获取焦点时整个框只响应点击.
 */
public class CustomSearchView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener,
        View.OnClickListener {

    private final EditText editText;

    private final ImageView clearView;

    private OnSearchCallback searchCallback;

    private OnSearchClickListener searchClickListener;

    public CustomSearchView(Context context) {
        this(context, null);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchView);
        Drawable background = a.getDrawable(R.styleable.CustomSearchView_searchview_background);
        if (background != null) {
            setBackgroundDrawable(background);
        }
        Drawable left = a.getDrawable(R.styleable.CustomSearchView_searchview_drawableLeft);
        if (left != null) {
            ImageView leftView = new ImageView(context);
            leftView.setImageDrawable(left);
            addView(leftView);
        }
        editText = new EditText(context);
        // Removing the edit text's own background leaves only the frame's background visible.
        editText.setBackgroundDrawable(null);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint(a.getString(R.styleable.CustomSearchView_searchview_hint));
        if (a.hasValue(R.styleable.CustomSearchView_searchview_textSize)) {
            // getDimension returns pixels, hence the pixel unit here.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(R.styleable.CustomSearchView_searchview_textSize, editText.getTextSize()));
        }
        if (a.hasValue(R.styleable.CustomSearchView_searchview_textColor)) {
            editText.setTextColor(a.getColor(R.styleable.CustomSearchView_searchview_textColor, 0));
        }
        if (a.hasValue(R.styleable.CustomSearchView_searchview_textColorHint)) {
            editText.setHintTextColor(a.getColor(R.styleable.CustomSearchView_searchview_textColorHint, 0));
        }
        // Defaults to true. False stops the edit text from taking focus by touch or keys, which
        // also keeps the clear button hidden in afterTextChanged.
        boolean focusable = a.getBoolean(R.styleable.CustomSearchView_searchview_focusable, true);
        editText.setFocusable(focusable);
        editText.setFocusableInTouchMode(focusable);
        // Zero width with weight 1 lets the edit text take whatever space the two icons leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearView = new ImageView(context);
        clearView.setImageDrawable(a.getDrawable(R.styleable.CustomSearchView_searchview_drawable_clear));
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(this);
        addView(clearView);
        a.recycle();
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
    }

    public void setOnSearchCallback(OnSearchCallback callback) {
        this.searchCallback = callback;
    }

    public void setOnSearchClickCallback(OnSearchClickListener listener) {
        this.searchClickListener = listener;
        // Registers this view on both the frame and the edit text, so a tap anywhere except the
        // clear button reaches the listener; until this is called the frame has no click handler.
        setOnClickListener(this);
        editText.setOnClickListener(this);
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(editText.getText());
    }

    public void clearText() {
        // Setting empty text runs afterTextChanged, which hides the clear button and tells the
        // callback.
        editText.setText("");
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void performSearch() {
        if (searchCallback != null) {
            // Reuses the afterTextChanged callback with the current text, so a caller's search
            // logic there runs without a text change.
            searchCallback.afterTextChanged(editText.getText());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == clearView) {
            clearText();
        } else if (searchClickListener != null) {
            searchClickListener.onSearchClick();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (searchCallback != null) {
            searchCallback.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only for non-empty text in a focusable field: "ab" in an
        // unfocusable field keeps it gone.
        clearView.setVisibility(TextUtils.isEmpty(s) || !editText.isFocusable() ? GONE : VISIBLE);
        if (searchCallback != null) {
            searchCallback.afterTextChanged(s);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false when there is no callback, so the editor's default handling of the search
        // key still applies.
        return searchCallback != null && searchCallback.onEditorAction(v, actionId, event);
    }
}
