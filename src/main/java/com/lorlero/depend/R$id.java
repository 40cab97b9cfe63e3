/*
 * Maps view names to int identifiers that code passes to findViewById, or compares with
 * View.getId(), to reach single widgets inside an inflated layout. The class holds no state and no
 * methods. A layout constant from R$layout picks what gets inflated, and these values then pick
 * views out of it. When an ID is absent from that tree the lookup returns null, so pairing an ID
 * with the wrong layout only shows up at run time, at the first use of the result.
 */
package com.lorlero.depend;

/**
 * Every field is a public static final int with a constant initializer, so javac copies the number
 * into each class that reads it. A value changed here reaches a caller only once that caller is
 * compiled again, and until then the two disagree.
 */
public final class R$id {
    /**
     * If two IDs that end up in one view tree held the same number, findViewById would return
     * whichever matching view it meets first, with no error.
     */
    public static final int aboutus_copyright = 2131427510;
    public static final int aboutus_feedback_iv = 2131427504;
    public static final int aboutus_feedback_layout = 2131427503;
    public static final int aboutus_feedback_srv = 2131427505;
    public static final int aboutus_logo = 2131427501;
    public static final int aboutus_update_iv = 2131427507;
    public static final int aboutus_update_layout = 2131427506;
    public static final int aboutus_update_srv = 2131427508;
    public static final int aboutus_version = 2131427502;
    public static final int centre = 2131428752;
    public static final int content_area = 2131427650;
    public static final int custom_spinner_content = 2131427908;
    public static final int custom_spinner_layout = 2131427907;
    /**
     * A click listener can branch on v.getId() == R$id.dialog_bootom_ok_btn against these values.
     * Because they are compile-time constants, they can also serve as case labels in a switch on
     * getId().
     */
    public static final int dialog_bootom_cancel_btn = 2131427554;
    public static final int dialog_bootom_ok_btn = 2131427555;
    public static final int dialog_bottom_layout = 2131427553;
    public static final int dialog_gridview = 2131427631;
    public static final int dialog_more_action = 2131427776;
    public static final int dialog_screenad_layout = 2131428808;
    public static final int dialog_title_divider = 2131427784;
    public static final int dialog_title_tv = 2131427543;
    public static final int dialog_twogridview_layout = 2131429034;
    public static final int dialog_update_progress = 2131429040;
    public static final int dialog_update_progress_txt = 2131429041;
    public static final int dialog_yearandmonth_layout = 2131429113;
    public static final int edit_clear_password = 2131427797;
    public static final int edit_clear_serial_number = 2131427795;
    public static final int error_msg = 2131427798;
    public static final int history_list = 2131427785;
    public static final int hot_gridview = 2131429023;
    public static final int image_cancle = 2131427793;
    public static final int list_container = 2131428746;
    public static final int listview = 2131427783;
    public static final int message_tip = 2131427791;
    public static final int message_tv = 2131427544;
    public static final int more_station = 2131429024;
    public static final int msg = 2131428347;
    public static final int password = 2131427796;
    public static final int popupwin_line = 2131428748;
    public static final int popupwin_list_item_text = 2131428747;
    public static final int progress = 2131427401;
    /**
     * This dratavia_ group sits after progress rather than in name order. Lookups go only by
     * value, so the order of declarations here has no effect.
     */
    public static final int dratavia_dialog_refund_content = 2131427545;
    public static final int dratavia_dialog_refund_order_layout = 2131427546;
    public static final int dratavia_dialog_refund_order_price = 2131427548;
    public static final int dratavia_dialog_refund_pay_layout = 2131427549;
    public static final int dratavia_dialog_refund_pay_price = 2131427550;
    public static final int dratavia_dialog_refund_vip_layout = 2131427551;
    public static final int dratavia_dialog_refund_vip_price = 2131427552;
    public static final int dratavia_getvoucherfail_tv = 2131428092;
    public static final int dratavia_package_refound_tv = 2131427547;
    public static final int dratavia_progress_dialog = 2131428751;
    public static final int dratavia_progress_dialog_bg = 2131428346;
    public static final int dratavia_progress_dialog_with_bg = 2131428749;
    public static final int dratavia_progress_image = 2131428750;
    public static final int dratavia_scrolldialog_layout = 2131427788;
    public static final int dratavia_second_kill_close = 2131428831;
    public static final int dratavia_second_kill_img = 2131428830;
    public static final int dratavia_second_kill_layout = 2131428827;
    public static final int dratavia_second_kill_msg = 2131428828;
    public static final int dratavia_second_kill_ok = 2131428829;
    public static final int dratavia_service_range_title = 2131427792;
    public static final int dratavia_voucher_center_closedialog_img = 2131427787;
    public static final int dratavia_voucher_center_lookdetail = 2131427790;
    public static final int dratavia_voucher_center_userimmediately = 2131427789;
    public static final int dratavia_voucher_dialog_desc_tv = 2131429080;
    public static final int scrollview = 2131427414;
    public static final int search_clear = 2131427898;
    public static final int search_edittext = 2131427897;
    public static final int search_layout = 2131427896;
    public static final int serial_number = 2131427794;
    /**
     * An ID of this kind can also be the key of View.setTag(int, Object). That method rejects keys
     * that are not application resource IDs with IllegalArgumentException, so a plain literal such
     * as 1 cannot replace it there.
     */
    public static final int tag_calendar = 2131427436;
    public static final int tag_position = 2131427437;
    public static final int test_switch = 2131427509;
    public static final int wheel_center = 2131427801;
    public static final int wheel_container_ll = 2131427799;
    public static final int wheel_left = 2131427800;
    public static final int wheel_right = 2131427802;
}
