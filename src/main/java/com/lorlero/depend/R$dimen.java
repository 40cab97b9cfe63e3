/*
 * Maps each dimension resource name to a fixed int, so other code reads a size by naming a field
 * rather than writing the number. Most fields are compile-time constants, which the Java compiler
 * copies into each caller's bytecode. Five blank finals instead get their values in the static
 * block when the class is initialized, so callers read those from this class at run time. No two
 * fields share a value. Values of 2131099727 and above rise strictly with name order, while lower
 * values form three shorter name-ordered runs: 2131099648 to 2131099657, 2131099658 to 2131099666,
 * and 2131099667 to 2131099726.
 */
package com.lorlero.depend;

import cn.jiajixin.nuwa.Hack;

/**
 * Holds int values for dimension resources, one public static final field per name, sorted by
 * name. The values do not rise with the name order, so a new entry belongs at its name's place and
 * takes its value from the resource set. Two names can differ by one word order
 * (dratavia_tab_icon_max_width and dratavia_tab_icon_width_max) and still carry different values.
 */
public final class R$dimen {
	
	/**
	 * An instance holds no state, since every field is static; callers need no object and read
	 * each value through the class name.
	 */
	public R$dimen() {
		// The only statement takes the class literal of the imported Hack type into a local. It
		// sets no field, and every value here is the same whether or not this constructor ever
		// runs, because the values belong to the class, not to an instance.
		Class<Hack> c = Hack.class;
	}
	
	/**
	 * The double underscore puts this name first: after the shared dratavia_ prefix, '_' (code 95)
	 * sorts before every lowercase letter (97 to 122). Its value 2131099667 opens the third low
	 * run rather than sitting next to the following 2131099727.
	 */
	public static final int dratavia__order_img_round_corner = 2131099667;
	/**
	 * Because this field is a constant expression, a caller that reads it has 2131099727 compiled
	 * in place, and a change here reaches only callers that are compiled again. The same holds for
	 * every field given its value on its own line.
	 */
	public static final int dratavia_activity_comm_go_marginbottom = 2131099727;
	public static final int dratavia_activity_comm_go_margintop = 2131099728;
	public static final int dratavia_activity_horizontal_margin = 2131099729;
	public static final int dratavia_activity_vertical_margin = 2131099730;
	public static final int dratavia_ad_sort_icon_marin_bottom = 2131099731;
	public static final int dratavia_ad_sort_icon_marin_right = 2131099732;
	public static final int dratavia_address_item_height = 2131099733;
	public static final int dratavia_address_margin_left = 2131099734;
	public static final int dratavia_address_padding_large = 2131099735;
	public static final int dratavia_address_padding_left = 2131099736;
	public static final int dratavia_address_text_width = 2131099737;
	public static final int dratavia_adlayout_hgap = 2131099738;
	public static final int dratavia_adlayout_margin = 2131099739;
	public static final int dratavia_bottom_layout_height = 2131099740;
	public static final int dratavia_btn_height = 2131099741;
	public static final int dratavia_btn_margin_size = 2131099742;
	public static final int dratavia_btn_text_size = 2131099743;
	public static final int dratavia_bus_text_size = 2131099744;
	/**
	 * 2131099658 sits far below its neighbours 2131099744 and 2131099745 because it opens the
	 * second low run, not the run the surrounding fields share. Reading a value off a neighbour's
	 * number would give the wrong resource.
	 */
	public static final int dratavia_button_height = 2131099658;
	public static final int dratavia_cart_delete_width = 2131099745;
	public static final int dratavia_cart_goto_pay_width = 2131099746;
	public static final int dratavia_category_all_service_grid_space = 2131099747;
	public static final int dratavia_category_all_service_padding = 2131099748;
	public static final int dratavia_category_all_service_title_padding = 2131099749;
	public static final int dratavia_category_category_list = 2131099750;
	public static final int dratavia_category_item_height = 2131099751;
	public static final int dratavia_category_item_img_width = 2131099752;
	public static final int dratavia_category_item_width = 2131099753;
	public static final int dratavia_category_layout_height = 2131099754;
	/**
	 * dratavia_catgory_* follows dratavia_category_* because the names first differ at 'e' versus
	 * 'g'. The values continue the same run, 2131099754 then 2131099755.
	 */
	public static final int dratavia_catgory_header_height = 2131099755;
	public static final int dratavia_catgory_o2o_services_divider_line_size = 2131099756;
	public static final int dratavia_catgory_o2o_services_padding_top = 2131099757;
	public static final int dratavia_charge_pay_way_padding = 2131099758;
	public static final int dratavia_chargetel_result_big_textsize = 2131099759;
	public static final int dratavia_chargetel_result_paddingbottom = 2131099760;
	public static final int dratavia_chargetel_result_paddingleft = 2131099761;
	public static final int dratavia_chargetel_result_paddingtop = 2131099762;
	/**
	 * The result_textsize and small_textsize entries take 2131099659 and 2131099660 from the
	 * second low run. They sit between result_paddingtop's 2131099762 and comm_item's 2131099763,
	 * which both come from the high run.
	 */
	public static final int dratavia_chargetel_result_result_textsize = 2131099659;
	public static final int dratavia_chargetel_result_small_textsize = 2131099660;
	public static final int dratavia_comm_item_vertical_padding = 2131099763;
	public static final int dratavia_common_text_size_large = 2131099764;
	public static final int dratavia_common_text_size_middle_2 = 2131099765;
	public static final int dratavia_common_text_size_small_3 = 2131099766;
	public static final int dratavia_contact_group_item_padding = 2131099668;
	/**
	 * Ordering compares character codes, not letters without case. 'T' (84) precedes '_' (95), so
	 * dratavia_contentTitle comes before every dratavia_content_listview_* name.
	 */
	public static final int dratavia_contentTitle = 2131099669;
	public static final int dratavia_content_listview_img_height = 2131099767;
	public static final int dratavia_content_listview_img_width = 2131099768;
	public static final int dratavia_content_listview_item_height = 2131099769;
	public static final int dratavia_content_listview_padding = 2131099770;
	/**
	 * 2131099648 is the smallest value in the class and starts the first low run;
	 * remind_img_margin_top's 2131100015 is the largest.
	 */
	public static final int dratavia_content_listview_title_max = 2131099648;
	public static final int dratavia_coupon_content_height = 2131099771;
	public static final int dratavia_coupon_content_padding_h = 2131099772;
	public static final int dratavia_coupon_content_padding_left = 2131099773;
	public static final int dratavia_coupon_content_price_textsize = 2131099774;
	public static final int dratavia_coupon_content_textsize = 2131099775;
	public static final int dratavia_coupon_hint_content_height = 2131099776;
	public static final int dratavia_coupon_hint_content_padding_h = 2131099777;
	public static final int dratavia_coupon_hint_content_textsize = 2131099778;
	public static final int dratavia_coupon_item_height = 2131099779;
	public static final int dratavia_coupon_quan_padding = 2131099780;
	public static final int dratavia_cp_category_item_height = 2131099781;
	public static final int dratavia_cp_chooose_price_tag_size = 2131099670;
	public static final int dratavia_cp_list_item_preprice_size = 2131099782;
	public static final int dratavia_cp_list_item_price_size = 2131099783;
	public static final int dratavia_dashed_line_space = 2131099784;
	public static final int dratavia_dashed_line_space_height = 2131099785;
	/**
	 * The values jump from 2131099785 at dratavia_dashed_line_space_height to 2131099788 here, so
	 * a field's number cannot be worked out by adding one to the entry above.
	 */
	public static final int dratavia_deposit_layout_leftright_margin = 2131099788;
	public static final int dratavia_deposit_layout_top_margin = 2131099789;
	public static final int dratavia_deposit_text_padding = 2131099790;
	public static final int dratavia_dialog_bottom_btn_height = 2131099671;
	public static final int dratavia_dialog_bottom_btn_textsize = 2131099672;
	public static final int dratavia_dialog_bottom_height = 2131099673;
	/**
	 * dialog_but_top_padding follows the dialog_bottom_* names because the first differing letter
	 * is 'o' versus 'u'. All of them share the third low run, 2131099671 to 2131099674.
	 */
	public static final int dratavia_dialog_but_top_padding = 2131099674;
	public static final int dratavia_dialog_content_maxheight = 2131099675;
	public static final int dratavia_dialog_content_minheight = 2131099676;
	public static final int dratavia_dialog_content_textsize = 2131099677;
	public static final int dratavia_dialog_edit_text_size = 2131099791;
	public static final int dratavia_dialog_head_height = 2131099678;
	public static final int dratavia_dialog_head_textsize = 2131099679;
	public static final int dratavia_dialog_leftandright_margin = 2131099680;
	public static final int dratavia_dialog_leftandright_padding = 2131099681;
	public static final int dratavia_dialog_order_price_left = 2131099682;
	public static final int dratavia_dialog_order_price_textsize = 2131099683;
	public static final int dratavia_dialog_order_price_top = 2131099684;
	public static final int dratavia_dialog_padding_bigscreen = 2131099685;
	public static final int dratavia_dialog_padding_smallscreen = 2131099686;
	public static final int dratavia_dialog_refend_price_top = 2131099687;
	public static final int dratavia_dialog_second_but_left_padding = 2131099688;
	/**
	 * dratavia_divider_line_size (2131099792) and dratavia_catgory_o2o_services_divider_line_size
	 * (2131099756) are separate entries with different values, so one cannot stand in for the
	 * other.
	 */
	public static final int dratavia_divider_line_size = 2131099792;
	public static final int dratavia_edit_layout_item_height = 2131099661;
	public static final int dratavia_edit_min_height = 2131099793;
	public static final int dratavia_empty_tip_text_size = 2131099794;
	public static final int dratavia_empty_view_icon_and_text_padding = 2131099795;
	public static final int dratavia_empty_view_margin_top = 2131099796;
	public static final int dratavia_express_history_item_padding_vertical = 2131099797;
	public static final int dratavia_express_home_bottom_padding = 2131099798;
	/**
	 * dratavia_express_item_height takes 2131099689 from the third low run, while its neighbours
	 * on both sides, 2131099798 and 2131099799, belong to the high run.
	 */
	public static final int dratavia_express_item_height = 2131099689;
	public static final int dratavia_express_item_margin_top = 2131099799;
	public static final int dratavia_express_item_padding = 2131099800;
	public static final int dratavia_express_item_text_size = 2131099801;
	public static final int dratavia_express_quick_search_with = 2131099802;
	public static final int dratavia_express_result_footer_view_height = 2131099803;
	public static final int dratavia_express_result_item_height = 2131099804;
	/**
	 * The _x entry is a separate resource with its own value, not an alias of
	 * dratavia_express_result_item_height.
	 */
	public static final int dratavia_express_result_item_height_x = 2131099805;
	public static final int dratavia_express_result_item_padding = 2131099806;
	public static final int dratavia_express_result_no_data_item_margin = 2131099807;
	/**
	 * This _margin_bottom variant (2131099690) is not the next number after
	 * dratavia_express_result_no_data_item_margin (2131099807), because the two belong to
	 * different runs.
	 */
	public static final int dratavia_express_result_no_data_item_margin_bottom = 2131099690;
	public static final int dratavia_express_result_no_data_margin_top = 2131099808;
	public static final int dratavia_express_scaner_width = 2131099809;
	public static final int dratavia_express_source_company_text_size = 2131099810;
	public static final int dratavia_find_recommend_subject_item_height = 2131099811;
	public static final int dratavia_find_recommend_subject_item_margin_top = 2131099812;
	public static final int dratavia_game_item_minheight = 2131099813;
	public static final int dratavia_goods_list_address_indicator_height = 2131099814;
	public static final int dratavia_goods_list_item_height = 2131099815;
	public static final int dratavia_goods_list_item_img_size = 2131099816;
	public static final int dratavia_goods_list_pop_padding = 2131099817;
	public static final int dratavia_guess_like_desc_text_size = 2131099818;
	public static final int dratavia_guess_like_img2name_padding = 2131099819;
	public static final int dratavia_guess_like_items_gap = 2131099820;
	public static final int dratavia_guess_like_layout_hight = 2131099821;
	public static final int dratavia_guess_like_name_text_size = 2131099822;
	public static final int dratavia_guess_like_title_margin_left = 2131099823;
	public static final int dratavia_home_ad_height = 2131099824;
	public static final int dratavia_home_category_item_text_size = 2131099825;
	public static final int dratavia_home_contentlist_item_height = 2131099826;
	public static final int dratavia_home_contentlist_item_img_size = 2131099827;
	public static final int dratavia_home_coupon_height = 2131099828;
	public static final int dratavia_home_coupon_width = 2131099829;
	public static final int dratavia_home_default_margin = 2131099830;
	public static final int dratavia_home_default_padding = 2131099831;
	public static final int dratavia_home_main_text_size = 2131099832;
	public static final int dratavia_home_page_header_height = 2131099833;
	public static final int dratavia_home_page_quick_order_padding = 2131099834;
	public static final int dratavia_home_page_text_size_a = 2131099835;
	public static final int dratavia_home_page_text_size_b = 2131099836;
	public static final int dratavia_home_page_text_size_c = 2131099837;
	public static final int dratavia_home_page_text_size_d = 2131099838;
	public static final int dratavia_home_page_text_size_e = 2131099839;
	public static final int dratavia_home_page_text_size_f = 2131099840;
	public static final int dratavia_home_page_text_size_g = 2131099841;
	public static final int dratavia_home_search_left_padding = 2131099842;
	public static final int dratavia_home_search_padding = 2131099843;
	public static final int dratavia_home_skill_bottom_height = 2131099844;
	/**
	 * dratavia_homepage_item_gap sorts after every dratavia_home_* name because '_' (95) precedes
	 * 'p' (112) at the first position where they differ.
	 */
	public static final int dratavia_homepage_item_gap = 2131099845;
	public static final int dratavia_homepage_search_layout_height = 2131099691;
	public static final int dratavia_hotel_img_size = 2131099692;
	public static final int dratavia_hotel_pay_footer_margin = 2131099846;
	public static final int dratavia_hotel_pay_head_height = 2131099847;
	public static final int dratavia_hotel_pay_hint_content_margin = 2131099848;
	public static final int dratavia_hotel_pay_hint_width = 2131099849;
	/**
	 * hotle sorts after hotel because the names first differ at 'e' versus 'l'. The value
	 * 2131099693 follows hotel_img_size's 2131099692 in the third low run, not the high-run
	 * hotel_pay_* values.
	 */
	public static final int dratavia_hotle_item_height = 2131099693;
	public static final int dratavia_image_round_corner = 2131099694;
	public static final int dratavia_image_round_corner_hotel_room = 2131099695;
	public static final int dratavia_image_threshold = 2131099696;
	public static final int dratavia_index_tip_margin_top = 2131099850;
	public static final int dratavia_item_margin = 2131099851;
	public static final int dratavia_listview_firstline_textsize = 2131099697;
	public static final int dratavia_listview_item_height = 2131099698;
	public static final int dratavia_listview_item_hot_icon_margin_right = 2131099699;
	public static final int dratavia_listview_item_imgcontentgap = 2131099700;
	/**
	 * dratavia_listview_item_imgsize (2131099852) is the only dratavia_listview_* field in the
	 * high run. Its neighbours, 2131099700 and 2131099701, are low-run values.
	 */
	public static final int dratavia_listview_item_imgsize = 2131099852;
	public static final int dratavia_listview_item_leftrightpadding = 2131099701;
	public static final int dratavia_listview_item_topbottompadding = 2131099702;
	public static final int dratavia_listview_multirow_item_imgsize = 2131099703;
	public static final int dratavia_listview_secondline_textsize = 2131099704;
	public static final int dratavia_live_commserver_vpadding = 2131099853;
	public static final int dratavia_live_commserver_vspacing = 2131099854;
	public static final int dratavia_localdata_item_height = 2131099855;
	public static final int dratavia_map_edit_phonenum_height_one = 2131099705;
	public static final int dratavia_map_edit_phonenum_height_two = 2131099706;
	public static final int dratavia_map_item_btn_gap_margin = 2131099707;
	public static final int dratavia_map_item_btn_margin = 2131099708;
	public static final int dratavia_map_item_btn_text_size = 2131099709;
	public static final int dratavia_map_item_divider_margin = 2131099710;
	public static final int dratavia_map_item_info_height = 2131099711;
	public static final int dratavia_movie_detail_buybtn = 2131099856;
	public static final int dratavia_movie_detail_header_height = 2131099857;
	public static final int dratavia_movie_detail_header_paddingtop = 2131099858;
	public static final int dratavia_movie_detail_item_vertical_margin = 2131099859;
	public static final int dratavia_movie_detail_stills_padding = 2131099860;
	/**
	 * The high run skips from 2131099860 at dratavia_movie_detail_stills_padding to 2131099862
	 * here.
	 */
	public static final int dratavia_movie_opi_gallery_highlight_height = 2131099862;
	public static final int dratavia_movie_opi_gallery_highlight_width = 2131099863;
	public static final int dratavia_movie_opi_gallery_normall_height = 2131099864;
	public static final int dratavia_movie_opi_gallery_normall_width = 2131099865;
	public static final int dratavia_movie_opi_mlist_height = 2131099866;
	public static final int dratavia_movie_stills_grid_img_spacing = 2131099867;
	public static final int dratavia_normal_item_height = 2131099712;
	/**
	 * dratavia_o2o_* sorts between dratavia_normal_* and dratavia_offen_* because '2' (50)
	 * precedes 'f' (102). Its value 2131099872 follows a high-run jump from
	 * dratavia_movie_stills_grid_img_spacing's 2131099867.
	 */
	public static final int dratavia_o2o_category_item_height = 2131099872;
	public static final int dratavia_offen_general_vertical_padding = 2131099873;
	public static final int dratavia_offen_horizontal_item_height = 2131099874;
	public static final int dratavia_offen_imgview_margintop = 2131099875;
	public static final int dratavia_offen_item_height = 2131099876;
	public static final int dratavia_offen_item_horizontal_margin = 2131099877;
	public static final int dratavia_offen_item_vertical_margin = 2131099878;
	public static final int dratavia_offen_item_width_height = 2131099879;
	public static final int dratavia_offen_remind_point_marginright = 2131099880;
	public static final int dratavia_offen_remind_point_margintop = 2131099881;
	public static final int dratavia_offen_textview_margintop = 2131099882;
	public static final int dratavia_open_add_to_cart_size = 2131099883;
	public static final int dratavia_open_comment_head_height = 2131099884;
	public static final int dratavia_open_complain_check_height = 2131099885;
	public static final int dratavia_open_coupon_dialog_desc_margintop = 2131099886;
	public static final int dratavia_open_coupon_dialog_divider_margintop = 2131099887;
	public static final int dratavia_open_coupon_dialog_item_margintop = 2131099888;
	public static final int dratavia_open_cp_item_small_margin = 2131099889;
	public static final int dratavia_open_cpdtl_category_lable_layout_height = 2131099890;
	public static final int dratavia_open_cpdtl_custom_text_size = 2131099891;
	public static final int dratavia_open_goodscomt_photo_add_height = 2131099892;
	public static final int dratavia_open_goodscomt_photo_add_layout_size = 2131099893;
	public static final int dratavia_open_goodscomt_photo_height = 2131099894;
	public static final int dratavia_open_goodscomt_photo_height_thumbnails = 2131099895;
	/**
	 * dratavia_open_goodscomtadd_* follows dratavia_open_goodscomt_photo_* because '_' (95)
	 * precedes 'a' (97) at the first differing character.
	 */
	public static final int dratavia_open_goodscomtadd_gname_height = 2131099896;
	public static final int dratavia_open_goodscomtadd_star_between_margin_top = 2131099897;
	public static final int dratavia_open_goodscomtadd_star_height = 2131099898;
	public static final int dratavia_open_goodscomtadd_star_title_margin_right = 2131099899;
	public static final int dratavia_open_goodscomtadd_star_txt_margin_left = 2131099900;
	public static final int dratavia_open_goodscomtlist_item_hmargin = 2131099901;
	public static final int dratavia_open_goodscomtlist_item_vmargin = 2131099902;
	public static final int dratavia_open_goodsdtl_buy_layout_height = 2131099903;
	public static final int dratavia_open_goodsdtl_buynote_margin_top = 2131099904;
	public static final int dratavia_open_goodsdtl_buynotes_hpadding = 2131099905;
	public static final int dratavia_open_goodsdtl_buynotes_vpadding = 2131099906;
	public static final int dratavia_open_goodsdtl_content_linespacing = 2131099907;
	public static final int dratavia_open_goodsdtl_content_text_size = 2131099908;
	public static final int dratavia_open_goodsdtl_content_vpadding = 2131099909;
	public static final int dratavia_open_goodsdtl_group_height = 2131099910;
	public static final int dratavia_open_goodsdtl_toptext_vmargin = 2131099911;
	public static final int dratavia_open_item_small_margin = 2131099912;
	public static final int dratavia_open_list_item_margintop = 2131099913;
	public static final int dratavia_open_order_text_size = 2131099914;
	public static final int dratavia_open_shopping_cart_size = 2131099915;
	public static final int dratavia_operate_big_layout_height = 2131099916;
	/**
	 * The _6 suffix makes a separate entry. A name that extends another sorts right after it, and
	 * its value 2131099917 is one above the shorter name's 2131099916.
	 */
	public static final int dratavia_operate_big_layout_height_6 = 2131099917;
	public static final int dratavia_operate_big_layout_pic_height = 2131099918;
	public static final int dratavia_operate_big_layout_pic_vertical_margin = 2131099919;
	public static final int dratavia_operate_big_layout_pic_width = 2131099920;
	public static final int dratavia_operate_big_layout_title_left_margin = 2131099921;
	public static final int dratavia_operate_layout_subtitle_size = 2131099922;
	public static final int dratavia_operate_layout_title_bottom_margin = 2131099923;
	/**
	 * dratavia_operate_layout_title_size takes 2131099649 from the first low run, while the
	 * operate_* fields around it run from 2131099916 to 2131099929 without it.
	 */
	public static final int dratavia_operate_layout_title_size = 2131099649;
	public static final int dratavia_operate_layout_title_top_margin = 2131099924;
	public static final int dratavia_operate_small_layout_height = 2131099925;
	public static final int dratavia_operate_small_layout_pic_height = 2131099926;
	public static final int dratavia_operate_small_layout_pic_right_margin = 2131099927;
	public static final int dratavia_operate_small_layout_pic_width = 2131099928;
	public static final int dratavia_operate_small_layout_title_left_margin = 2131099929;
	public static final int dratavia_order_common_margin_top = 2131099930;
	public static final int dratavia_order_detail_margin_top = 2131099931;
	public static final int dratavia_order_interval = 2131099932;
	public static final int dratavia_order_item_text_margin = 2131099933;
	public static final int dratavia_order_list_content_height = 2131099934;
	public static final int dratavia_order_list_foot_height = 2131099935;
	public static final int dratavia_order_list_head_height = 2131099936;
	public static final int dratavia_order_list_head_margin = 2131099937;
	/**
	 * dratavia_orderitem_* comes after every dratavia_order_* name because '_' (95) precedes 'i'
	 * (105).
	 */
	public static final int dratavia_orderitem_contenttoppadding = 2131099938;
	/**
	 * The value jumps from 2131099938 on the line above to 2131099943 here, another high-run step
	 * that is larger than one.
	 */
	public static final int dratavia_page_margin_width = 2131099943;
	public static final int dratavia_popwin_listview_item_leftrightpadding = 2131099713;
	public static final int dratavia_price_layout_margin = 2131099944;
	/**
	 * The three entries from here to dratavia_recharge_money_height, 2131099662 to 2131099664,
	 * come from the second low run. dratavia_refound_* below returns to the high run at
	 * 2131099945.
	 */
	public static final int dratavia_query_charge_content_height = 2131099662;
	public static final int dratavia_query_charge_money_text_size = 2131099663;
	public static final int dratavia_recharge_money_height = 2131099664;
	public static final int dratavia_refound_edit_container_height = 2131099945;
	public static final int dratavia_refound_edit_height = 2131099946;
	public static final int dratavia_refound_edit_margin_bottom = 2131099947;
	public static final int dratavia_refound_edit_margin_top = 2131099948;
	public static final int dratavia_remind_minwidth = 2131099949;
	public static final int dratavia_remind_padding = 2131099950;
	public static final int dratavia_remind_textsize = 2131099951;
	public static final int dratavia_seat_init_height = 2131099952;
	public static final int dratavia_seat_init_width = 2131099953;
	public static final int dratavia_seat_max_height = 2131099954;
	public static final int dratavia_seat_max_width = 2131099955;
	public static final int dratavia_seat_min_height = 2131099956;
	public static final int dratavia_seat_min_width = 2131099957;
	public static final int dratavia_service_desc_text_size = 2131099958;
	public static final int dratavia_service_text_size = 2131099959;
	public static final int dratavia_share_redpackage_height = 2131099960;
	public static final int dratavia_share_redpackage_margin_head = 2131099961;
	public static final int dratavia_share_redpackage_margin_right = 2131099962;
	public static final int dratavia_share_redpackage_width = 2131099963;
	/**
	 * This blank final has no value on this line and must get exactly one in the static block, or
	 * compilation fails. Because it is not a constant expression, it cannot serve as a switch case
	 * label. A caller's read goes to this class's field at run time, and that first access
	 * initializes the class.
	 */
	public static final int dratavia_signin_reward_dialog_height;
	/**
	 * This field is paired with the one above. Both are blank finals while the neighbouring
	 * share_redpackage_* and ss_seat_* fields are constants, so callers copy those numbers but
	 * read these two at run time.
	 */
	public static final int dratavia_signin_reward_dialog_margin_bottom;
	public static final int dratavia_ss_seat_thum_size_h = 2131099966;
	public static final int dratavia_ss_seat_thum_size_w = 2131099967;
	public static final int dratavia_standard_search_and_button_height = 2131099968;
	/**
	 * dratavia_status_bar_height (2131099665) and dratavia_title_bar_and_status_hight (2131099666)
	 * are adjacent in the second low run, even though many names sit between them in the file.
	 */
	public static final int dratavia_status_bar_height = 2131099665;
	public static final int dratavia_tab_height = 2131099969;
	/**
	 * This value is not the one for dratavia_tab_icon_width_max, even though the name holds the same
	 * words.
	 */
	public static final int dratavia_tab_icon_max_width = 2131099650;
	/**
	 * This is another blank final; the static block gives it 2131099714 from the third low run,
	 * while the names around it hold 2131099650 and 2131099970. It is a prefix of
	 * dratavia_tab_icon_width_max, so it sorts just before that name.
	 */
	public static final int dratavia_tab_icon_width;
	/**
	 * This is a blank final set in the static block. Its value differs from
	 * dratavia_tab_icon_max_width's, so the two are not interchangeable.
	 */
	public static final int dratavia_tab_icon_width_max;
	/**
	 * dratavia_tab_text_size (2131099971) is a constant placed between two blank finals that hold
	 * 2131099970 and 2131099972. A read of it is compiled into the caller, unlike reads of those
	 * two.
	 */
	public static final int dratavia_tab_text_size = 2131099971;
	/**
	 * This is the last of the five blank finals, given 2131099972 in the static block. Like the
	 * others, it is read from this class at run time and not copied into callers.
	 */
	public static final int dratavia_tab_window_width;
	public static final int dratavia_tag_activity_horizontal_margin = 2131099973;
	/**
	 * Uppercase letters keep their place by character code: footerLineHeight sorts before
	 * footerTriangleHeight because 'L' (76) precedes 'T' (84).
	 */
	public static final int dratavia_tag_bar_footerLineHeight = 2131099974;
	public static final int dratavia_tag_bar_footerTriangleHeight = 2131099975;
	public static final int dratavia_tag_bar_height_short = 2131099976;
	public static final int dratavia_tag_bar_width = 2131099977;
	public static final int dratavia_tag_divide_layout_margin_left = 2131099978;
	public static final int dratavia_tag_group_text_size = 2131099979;
	public static final int dratavia_taxi_assist_text_size = 2131099980;
	public static final int dratavia_taxi_confirm_send_layout_height = 2131099981;
	public static final int dratavia_taxi_default_margin = 2131099982;
	public static final int dratavia_taxi_default_padding = 2131099983;
	public static final int dratavia_taxi_driver_info_height = 2131099984;
	public static final int dratavia_taxi_history_list_item_height = 2131099985;
	public static final int dratavia_taxi_main_text_size = 2131099986;
	/**
	 * dratavia_taxt_distance_height follows every dratavia_taxi_* name because 'i' precedes 't'.
	 * Its value 2131099987 continues directly from 2131099986.
	 */
	public static final int dratavia_taxt_distance_height = 2131099987;
	public static final int dratavia_text_primary_size = 2131099988;
	public static final int dratavia_text_second_size = 2131099989;
	public static final int dratavia_text_size_a = 2131099990;
	public static final int dratavia_text_size_b = 2131099991;
	public static final int dratavia_text_size_c = 2131099992;
	public static final int dratavia_text_size_d = 2131099993;
	public static final int dratavia_text_size_e = 2131099994;
	public static final int dratavia_text_size_f = 2131099995;
	/**
	 * The text_size series goes from a through f and then to i, yet 2131099996 is only one above
	 * f's 2131099995, so the suffix letters do not map onto the numbers.
	 */
	public static final int dratavia_text_size_i = 2131099996;
	public static final int dratavia_text_tertiary_size = 2131099997;
	public static final int dratavia_text_thrid_size = 2131099998;
	public static final int dratavia_textview_bg_h_padding = 2131099999;
	public static final int dratavia_tiltview_transdistance = 2131100000;
	/**
	 * dratavia_title sorts before all dratavia_title_bar_* names because it is their prefix. Its
	 * value 2131099715 comes from the third low run.
	 */
	public static final int dratavia_title = 2131099715;
	/**
	 * This second-run value, 2131099666, differs from the _for_guide entry below (2131100001). The
	 * longer name is its own resource, not a variant computed from this one.
	 */
	public static final int dratavia_title_bar_and_status_hight = 2131099666;
	public static final int dratavia_title_bar_and_status_hight_for_guide = 2131100001;
	public static final int dratavia_title_bar_back_arrow_widthandheight = 2131099716;
	public static final int dratavia_title_bar_back_layout_width = 2131099717;
	public static final int dratavia_title_bar_back_padding_left = 2131099718;
	public static final int dratavia_title_bar_bg_hight = 2131099719;
	/**
	 * dratavia_title_bar_hight (2131100002) is a high-run value. The title_bar_* fields from
	 * back_arrow_widthandheight through bg_hight instead hold low-run values 2131099716 to
	 * 2131099719.
	 */
	public static final int dratavia_title_bar_hight = 2131100002;
	public static final int dratavia_user_info_text_margin_left = 2131100003;
	/**
	 * The two voucher_center_* fields take 2131099651 and 2131099652 from the first low run. The
	 * other voucher_* fields follow in the high run, starting at 2131100004.
	 */
	public static final int dratavia_voucher_center_layout_width = 2131099651;
	public static final int dratavia_voucher_center_scrollview_width = 2131099652;
	public static final int dratavia_voucher_dialog_margin_right = 2131100004;
	public static final int dratavia_voucher_dialog_margin_top = 2131100005;
	public static final int dratavia_voucher_dialog_scrollview_height = 2131100006;
	public static final int dratavia_voucher_dialog_text_height = 2131100007;
	public static final int dratavia_voucher_dialog_title_height = 2131100008;
	public static final int dratavia_voucher_dialog_title_margintop = 2131100009;
	public static final int dratavia_voucher_dialog_title_width = 2131100010;
	public static final int dratavia_voucher_dialog_width = 2131100011;
	public static final int dratavia_voucher_fail_dialog_height = 2131100012;
	public static final int dratavia_voucher_layout_margin_top = 2131100013;
	public static final int dratavia_voucher_succ_dialog_height = 2131100014;
	public static final int dratavia_yp_detail_customs_img_height = 2131099720;
	public static final int dratavia_yp_detail_customs_img_width = 2131099721;
	public static final int dratavia_yp_detail_head_height = 2131099722;
	public static final int dratavia_yp_detail_item_height = 2131099723;
	public static final int dratavia_yp_detail_item_image_size = 2131099724;
	public static final int dratavia_yp_detail_move_min = 2131099725;
	public static final int dratavia_yp_detail_spaceitem_height = 2131099726;
	/**
	 * The five dratavia_yp_home_* fields, 2131099653 to 2131099657, close the first low run. The
	 * dratavia_yp_detail_* fields above close the third run at 2131099726.
	 */
	public static final int dratavia_yp_home_gridview_textsize = 2131099653;
	public static final int dratavia_yp_home_listview_item_margin_left = 2131099654;
	public static final int dratavia_yp_home_listview_item_margin_right = 2131099655;
	public static final int dratavia_yp_home_listview_textsize = 2131099656;
	public static final int dratavia_yp_home_second_item_height = 2131099657;
	/**
	 * This is the only field without the dratavia_ prefix, and it sorts last for that reason.
	 */
	public static final int remind_img_margin_top = 2131100015;
	
	static {
		// The static block runs once, when the class is initialized, and assigns each of the five
		// blank finals exactly once. Removing an assignment or adding a second one is a compile
		// error.
		dratavia_signin_reward_dialog_height = 2131099964;
		// These two values, 2131099964 and 2131099965, fit into the high run between
		// dratavia_share_redpackage_width (2131099963) and dratavia_ss_seat_thum_size_h
		// (2131099966).
		dratavia_signin_reward_dialog_margin_bottom = 2131099965;
		// This value is set here, not inline, so dratavia_tab_icon_width is read from this class at
		// run time. A change here then reaches already compiled callers without compiling them
		// again.
		dratavia_tab_icon_width = 2131099714;
		// This value differs from dratavia_tab_icon_max_width; swapping the two would change which
		// size a caller gets.
		dratavia_tab_icon_width_max = 2131099970;
		// 2131099972 keeps dratavia_tab_window_width one above dratavia_tab_text_size's
		// 2131099971. The order of assignments in this block does not matter, because each one
		// stores a literal and none reads another field.
		dratavia_tab_window_width = 2131099972;
	}
}
