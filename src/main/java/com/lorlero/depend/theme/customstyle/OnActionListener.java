/*
 * Bare callback: onAction takes no arguments and returns nothing.
 */
package com.lorlero.depend.theme.customstyle;

public interface OnActionListener {
    void onAction();
}
