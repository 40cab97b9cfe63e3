/*
 * Declares a flat table of public static final int constants that other code reads by name; the
 * class has no methods and keeps no changing state. Every value shares the high bits 0x7f06, and
 * the values taken together run from 0x7f060000 to 0x7f0601a5. Each field is a compile-time
 * constant, so Java copies its value into every class that reads it. A class compiled earlier
 * keeps the old number after a value here is edited, until that class is rebuilt. The only
 * run-time code is the constructor, and reading a constant never calls it, so no call order
 * matters.
 */
package com.dratavia.live;

import cn.jiajixin.nuwa.Hack;

/**
 * The class is final and every field is static, so an instance carries no data. Reading a constant
 * needs no object, and because the value is inlined at the reading site, the read does not even
 * load this class.
 */
public final class R$dimen {
    /**
     * Runs only when something calls new on this class. The class literal makes this constructor's
     * bytecode refer to Hack, so Hack must be resolvable when the constructor runs, or a
     * NoClassDefFoundError is thrown. Evaluating a class literal loads Hack but, under the
     * language rules, does not run its static initializers.
     */
    public R$dimen() {
        // Keeps a reference to the hotfix library's Hack class.
        Class<Hack> c = Hack.class;
    }

    /**
     * Sorts before every other dratavia_ name because its second underscore (0x5F) is lower than
     * the letter a (0x61). Its value is 0x7f060000 + 0x13 = 2131099648 + 19 = 2131099667.
     */
    public static final int dratavia__order_img_round_corner = 0x7f060013;

    /**
     * Begins a run in which each line is one higher than the line before, from 0x4f here to 0x60
     * at the bus text size entry, across 18 constants. Only after that run does a low value break
     * in.
     */
    public static final int dratavia_activity_comm_go_marginbottom = 0x7f06004f;

    public static final int dratavia_activity_comm_go_margintop = 0x7f060050;

    public static final int dratavia_activity_horizontal_margin = 0x7f060051;

    public static final int dratavia_activity_vertical_margin = 0x7f060052;

    public static final int dratavia_ad_sort_icon_marin_bottom = 0x7f060053;

    public static final int dratavia_ad_sort_icon_marin_right = 0x7f060054;

    public static final int dratavia_address_item_height = 0x7f060055;

    public static final int dratavia_address_margin_left = 0x7f060056;

    public static final int dratavia_address_padding_large = 0x7f060057;

    public static final int dratavia_address_padding_left = 0x7f060058;

    public static final int dratavia_address_text_width = 0x7f060059;

    public static final int dratavia_adlayout_hgap = 0x7f06005a;

    public static final int dratavia_adlayout_margin = 0x7f06005b;

    public static final int dratavia_bottom_layout_height = 0x7f06005c;

    public static final int dratavia_btn_height = 0x7f06005d;

    public static final int dratavia_btn_margin_size = 0x7f06005e;

    public static final int dratavia_btn_text_size = 0x7f06005f;

    public static final int dratavia_bus_text_size = 0x7f060060;

    /**
     * Its value 0x0a comes from the low block below 0x4f, yet by name it sits between 0x60 and
     * 0x61. Declaration order therefore follows names, not values, and neighbouring lines can hold
     * numbers far apart.
     */
    public static final int dratavia_button_height = 0x7f06000a;

    /**
     * Resumes the high sequence at 0x61, exactly one above the 0x60 two lines up, skipping over
     * the low entry between them.
     */
    public static final int dratavia_cart_delete_width = 0x7f060061;

    public static final int dratavia_cart_goto_pay_width = 0x7f060062;

    public static final int dratavia_category_all_service_grid_space = 0x7f060063;

    public static final int dratavia_category_all_service_padding = 0x7f060064;

    public static final int dratavia_category_all_service_title_padding = 0x7f060065;

    public static final int dratavia_category_category_list = 0x7f060066;

    public static final int dratavia_category_item_height = 0x7f060067;

    public static final int dratavia_category_item_img_width = 0x7f060068;

    public static final int dratavia_category_item_width = 0x7f060069;

    public static final int dratavia_category_layout_height = 0x7f06006a;

    public static final int dratavia_catgory_header_height = 0x7f06006b;

    public static final int dratavia_catgory_o2o_services_divider_line_size = 0x7f06006c;

    public static final int dratavia_catgory_o2o_services_padding_top = 0x7f06006d;

    public static final int dratavia_charge_pay_way_padding = 0x7f06006e;

    /**
     * These four result entries climb 0x6f, 0x70, 0x71, 0x72. The next two entries with the same
     * prefix jump down to 0x0b and 0x0c, and then the sequence continues at 0x73.
     */
    public static final int dratavia_chargetel_result_big_textsize = 0x7f06006f;

    public static final int dratavia_chargetel_result_paddingbottom = 0x7f060070;

    public static final int dratavia_chargetel_result_paddingleft = 0x7f060071;

    public static final int dratavia_chargetel_result_paddingtop = 0x7f060072;

    /**
     * Holds 0x0b and, with the next line's 0x0c, continues the low block that began with the
     * button height entry's 0x0a.
     */
    public static final int dratavia_chargetel_result_result_textsize = 0x7f06000b;

    public static final int dratavia_chargetel_result_small_textsize = 0x7f06000c;

    public static final int dratavia_comm_item_vertical_padding = 0x7f060073;

    public static final int dratavia_common_text_size_large = 0x7f060074;

    public static final int dratavia_common_text_size_middle_2 = 0x7f060075;

    public static final int dratavia_common_text_size_small_3 = 0x7f060076;

    /**
     * Value 0x14 belongs to the low block. The high sequence skips it, going from 0x76 on the line
     * above the low pair to 0x77 on the line after it.
     */
    public static final int dratavia_contact_group_item_padding = 0x7f060014;

    /**
     * The capital T (0x54) sorts before the underscore (0x5F) in character-code order. That is why
     * this name precedes the content_listview names, even though a case-blind reading might place
     * it after them.
     */
    public static final int dratavia_contentTitle = 0x7f060015;

    public static final int dratavia_content_listview_img_height = 0x7f060077;

    public static final int dratavia_content_listview_img_width = 0x7f060078;

    public static final int dratavia_content_listview_item_height = 0x7f060079;

    public static final int dratavia_content_listview_padding = 0x7f06007a;

    /**
     * Holds the lowest value in the table, 0x7f060000, which is 2131099648 in decimal. No constant
     * is zero, and every constant is positive as a Java int because the top byte 0x7f is below
     * 0x80.
     */
    public static final int dratavia_content_listview_title_max = 0x7f060000;

    public static final int dratavia_coupon_content_height = 0x7f06007b;

    public static final int dratavia_coupon_content_padding_h = 0x7f06007c;

    public static final int dratavia_coupon_content_padding_left = 0x7f06007d;

    public static final int dratavia_coupon_content_price_textsize = 0x7f06007e;

    public static final int dratavia_coupon_content_textsize = 0x7f06007f;

    public static final int dratavia_coupon_hint_content_height = 0x7f060080;

    public static final int dratavia_coupon_hint_content_padding_h = 0x7f060081;

    public static final int dratavia_coupon_hint_content_textsize = 0x7f060082;

    public static final int dratavia_coupon_item_height = 0x7f060083;

    public static final int dratavia_coupon_quan_padding = 0x7f060084;

    public static final int dratavia_cp_category_item_height = 0x7f060085;

    /**
     * Name used exactly as spelled. Its value 0x16 is low, while its neighbours by name are 0x85
     * and 0x86.
     */
    public static final int dratavia_cp_chooose_price_tag_size = 0x7f060016;

    public static final int dratavia_cp_list_item_preprice_size = 0x7f060086;

    public static final int dratavia_cp_list_item_price_size = 0x7f060087;

    public static final int dratavia_dashed_line_space = 0x7f060088;

    public static final int dratavia_dashed_line_space_height = 0x7f060089;

    public static final int dratavia_default_circle_indicator_radius = 0x7f06008a;

    public static final int dratavia_default_circle_indicator_stroke_width = 0x7f06008b;

    public static final int dratavia_deposit_layout_leftright_margin = 0x7f06008c;

    public static final int dratavia_deposit_layout_top_margin = 0x7f06008d;

    public static final int dratavia_deposit_text_padding = 0x7f06008e;

    /**
     * Starts a run from 0x17 to 0x28 that steps by one through the dialog names. A single high
     * value sits inside the run, at the edit text size entry.
     */
    public static final int dratavia_dialog_bottom_btn_height = 0x7f060017;

    public static final int dratavia_dialog_bottom_btn_textsize = 0x7f060018;

    public static final int dratavia_dialog_bottom_height = 0x7f060019;

    public static final int dratavia_dialog_but_top_padding = 0x7f06001a;

    public static final int dratavia_dialog_content_maxheight = 0x7f06001b;

    public static final int dratavia_dialog_content_minheight = 0x7f06001c;

    public static final int dratavia_dialog_content_textsize = 0x7f06001d;

    /**
     * Value 0x8f is one above the deposit padding entry's 0x8e and one below the divider entry's
     * 0x90. It is the single high entry interleaved in the dialog run, which continues at 0x1e on
     * the next line.
     */
    public static final int dratavia_dialog_edit_text_size = 0x7f06008f;

    public static final int dratavia_dialog_head_height = 0x7f06001e;

    public static final int dratavia_dialog_head_textsize = 0x7f06001f;

    public static final int dratavia_dialog_leftandright_margin = 0x7f060020;

    public static final int dratavia_dialog_leftandright_padding = 0x7f060021;

    public static final int dratavia_dialog_order_price_left = 0x7f060022;

    public static final int dratavia_dialog_order_price_textsize = 0x7f060023;

    public static final int dratavia_dialog_order_price_top = 0x7f060024;

    public static final int dratavia_dialog_padding_bigscreen = 0x7f060025;

    public static final int dratavia_dialog_padding_smallscreen = 0x7f060026;

    public static final int dratavia_dialog_refend_price_top = 0x7f060027;

    public static final int dratavia_dialog_second_but_left_padding = 0x7f060028;

    /**
     * Value 0x90 picks up directly after the 0x8f of the dialog edit text entry, showing the high
     * sequence threading through the low-valued dialog names.
     */
    public static final int dratavia_divider_line_size = 0x7f060090;

    /**
     * Low value 0x0d, between the high values 0x90 and 0x91 of its name neighbours.
     */
    public static final int dratavia_edit_layout_item_height = 0x7f06000d;

    public static final int dratavia_edit_min_height = 0x7f060091;

    public static final int dratavia_empty_tip_text_size = 0x7f060092;

    public static final int dratavia_empty_view_icon_and_text_padding = 0x7f060093;

    public static final int dratavia_empty_view_margin_top = 0x7f060094;

    public static final int dratavia_express_history_item_padding_vertical = 0x7f060095;

    public static final int dratavia_express_home_bottom_padding = 0x7f060096;

    /**
     * Value 0x29 comes straight after the 0x28 that ends the dialog run. The low entries are
     * spread across the alphabet but are numbered among themselves in name order.
     */
    public static final int dratavia_express_item_height = 0x7f060029;

    public static final int dratavia_express_item_margin_top = 0x7f060097;

    public static final int dratavia_express_item_padding = 0x7f060098;

    public static final int dratavia_express_item_text_size = 0x7f060099;

    public static final int dratavia_express_quick_search_with = 0x7f06009a;

    public static final int dratavia_express_result_footer_view_height = 0x7f06009b;

    public static final int dratavia_express_result_item_height = 0x7f06009c;

    public static final int dratavia_express_result_item_height_x = 0x7f06009d;

    public static final int dratavia_express_result_item_padding = 0x7f06009e;

    public static final int dratavia_express_result_no_data_item_margin = 0x7f06009f;

    /**
     * Low value 0x2a follows the 0x29 of the express item height entry. The high neighbours here
     * are 0x9f and 0xa0.
     */
    public static final int dratavia_express_result_no_data_item_margin_bottom = 0x7f06002a;

    public static final int dratavia_express_result_no_data_margin_top = 0x7f0600a0;

    public static final int dratavia_express_scaner_width = 0x7f0600a1;

    public static final int dratavia_express_source_company_text_size = 0x7f0600a2;

    public static final int dratavia_find_recommend_subject_item_height = 0x7f0600a3;

    public static final int dratavia_find_recommend_subject_item_margin_top = 0x7f0600a4;

    public static final int dratavia_game_item_minheight = 0x7f0600a5;

    public static final int dratavia_goods_list_address_indicator_height = 0x7f0600a6;

    public static final int dratavia_goods_list_item_height = 0x7f0600a7;

    public static final int dratavia_goods_list_item_img_size = 0x7f0600a8;

    public static final int dratavia_goods_list_pop_padding = 0x7f0600a9;

    public static final int dratavia_guess_like_desc_text_size = 0x7f0600aa;

    public static final int dratavia_guess_like_img2name_padding = 0x7f0600ab;

    public static final int dratavia_guess_like_items_gap = 0x7f0600ac;

    public static final int dratavia_guess_like_layout_hight = 0x7f0600ad;

    public static final int dratavia_guess_like_name_text_size = 0x7f0600ae;

    public static final int dratavia_guess_like_title_margin_left = 0x7f0600af;

    /**
     * 0x7f0600b0 is 2131099648 + 176 = 2131099824. Because the field is a compile-time constant,
     * it can serve as a case label in a switch statement over an int.
     */
    public static final int dratavia_home_ad_height = 0x7f0600b0;

    public static final int dratavia_home_category_item_text_size = 0x7f0600b1;

    public static final int dratavia_home_contentlist_item_height = 0x7f0600b2;

    public static final int dratavia_home_contentlist_item_img_size = 0x7f0600b3;

    public static final int dratavia_home_coupon_height = 0x7f0600b4;

    public static final int dratavia_home_coupon_width = 0x7f0600b5;

    public static final int dratavia_home_default_margin = 0x7f0600b6;

    public static final int dratavia_home_default_padding = 0x7f0600b7;

    public static final int dratavia_home_main_text_size = 0x7f0600b8;

    public static final int dratavia_home_page_header_height = 0x7f0600b9;

    public static final int dratavia_home_page_quick_order_padding = 0x7f0600ba;

    /**
     * Seven lettered siblings from a to g take 0xbb to 0xc1 in unbroken order. The final letter of
     * each name matches its position in that run.
     */
    public static final int dratavia_home_page_text_size_a = 0x7f0600bb;

    public static final int dratavia_home_page_text_size_b = 0x7f0600bc;

    public static final int dratavia_home_page_text_size_c = 0x7f0600bd;

    public static final int dratavia_home_page_text_size_d = 0x7f0600be;

    public static final int dratavia_home_page_text_size_e = 0x7f0600bf;

    public static final int dratavia_home_page_text_size_f = 0x7f0600c0;

    public static final int dratavia_home_page_text_size_g = 0x7f0600c1;

    /**
     * Every home_ name is listed before every homepage_ name, because the underscore (0x5F) after
     * home is lower than the letter p (0x70).
     */
    public static final int dratavia_home_search_left_padding = 0x7f0600c2;

    public static final int dratavia_home_search_padding = 0x7f0600c3;

    public static final int dratavia_home_skill_bottom_height = 0x7f0600c4;

    public static final int dratavia_homepage_item_gap = 0x7f0600c5;

    /**
     * Low value 0x2b sits between 0xc5 and 0xc6. It is the next low number after the express
     * entry's 0x2a.
     */
    public static final int dratavia_homepage_search_layout_height = 0x7f06002b;

    /**
     * Value 0x2c opens a low run that continues through 0x2d, 0x2e, 0x2f and 0x30 over the next
     * few low-valued names.
     */
    public static final int dratavia_hotel_img_size = 0x7f06002c;

    public static final int dratavia_hotel_pay_footer_margin = 0x7f0600c6;

    public static final int dratavia_hotel_pay_head_height = 0x7f0600c7;

    public static final int dratavia_hotel_pay_hint_content_margin = 0x7f0600c8;

    public static final int dratavia_hotel_pay_hint_width = 0x7f0600c9;

    /**
     * Name used exactly as spelled. Since e sorts before l, it follows all the hotel_ names, and
     * its value 0x2d follows 0x2c.
     */
    public static final int dratavia_hotle_item_height = 0x7f06002d;

    public static final int dratavia_image_round_corner = 0x7f06002e;

    public static final int dratavia_image_round_corner_hotel_room = 0x7f06002f;

    public static final int dratavia_image_threshold = 0x7f060030;

    public static final int dratavia_index_tip_margin_top = 0x7f0600ca;

    public static final int dratavia_item_margin = 0x7f0600cb;

    /**
     * Starts a run of low values from 0x31 to 0x38. The image size entry breaks the run with 0xcc,
     * one above the item margin entry's 0xcb.
     */
    public static final int dratavia_listview_firstline_textsize = 0x7f060031;

    public static final int dratavia_listview_item_height = 0x7f060032;

    public static final int dratavia_listview_item_hot_icon_margin_right = 0x7f060033;

    public static final int dratavia_listview_item_imgcontentgap = 0x7f060034;

    /**
     * Value 0xcc interrupts the 0x31 to 0x38 run of its name neighbours. The run then resumes with
     * 0x35 on the next line.
     */
    public static final int dratavia_listview_item_imgsize = 0x7f0600cc;

    public static final int dratavia_listview_item_leftrightpadding = 0x7f060035;

    public static final int dratavia_listview_item_topbottompadding = 0x7f060036;

    public static final int dratavia_listview_multirow_item_imgsize = 0x7f060037;

    public static final int dratavia_listview_secondline_textsize = 0x7f060038;

    public static final int dratavia_live_commserver_vpadding = 0x7f0600cd;

    public static final int dratavia_live_commserver_vspacing = 0x7f0600ce;

    public static final int dratavia_localdata_item_height = 0x7f0600cf;

    /**
     * Seven map entries take 0x39 to 0x3f in order, with no high value between them.
     */
    public static final int dratavia_map_edit_phonenum_height_one = 0x7f060039;

    public static final int dratavia_map_edit_phonenum_height_two = 0x7f06003a;

    public static final int dratavia_map_item_btn_gap_margin = 0x7f06003b;

    public static final int dratavia_map_item_btn_margin = 0x7f06003c;

    public static final int dratavia_map_item_btn_text_size = 0x7f06003d;

    public static final int dratavia_map_item_divider_margin = 0x7f06003e;

    public static final int dratavia_map_item_info_height = 0x7f06003f;

    public static final int dratavia_movie_detail_buybtn = 0x7f0600d0;

    public static final int dratavia_movie_detail_header_height = 0x7f0600d1;

    public static final int dratavia_movie_detail_header_paddingtop = 0x7f0600d2;

    public static final int dratavia_movie_detail_item_vertical_margin = 0x7f0600d3;

    public static final int dratavia_movie_detail_stills_padding = 0x7f0600d4;

    public static final int dratavia_movie_list_item_movie_logowidth = 0x7f0600d5;

    public static final int dratavia_movie_opi_gallery_highlight_height = 0x7f0600d6;

    public static final int dratavia_movie_opi_gallery_highlight_width = 0x7f0600d7;

    public static final int dratavia_movie_opi_gallery_normall_height = 0x7f0600d8;

    public static final int dratavia_movie_opi_gallery_normall_width = 0x7f0600d9;

    public static final int dratavia_movie_opi_mlist_height = 0x7f0600da;

    public static final int dratavia_movie_stills_grid_img_spacing = 0x7f0600db;

    public static final int dratavia_moviedetail_ordercontent_leftrightpadding = 0x7f0600dc;

    public static final int dratavia_moviedetail_ordercontent_textleftmarginright = 0x7f0600dd;

    public static final int dratavia_moviedetail_ordercontent_topbottompadding = 0x7f0600de;

    public static final int dratavia_moviedetail_review_headimg_height = 0x7f0600df;

    /**
     * Value 0x40 is the next low number after the map run's 0x3f, placed between 0xdf and 0xe0.
     */
    public static final int dratavia_normal_item_height = 0x7f060040;

    public static final int dratavia_o2o_category_item_height = 0x7f0600e0;

    public static final int dratavia_offen_general_vertical_padding = 0x7f0600e1;

    public static final int dratavia_offen_horizontal_item_height = 0x7f0600e2;

    public static final int dratavia_offen_imgview_margintop = 0x7f0600e3;

    public static final int dratavia_offen_item_height = 0x7f0600e4;

    public static final int dratavia_offen_item_horizontal_margin = 0x7f0600e5;

    public static final int dratavia_offen_item_vertical_margin = 0x7f0600e6;

    public static final int dratavia_offen_item_width_height = 0x7f0600e7;

    public static final int dratavia_offen_remind_point_marginright = 0x7f0600e8;

    public static final int dratavia_offen_remind_point_margintop = 0x7f0600e9;

    public static final int dratavia_offen_textview_margintop = 0x7f0600ea;

    public static final int dratavia_open_add_to_cart_size = 0x7f0600eb;

    public static final int dratavia_open_comment_head_height = 0x7f0600ec;

    public static final int dratavia_open_complain_check_height = 0x7f0600ed;

    public static final int dratavia_open_coupon_dialog_desc_margintop = 0x7f0600ee;

    public static final int dratavia_open_coupon_dialog_divider_margintop = 0x7f0600ef;

    public static final int dratavia_open_coupon_dialog_item_margintop = 0x7f0600f0;

    public static final int dratavia_open_cp_item_small_margin = 0x7f0600f1;

    public static final int dratavia_open_cpdtl_category_lable_layout_height = 0x7f0600f2;

    public static final int dratavia_open_cpdtl_custom_text_size = 0x7f0600f3;

    public static final int dratavia_open_goodscomt_photo_add_height = 0x7f0600f4;

    public static final int dratavia_open_goodscomt_photo_add_layout_size = 0x7f0600f5;

    public static final int dratavia_open_goodscomt_photo_height = 0x7f0600f6;

    public static final int dratavia_open_goodscomt_photo_height_thumbnails = 0x7f0600f7;

    public static final int dratavia_open_goodscomtadd_gname_height = 0x7f0600f8;

    public static final int dratavia_open_goodscomtadd_star_between_margin_top = 0x7f0600f9;

    public static final int dratavia_open_goodscomtadd_star_height = 0x7f0600fa;

    public static final int dratavia_open_goodscomtadd_star_title_margin_right = 0x7f0600fb;

    public static final int dratavia_open_goodscomtadd_star_txt_margin_left = 0x7f0600fc;

    public static final int dratavia_open_goodscomtlist_item_hmargin = 0x7f0600fd;

    public static final int dratavia_open_goodscomtlist_item_vmargin = 0x7f0600fe;

    public static final int dratavia_open_goodsdtl_buy_layout_height = 0x7f0600ff;

    /**
     * Crosses from 0xff on the line above to 0x100 here, which is 2131099648 + 256 = 2131099904.
     * The low 16 bits simply carry into a third hex digit.
     */
    public static final int dratavia_open_goodsdtl_buynote_margin_top = 0x7f060100;

    public static final int dratavia_open_goodsdtl_buynotes_hpadding = 0x7f060101;

    public static final int dratavia_open_goodsdtl_buynotes_vpadding = 0x7f060102;

    public static final int dratavia_open_goodsdtl_content_linespacing = 0x7f060103;

    public static final int dratavia_open_goodsdtl_content_text_size = 0x7f060104;

    public static final int dratavia_open_goodsdtl_content_vpadding = 0x7f060105;

    public static final int dratavia_open_goodsdtl_group_height = 0x7f060106;

    public static final int dratavia_open_goodsdtl_toptext_vmargin = 0x7f060107;

    public static final int dratavia_open_item_small_margin = 0x7f060108;

    public static final int dratavia_open_list_item_margintop = 0x7f060109;

    public static final int dratavia_open_order_text_size = 0x7f06010a;

    public static final int dratavia_open_shopping_cart_size = 0x7f06010b;

    public static final int dratavia_operate_big_layout_height = 0x7f06010c;

    public static final int dratavia_operate_big_layout_height_6 = 0x7f06010d;

    public static final int dratavia_operate_big_layout_pic_height = 0x7f06010e;

    public static final int dratavia_operate_big_layout_pic_vertical_margin = 0x7f06010f;

    public static final int dratavia_operate_big_layout_pic_width = 0x7f060110;

    public static final int dratavia_operate_big_layout_title_left_margin = 0x7f060111;

    public static final int dratavia_operate_layout_subtitle_size = 0x7f060112;

    public static final int dratavia_operate_layout_title_bottom_margin = 0x7f060113;

    /**
     * Value 0x01 is the second-lowest in the table. It sits between 0x113 and 0x114.
     */
    public static final int dratavia_operate_layout_title_size = 0x7f060001;

    public static final int dratavia_operate_layout_title_top_margin = 0x7f060114;

    public static final int dratavia_operate_small_layout_height = 0x7f060115;

    public static final int dratavia_operate_small_layout_pic_height = 0x7f060116;

    public static final int dratavia_operate_small_layout_pic_right_margin = 0x7f060117;

    public static final int dratavia_operate_small_layout_pic_width = 0x7f060118;

    public static final int dratavia_operate_small_layout_title_left_margin = 0x7f060119;

    public static final int dratavia_order_common_margin_top = 0x7f06011a;

    public static final int dratavia_order_detail_margin_top = 0x7f06011b;

    public static final int dratavia_order_interval = 0x7f06011c;

    public static final int dratavia_order_item_text_margin = 0x7f06011d;

    public static final int dratavia_order_list_content_height = 0x7f06011e;

    public static final int dratavia_order_list_foot_height = 0x7f06011f;

    public static final int dratavia_order_list_head_height = 0x7f060120;

    public static final int dratavia_order_list_head_margin = 0x7f060121;

    public static final int dratavia_orderitem_contenttoppadding = 0x7f060122;

    public static final int dratavia_orderitem_movie_logoheight = 0x7f060123;

    public static final int dratavia_orderitem_movie_logowidth = 0x7f060124;

    public static final int dratavia_orderitem_movie_textcontent_marginbottom = 0x7f060125;

    public static final int dratavia_orderitem_movie_textcontent_margintop = 0x7f060126;

    public static final int dratavia_page_margin_width = 0x7f060127;

    /**
     * Low value 0x41, between 0x127 and 0x128, following the 0x40 of the normal item height entry.
     */
    public static final int dratavia_popwin_listview_item_leftrightpadding = 0x7f060041;

    public static final int dratavia_price_layout_margin = 0x7f060128;

    /**
     * Three consecutive low values, 0x0e, 0x0f and 0x10, sit between 0x128 and 0x129 of their name
     * neighbours.
     */
    public static final int dratavia_query_charge_content_height = 0x7f06000e;

    public static final int dratavia_query_charge_money_text_size = 0x7f06000f;

    public static final int dratavia_recharge_money_height = 0x7f060010;

    public static final int dratavia_refound_edit_container_height = 0x7f060129;

    public static final int dratavia_refound_edit_height = 0x7f06012a;

    public static final int dratavia_refound_edit_margin_bottom = 0x7f06012b;

    public static final int dratavia_refound_edit_margin_top = 0x7f06012c;

    public static final int dratavia_remind_minwidth = 0x7f06012d;

    public static final int dratavia_remind_padding = 0x7f06012e;

    public static final int dratavia_remind_textsize = 0x7f06012f;

    /**
     * The seat sizes run init, max, min in name order, and their values step from 0x130 to 0x135
     * in that same order, not by size.
     */
    public static final int dratavia_seat_init_height = 0x7f060130;

    public static final int dratavia_seat_init_width = 0x7f060131;

    public static final int dratavia_seat_max_height = 0x7f060132;

    public static final int dratavia_seat_max_width = 0x7f060133;

    public static final int dratavia_seat_min_height = 0x7f060134;

    public static final int dratavia_seat_min_width = 0x7f060135;

    public static final int dratavia_service_desc_text_size = 0x7f060136;

    public static final int dratavia_service_text_size = 0x7f060137;

    public static final int dratavia_share_redpackage_height = 0x7f060138;

    public static final int dratavia_share_redpackage_margin_head = 0x7f060139;

    public static final int dratavia_share_redpackage_margin_right = 0x7f06013a;

    public static final int dratavia_share_redpackage_width = 0x7f06013b;

    public static final int dratavia_signin_reward_dialog_height = 0x7f06013c;

    public static final int dratavia_signin_reward_dialog_margin_bottom = 0x7f06013d;

    public static final int dratavia_ss_seat_thum_size_h = 0x7f06013e;

    public static final int dratavia_ss_seat_thum_size_w = 0x7f06013f;

    public static final int dratavia_standard_search_and_button_height = 0x7f060140;

    /**
     * Low value 0x11 follows the 0x10 of the recharge entry, between the high values 0x140 and
     * 0x141.
     */
    public static final int dratavia_status_bar_height = 0x7f060011;

    public static final int dratavia_tab_height = 0x7f060141;

    /**
     * The underscore-joined variants sort by character codes. max_width comes before width because
     * m is lower than w, and width comes before width_max because the shorter prefix sorts first.
     * Their values are 0x02, 0x42 and 0x142.
     */
    public static final int dratavia_tab_icon_max_width = 0x7f060002;

    public static final int dratavia_tab_icon_width = 0x7f060042;

    public static final int dratavia_tab_icon_width_max = 0x7f060142;

    public static final int dratavia_tab_text_size = 0x7f060143;

    public static final int dratavia_tab_window_width = 0x7f060144;

    public static final int dratavia_tag_activity_horizontal_margin = 0x7f060145;

    /**
     * The capitals inside this name and the next follow character-code order, so L before T gives
     * 0x146 before 0x147.
     */
    public static final int dratavia_tag_bar_footerLineHeight = 0x7f060146;

    public static final int dratavia_tag_bar_footerTriangleHeight = 0x7f060147;

    public static final int dratavia_tag_bar_height_short = 0x7f060148;

    public static final int dratavia_tag_bar_width = 0x7f060149;

    public static final int dratavia_tag_divide_layout_margin_left = 0x7f06014a;

    public static final int dratavia_tag_group_text_size = 0x7f06014b;

    public static final int dratavia_taxi_assist_text_size = 0x7f06014c;

    public static final int dratavia_taxi_confirm_send_layout_height = 0x7f06014d;

    public static final int dratavia_taxi_default_margin = 0x7f06014e;

    public static final int dratavia_taxi_default_padding = 0x7f06014f;

    public static final int dratavia_taxi_driver_info_height = 0x7f060150;

    public static final int dratavia_taxi_history_list_item_height = 0x7f060151;

    public static final int dratavia_taxi_main_text_size = 0x7f060152;

    /**
     * Name used exactly as spelled. Since i sorts before t, it follows every taxi_ name and takes
     * 0x153.
     */
    public static final int dratavia_taxt_distance_height = 0x7f060153;

    public static final int dratavia_text_primary_size = 0x7f060154;

    public static final int dratavia_text_second_size = 0x7f060155;

    /**
     * The lettered entries from a to f take 0x156 to 0x15b. The last one, ending in i, takes the
     * next value, 0x15c, with nothing reserved for the letters skipped in the name.
     */
    public static final int dratavia_text_size_a = 0x7f060156;

    public static final int dratavia_text_size_b = 0x7f060157;

    public static final int dratavia_text_size_c = 0x7f060158;

    public static final int dratavia_text_size_d = 0x7f060159;

    public static final int dratavia_text_size_e = 0x7f06015a;

    public static final int dratavia_text_size_f = 0x7f06015b;

    public static final int dratavia_text_size_i = 0x7f06015c;

    public static final int dratavia_text_tertiary_size = 0x7f06015d;

    /**
     * Name used exactly as spelled. It follows text_tertiary_size because h is lower than i, and
     * takes 0x15e.
     */
    public static final int dratavia_text_thrid_size = 0x7f06015e;

    public static final int dratavia_textview_bg_h_padding = 0x7f06015f;

    public static final int dratavia_tiltview_transdistance = 0x7f060160;

    /**
     * Low value 0x43, after the 0x42 of tab_icon_width. It sorts before every title_bar_ name
     * because the shorter prefix comes first.
     */
    public static final int dratavia_title = 0x7f060043;

    /**
     * Low value 0x12 is the last of the 0x0a to 0x12 group. The high sequence continues on the
     * next line at 0x161.
     */
    public static final int dratavia_title_bar_and_status_hight = 0x7f060012;

    public static final int dratavia_title_bar_and_status_hight_for_guide = 0x7f060161;

    public static final int dratavia_title_bar_back_arrow_widthandheight = 0x7f060044;

    public static final int dratavia_title_bar_back_layout_width = 0x7f060045;

    public static final int dratavia_title_bar_back_padding_left = 0x7f060046;

    public static final int dratavia_title_bar_bg_hight = 0x7f060047;

    /**
     * Value 0x162 is one above 0x161, which sits two lines before the four low title-bar entries
     * 0x44 to 0x47.
     */
    public static final int dratavia_title_bar_hight = 0x7f060162;

    public static final int dratavia_user_info_text_margin_left = 0x7f060163;

    /**
     * The pair 0x03 and 0x04 sits between the high values 0x163 and 0x164.
     */
    public static final int dratavia_voucher_center_layout_width = 0x7f060003;

    public static final int dratavia_voucher_center_scrollview_width = 0x7f060004;

    public static final int dratavia_voucher_dialog_margin_right = 0x7f060164;

    public static final int dratavia_voucher_dialog_margin_top = 0x7f060165;

    public static final int dratavia_voucher_dialog_scrollview_height = 0x7f060166;

    public static final int dratavia_voucher_dialog_text_height = 0x7f060167;

    public static final int dratavia_voucher_dialog_title_height = 0x7f060168;

    public static final int dratavia_voucher_dialog_title_margintop = 0x7f060169;

    public static final int dratavia_voucher_dialog_title_width = 0x7f06016a;

    public static final int dratavia_voucher_dialog_width = 0x7f06016b;

    public static final int dratavia_voucher_fail_dialog_height = 0x7f06016c;

    public static final int dratavia_voucher_layout_margin_top = 0x7f06016d;

    public static final int dratavia_voucher_succ_dialog_height = 0x7f06016e;

    /**
     * Seven entries from 0x48 to 0x4e close the block of values below 0x4f. The first high entry
     * near the top of the class takes 0x4f, so that block and the high sequence meet with no gap.
     */
    public static final int dratavia_yp_detail_customs_img_height = 0x7f060048;

    public static final int dratavia_yp_detail_customs_img_width = 0x7f060049;

    public static final int dratavia_yp_detail_head_height = 0x7f06004a;

    public static final int dratavia_yp_detail_item_height = 0x7f06004b;

    public static final int dratavia_yp_detail_item_image_size = 0x7f06004c;

    public static final int dratavia_yp_detail_move_min = 0x7f06004d;

    public static final int dratavia_yp_detail_spaceitem_height = 0x7f06004e;

    /**
     * The last five dratavia_ names take 0x05 to 0x09. This fills the gap between 0x04 and the
     * 0x0a of the button height entry.
     */
    public static final int dratavia_yp_home_gridview_textsize = 0x7f060005;

    public static final int dratavia_yp_home_listview_item_margin_left = 0x7f060006;

    public static final int dratavia_yp_home_listview_item_margin_right = 0x7f060007;

    public static final int dratavia_yp_home_listview_textsize = 0x7f060008;

    public static final int dratavia_yp_home_second_item_height = 0x7f060009;

    /**
     * Carries no dratavia_ prefix, so it sorts after all of those names because r is above d. Its
     * value 0x16f is one more than the 0x16e on the line above.
     */
    public static final int remind_img_margin_top = 0x7f06016f;

    /**
     * Names ending in digits sort as text, not as numbers. The 10 and 15 suffixes come before 2,
     * so the name ending in 15 holds 0x172 and the one ending in 2 holds 0x173.
     */
    public static final int udesk_1 = 0x7f060170;

    public static final int udesk_10 = 0x7f060171;

    public static final int udesk_15 = 0x7f060172;

    public static final int udesk_2 = 0x7f060173;

    public static final int udesk_20 = 0x7f060174;

    public static final int udesk_22 = 0x7f060175;

    public static final int udesk_25 = 0x7f060176;

    public static final int udesk_3 = 0x7f060177;

    public static final int udesk_30 = 0x7f060178;

    public static final int udesk_35 = 0x7f060179;

    public static final int udesk_4 = 0x7f06017a;

    /**
     * Continues the text ordering: the name ending in 4 holds 0x17a, and the one ending in 40
     * holds 0x17b.
     */
    public static final int udesk_40 = 0x7f06017b;

    public static final int udesk_45 = 0x7f06017c;

    public static final int udesk_5 = 0x7f06017d;

    public static final int udesk_50 = 0x7f06017e;

    public static final int udesk_55 = 0x7f06017f;

    public static final int udesk_60 = 0x7f060180;

    public static final int udesk_70 = 0x7f060181;

    public static final int udesk_8 = 0x7f060182;

    /**
     * The last numeric-suffix entry holds 0x183. It follows 0x182 on the line above, whose suffix
     * 8 sorts ahead of 80.
     */
    public static final int udesk_80 = 0x7f060183;

    public static final int udesk_agent_state_bottom = 0x7f060184;

    public static final int udesk_chat_context_margin_other_derction = 0x7f060185;

    public static final int udesk_chat_head = 0x7f060186;

    public static final int udesk_chat_head_margin = 0x7f060187;

    public static final int udesk_chat_head_margin_left_or_right = 0x7f060188;

    public static final int udesk_chat_msg_send_fail_pic = 0x7f060189;

    public static final int udesk_im_avatar_border_width = 0x7f06018a;

    public static final int udesk_im_avatar_width_height = 0x7f06018b;

    public static final int udesk_im_commondity_width_height = 0x7f06018c;

    public static final int udesk_im_divider_height = 0x7f06018d;

    public static final int udesk_im_emoji_height = 0x7f06018e;

    public static final int udesk_im_emoji_width = 0x7f06018f;

    public static final int udesk_im_item_padding_left_right_max = 0x7f060190;

    public static final int udesk_im_item_padding_left_right_min = 0x7f060191;

    public static final int udesk_im_item_padding_top_bottom = 0x7f060192;

    public static final int udesk_im_message_margin_left_right = 0x7f060193;

    public static final int udesk_im_move_to_cancel_offset = 0x7f060194;

    public static final int udesk_im_record_popup_height = 0x7f060195;

    public static final int udesk_im_record_popup_status_height = 0x7f060196;

    public static final int udesk_im_record_popup_txt_height = 0x7f060197;

    public static final int udesk_im_record_popup_width = 0x7f060198;

    public static final int udesk_navi_text_size = 0x7f060199;

    public static final int udesk_navi_title_padding = 0x7f06019a;

    /**
     * Five consecutive values, 0x19b to 0x19f, follow the order of the digit suffixes 12 through
     * 20 because every suffix here has two digits.
     */
    public static final int udesk_sp12 = 0x7f06019b;

    public static final int udesk_sp14 = 0x7f06019c;

    public static final int udesk_sp16 = 0x7f06019d;

    public static final int udesk_sp18 = 0x7f06019e;

    public static final int udesk_sp20 = 0x7f06019f;

    public static final int udesk_titlebar_agent_state_size = 0x7f0601a0;

    public static final int udesk_titlebar_height = 0x7f0601a1;

    public static final int udesk_titlebar_left_margin = 0x7f0601a2;

    public static final int udesk_titlebar_padding = 0x7f0601a3;

    public static final int udesk_titlebar_right_margin = 0x7f0601a4;

    /**
     * Holds the highest value in the table, 0x7f0601a5, which is 2131099648 + 421 = 2131100069.
     * The range from 0x7f060000 up to it holds 422 numbers, the same as the number of constants
     * declared in the class.
     */
    public static final int udesk_titlebar_title_size = 0x7f0601a5;

}
