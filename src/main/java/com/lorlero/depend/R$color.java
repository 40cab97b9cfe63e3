/*
 * Defines public static final int constants for color names that other code reads instead of raw
 * numbers. Fields are listed alphabetically, but their values come from two separate runs. Most
 * sit between 2131361792 and 2131361959, while ten names take 2131361985 to 2131361994 and are
 * scattered through the list. Within each run, values rise in alphabetical order, so a field's
 * neighbour in the source is not always its neighbour in value. Every initializer is a constant
 * expression, so the number is copied into each reading class at compile time, and a change
 * reaches that class only after it is recompiled.
 */
package com.lorlero.depend;

import cn.jiajixin.nuwa.Hack;

public final class R$color {
    /**
     * 2131361792 is the lowest value. The first thirteen entries run from it to 2131361804 with no
     * gaps.
     */
    public static final int dratavia_15_black_color = 2131361792;
    public static final int dratavia_35_black_color = 2131361793;
    public static final int dratavia_address_text_color = 2131361794;
    public static final int dratavia_bg_grey = 2131361795;
    public static final int dratavia_bg_red = 2131361796;
    public static final int dratavia_bg_transparent_black_10 = 2131361797;
    public static final int dratavia_bg_yellow_page_result = 2131361798;
    public static final int dratavia_birthday_tag_green = 2131361799;
    public static final int dratavia_black = 2131361800;
    /**
     * The _alpha_30, _alpha_60 and _alpha_85 black entries are three distinct consecutive values,
     * 2131361801 to 2131361803, next to plain dratavia_black at 2131361800. Changing the suffix
     * reads another entry.
     */
    public static final int dratavia_black_alpha_30 = 2131361801;
    public static final int dratavia_black_alpha_60 = 2131361802;
    public static final int dratavia_black_alpha_85 = 2131361803;
    public static final int dratavia_blue = 2131361804;
    /**
     * This is the first of the ten upper-run names, at 2131361985. The main run resumes on the
     * next field at 2131361805, one above dratavia_blue.
     */
    public static final int dratavia_btn_text_color = 2131361985;
    /**
     * dratavia_buy_btn_text_color (2131361805) and dratavia_buy_button_text_color (2131361986) are
     * separate names with separate values, so using one in place of the other reads a different
     * resource.
     */
    public static final int dratavia_buy_btn_text_color = 2131361805;
    public static final int dratavia_buy_button_text_color = 2131361986;
    public static final int dratavia_calendar_month_color = 2131361806;
    public static final int dratavia_calendar_selected_color = 2131361807;
    public static final int dratavia_cart_item = 2131361808;
    public static final int dratavia_category_content = 2131361809;
    public static final int dratavia_category_expect_more_item_bg = 2131361810;
    public static final int dratavia_category_search_hint = 2131361811;
    /**
     * The two comm_radio selectors are consecutive upper-run values. txt2, at 2131361987, sorts
     * before txt, at 2131361988, because the digit comes before the underscore.
     */
    public static final int dratavia_comm_radio_txt2_selector = 2131361987;
    public static final int dratavia_comm_radio_txt_selector = 2131361988;
    /**
     * The disable, normal and press button entries run from 2131361812 to 2131361814. They follow
     * dratavia_category_search_hint at 2131361811 because the two selector names above them are in
     * the upper run.
     */
    public static final int dratavia_common_button_disable = 2131361812;
    public static final int dratavia_common_button_normal = 2131361813;
    public static final int dratavia_common_button_press = 2131361814;
    public static final int dratavia_common_white = 2131361815;
    public static final int dratavia_contents_text = 2131361816;
    public static final int dratavia_coupon_color = 2131361817;
    public static final int dratavia_coupon_price_color = 2131361818;
    public static final int dratavia_dark_white = 2131361819;
    /**
     * Values skip 2131361820 and 2131361821 after dratavia_dark_white at 2131361819. Offsets counted
     * from 2131361792 are two higher from here on than the entry's position.
     */
    public static final int dratavia_deposite_state_line_color = 2131361822;
    public static final int dratavia_dialog_apply_pay_title = 2131361823;
    public static final int dratavia_dialog_apply_refend_msg = 2131361824;
    public static final int dratavia_dialog_apply_refend_title = 2131361825;
    /**
     * dratavia_dialog_btn_color is an upper-run value, 2131361989. The nomalcolor and pressedcolor
     * entries below it take consecutive main-run values, 2131361826 and 2131361827. When deriving
     * a value by counting positions, skip such upper-run fields as well as the gap.
     */
    public static final int dratavia_dialog_btn_color = 2131361989;
    public static final int dratavia_dialog_btn_nomalcolor = 2131361826;
    public static final int dratavia_dialog_btn_pressedcolor = 2131361827;
    public static final int dratavia_dialog_content = 2131361828;
    public static final int dratavia_dialog_title = 2131361829;
    public static final int dratavia_dialog_unchecked_text = 2131361830;
    public static final int dratavia_dialog_wheel_unchecked_text = 2131361831;
    public static final int dratavia_edit_text = 2131361832;
    public static final int dratavia_edit_text_hint_color = 2131361833;
    public static final int dratavia_empty_tip_text = 2131361834;
    public static final int dratavia_exp_capture_text_cover_bg = 2131361835;
    public static final int dratavia_exp_possible_result_points = 2131361836;
    public static final int dratavia_exp_result_view = 2131361837;
    public static final int dratavia_exp_viewfinder_mask = 2131361838;
    public static final int dratavia_express_result_line_color = 2131361839;
    public static final int dratavia_express_result_no_data_info = 2131361840;
    public static final int dratavia_express_result_status_spec = 2131361841;
    public static final int dratavia_feedback_content = 2131361842;
    public static final int dratavia_gewala_tag_bar_ontouch = 2131361843;
    public static final int dratavia_gold_cp_color = 2131361844;
    public static final int dratavia_goods_unavailable_gray = 2131361845;
    public static final int dratavia_guide_bg_color = 2131361846;
    public static final int dratavia_h5page_progress_bg = 2131361847;
    public static final int dratavia_head_title_color = 2131361848;
    public static final int dratavia_head_title_divider_color = 2131361849;
    public static final int dratavia_home_gridview_item_color = 2131361850;
    public static final int dratavia_home_hint_text_color = 2131361851;
    public static final int dratavia_home_main_text_color = 2131361852;
    public static final int dratavia_home_page_desc_color = 2131361853;
    public static final int dratavia_home_search_text_color_hint = 2131361854;
    public static final int dratavia_home_search_text_hint = 2131361855;
    public static final int dratavia_home_show_all_color = 2131361856;
    public static final int dratavia_home_sub_text_color = 2131361857;
    public static final int dratavia_hotel_img_alpha_background = 2131361858;
    public static final int dratavia_hotel_img_default_bg = 2131361859;
    public static final int dratavia_light_black = 2131361860;
    public static final int dratavia_light_green = 2131361861;
    public static final int dratavia_line_stroke_color = 2131361862;
    /**
     * dratavia_list_item_button_text is upper-run 2131361990. The next entry,
     * dratavia_list_item_expand_default, continues the main run at 2131361863, one above
     * dratavia_line_stroke_color.
     */
    public static final int dratavia_list_item_button_text = 2131361990;
    public static final int dratavia_list_item_expand_default = 2131361863;
    public static final int dratavia_list_selector = 2131361864;
    public static final int dratavia_login_forget_password_color = 2131361865;
    public static final int dratavia_movie_list_buy = 2131361866;
    public static final int dratavia_movie_list_point = 2131361867;
    public static final int dratavia_movie_list_presell = 2131361868;
    public static final int dratavia_navi_index_bg = 2131361869;
    public static final int dratavia_navi_selected = 2131361870;
    public static final int dratavia_normal_blue = 2131361871;
    public static final int dratavia_normal_red = 2131361872;
    /**
     * dratavia_num_text_color, at 2131361991, is the seventh upper-run name. The main run picks up
     * again with 2131361873 on the next line.
     */
    public static final int dratavia_num_text_color = 2131361991;
    public static final int dratavia_open_goodsdtl_comment_star = 2131361873;
    public static final int dratavia_open_goodsdtl_sku_pitchon = 2131361874;
    public static final int dratavia_open_number_text_color = 2131361875;
    public static final int dratavia_open_remin_bg_color = 2131361876;
    public static final int dratavia_order_content_color = 2131361877;
    public static final int dratavia_order_content_title_color = 2131361878;
    public static final int dratavia_order_list_content_color = 2131361879;
    public static final int dratavia_order_list_item_text = 2131361880;
    public static final int dratavia_order_list_subcontent_color = 2131361881;
    public static final int dratavia_order_list_title_color = 2131361882;
    public static final int dratavia_order_list_white_Shadow_color = 2131361883;
    public static final int dratavia_ori_price_color = 2131361884;
    public static final int dratavia_page_viewer_margin_color = 2131361885;
    public static final int dratavia_pay_result_status_text = 2131361886;
    public static final int dratavia_phone_num_text_color = 2131361887;
    /**
     * dratavia_primary_text_light is upper-run 2131361992. It sits between main-run values
     * 2131361887 and 2131361888 only in the list, not in value.
     */
    public static final int dratavia_primary_text_light = 2131361992;
    public static final int dratavia_progress_dialog_text_grey = 2131361888;
    public static final int dratavia_progress_dialog_text_white = 2131361889;
    public static final int dratavia_pt_blue = 2131361890;
    public static final int dratavia_pt_deep_gray = 2131361891;
    public static final int dratavia_pt_gray = 2131361892;
    public static final int dratavia_pt_heavy_black = 2131361893;
    public static final int dratavia_pt_light_gray = 2131361894;
    public static final int dratavia_recommend_word_divider = 2131361895;
    public static final int dratavia_red = 2131361896;
    /**
     * The _alpha_50 to _alpha_95 red entries are four separate values, 2131361897 to 2131361900.
     * The white entries use the same suffix set at 2131361954 to 2131361957.
     */
    public static final int dratavia_red_alpha_50 = 2131361897;
    public static final int dratavia_red_alpha_85 = 2131361898;
    public static final int dratavia_red_alpha_90 = 2131361899;
    public static final int dratavia_red_alpha_95 = 2131361900;
    /**
     * dratavia_remind_button_text_color is upper-run 2131361993, the ninth of the ten. It lies
     * between main-run values 2131361900 and 2131361901 only in the list.
     */
    public static final int dratavia_remind_button_text_color = 2131361993;
    public static final int dratavia_rotate_view_default_bg = 2131361901;
    public static final int dratavia_screen_background_light = 2131361902;
    public static final int dratavia_search_more = 2131361903;
    public static final int dratavia_second_kill_bg_color = 2131361904;
    public static final int dratavia_separator_green = 2131361905;
    public static final int dratavia_service_tag_color = 2131361906;
    public static final int dratavia_service_time_full_bg_color = 2131361907;
    public static final int dratavia_shopping_footer_item = 2131361908;
    public static final int dratavia_shopping_item_bg = 2131361909;
    public static final int dratavia_shopping_item_price = 2131361910;
    public static final int dratavia_signin_account_color = 2131361911;
    public static final int dratavia_signin_dialog_color = 2131361912;
    public static final int dratavia_signin_toast_color = 2131361913;
    /**
     * dratavia_tab_indicator_text sits in the upper range at 2131361994. Its _selected and
     * _unselected neighbours are in the main range, at 2131361914 and 2131361915, so these are
     * three unrelated values.
     */
    public static final int dratavia_tab_indicator_text = 2131361994;
    public static final int dratavia_tab_indicator_text_selected = 2131361914;
    public static final int dratavia_tab_indicator_text_unselected = 2131361915;
    public static final int dratavia_tab_text_color_default = 2131361916;
    public static final int dratavia_tab_text_color_selected = 2131361917;
    public static final int dratavia_tag_color = 2131361918;
    public static final int dratavia_tag_group_text = 2131361919;
    public static final int dratavia_taxi_cp_selected = 2131361920;
    public static final int dratavia_taxi_end_text = 2131361921;
    public static final int dratavia_taxi_waitreply_taxinum = 2131361922;
    /**
     * dratavia_text_color_9e, at 2131361923, comes first of the text_color names because its suffix
     * starts with a digit.
     */
    public static final int dratavia_text_color_9e = 2131361923;
    public static final int dratavia_text_color_disable = 2131361924;
    public static final int dratavia_text_color_green = 2131361925;
    /**
     * dratavia_text_color_importance (2131361926) and dratavia_text_color_important (2131361927)
     * differ by one letter but are different constants. The same holds for _second (2131361931)
     * and _secondary (2131361933), with _second_alpha between them.
     */
    public static final int dratavia_text_color_importance = 2131361926;
    public static final int dratavia_text_color_important = 2131361927;
    public static final int dratavia_text_color_indicative = 2131361928;
    public static final int dratavia_text_color_primary = 2131361929;
    public static final int dratavia_text_color_red = 2131361930;
    public static final int dratavia_text_color_second = 2131361931;
    public static final int dratavia_text_color_second_alpha = 2131361932;
    public static final int dratavia_text_color_secondary = 2131361933;
    public static final int dratavia_text_color_third = 2131361934;
    public static final int dratavia_text_color_vip = 2131361935;
    public static final int dratavia_text_comment_text = 2131361936;
    public static final int dratavia_text_green = 2131361937;
    public static final int dratavia_text_red_1 = 2131361938;
    public static final int dratavia_theme = 2131361939;
    public static final int dratavia_titlebar_shade_color = 2131361940;
    /**
     * The four traffic_offence_car_bg entries, numbered 1 to 4 in their names, take consecutive
     * values 2131361941 to 2131361944 in that order.
     */
    public static final int dratavia_traffic_offence_car_bg_1 = 2131361941;
    public static final int dratavia_traffic_offence_car_bg_2 = 2131361942;
    public static final int dratavia_traffic_offence_car_bg_3 = 2131361943;
    public static final int dratavia_traffic_offence_car_bg_4 = 2131361944;
    public static final int dratavia_traffic_offence_province_dialog_bg = 2131361945;
    public static final int dratavia_traffic_offence_query_color = 2131361946;
    /**
     * dratavia_translucent, dratavia_transparent, dratavia_transparent_alpha and
     * dratavia_transparent_background are four separate values, 2131361947 to 2131361950.
     */
    public static final int dratavia_translucent = 2131361947;
    public static final int dratavia_transparent = 2131361948;
    public static final int dratavia_transparent_alpha = 2131361949;
    public static final int dratavia_transparent_background = 2131361950;
    public static final int dratavia_voucher_dialog_lookdetail = 2131361951;
    public static final int dratavia_voucher_dialog_userimmediatly = 2131361952;
    public static final int dratavia_white = 2131361953;
    public static final int dratavia_white_alpha_50 = 2131361954;
    public static final int dratavia_white_alpha_85 = 2131361955;
    public static final int dratavia_white_alpha_90 = 2131361956;
    public static final int dratavia_white_alpha_95 = 2131361957;
    public static final int dratavia_yellow_page_line_color = 2131361958;
    /**
     * 2131361959 is the highest main-run value. No field here uses 2131361960 to 2131361984, and
     * the upper run starts after them at 2131361985.
     */
    public static final int dratavia_yp_home_listview_textcolor = 2131361959;

    /**
     * Every field is static, so reading them needs no instance. The body only evaluates the class
     * literal Hack.class, which loads Hack without running its static initializer.
     */
    public R$color() {
        Class<Hack> hackClass = Hack.class;
    }
}
