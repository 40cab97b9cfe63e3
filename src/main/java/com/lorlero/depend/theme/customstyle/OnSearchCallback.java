/*
 * afterTextChanged also fires on performSearch with unchanged text; onEditorAction's boolean is
 * returned straight to the edit text.
 */
package com.lorlero.depend.theme.customstyle;

import android.text.Editable;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * CustomSearchView 的输入变化和键盘搜索键
 */
public interface OnSearchCallback {
    void onTextChanged(CharSequence text, int start, int before, int count);

    void afterTextChanged(Editable editable);

    boolean onEditorAction(TextView view, int actionId, KeyEvent event);
}
