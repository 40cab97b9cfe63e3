/*
 * Names the whole XML layouts from which views are built; once one is inflated, the R$id values
 * find views inside it. The fields are compile-time constants, so javac copies each number into
 * the classes that read it, and a changed value takes effect there only after those classes are
 * recompiled.
 */
package com.lorlero.depend;

/**
 * Layout constants, passed to calls such as setContentView or LayoutInflater.inflate. They share
 * the int type with R$id but not its meaning. dratavia_progress_dialog here is a whole layout, while
 * R$id.dratavia_progress_dialog (2131428751) names a view inside one. Swapping them makes the
 * resource lookup fail with Resources.NotFoundException.
 */
public final class R$layout {
    public static final int dratavia_about_us = 2130903043;
    public static final int dratavia_apply_refend_all_dialog = 2130903049;
    public static final int dratavia_car_color_gridview_dialog = 2130903069;
    /**
     * When a layout like this serves as one list row, an adapter's getView inflates it per row.
     * Passing the ListView as parent with attachToRoot false keeps the row root's layout
     * parameters, while inflating with a null parent drops them.
     */
    public static final int dratavia_common_dialog_base_lv_item = 2130903102;
    public static final int dratavia_common_gridview_dialog = 2130903103;
    public static final int dratavia_common_list_dialog = 2130903106;
    public static final int dratavia_common_ok_cancel_dialog = 2130903107;
    public static final int dratavia_common_ok_dialog = 2130903108;
    public static final int dratavia_common_scrollview_dialog = 2130903111;
    public static final int dratavia_common_signin_reward_dialog = 2130903112;
    public static final int dratavia_common_vip_directions_dialog = 2130903113;
    public static final int dratavia_common_vip_exchange_dialog = 2130903114;
    public static final int dratavia_common_vip_set_password_dialog = 2130903115;
    public static final int dratavia_common_wheel_dialog = 2130903116;
    public static final int dratavia_custom_searchview_layout = 2130903138;
    public static final int dratavia_custom_spinner_layout = 2130903140;
    public static final int dratavia_getvoucher_fail_dialog = 2130903170;
    public static final int dratavia_list_item_single_choice = 2130903222;
    public static final int dratavia_loading_view_layout = 2130903224;
    public static final int dratavia_popupwindow_layout = 2130903321;
    public static final int dratavia_popwin_listview_item = 2130903322;
    public static final int dratavia_progress_dialog = 2130903323;
    public static final int dratavia_screen_ad_dialog = 2130903335;
    public static final int dratavia_second_kill_exception_dialog = 2130903342;
    public static final int dratavia_train_common_gridview_dialog = 2130903389;
    public static final int dratavia_twogridview_dialog = 2130903392;
    public static final int dratavia_version_update_download = 2130903394;
    public static final int dratavia_voucher_dialog_listitem = 2130903408;
    public static final int dratavia_yearandmonth_dialog = 2130903414;
}
