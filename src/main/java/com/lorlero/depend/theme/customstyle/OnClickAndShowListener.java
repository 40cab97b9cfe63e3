package com.lorlero.depend.theme.customstyle;

/**
 * CustomSpinner 被点击, 由调用方准备并弹出列表
 */
public interface OnClickAndShowListener {
    void onClickAndShow();
}
