/*
 * Defines sixty-three public static final int constants, each a fixed number under a name, for
 * other code to use instead of raw numbers. Names are listed alphabetically, and values rise by
 * one per entry from 2131230720 to 2131230787 except at two gaps. Because of the gaps, a value
 * cannot be worked out from position alone. As constant expressions, the numbers are copied into
 * reading classes at compile time, so a changed value takes effect there only after recompiling.
 */
package com.lorlero.depend;

import cn.jiajixin.nuwa.Hack;

public final class R$array {
    public static final int dratavia_all_delicacy = 2131230720;
    public static final int dratavia_calendar_holiday_array = 2131230721;
    public static final int dratavia_calendar_workday_array = 2131230722;
    /**
     * Here the _int name sorts first, so dratavia_cancelorder_order_states_int_success
     * (2131230723) is one below its plain companion, 2131230724. This is the reverse of the later
     * _int pairs.
     */
    public static final int dratavia_cancelorder_order_states_int_success = 2131230723;
    public static final int dratavia_cancelorder_order_states_success = 2131230724;
    public static final int dratavia_carinfo_color_arr = 2131230725;
    public static final int dratavia_cinema_sort = 2131230726;
    public static final int dratavia_country_codes = 2131230727;
    public static final int dratavia_delicacy_sort = 2131230728;
    public static final int dratavia_express_Signoff_string_array = 2131230729;
    public static final int dratavia_express_status_arr = 2131230730;
    public static final int dratavia_hot_categories_dianping = 2131230731;
    public static final int dratavia_hot_categories_nuomi = 2131230732;
    public static final int dratavia_hot_city_home = 2131230733;
    public static final int dratavia_hot_city_metro = 2131230734;
    public static final int dratavia_hot_city_weg = 2131230735;
    public static final int dratavia_hot_city_weizhang = 2131230736;
    /**
     * The sequence skips 2131230737 after dratavia_hot_city_weizhang, so a value cannot be worked out
     * from an entry's position.
     */
    public static final int dratavia_hotel_cancelorder_case = 2131230738;
    public static final int dratavia_hotel_dispaly_facility = 2131230739;
    public static final int dratavia_hotel_facility = 2131230740;
    public static final int dratavia_hotel_price = 2131230741;
    public static final int dratavia_hotel_price_level = 2131230742;
    public static final int dratavia_hotel_sort = 2131230743;
    public static final int dratavia_hotel_sort_level = 2131230744;
    public static final int dratavia_hotel_star = 2131230745;
    public static final int dratavia_hotel_star_level = 2131230746;
    public static final int dratavia_hotelorder_arrivedate = 2131230747;
    public static final int dratavia_hotelorder_arrivedate_data = 2131230748;
    public static final int dratavia_hotelpay_calendar = 2131230749;
    public static final int dratavia_hotelpay_certificate_type = 2131230750;
    public static final int dratavia_hotelpay_creditcard_bank = 2131230751;
    public static final int dratavia_lunar_date_array = 2131230752;
    public static final int dratavia_lunar_format_date_array = 2131230753;
    public static final int dratavia_mulit_voice = 2131230754;
    /**
     * dratavia_offlinepay_order_states (2131230755) and its _int companion (2131230756) are
     * distinct constants. The online-pay, order-close, refund-fail, refund-success and sub-fail
     * names repeat this pairing, each with the _int value one higher, so passing one where the
     * other is meant reads a different entry.
     */
    public static final int dratavia_offlinepay_order_states = 2131230755;
    public static final int dratavia_offlinepay_order_states_int = 2131230756;
    public static final int dratavia_onlinepay_order_states = 2131230757;
    public static final int dratavia_onlinepay_order_states_int = 2131230758;
    public static final int dratavia_onlinepay_order_states_pay_finishe = 2131230759;
    /**
     * A second gap sits here: after 2131230759 the next value is 2131230764, so 2131230760 to
     * 2131230763 belong to no field. From here on, each value is 2131230725 plus the entry's
     * zero-based position; this entry, at position 39, gives 2131230764.
     */
    public static final int dratavia_orderclose_order_states = 2131230764;
    public static final int dratavia_orderclose_order_states_int = 2131230765;
    public static final int dratavia_pingyin_chartable = 2131230766;
    public static final int dratavia_refundfail_order_states = 2131230767;
    public static final int dratavia_refundfail_order_states_int = 2131230768;
    public static final int dratavia_refundsucc_order_states = 2131230769;
    public static final int dratavia_refundsucc_order_states_int = 2131230770;
    public static final int dratavia_search_match_keyword = 2131230771;
    public static final int dratavia_serch_hotword = 2131230772;
    public static final int dratavia_solarterm_principle_array = 2131230773;
    public static final int dratavia_solarterm_sectional_array = 2131230774;
    public static final int dratavia_special_cities = 2131230775;
    public static final int dratavia_special_expresses = 2131230776;
    public static final int dratavia_special_foreign_cities = 2131230777;
    public static final int dratavia_special_phonenum = 2131230778;
    public static final int dratavia_subfail_order_states = 2131230779;
    public static final int dratavia_subfail_order_states_int = 2131230780;
    public static final int dratavia_subway_cities = 2131230781;
    public static final int dratavia_traffic_offence_all_province = 2131230782;
    public static final int dratavia_traffic_offence_all_province_match_amap = 2131230783;
    public static final int dratavia_traffic_offence_spcical_pro = 2131230784;
    public static final int dratavia_train_order_status = 2131230785;
    public static final int dratavia_week_list = 2131230786;
    /**
     * query_chargez_province_list is the only name without the dratavia_ prefix. At 2131230787 it
     * is the last and highest value, one above dratavia_week_list.
     */
    public static final int query_chargez_province_list = 2131230787;

    /**
     * Every field is static, so no instance is needed to read them. The body only evaluates
     * Hack.class, which does not initialize Hack.
     */
    public R$array() {
        Class<Hack> hackClass = Hack.class;
    }
}
