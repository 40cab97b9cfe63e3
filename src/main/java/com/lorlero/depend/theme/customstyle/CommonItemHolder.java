/*
 * Plain holder of two public view fields that callers fill and read.
 */
package com.lorlero.depend.theme.customstyle;

import android.view.View;
import android.widget.TextView;

/**
 * 列表项的名称和分隔线
 */
public class CommonItemHolder {
    public TextView nameView;
    public View lineView;
}
