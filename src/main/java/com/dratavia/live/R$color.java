/*
 * Declares named int constants, each public static final, so each is a compile-time constant that
 * Java copies into any class that reads it. Changing a value here does not reach such a class
 * until that class is recompiled. The 203 values fill the range 0x7f0a0000 to 0x7f0a00ca with no
 * gap and no repeat. Every name therefore has its own number, and a switch with these names as
 * case labels never meets a duplicate. Fields are listed in name order, but ten of them take the
 * top numbers 0x7f0a00c1 to 0x7f0a00ca, so numeric order and listing order differ. Nothing here
 * reads or changes the constants, and besides them there is only a constructor without parameters.
 */
package com.dratavia.live;

import cn.jiajixin.nuwa.Hack;

/**
 * Declared final, so no subclass can extend this holder; every field is static, so reading a
 * constant never needs an instance.
 */
public final class R$color {
    /**
     * The low run of values starts here at 0x7f0a0000 and rises by one per listed field, skipping
     * only the ten fields that hold 0x7f0a00c1 and above; the next line, for example, holds
     * 0x7f0a0001.
     */
    public static final int dratavia_15_black_color = 0x7f0a0000;
    public static final int dratavia_35_black_color = 0x7f0a0001;
    public static final int dratavia_address_text_color = 0x7f0a0002;
    public static final int dratavia_bg_grey = 0x7f0a0003;
    public static final int dratavia_bg_red = 0x7f0a0004;
    public static final int dratavia_bg_transparent_black_10 = 0x7f0a0005;
    public static final int dratavia_bg_yellow_page_result = 0x7f0a0006;
    public static final int dratavia_birthday_tag_green = 0x7f0a0007;
    public static final int dratavia_black = 0x7f0a0008;
    public static final int dratavia_black_alpha_30 = 0x7f0a0009;
    public static final int dratavia_black_alpha_60 = 0x7f0a000a;
    public static final int dratavia_black_alpha_85 = 0x7f0a000b;
    public static final int dratavia_blue = 0x7f0a000c;
    /**
     * One of the ten high values, 0x7f0a00c1. Code that steps through the constants by adding one
     * goes from dratavia_blue at 0x7f0a000c straight to dratavia_buy_btn_text_color at 0x7f0a000d
     * and never reaches this field.
     */
    public static final int dratavia_btn_text_color = 0x7f0a00c1;
    public static final int dratavia_buy_btn_text_color = 0x7f0a000d;
    /**
     * Its name is close to dratavia_buy_btn_text_color just above, but the values differ,
     * 0x7f0a00c2 against 0x7f0a000d, so one cannot stand in for the other.
     */
    public static final int dratavia_buy_button_text_color = 0x7f0a00c2;
    public static final int dratavia_calendar_month_color = 0x7f0a000e;
    public static final int dratavia_calendar_selected_color = 0x7f0a000f;
    public static final int dratavia_cart_item = 0x7f0a0010;
    public static final int dratavia_category_content = 0x7f0a0011;
    public static final int dratavia_category_expect_more_item_bg = 0x7f0a0012;
    public static final int dratavia_category_search_hint = 0x7f0a0013;
    /**
     * Listed before the _txt_selector field because the character 2 sorts before the underscore.
     * Both take high values, 0x7f0a00c3 and 0x7f0a00c4, in that same order.
     */
    public static final int dratavia_comm_radio_txt2_selector = 0x7f0a00c3;
    public static final int dratavia_comm_radio_txt_selector = 0x7f0a00c4;
    /**
     * The low run resumes at 0x7f0a0014, one above dratavia_category_search_hint, so the two
     * high-valued fields just above leave no hole in it.
     */
    public static final int dratavia_common_button_disable = 0x7f0a0014;
    public static final int dratavia_common_button_normal = 0x7f0a0015;
    public static final int dratavia_common_button_press = 0x7f0a0016;
    public static final int dratavia_common_white = 0x7f0a0017;
    public static final int dratavia_contents_text = 0x7f0a0018;
    public static final int dratavia_coupon_color = 0x7f0a0019;
    public static final int dratavia_coupon_price_color = 0x7f0a001a;
    public static final int dratavia_dark_white = 0x7f0a001b;
    public static final int dratavia_default_circle_indicator_fill_color = 0x7f0a001c;
    public static final int dratavia_default_circle_indicator_stroke_color = 0x7f0a001d;
    public static final int dratavia_deposite_state_line_color = 0x7f0a001e;
    public static final int dratavia_dialog_apply_pay_title = 0x7f0a001f;
    public static final int dratavia_dialog_apply_refend_msg = 0x7f0a0020;
    public static final int dratavia_dialog_apply_refend_title = 0x7f0a0021;
    /**
     * Takes the high value 0x7f0a00c5, while the two dialog_btn fields below it continue the low
     * run at 0x7f0a0022 and 0x7f0a0023.
     */
    public static final int dratavia_dialog_btn_color = 0x7f0a00c5;
    public static final int dratavia_dialog_btn_nomalcolor = 0x7f0a0022;
    public static final int dratavia_dialog_btn_pressedcolor = 0x7f0a0023;
    public static final int dratavia_dialog_content = 0x7f0a0024;
    public static final int dratavia_dialog_title = 0x7f0a0025;
    public static final int dratavia_dialog_unchecked_text = 0x7f0a0026;
    public static final int dratavia_dialog_wheel_unchecked_text = 0x7f0a0027;
    public static final int dratavia_edit_text = 0x7f0a0028;
    public static final int dratavia_edit_text_hint_color = 0x7f0a0029;
    public static final int dratavia_empty_tip_text = 0x7f0a002a;
    public static final int dratavia_exp_capture_text_cover_bg = 0x7f0a002b;
    public static final int dratavia_exp_possible_result_points = 0x7f0a002c;
    public static final int dratavia_exp_result_view = 0x7f0a002d;
    public static final int dratavia_exp_viewfinder_mask = 0x7f0a002e;
    public static final int dratavia_express_result_line_color = 0x7f0a002f;
    public static final int dratavia_express_result_no_data_info = 0x7f0a0030;
    public static final int dratavia_express_result_status_spec = 0x7f0a0031;
    public static final int dratavia_feedback_content = 0x7f0a0032;
    public static final int dratavia_gewala_tag_bar_ontouch = 0x7f0a0033;
    public static final int dratavia_gold_cp_color = 0x7f0a0034;
    public static final int dratavia_goods_unavailable_gray = 0x7f0a0035;
    public static final int dratavia_guide_bg_color = 0x7f0a0036;
    public static final int dratavia_h5page_progress_bg = 0x7f0a0037;
    public static final int dratavia_head_title_color = 0x7f0a0038;
    public static final int dratavia_head_title_divider_color = 0x7f0a0039;
    public static final int dratavia_home_gridview_item_color = 0x7f0a003a;
    public static final int dratavia_home_hint_text_color = 0x7f0a003b;
    public static final int dratavia_home_main_text_color = 0x7f0a003c;
    public static final int dratavia_home_page_desc_color = 0x7f0a003d;
    public static final int dratavia_home_search_text_color_hint = 0x7f0a003e;
    public static final int dratavia_home_search_text_hint = 0x7f0a003f;
    public static final int dratavia_home_show_all_color = 0x7f0a0040;
    public static final int dratavia_home_sub_text_color = 0x7f0a0041;
    public static final int dratavia_hotel_img_alpha_background = 0x7f0a0042;
    public static final int dratavia_hotel_img_default_bg = 0x7f0a0043;
    public static final int dratavia_light_black = 0x7f0a0044;
    public static final int dratavia_light_green = 0x7f0a0045;
    public static final int dratavia_line_stroke_color = 0x7f0a0046;
    /**
     * High value 0x7f0a00c6; the low run goes from 0x7f0a0046 on the line above directly to
     * 0x7f0a0047 on the line below.
     */
    public static final int dratavia_list_item_button_text = 0x7f0a00c6;
    public static final int dratavia_list_item_expand_default = 0x7f0a0047;
    public static final int dratavia_list_selector = 0x7f0a0048;
    public static final int dratavia_login_forget_password_color = 0x7f0a0049;
    public static final int dratavia_movie_list_buy = 0x7f0a004a;
    public static final int dratavia_movie_list_point = 0x7f0a004b;
    public static final int dratavia_movie_list_presell = 0x7f0a004c;
    public static final int dratavia_navi_index_bg = 0x7f0a004d;
    public static final int dratavia_navi_selected = 0x7f0a004e;
    public static final int dratavia_normal_blue = 0x7f0a004f;
    public static final int dratavia_normal_red = 0x7f0a0050;
    /**
     * High value 0x7f0a00c7; the neighbours above and below hold 0x7f0a0050 and 0x7f0a0051.
     */
    public static final int dratavia_num_text_color = 0x7f0a00c7;
    public static final int dratavia_open_goodsdtl_comment_star = 0x7f0a0051;
    public static final int dratavia_open_goodsdtl_sku_pitchon = 0x7f0a0052;
    public static final int dratavia_open_number_text_color = 0x7f0a0053;
    public static final int dratavia_open_remin_bg_color = 0x7f0a0054;
    public static final int dratavia_order_content_color = 0x7f0a0055;
    public static final int dratavia_order_content_title_color = 0x7f0a0056;
    public static final int dratavia_order_list_content_color = 0x7f0a0057;
    public static final int dratavia_order_list_item_text = 0x7f0a0058;
    public static final int dratavia_order_list_subcontent_color = 0x7f0a0059;
    public static final int dratavia_order_list_title_color = 0x7f0a005a;
    /**
     * Java names are case-sensitive, so a reference must match the capital S in this name exactly.
     */
    public static final int dratavia_order_list_white_Shadow_color = 0x7f0a005b;
    public static final int dratavia_ori_price_color = 0x7f0a005c;
    public static final int dratavia_page_viewer_margin_color = 0x7f0a005d;
    public static final int dratavia_pay_result_status_text = 0x7f0a005e;
    public static final int dratavia_phone_num_text_color = 0x7f0a005f;
    /**
     * Holds 0x7f0a00c8, the eighth of the ten high values counted upward from 0x7f0a00c1.
     */
    public static final int dratavia_primary_text_light = 0x7f0a00c8;
    public static final int dratavia_progress_dialog_text_grey = 0x7f0a0060;
    public static final int dratavia_progress_dialog_text_white = 0x7f0a0061;
    public static final int dratavia_pt_blue = 0x7f0a0062;
    public static final int dratavia_pt_deep_gray = 0x7f0a0063;
    public static final int dratavia_pt_gray = 0x7f0a0064;
    public static final int dratavia_pt_heavy_black = 0x7f0a0065;
    public static final int dratavia_pt_light_gray = 0x7f0a0066;
    public static final int dratavia_recommend_word_divider = 0x7f0a0067;
    public static final int dratavia_red = 0x7f0a0068;
    /**
     * The red alpha fields _50, _85, _90 and _95 hold consecutive values 0x7f0a0069 to 0x7f0a006c,
     * in the same order as the numbers in their names.
     */
    public static final int dratavia_red_alpha_50 = 0x7f0a0069;
    public static final int dratavia_red_alpha_85 = 0x7f0a006a;
    public static final int dratavia_red_alpha_90 = 0x7f0a006b;
    public static final int dratavia_red_alpha_95 = 0x7f0a006c;
    /**
     * High value 0x7f0a00c9; the low run passes across it from 0x7f0a006c to 0x7f0a006d.
     */
    public static final int dratavia_remind_button_text_color = 0x7f0a00c9;
    public static final int dratavia_rotate_view_default_bg = 0x7f0a006d;
    public static final int dratavia_screen_background_light = 0x7f0a006e;
    public static final int dratavia_search_more = 0x7f0a006f;
    public static final int dratavia_second_kill_bg_color = 0x7f0a0070;
    public static final int dratavia_separator_green = 0x7f0a0071;
    public static final int dratavia_service_tag_color = 0x7f0a0072;
    public static final int dratavia_service_time_full_bg_color = 0x7f0a0073;
    public static final int dratavia_shopping_footer_item = 0x7f0a0074;
    public static final int dratavia_shopping_item_bg = 0x7f0a0075;
    public static final int dratavia_shopping_item_price = 0x7f0a0076;
    public static final int dratavia_signin_account_color = 0x7f0a0077;
    public static final int dratavia_signin_dialog_color = 0x7f0a0078;
    public static final int dratavia_signin_toast_color = 0x7f0a0079;
    /**
     * The last of the ten high values, 0x7f0a00ca, and the largest value in this class. The
     * _selected and _unselected fields after it stay in the low run at 0x7f0a007a and 0x7f0a007b.
     */
    public static final int dratavia_tab_indicator_text = 0x7f0a00ca;
    public static final int dratavia_tab_indicator_text_selected = 0x7f0a007a;
    public static final int dratavia_tab_indicator_text_unselected = 0x7f0a007b;
    public static final int dratavia_tab_text_color_default = 0x7f0a007c;
    public static final int dratavia_tab_text_color_selected = 0x7f0a007d;
    public static final int dratavia_tag_color = 0x7f0a007e;
    public static final int dratavia_tag_group_text = 0x7f0a007f;
    public static final int dratavia_taxi_cp_selected = 0x7f0a0080;
    public static final int dratavia_taxi_end_text = 0x7f0a0081;
    public static final int dratavia_taxi_waitreply_taxinum = 0x7f0a0082;
    public static final int dratavia_text_color_9e = 0x7f0a0083;
    public static final int dratavia_text_color_disable = 0x7f0a0084;
    public static final int dratavia_text_color_green = 0x7f0a0085;
    /**
     * The names _importance and _important differ by only a few letters but hold 0x7f0a0086 and
     * 0x7f0a0087, so a slip between them compiles and silently yields the other value.
     */
    public static final int dratavia_text_color_importance = 0x7f0a0086;
    public static final int dratavia_text_color_important = 0x7f0a0087;
    public static final int dratavia_text_color_indicative = 0x7f0a0088;
    public static final int dratavia_text_color_primary = 0x7f0a0089;
    public static final int dratavia_text_color_red = 0x7f0a008a;
    /**
     * The fields _second, _second_alpha and _secondary hold 0x7f0a008b, 0x7f0a008c and 0x7f0a008d;
     * none is an alias of another.
     */
    public static final int dratavia_text_color_second = 0x7f0a008b;
    public static final int dratavia_text_color_second_alpha = 0x7f0a008c;
    public static final int dratavia_text_color_secondary = 0x7f0a008d;
    public static final int dratavia_text_color_third = 0x7f0a008e;
    public static final int dratavia_text_color_vip = 0x7f0a008f;
    public static final int dratavia_text_comment_text = 0x7f0a0090;
    public static final int dratavia_text_green = 0x7f0a0091;
    public static final int dratavia_text_red_1 = 0x7f0a0092;
    public static final int dratavia_theme = 0x7f0a0093;
    public static final int dratavia_titlebar_shade_color = 0x7f0a0094;
    /**
     * For n from 1 to 4, the field ending in _n holds 0x7f0a0094 plus n; for example _3 holds
     * 0x7f0a0097.
     */
    public static final int dratavia_traffic_offence_car_bg_1 = 0x7f0a0095;
    public static final int dratavia_traffic_offence_car_bg_2 = 0x7f0a0096;
    public static final int dratavia_traffic_offence_car_bg_3 = 0x7f0a0097;
    public static final int dratavia_traffic_offence_car_bg_4 = 0x7f0a0098;
    public static final int dratavia_traffic_offence_province_dialog_bg = 0x7f0a0099;
    public static final int dratavia_traffic_offence_query_color = 0x7f0a009a;
    /**
     * The translucent field and the three transparent fields take four consecutive values,
     * 0x7f0a009b to 0x7f0a009e, each distinct.
     */
    public static final int dratavia_translucent = 0x7f0a009b;
    public static final int dratavia_transparent = 0x7f0a009c;
    public static final int dratavia_transparent_alpha = 0x7f0a009d;
    public static final int dratavia_transparent_background = 0x7f0a009e;
    public static final int dratavia_voucher_dialog_lookdetail = 0x7f0a009f;
    public static final int dratavia_voucher_dialog_userimmediatly = 0x7f0a00a0;
    public static final int dratavia_white = 0x7f0a00a1;
    /**
     * As with the red alpha fields, the white alpha fields _50 to _95 hold consecutive values,
     * here 0x7f0a00a2 to 0x7f0a00a5.
     */
    public static final int dratavia_white_alpha_50 = 0x7f0a00a2;
    public static final int dratavia_white_alpha_85 = 0x7f0a00a3;
    public static final int dratavia_white_alpha_90 = 0x7f0a00a4;
    public static final int dratavia_white_alpha_95 = 0x7f0a00a5;
    public static final int dratavia_yellow_page_line_color = 0x7f0a00a6;
    public static final int dratavia_yp_home_listview_textcolor = 0x7f0a00a7;
    /**
     * This name has no prefix, yet it shares the same numbering at 0x7f0a00a8, between the
     * dratavia_ fields and the udesk_ fields.
     */
    public static final int textlinkcolor = 0x7f0a00a8;
    /**
     * The udesk_ fields hold 0x7f0a00a9 to 0x7f0a00c0, which is 24 consecutive values, with no
     * high-value exception among them.
     */
    public static final int udesk_anim_color_background_red = 0x7f0a00a9;
    public static final int udesk_anim_color_background_yellow = 0x7f0a00aa;
    public static final int udesk_color_bg_white = 0x7f0a00ab;
    public static final int udesk_color_im_audio_test = 0x7f0a00ac;
    public static final int udesk_color_im_avatar_border = 0x7f0a00ad;
    public static final int udesk_color_im_commondity_link = 0x7f0a00ae;
    public static final int udesk_color_im_commondity_subtitle = 0x7f0a00af;
    public static final int udesk_color_im_commondity_title = 0x7f0a00b0;
    public static final int udesk_color_im_text_left = 0x7f0a00b1;
    public static final int udesk_color_im_text_right = 0x7f0a00b2;
    public static final int udesk_color_im_time_text = 0x7f0a00b3;
    public static final int udesk_color_line = 0x7f0a00b4;
    public static final int udesk_color_navi_text = 0x7f0a00b5;
    public static final int udesk_color_subtitle_text = 0x7f0a00b6;
    public static final int udesk_color_text_gray = 0x7f0a00b7;
    public static final int udesk_color_text_light = 0x7f0a00b8;
    public static final int udesk_color_titlebar_text_center = 0x7f0a00b9;
    public static final int udesk_default_gray_bg = 0x7f0a00ba;
    public static final int udesk_divider = 0x7f0a00bb;
    /**
     * The capital D must be matched exactly wherever this name is referenced.
     */
    public static final int udesk_loginDialog_background = 0x7f0a00bc;
    public static final int udesk_pw_text_color = 0x7f0a00bd;
    public static final int udesk_statusbar_bg = 0x7f0a00be;
    public static final int udesk_titlebar_bg = 0x7f0a00bf;
    /**
     * 0x7f0a00c0 ends the low run. The ten high values begin one above it at 0x7f0a00c1, so the
     * whole set from 0x7f0a0000 to 0x7f0a00ca has no gap.
     */
    public static final int udesk_view_line = 0x7f0a00c0;

    /**
     * Since every field is static, an instance holds no state, and constructing one leaves every
     * constant as it is.
     */
    public R$color() {
        // References the Nuwa Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
