/*
 * Gives each layout resource of the app a fixed int handle, held as public static final constants
 * on one final class. The values form one unbroken run from 2130903040 to 2130903486. Each is
 * 0x7F030000 plus an entry index of 0 to 446, and the run spans the activity_, my_, dratavia_ and
 * udesk_ names. Because every field is a compile-time constant, Java code that reads one compiles
 * to the literal number, not to a field access. The constructor is the only code that runs, and
 * only when the class is instantiated explicitly.
 */
package com.dratavia.live;

import cn.jiajixin.nuwa.Hack;

/**
 * Declared final, with a public no-argument constructor and only static fields. An instance
 * therefore carries no state, no subclass can add handles, and every handle is reached through the
 * class name.
 */
public final class R$layout {
    /**
     * 2130903040 is 0x7F030000. The top byte 0x7F stands for the app's own package and the next
     * byte 0x03 for the resource type shared by every field in this class. The low 16 bits,
     * 0x0000, give entry index 0. Any later field's index is its value minus 2130903040: for
     * dratavia_about_us, 2130903043 − 2130903040 = 3.
     */
    public static final int activity_common_problem_detail = 2130903040;
    /**
     * The run has no gaps. A new name sorted before this one would push 2130903041 and every later
     * value up by one, while earlier values keep theirs. Classes compiled against the old constant
     * still hold the old literal until they are rebuilt, so this class and its callers must be
     * compiled together.
     */
    public static final int activity_customer_serv_and_feed_back = 2130903041;
    /**
     * The alphabetical rule is applied across all prefixes, so this name sits between the two
     * activity_ names and the dratavia_ block. It takes 2130903042 by position, not by grouping.
     */
    public static final int my_vip_activity = 2130903042;
    /**
     * Entry index 3, hex 0x7F030003. The dratavia_ names start here because indexes 0 to 2 are
     * already taken by the two activity_ names and my_vip_activity above.
     */
    public static final int dratavia_about_us = 2130903043;
    public static final int dratavia_add_service_addr_layout = 2130903044;
    public static final int dratavia_address_select_activity = 2130903045;
    public static final int dratavia_address_select_head_layout = 2130903046;
    public static final int dratavia_address_select_layout = 2130903047;
    /**
     * Within the dratavia_ names the order follows character codes. dratavia_address_select_layout
     * (2130903047) comes before dratavia_all_service_layout (2130903048) because, after the shared
     * "a", the letter 'd' sorts before 'l'.
     */
    public static final int dratavia_all_service_layout = 2130903048;
    public static final int dratavia_apply_refend_all_dialog = 2130903049;
    public static final int dratavia_apply_refund_activity = 2130903050;
    public static final int dratavia_available_time_activity = 2130903051;
    public static final int dratavia_available_time_layout = 2130903052;
    /**
     * After the shared text dratavia_base_ui_, the next characters 'l' and 'w' decide the order.
     * This layout therefore takes 2130903053, and dratavia_base_ui_with_ad_layout takes the next
     * value, 2130903054.
     */
    public static final int dratavia_base_ui_layout = 2130903053;
    public static final int dratavia_base_ui_with_ad_layout = 2130903054;
    public static final int dratavia_bus_line_fragment = 2130903055;
    public static final int dratavia_bus_list_item = 2130903056;
    public static final int dratavia_bus_query_fragment = 2130903057;
    /**
     * The four calendar layouts hold the consecutive values 2130903058 to 2130903061. After
     * dratavia_calendar_, their first letters i, l, s and w set that order.
     */
    public static final int dratavia_calendar_item = 2130903058;
    public static final int dratavia_calendar_listview_item = 2130903059;
    public static final int dratavia_calendar_scroll_select_layout = 2130903060;
    public static final int dratavia_calendar_week_item = 2130903061;
    public static final int dratavia_cancel_order_activity = 2130903062;
    public static final int dratavia_captcha_dialog_layout = 2130903063;
    public static final int dratavia_capture = 2130903064;
    public static final int dratavia_car_brand_select_above_view = 2130903065;
    public static final int dratavia_car_brand_select_activity = 2130903066;
    public static final int dratavia_car_brand_select_item = 2130903067;
    public static final int dratavia_car_color_dialog_item = 2130903068;
    public static final int dratavia_car_color_gridview_dialog = 2130903069;
    public static final int dratavia_car_info_activity = 2130903070;
    public static final int dratavia_car_manager_activity = 2130903071;
    /**
     * dratavia_car_serires_select_item (2130903072) follows dratavia_car_manager_activity and
     * comes before dratavia_car_type_select_item. After dratavia_car_, the letters m, s and t sort
     * in that order.
     */
    public static final int dratavia_car_serires_select_item = 2130903072;
    public static final int dratavia_car_type_select_item = 2130903073;
    /**
     * dratavia_card_item_click (2130903074) comes after every dratavia_car_ layout, because the
     * '_' in car_ sorts before the 'd' in card. In the same way, dratavia_cart_order_goods_item
     * follows at 2130903075, since 'd' sorts before 't'.
     */
    public static final int dratavia_card_item_click = 2130903074;
    public static final int dratavia_cart_order_goods_item = 2130903075;
    public static final int dratavia_category_header_layout = 2130903076;
    public static final int dratavia_category_home_page_banner_layout = 2130903077;
    public static final int dratavia_category_home_page_child_category_item = 2130903078;
    public static final int dratavia_category_home_page_child_category_layout = 2130903079;
    /**
     * Index 40, since 2130903080 − 2130903040 = 40. Its neighbours show that the whole name is
     * compared, including the part after the shared prefix. child_category_layout at 2130903079
     * comes before it, and lv_title_layout at 2130903081 comes after it, because "layout" and
     * "lv_title" first differ at 'a' versus 'v'.
     */
    public static final int dratavia_category_home_page_layout = 2130903080;
    public static final int dratavia_category_home_page_lv_title_layout = 2130903081;
    public static final int dratavia_category_home_page_quick_order_item = 2130903082;
    public static final int dratavia_category_home_page_quick_order_layout = 2130903083;
    public static final int dratavia_category_home_page_show_all_layout = 2130903084;
    public static final int dratavia_category_item_layout = 2130903085;
    public static final int dratavia_category_remind_layout = 2130903086;
    public static final int dratavia_charge_question = 2130903087;
    public static final int dratavia_charge_question_item = 2130903088;
    /**
     * Index 49 (2130903089 − 2130903040). The three charge_ names sit at 2130903087 to 2130903089.
     * The bare dratavia_charge_question comes first because a name that is a prefix of another
     * sorts before it.
     */
    public static final int dratavia_charge_telephone_traffic_order_detail = 2130903089;
    public static final int dratavia_cinema_create_order = 2130903090;
    public static final int dratavia_cinema_item = 2130903091;
    public static final int dratavia_cinema_list_fragment = 2130903092;
    public static final int dratavia_cinema_list_layout = 2130903093;
    public static final int dratavia_cinema_order_detail_activiity = 2130903094;
    public static final int dratavia_cinema_select_seat_activity = 2130903095;
    public static final int dratavia_city_heander_section = 2130903096;
    /**
     * The comm_ names take 2130903097 to 2130903099, and dratavia_comment_list_head_layout follows
     * at 2130903100. After "comm", the '_' (0x5F) sorts before 'e' (0x65).
     */
    public static final int dratavia_comm_divider_horizontal = 2130903097;
    public static final int dratavia_comm_empty_view = 2130903098;
    public static final int dratavia_comm_group_data = 2130903099;
    /**
     * 2130903100 is 0x7F03003C. The low bytes 0x003C equal 3 × 16 + 12 = 60, which matches
     * 2130903100 − 2130903040 = 60.
     */
    public static final int dratavia_comment_list_head_layout = 2130903100;
    public static final int dratavia_common_address_activity = 2130903101;
    public static final int dratavia_common_dialog_base_lv_item = 2130903102;
    public static final int dratavia_common_gridview_dialog = 2130903103;
    public static final int dratavia_common_gridview_item = 2130903104;
    public static final int dratavia_common_info_activity = 2130903105;
    public static final int dratavia_common_list_dialog = 2130903106;
    /**
     * dratavia_common_ok_cancel_dialog (2130903107) sits just before dratavia_common_ok_dialog
     * (2130903108). After the shared common_ok_, 'c' sorts before 'd'.
     */
    public static final int dratavia_common_ok_cancel_dialog = 2130903107;
    public static final int dratavia_common_ok_dialog = 2130903108;
    public static final int dratavia_common_popwindow = 2130903109;
    public static final int dratavia_common_problem_item = 2130903110;
    public static final int dratavia_common_scrollview_dialog = 2130903111;
    public static final int dratavia_common_signin_reward_dialog = 2130903112;
    public static final int dratavia_common_vip_directions_dialog = 2130903113;
    public static final int dratavia_common_vip_exchange_dialog = 2130903114;
    public static final int dratavia_common_vip_set_password_dialog = 2130903115;
    public static final int dratavia_common_wheel_dialog = 2130903116;
    public static final int dratavia_common_wheel_dialog_text_item = 2130903117;
    /**
     * The dratavia_commticket_ names come after all dratavia_common_ names and before
     * dratavia_complain_activity. After "comm", 'o' precedes 't', and after "com", 'm' precedes
     * 'p'.
     */
    public static final int dratavia_commticket_create_order = 2130903118;
    public static final int dratavia_commticket_order_detail = 2130903119;
    public static final int dratavia_commticket_order_detail_card = 2130903120;
    public static final int dratavia_complain_activity = 2130903121;
    public static final int dratavia_comtent_list_item_show_all = 2130903122;
    public static final int dratavia_coupon_layout = 2130903123;
    public static final int dratavia_cp_choose_activity = 2130903124;
    public static final int dratavia_cp_choose_item = 2130903125;
    public static final int dratavia_cp_list_divider_item = 2130903126;
    public static final int dratavia_cp_list_guide = 2130903127;
    /**
     * dratavia_cp_sort_item (2130903128) comes just before dratavia_cpbrand_item_layout
     * (2130903129). At the character after "cp", '_' (0x5F) sorts before 'b' (0x62).
     */
    public static final int dratavia_cp_sort_item = 2130903128;
    public static final int dratavia_cpbrand_item_layout = 2130903129;
    public static final int dratavia_cpbrand_layout = 2130903130;
    public static final int dratavia_cpbrand_page_item_layout = 2130903131;
    public static final int dratavia_cpcoupon_list_activity = 2130903132;
    public static final int dratavia_cpcoupon_list_item = 2130903133;
    public static final int dratavia_create_order_cart_layout = 2130903134;
    public static final int dratavia_create_order_normal_layout = 2130903135;
    public static final int dratavia_create_order_price_show_layout = 2130903136;
    public static final int dratavia_create_order_select_useable_pacakge_layout = 2130903137;
    public static final int dratavia_custom_searchview_layout = 2130903138;
    public static final int dratavia_custom_service_view = 2130903139;
    public static final int dratavia_custom_spinner_layout = 2130903140;
    public static final int dratavia_custom_toast_layout = 2130903141;
    public static final int dratavia_customer_notitfication_layout_one = 2130903142;
    public static final int dratavia_deposit_order_detail_activity = 2130903143;
    public static final int dratavia_deposit_order_expand_item = 2130903144;
    public static final int dratavia_deposit_order_goods_item = 2130903145;
    public static final int dratavia_deposit_order_pay_more_item = 2130903146;
    public static final int dratavia_detail_homepage_item = 2130903147;
    public static final int dratavia_detail_number_item = 2130903148;
    public static final int dratavia_detail_other_item = 2130903149;
    public static final int dratavia_dialog_gridview_item = 2130903150;
    /**
     * The three discount voucher layouts take 2130903151 to 2130903153. After the shared
     * dratavia_discount_voucher_, the letters a, d and s fix their order.
     */
    public static final int dratavia_discount_voucher_activity = 2130903151;
    public static final int dratavia_discount_voucher_detail_activity = 2130903152;
    public static final int dratavia_discount_voucher_share_activity = 2130903153;
    public static final int dratavia_driver_distance_info_window = 2130903154;
    public static final int dratavia_driver_received_order_activity = 2130903155;
    public static final int dratavia_express_check_main = 2130903156;
    public static final int dratavia_express_history_list_item = 2130903157;
    public static final int dratavia_express_select_history_page = 2130903158;
    public static final int dratavia_express_select_result_page = 2130903159;
    public static final int dratavia_find_fragment_layout = 2130903160;
    public static final int dratavia_flight_oneway_fragment = 2130903161;
    public static final int dratavia_flight_round_fragment = 2130903162;
    public static final int dratavia_game_recharge_fragment = 2130903163;
    public static final int dratavia_game_recharge_order_detail_activity = 2130903164;
    public static final int dratavia_game_recharge_question = 2130903165;
    public static final int dratavia_game_select = 2130903166;
    public static final int dratavia_game_select_goods_list_item = 2130903167;
    public static final int dratavia_game_select_goods_list_item_section = 2130903168;
    public static final int dratavia_general_service_line_layout = 2130903169;
    public static final int dratavia_getvoucher_fail_dialog = 2130903170;
    public static final int dratavia_good_list_category_item_cpdtl_layout = 2130903171;
    public static final int dratavia_good_list_category_item_layout = 2130903172;
    public static final int dratavia_goods_create_common_info_layout = 2130903173;
    public static final int dratavia_goods_create_order_activity = 2130903174;
    public static final int dratavia_goods_custom_list_item = 2130903175;
    public static final int dratavia_goods_custom_radio_item = 2130903176;
    public static final int dratavia_goods_custom_select_item = 2130903177;
    public static final int dratavia_goods_detail_zoomscrollview = 2130903178;
    public static final int dratavia_goods_first_page_content = 2130903179;
    public static final int dratavia_goods_list_cp_item = 2130903180;
    public static final int dratavia_goods_list_item = 2130903181;
    public static final int dratavia_goods_list_popwin_layout = 2130903182;
    public static final int dratavia_goods_list_popwin_time_layout = 2130903183;
    public static final int dratavia_goods_list_time_item = 2130903184;
    public static final int dratavia_goods_normal_create_order_activity = 2130903185;
    public static final int dratavia_goods_payment_activity = 2130903186;
    public static final int dratavia_goods_safeguard_layout = 2130903187;
    public static final int dratavia_goods_shortcut_create_order_activity = 2130903188;
    public static final int dratavia_goods_sku_activity = 2130903189;
    /**
     * The dratavia_group_buy_ names (2130903190 and 2130903191) come before the dratavia_groupbuy_
     * names, because after "group" the '_' sorts before 'b'.
     */
    public static final int dratavia_group_buy_entry_activity = 2130903190;
    public static final int dratavia_group_buy_list_activity = 2130903191;
    public static final int dratavia_groupbuy_food_header = 2130903192;
    public static final int dratavia_groupbuy_hot_category_item = 2130903193;
    public static final int dratavia_groupbuy_item = 2130903194;
    public static final int dratavia_groupbuy_mainlist_lv_item = 2130903195;
    public static final int dratavia_groupbuy_near_item = 2130903196;
    public static final int dratavia_groupbuy_order_detail_activiity = 2130903197;
    public static final int dratavia_groupbuy_selector_sort = 2130903198;
    public static final int dratavia_groupbuy_simple_goods_item = 2130903199;
    /**
     * 2130903200 is 0x7F0300A0, which is entry index 160 (0xA0 = 10 × 16).
     */
    public static final int dratavia_guide_layout = 2130903200;
    public static final int dratavia_h5_fragmen_layout = 2130903201;
    public static final int dratavia_habit_charge_listview_item = 2130903202;
    public static final int dratavia_head = 2130903203;
    public static final int dratavia_header_view = 2130903204;
    public static final int dratavia_home_contentlist_item = 2130903205;
    public static final int dratavia_home_page_quick_order_special_layout = 2130903206;
    public static final int dratavia_home_page_recommend_subject_layout = 2130903207;
    public static final int dratavia_home_search_head_layout = 2130903208;
    public static final int dratavia_home_service_content_child_item_layout = 2130903209;
    public static final int dratavia_home_service_content_group_item_layout = 2130903210;
    public static final int dratavia_home_tab_layout = 2130903211;
    public static final int dratavia_home_tip_layout = 2130903212;
    public static final int dratavia_hotel_detail_viewpager_item = 2130903213;
    public static final int dratavia_hotel_intro_service_item = 2130903214;
    /**
     * The dratavia_hotel_ names fill 2130903213 to 2130903219. dratavia_hotellist_item comes next
     * at 2130903220, because '_' sorts before 'l'.
     */
    public static final int dratavia_hotel_layout = 2130903215;
    public static final int dratavia_hotel_order_tagview_layout = 2130903216;
    public static final int dratavia_hotel_room_layout = 2130903217;
    public static final int dratavia_hotel_roominfo_item = 2130903218;
    public static final int dratavia_hotel_star_price_dialog_layout = 2130903219;
    public static final int dratavia_hotellist_item = 2130903220;
    public static final int dratavia_kfcdiscount_fragment = 2130903221;
    public static final int dratavia_list_item_single_choice = 2130903222;
    public static final int dratavia_listfooter_more = 2130903223;
    public static final int dratavia_loading_view_layout = 2130903224;
    public static final int dratavia_login_by_capture_activity = 2130903225;
    /**
     * dratavia_login_by_capture_activity (2130903225) and dratavia_login_by_password_activity
     * (2130903226) first differ at 'c' versus 'p', which sets their order.
     */
    public static final int dratavia_login_by_password_activity = 2130903226;
    public static final int dratavia_map_custom_info_window = 2130903227;
    public static final int dratavia_map_edit_num_layout = 2130903228;
    public static final int dratavia_map_search_history_item = 2130903229;
    public static final int dratavia_map_search_history_item_search = 2130903230;
    public static final int dratavia_map_search_history_item_self = 2130903231;
    public static final int dratavia_menu = 2130903232;
    public static final int dratavia_message_center_activity = 2130903233;
    public static final int dratavia_message_center_settings_list_item = 2130903234;
    /**
     * dratavia_message_layout (2130903235) comes before dratavia_message_list_activity
     * (2130903236). After "message_l", 'a' sorts before 'i'.
     */
    public static final int dratavia_message_layout = 2130903235;
    public static final int dratavia_message_list_activity = 2130903236;
    public static final int dratavia_modify_bind_mobile_activity = 2130903237;
    public static final int dratavia_modify_password_activity = 2130903238;
    public static final int dratavia_movie_bottom_layout = 2130903239;
    public static final int dratavia_movie_detail_header = 2130903240;
    public static final int dratavia_movie_detail_layout = 2130903241;
    public static final int dratavia_movie_dtl_stills_item = 2130903242;
    public static final int dratavia_movie_gridview_item = 2130903243;
    public static final int dratavia_movie_list_item = 2130903244;
    public static final int dratavia_movie_orderpay_head_layout = 2130903245;
    public static final int dratavia_movie_recommend_item = 2130903246;
    public static final int dratavia_movie_recommend_layout = 2130903247;
    public static final int dratavia_movie_review_list_item = 2130903248;
    public static final int dratavia_movie_select_seat_toast_layout = 2130903249;
    public static final int dratavia_movie_stills_show = 2130903250;
    public static final int dratavia_movie_stills_show_grid = 2130903251;
    public static final int dratavia_movie_stills_show_pageitem = 2130903252;
    public static final int dratavia_my_layout_stub = 2130903253;
    public static final int dratavia_my_order_item_foot = 2130903254;
    public static final int dratavia_my_order_item_head = 2130903255;
    public static final int dratavia_navi_fragment_tab_layout = 2130903256;
    public static final int dratavia_network_exception_layout = 2130903257;
    public static final int dratavia_network_not_login_exception_layout = 2130903258;
    /**
     * The dratavia_o2o_ names (2130903259 to 2130903263) come before the dratavia_open_ names. The
     * digit '2' (0x32) sorts before every lowercase letter, including the 'p' of open.
     */
    public static final int dratavia_o2o_expect_more_layout = 2130903259;
    public static final int dratavia_o2o_service_horizontal_item = 2130903260;
    public static final int dratavia_o2o_service_item = 2130903261;
    public static final int dratavia_o2o_service_vertical_item = 2130903262;
    public static final int dratavia_o2o_services_item_layout = 2130903263;
    public static final int dratavia_open_common_layout = 2130903264;
    public static final int dratavia_open_coupon_dialog = 2130903265;
    public static final int dratavia_open_cp_base_info_layout = 2130903266;
    public static final int dratavia_open_cp_detail_activity = 2130903267;
    public static final int dratavia_open_cp_detail_head_layout = 2130903268;
    public static final int dratavia_open_goods_comment_add_activity = 2130903269;
    public static final int dratavia_open_goods_comment_list_activity = 2130903270;
    public static final int dratavia_open_goods_coupon_layout = 2130903271;
    public static final int dratavia_open_goods_cps_item = 2130903272;
    public static final int dratavia_open_goods_detail_activity = 2130903273;
    public static final int dratavia_open_goods_detail_image_content_layout = 2130903274;
    public static final int dratavia_open_goods_list_activity = 2130903275;
    public static final int dratavia_open_goods_list_header = 2130903276;
    public static final int dratavia_open_goodscomt_photo_item = 2130903277;
    public static final int dratavia_open_goodscomt_photo_item_thumb = 2130903278;
    public static final int dratavia_open_goodsdtl_coupon_item = 2130903279;
    public static final int dratavia_open_goodsdtl_guarantee_item = 2130903280;
    public static final int dratavia_open_goodsdtl_introduction_item = 2130903281;
    public static final int dratavia_open_goodsdtl_servdesc_empty_layout = 2130903282;
    public static final int dratavia_open_goodsdtl_servdesc_listview_item = 2130903283;
    public static final int dratavia_open_goodsdtl_servflow_listview_item = 2130903284;
    public static final int dratavia_open_goodsdtl_service_range_item = 2130903285;
    public static final int dratavia_open_goodsdtl_sku_gridview_item = 2130903286;
    public static final int dratavia_open_goodsdtl_title_image_item = 2130903287;
    public static final int dratavia_open_head_img = 2130903288;
    public static final int dratavia_open_play_list_commticket = 2130903289;
    public static final int dratavia_open_play_list_commticket_item = 2130903290;
    public static final int dratavia_open_play_list_item = 2130903291;
    public static final int dratavia_open_play_list_item_cpitem = 2130903292;
    public static final int dratavia_open_play_list_item_head = 2130903293;
    public static final int dratavia_open_play_list_item_mlstitem = 2130903294;
    /**
     * 2130903295 is 0x7F0300FF, index 255. This is the last index that fits in the low byte alone.
     */
    public static final int dratavia_open_play_list_layout = 2130903295;
    /**
     * 2130903296 is 0x7F030100, index 256. Here the count carries into the upper byte of the
     * 16-bit entry field. The type byte stays 0x03, because that field can hold indexes up to
     * 0xFFFF.
     */
    public static final int dratavia_operate_count_down_layout = 2130903296;
    /**
     * The numbered operate items sort by their digits, 2, 3, 4 and then 5_6, which gives them
     * 2130903297 to 2130903300.
     */
    public static final int dratavia_operate_item_2 = 2130903297;
    public static final int dratavia_operate_item_3 = 2130903298;
    public static final int dratavia_operate_item_4 = 2130903299;
    public static final int dratavia_operate_item_5_6 = 2130903300;
    /**
     * dratavia_operation_item (2130903301) follows all dratavia_operate_ names, because after
     * "operat" the 'e' sorts before 'i'.
     */
    public static final int dratavia_operation_item = 2130903301;
    public static final int dratavia_operation_layout = 2130903302;
    public static final int dratavia_order_category_layout = 2130903303;
    public static final int dratavia_order_center_refresh_activity = 2130903304;
    public static final int dratavia_order_detail_cpinfo_layout = 2130903305;
    public static final int dratavia_order_list_item = 2130903306;
    public static final int dratavia_order_tip_layout = 2130903307;
    public static final int dratavia_orderdetail_redenvelope_layout = 2130903308;
    public static final int dratavia_packages_usable_list_item = 2130903309;
    public static final int dratavia_pay_more_activity = 2130903310;
    /**
     * The pay_more names take 2130903310 to 2130903312. After dratavia_pay_more_, the letters a, p
     * and r set their order.
     */
    public static final int dratavia_pay_more_pay_activity = 2130903311;
    public static final int dratavia_pay_more_result = 2130903312;
    public static final int dratavia_pay_way_intro_dialog = 2130903313;
    public static final int dratavia_payment_result_activity = 2130903314;
    /**
     * dratavia_payment_result_activity_taxt (2130903315) directly follows
     * dratavia_payment_result_activity (2130903314). The shorter name is a prefix of the longer
     * one, so it sorts first.
     */
    public static final int dratavia_payment_result_activity_taxt = 2130903315;
    public static final int dratavia_personal_address_item = 2130903316;
    public static final int dratavia_personal_car_item = 2130903317;
    public static final int dratavia_personal_data_layout = 2130903318;
    public static final int dratavia_phone_list_item = 2130903319;
    public static final int dratavia_photoupload_item = 2130903320;
    public static final int dratavia_popupwindow_layout = 2130903321;
    public static final int dratavia_popwin_listview_item = 2130903322;
    public static final int dratavia_progress_dialog = 2130903323;
    public static final int dratavia_qq_recharge_fragment = 2130903324;
    public static final int dratavia_querycharge_layout = 2130903325;
    public static final int dratavia_quick_order_add_subtract = 2130903326;
    public static final int dratavia_quick_order_choose_goods_layout = 2130903327;
    public static final int dratavia_quick_order_ctag_layout = 2130903328;
    public static final int dratavia_quick_order_goods_item = 2130903329;
    /**
     * dratavia_qunar_flight_activity (2130903330) comes after the dratavia_quick_ names, because
     * after "qu" the 'i' precedes 'n'.
     */
    public static final int dratavia_qunar_flight_activity = 2130903330;
    public static final int dratavia_recommend_item_layout = 2130903331;
    public static final int dratavia_recommend_subject_item = 2130903332;
    public static final int dratavia_recommend_word_item = 2130903333;
    public static final int dratavia_remind_layout = 2130903334;
    public static final int dratavia_screen_ad_dialog = 2130903335;
    public static final int dratavia_screen_ad_layout = 2130903336;
    public static final int dratavia_search_common_header = 2130903337;
    public static final int dratavia_search_head_layout = 2130903338;
    public static final int dratavia_search_head_layout_city_select = 2130903339;
    /**
     * The dratavia_seckill_ names (2130903340 and 2130903341) come before
     * dratavia_second_kill_exception_dialog (2130903342). After "sec", 'k' sorts before 'o'.
     */
    public static final int dratavia_seckill_bottom_layout = 2130903340;
    public static final int dratavia_seckill_item_layout = 2130903341;
    public static final int dratavia_second_kill_exception_dialog = 2130903342;
    public static final int dratavia_select_address_child_item = 2130903343;
    public static final int dratavia_select_address_group_item = 2130903344;
    public static final int dratavia_select_year_and_month_item = 2130903345;
    public static final int dratavia_service_comment_listitem = 2130903346;
    public static final int dratavia_service_item_layout = 2130903347;
    public static final int dratavia_service_order_result_activity = 2130903348;
    public static final int dratavia_service_range_dialog = 2130903349;
    public static final int dratavia_service_range_listview_item = 2130903350;
    public static final int dratavia_service_staff_activity = 2130903351;
    public static final int dratavia_service_time_date_layout = 2130903352;
    public static final int dratavia_service_time_item_layout = 2130903353;
    public static final int dratavia_service_time_layout = 2130903354;
    public static final int dratavia_service_time_select_layout = 2130903355;
    public static final int dratavia_set_password_activity = 2130903356;
    public static final int dratavia_share_activity = 2130903357;
    public static final int dratavia_share_invent_friend_dialog = 2130903358;
    public static final int dratavia_share_platform_layout = 2130903359;
    public static final int dratavia_shopping_cart_item_content_layout = 2130903360;
    public static final int dratavia_shopping_cart_item_footer_layout = 2130903361;
    public static final int dratavia_shopping_cart_item_head_layout = 2130903362;
    public static final int dratavia_shopping_cart_layout = 2130903363;
    public static final int dratavia_shortcut_goods_sku_item_layout = 2130903364;
    public static final int dratavia_show_price_list_dialog = 2130903365;
    public static final int dratavia_show_vehicle_popwindow = 2130903366;
    /**
     * simple_list_item and list_item_single_choice carry the dratavia_ prefix, so they are this
     * package's own layouts and are numbered inside this run. They do not resolve to any platform
     * layout with a similar name.
     */
    public static final int dratavia_simple_list_item = 2130903367;
    /**
     * Index 328, since 2130903368 − 2130903040 = 328. It follows dratavia_simple_list_item
     * because, after "si", 'm' sorts before 'n'.
     */
    public static final int dratavia_single_time_view = 2130903368;
    public static final int dratavia_sort_popwin_layout = 2130903369;
    public static final int dratavia_splash_layout = 2130903370;
    public static final int dratavia_staff_list_item = 2130903371;
    public static final int dratavia_switch_custom_layout = 2130903372;
    public static final int dratavia_switch_default_layout = 2130903373;
    public static final int dratavia_tab_head_layout = 2130903374;
    public static final int dratavia_tail_item = 2130903375;
    public static final int dratavia_taxi_payment_activity = 2130903376;
    public static final int dratavia_title_flow_indicator = 2130903377;
    /**
     * This handle is one above dratavia_title_flow_indicator: 2130903377 is followed by
     * 2130903378. The shorter name is a prefix of this one, so it sorts first.
     */
    public static final int dratavia_title_flow_indicator_v2 = 2130903378;
    public static final int dratavia_titled_fragment_tab_activity = 2130903379;
    public static final int dratavia_traffic_offence_add_vehicle_layout = 2130903380;
    public static final int dratavia_traffic_question_layout = 2130903381;
    public static final int dratavia_traffic_violation_add_car_item = 2130903382;
    public static final int dratavia_traffic_violation_cars_info_item = 2130903383;
    public static final int dratavia_traffic_violation_cars_info_layout = 2130903384;
    public static final int dratavia_traffic_violation_record_item = 2130903385;
    public static final int dratavia_traffic_violation_record_layout = 2130903386;
    public static final int dratavia_train_book_ticket_layout = 2130903387;
    public static final int dratavia_train_common_dialog_gridview_item = 2130903388;
    public static final int dratavia_train_common_gridview_dialog = 2130903389;
    public static final int dratavia_train_edittraveller_address_layout = 2130903390;
    public static final int dratavia_train_history_record_item = 2130903391;
    /**
     * dratavia_twogridview_dialog (2130903392) follows every dratavia_train_ name, because after
     * "t" the 'r' precedes 'w'.
     */
    public static final int dratavia_twogridview_dialog = 2130903392;
    public static final int dratavia_user_feedback_layout = 2130903393;
    public static final int dratavia_version_update_download = 2130903394;
    public static final int dratavia_video_play_activity = 2130903395;
    public static final int dratavia_view_order_filmticket = 2130903396;
    public static final int dratavia_vip_consumer_details = 2130903397;
    public static final int dratavia_vip_consumer_list_item = 2130903398;
    public static final int dratavia_vip_goods_list_item = 2130903399;
    /**
     * 2130903400 is 0x7F030168, which is index 360 (1 × 256 + 6 × 16 + 8).
     */
    public static final int dratavia_vip_home_activity = 2130903400;
    public static final int dratavia_vip_list_foot_layout = 2130903401;
    public static final int dratavia_vip_list_head_layout = 2130903402;
    public static final int dratavia_vip_payment_activity = 2130903403;
    public static final int dratavia_vip_payment_result = 2130903404;
    public static final int dratavia_vip_payment_view_layout = 2130903405;
    public static final int dratavia_voucher_center_list_item = 2130903406;
    public static final int dratavia_voucher_content_item = 2130903407;
    public static final int dratavia_voucher_dialog_listitem = 2130903408;
    public static final int dratavia_voucher_item_content = 2130903409;
    public static final int dratavia_voucher_item_divider = 2130903410;
    public static final int dratavia_weg_detail_activity = 2130903411;
    public static final int dratavia_weg_yellow_page_w_e_g = 2130903412;
    public static final int dratavia_weg_yellow_page_weg_account_history_item = 2130903413;
    /**
     * The dratavia_yearandmonth_ names (2130903414 and 2130903415) come before all
     * dratavia_yellow_page_ names. After "ye", 'a' sorts before 'l'.
     */
    public static final int dratavia_yearandmonth_dialog = 2130903414;
    public static final int dratavia_yearandmonth_layout = 2130903415;
    public static final int dratavia_yellow_page_category_item = 2130903416;
    public static final int dratavia_yellow_page_category_main = 2130903417;
    public static final int dratavia_yellow_page_charge_item = 2130903418;
    public static final int dratavia_yellow_page_charge_new = 2130903419;
    public static final int dratavia_yellow_page_city_list = 2130903420;
    public static final int dratavia_yellow_page_city_list_item = 2130903421;
    public static final int dratavia_yellow_page_express_list = 2130903422;
    public static final int dratavia_yellow_page_express_list_item = 2130903423;
    public static final int dratavia_yellow_page_express_result_item = 2130903424;
    public static final int dratavia_yellow_page_hotel_intro_activity = 2130903425;
    public static final int dratavia_yellow_page_hotel_pay_layout = 2130903426;
    public static final int dratavia_yellow_page_hotel_room_info = 2130903427;
    public static final int dratavia_yellow_page_hoteldetail = 2130903428;
    public static final int dratavia_yellow_page_hotellist = 2130903429;
    public static final int dratavia_yellow_page_hotelorder = 2130903430;
    public static final int dratavia_yellow_page_hotelorderdetail = 2130903431;
    public static final int dratavia_yellow_page_hotelorderresult = 2130903432;
    public static final int dratavia_yellow_page_item_detail = 2130903433;
    public static final int dratavia_yellow_page_kuaidi_map_activity = 2130903434;
    public static final int dratavia_yellow_page_main_layout = 2130903435;
    public static final int dratavia_yellow_page_main_map_activity = 2130903436;
    public static final int dratavia_yellow_page_map_cp_select_layout = 2130903437;
    public static final int dratavia_yellow_page_map_search_end_layout = 2130903438;
    public static final int dratavia_yellow_page_map_search_location_layout = 2130903439;
    public static final int dratavia_yellow_page_map_search_start_layout = 2130903440;
    public static final int dratavia_yellow_page_movielist = 2130903441;
    public static final int dratavia_yellow_page_navi_layout = 2130903442;
    public static final int dratavia_yellow_page_plug_home = 2130903443;
    public static final int dratavia_yellow_page_search_history_item = 2130903444;
    public static final int dratavia_yellow_page_search_list = 2130903445;
    public static final int dratavia_yellow_page_search_list_item = 2130903446;
    /**
     * The three search list variants sort as list_item, list_item_2 and list_long_item, taking
     * 2130903446 to 2130903448. The prefix comes first, and then 'i' sorts before 'l'.
     */
    public static final int dratavia_yellow_page_search_list_item_2 = 2130903447;
    public static final int dratavia_yellow_page_search_list_long_item = 2130903448;
    public static final int dratavia_yellow_page_search_number = 2130903449;
    public static final int dratavia_yellow_page_shop_detail = 2130903450;
    /**
     * The last dratavia_ handle. 2130903451 is 0x7F03019B, index 411.
     */
    public static final int dratavia_yellow_page_taxiwaitreply_activity = 2130903451;
    /**
     * The udesk_ names continue the same run without a gap. 2130903451 + 1 = 2130903452, so the
     * two prefixes share a single numbering. Inserting a dratavia_ layout would therefore also
     * renumber every udesk_ handle.
     */
    public static final int udesk_activity_base = 2130903452;
    /**
     * Index 413, or 0x7F03019D. The three udesk_activity_ names take 2130903452 to 2130903454.
     */
    public static final int udesk_activity_helper = 2130903453;
    public static final int udesk_activity_im = 2130903454;
    /**
     * udesk_articleactivity_view (2130903455) follows the three udesk_activity_ names. After "a",
     * 'c' sorts before 'r'.
     */
    public static final int udesk_articleactivity_view = 2130903455;
    /**
     * Each _l variant comes before its _r partner because 'l' sorts before 'r'. So audiot_l is
     * 2130903456 and audiot_r is 2130903457, and the imgt and txt pairs below follow the same
     * order.
     */
    public static final int udesk_chat_msg_item_audiot_l = 2130903456;
    public static final int udesk_chat_msg_item_audiot_r = 2130903457;
    public static final int udesk_chat_msg_item_imgt_l = 2130903458;
    public static final int udesk_chat_msg_item_imgt_r = 2130903459;
    public static final int udesk_chat_msg_item_redirect = 2130903460;
    public static final int udesk_chat_msg_item_txt_l = 2130903461;
    public static final int udesk_chat_msg_item_txt_r = 2130903462;
    public static final int udesk_chat_rich_item_txt = 2130903463;
    public static final int udesk_confirm_pop_dialog = 2130903464;
    public static final int udesk_default_progressbar = 2130903465;
    public static final int udesk_dialog = 2130903466;
    public static final int udesk_expandlayout_xml = 2130903467;
    public static final int udesk_form_view = 2130903468;
    public static final int udesk_im_bottom_panel = 2130903469;
    public static final int udesk_im_emoji_panel = 2130903470;
    public static final int udesk_im_options_panel = 2130903471;
    public static final int udesk_im_record_popup = 2130903472;
    public static final int udesk_layout_emoji_item = 2130903473;
    public static final int udesk_layout_get_more = 2130903474;
    public static final int udesk_layout_helper_item = 2130903475;
    public static final int udesk_layout_optionagentgroup_item = 2130903476;
    /**
     * udesk_line_horizontal (2130903477) comes before udesk_line_vertical (2130903478), because
     * 'h' sorts before 'v'.
     */
    public static final int udesk_line_horizontal = 2130903477;
    public static final int udesk_line_vertical = 2130903478;
    public static final int udesk_loading_view = 2130903479;
    public static final int udesk_multi_horizontal_menu_item = 2130903480;
    public static final int udesk_multi_horizontal_popmenu = 2130903481;
    public static final int udesk_options_agentgroup_view = 2130903482;
    public static final int udesk_robot_view = 2130903483;
    public static final int udesk_survy_view = 2130903484;
    public static final int udesk_title_bar = 2130903485;
    /**
     * The final handle: 2130903486 is 0x7F0301BE, index 446. Every value is a positive int,
     * because the top byte 0x7F leaves the sign bit clear. 2130903486 sits 16,580,161 below
     * Integer.MAX_VALUE (2147483647). None of the values is 0, which Android treats as meaning no
     * resource.
     */
    public static final int udesk_zoom_imageview = 2130903486;

    /**
     * The body has one statement, which puts the class literal Hack.class into a local. Evaluating
     * a class literal makes the JVM resolve cn.jiajixin.nuwa.Hack. This loads the class without
     * running its static initializer, and throws NoClassDefFoundError if the class cannot be
     * found. Reads of the constants elsewhere compile to literals, so this happens only on an
     * explicit new R$layout().
     */
    public R$layout() {
        // Reference to the Nuwa hack class, used for hot patching
        Class<Hack> hackClass = Hack.class;
    }
}
