/*
 * Each int[] here lists the attribute IDs for one custom view, and the int fields before it give
 * positions in that array. A view passes the array to obtainStyledAttributes, reads each value
 * from the returned TypedArray at the matching index, and then calls recycle on it.
 */
package com.lorlero.depend;

public final class R$styleable {
    public static final int CustomSearchView_searchview_background = 0;
    public static final int CustomSearchView_searchview_drawableLeft = 2;
    public static final int CustomSearchView_searchview_drawable_clear = 1;
    public static final int CustomSearchView_searchview_focusable = 6;
    public static final int CustomSearchView_searchview_hint = 7;
    public static final int CustomSearchView_searchview_textColor = 4;
    public static final int CustomSearchView_searchview_textColorHint = 5;
    public static final int CustomSearchView_searchview_textSize = 3;
    /**
     * The entries stay in ascending order, which obtainStyledAttributes requires. The index fields
     * follow array position, not declaration order: CustomSearchView_searchview_hint is 7, so
     * getString(7) reads the eighth entry, 0x7f010051. Reordering the array would shift every
     * index.
     */
    public static final int[] CustomSearchView = new int[]{
            /*2130772042*/ 0x7f01004a, /*2130772043*/ 0x7f01004b, /*2130772044*/ 0x7f01004c, /*2130772045*/ 0x7f01004d, /*2130772046*/
            0x7f01004e, /*2130772047*/ 0x7f01004f, /*2130772048*/ 0x7f010050, /*2130772049*/ 0x7f010051};
    public static final int CustomSpinner_spinner_background = 6;
    public static final int CustomSpinner_spinner_drawableRight = 4;
    public static final int CustomSpinner_spinner_drawableRight_selected = 5;
    public static final int CustomSpinner_spinner_text = 0;
    public static final int CustomSpinner_spinner_textColor = 2;
    public static final int CustomSpinner_spinner_textColor_selected = 3;
    public static final int CustomSpinner_spinner_textSize = 1;
    public static final int[] CustomSpinner = new int[]{
            /*2130772053*/ 0x7f010055, /*2130772054*/ 0x7f010056, /*2130772055*/ 0x7f010057, /*2130772056*/ 0x7f010058, /*2130772057*/
            0x7f010059, /*2130772058*/ 0x7f01005a, /*2130772059*/ 0x7f01005b};
    public static final int SwitchButton_frameDrawable = 0;
    public static final int SwitchButton_sliderDrawable = 3;
    public static final int SwitchButton_stateDrawable = 1;
    public static final int SwitchButton_stateMaskDrawable = 2;
    public static final int SwitchButton_withTextInterval = 4;
    public static final int[] SwitchButton = new int[]{
            /*2130772114*/ 0x7f010092, /*2130772115*/ 0x7f010093, /*2130772116*/ 0x7f010094, /*2130772117*/ 0x7f010095,
            /*2130772118*/ 0x7f010096};
}
