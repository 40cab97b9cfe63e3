package com.lorlero.depend.theme.customstyle;

/**
 * 不可输入的 CustomSearchView 被点击
 */
public interface OnSearchClickListener {
    void onSearchClick();
}
