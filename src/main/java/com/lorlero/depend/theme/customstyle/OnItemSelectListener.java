/*
 * position indexes the array last passed to showItems, and label is that entry.
 */
package com.lorlero.depend.theme.customstyle;

/**
 * CustomSpinner 弹出列表中某项被点击
 */
public interface OnItemSelectListener {
    void onItemSelect(int position, String label);
}
