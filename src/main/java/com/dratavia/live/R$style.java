/*
 * Declares 150 named int constants, each public static final, so Java copies each value into every
 * class that reads it. Changing a number here reaches such a class only when that class is
 * recompiled. The values fill 0x7f070000 to 0x7f070095 with no gap and no repeat. Fields are
 * listed in character order, where the underscore sorts after letters and digits, but the
 * numbering often places a name that extends another by an underscore and a suffix right after it.
 * For example, Theme_Ptui_CustomList_SingleItem holds 0x7f070017 and
 * Theme_Ptui_CustomList_SingleItem_RandomHeight holds 0x7f070018, so numeric order and listing
 * order disagree in a few spots. Nothing here reads or changes the constants.
 */
package com.dratavia.live;

import cn.jiajixin.nuwa.Hack;

/**
 * Final, and holds only static fields, so the constants are read through the class name and need
 * no instance.
 */
public final class R$style {
    /**
     * Listed first by name, yet it holds 0x7f070001, one above Theme on the next line, which holds
     * the lowest value, 0x7f070000.
     */
    public static final int Dialog_Fullscreen = 0x7f070001;
    public static final int Theme = 0x7f070000;
    /**
     * From here to Theme_Ptui_CustomList_SingleItem, the values rise by one per line, from
     * 0x7f070002 through 0x7f070017.
     */
    public static final int Theme_Ptui = 0x7f070002;
    public static final int Theme_Ptui_AboutusItemLayoutStyle = 0x7f070003;
    public static final int Theme_Ptui_Animation = 0x7f070004;
    public static final int Theme_Ptui_Animation_Dialog = 0x7f070005;
    public static final int Theme_Ptui_Animation_PopUpMenu = 0x7f070006;
    public static final int Theme_Ptui_Animation_PopUpMenu_Center = 0x7f070007;
    public static final int Theme_Ptui_AssistantGuideSeritemStyle = 0x7f070008;
    public static final int Theme_Ptui_Button = 0x7f070009;
    public static final int Theme_Ptui_Button_Gray_Border_Black = 0x7f07000a;
    public static final int Theme_Ptui_Button_Green_Border_Green = 0x7f07000b;
    public static final int Theme_Ptui_Button_Orange_White = 0x7f07000c;
    public static final int Theme_Ptui_Button_White_Black = 0x7f07000d;
    public static final int Theme_Ptui_Button_White_Green = 0x7f07000e;
    public static final int Theme_Ptui_Button_White_Grey = 0x7f07000f;
    public static final int Theme_Ptui_Button_White_Red = 0x7f070010;
    public static final int Theme_Ptui_CheckBox = 0x7f070011;
    public static final int Theme_Ptui_CheckBox_Second = 0x7f070012;
    public static final int Theme_Ptui_CheckBox_vip_pay = 0x7f070013;
    public static final int Theme_Ptui_ChoseTextView = 0x7f070014;
    public static final int Theme_Ptui_CustomList = 0x7f070015;
    public static final int Theme_Ptui_CustomList_SearchItem = 0x7f070016;
    public static final int Theme_Ptui_CustomList_SingleItem = 0x7f070017;
    /**
     * The value skips from 0x7f070017 to 0x7f070019 because 0x7f070018 belongs to the
     * _SingleItem_RandomHeight field. That field is listed four lines lower, since the underscore
     * sorts after the letters C, P and S.
     */
    public static final int Theme_Ptui_CustomList_SingleItemCanControl = 0x7f070019;
    public static final int Theme_Ptui_CustomList_SingleItemPopupWindow = 0x7f07001a;
    public static final int Theme_Ptui_CustomList_SingleItemPrimaryText = 0x7f07001b;
    public static final int Theme_Ptui_CustomList_SingleItemSecondText = 0x7f07001c;
    public static final int Theme_Ptui_CustomList_SingleItem_RandomHeight = 0x7f070018;
    /**
     * Listing and numbering agree again: 0x7f07001d follows 0x7f07001c, held by the
     * SingleItemSecondText field two lines up.
     */
    public static final int Theme_Ptui_CustomList_ThreeItem = 0x7f07001d;
    public static final int Theme_Ptui_CustomList_ThreeItemPrimaryText = 0x7f07001e;
    public static final int Theme_Ptui_CustomList_ThreeItemSecondText = 0x7f07001f;
    public static final int Theme_Ptui_CustomList_TwoItem = 0x7f070020;
    public static final int Theme_Ptui_CustomList_TwoItemPrimaryText = 0x7f070021;
    public static final int Theme_Ptui_CustomList_TwoItemSecondText = 0x7f070022;
    public static final int Theme_Ptui_CustomList_TwoItemTipText = 0x7f070023;
    public static final int Theme_Ptui_Dialog = 0x7f070024;
    public static final int Theme_Ptui_Dialog_ActivityDialog = 0x7f070025;
    public static final int Theme_Ptui_Dialog_GridView = 0x7f070026;
    public static final int Theme_Ptui_Dialog_GridView_NoTitle = 0x7f070027;
    public static final int Theme_Ptui_Dialog_GridView_NoTitle_NoBottom = 0x7f070028;
    public static final int Theme_Ptui_Dialog_ListView = 0x7f070029;
    public static final int Theme_Ptui_Dialog_Ok = 0x7f07002a;
    public static final int Theme_Ptui_Dialog_OkCancel = 0x7f07002b;
    public static final int Theme_Ptui_Dialog_Progress = 0x7f07002c;
    public static final int Theme_Ptui_Dialog_Progress_Charge = 0x7f07002d;
    public static final int Theme_Ptui_Dialog_Progress_Download = 0x7f07002e;
    public static final int Theme_Ptui_Dialog_Progress_Transparent = 0x7f07002f;
    public static final int Theme_Ptui_Dialog_ScreenAd = 0x7f070030;
    public static final int Theme_Ptui_Dialog_ScrollLayout = 0x7f070031;
    public static final int Theme_Ptui_Dialog_SecondKillException = 0x7f070032;
    public static final int Theme_Ptui_Dialog_SigninReward = 0x7f070033;
    public static final int Theme_Ptui_Dialog_TwoGridView = 0x7f070034;
    public static final int Theme_Ptui_Dialog_TwoTextView = 0x7f070035;
    public static final int Theme_Ptui_Dialog_Vip_Directions = 0x7f070036;
    public static final int Theme_Ptui_Dialog_Vip_Exchange = 0x7f070037;
    public static final int Theme_Ptui_Dialog_Vip_SetPassword = 0x7f070038;
    public static final int Theme_Ptui_Dialog_VoucherFailed = 0x7f070039;
    public static final int Theme_Ptui_Dialog_Wheel = 0x7f07003a;
    public static final int Theme_Ptui_Dialog_YearAndMonth = 0x7f07003b;
    public static final int Theme_Ptui_Divider = 0x7f07003c;
    public static final int Theme_Ptui_Divider_Dotted_Horizontal = 0x7f07003d;
    public static final int Theme_Ptui_Divider_Horizontal = 0x7f07003e;
    public static final int Theme_Ptui_Divider_Horizontal_Bottom = 0x7f07003f;
    public static final int Theme_Ptui_Divider_Vertical = 0x7f070040;
    public static final int Theme_Ptui_EditText = 0x7f070041;
    public static final int Theme_Ptui_H5 = 0x7f070042;
    public static final int Theme_Ptui_IndexTips = 0x7f070043;
    public static final int Theme_Ptui_InventFriend_Dialog = 0x7f070044;
    public static final int Theme_Ptui_Layout = 0x7f070045;
    /**
     * The fields _F_F, _F_W, _W_F and _W_W hold 0x7f070046 to 0x7f070049 in that order.
     */
    public static final int Theme_Ptui_Layout_F_F = 0x7f070046;
    public static final int Theme_Ptui_Layout_F_W = 0x7f070047;
    public static final int Theme_Ptui_Layout_W_F = 0x7f070048;
    public static final int Theme_Ptui_Layout_W_W = 0x7f070049;
    public static final int Theme_Ptui_ListView = 0x7f07004a;
    public static final int Theme_Ptui_ListView_Itembg = 0x7f07004b;
    public static final int Theme_Ptui_ListView_Itembg_NoDivider = 0x7f07004c;
    public static final int Theme_Ptui_ListView_NoDivider = 0x7f07004d;
    public static final int Theme_Ptui_ListView_PopupWindow = 0x7f07004e;
    public static final int Theme_Ptui_MenuItem = 0x7f07004f;
    public static final int Theme_Ptui_MenuItem_Layout = 0x7f070050;
    public static final int Theme_Ptui_MenuItem_PointStyle = 0x7f070051;
    public static final int Theme_Ptui_MenuItem_Text = 0x7f070052;
    public static final int Theme_Ptui_NoTitle = 0x7f070053;
    public static final int Theme_Ptui_Operate = 0x7f070054;
    public static final int Theme_Ptui_Operate_BigLayoutPic = 0x7f070055;
    public static final int Theme_Ptui_Operate_BigLayoutSubtitle = 0x7f070056;
    public static final int Theme_Ptui_Operate_BigLayoutTitle = 0x7f070057;
    public static final int Theme_Ptui_Operate_SmallLayoutPic = 0x7f070058;
    public static final int Theme_Ptui_Operate_SmallLayoutSubtitle = 0x7f070059;
    public static final int Theme_Ptui_Operate_SmallLayoutTitle = 0x7f07005a;
    public static final int Theme_Ptui_OrderItemKey = 0x7f07005b;
    public static final int Theme_Ptui_OrderItemValue = 0x7f07005c;
    public static final int Theme_Ptui_ProgressBar = 0x7f07005d;
    public static final int Theme_Ptui_ProgressBar_CustomHorizontal = 0x7f07005e;
    public static final int Theme_Ptui_ProgressBar_Horizontal = 0x7f07005f;
    /**
     * The three coloured Horizontal variants and Red_Finished hold consecutive values 0x7f070060
     * to 0x7f070063, right after the plain Horizontal field.
     */
    public static final int Theme_Ptui_ProgressBar_Horizontal_Gray = 0x7f070060;
    public static final int Theme_Ptui_ProgressBar_Horizontal_Red = 0x7f070061;
    public static final int Theme_Ptui_ProgressBar_Horizontal_Red_Finished = 0x7f070062;
    public static final int Theme_Ptui_ProgressBar_Horizontal_White = 0x7f070063;
    public static final int Theme_Ptui_RadioButton = 0x7f070064;
    public static final int Theme_Ptui_RadioButton_Second = 0x7f070065;
    public static final int Theme_Ptui_RatingBar = 0x7f070066;
    public static final int Theme_Ptui_RatingBar_Large = 0x7f070067;
    public static final int Theme_Ptui_RatingBar_Large_Second = 0x7f070068;
    public static final int Theme_Ptui_RatingBar_Small = 0x7f070069;
    public static final int Theme_Ptui_RatingBar_Small_Small = 0x7f07006a;
    public static final int Theme_Ptui_SearchView = 0x7f07006b;
    public static final int Theme_Ptui_SearchView_Hint = 0x7f07006c;
    public static final int Theme_Ptui_SearchView_Native = 0x7f07006d;
    public static final int Theme_Ptui_SearchView_SearchPlace = 0x7f07006e;
    public static final int Theme_Ptui_Spinner = 0x7f07006f;
    public static final int Theme_Ptui_TagWidget = 0x7f070070;
    public static final int Theme_Ptui_TagWidget_TabText = 0x7f070071;
    public static final int Theme_Ptui_Text = 0x7f070072;
    /**
     * Holds 0x7f07007f, which is above every Theme_Ptui_Text_ field listed after it. Those fields
     * take 0x7f070073 to 0x7f07007e directly after Theme_Ptui_Text, while the listing puts names
     * that continue with A or V ahead of names that continue with an underscore.
     */
    public static final int Theme_Ptui_TextAppearance = 0x7f07007f;
    public static final int Theme_Ptui_TextAppearance_Large = 0x7f070080;
    public static final int Theme_Ptui_TextAppearance_LoginEdittext = 0x7f070081;
    public static final int Theme_Ptui_TextAppearance_Medium = 0x7f070082;
    public static final int Theme_Ptui_TextView = 0x7f070083;
    public static final int Theme_Ptui_TextView_PrimaryColor_SecondSize = 0x7f070084;
    /**
     * Numbering resumes here at 0x7f070073, one above Theme_Ptui_Text at 0x7f070072.
     */
    public static final int Theme_Ptui_Text_Opencoupontip = 0x7f070073;
    public static final int Theme_Ptui_Text_Rect = 0x7f070074;
    /**
     * Rect2 to Rect9 hold 0x7f070079 to 0x7f07007e. The names skip 5 and 6, but the values have no
     * gap. These fields come after the Rect_ fields in numbering although they are listed before
     * them, since digits sort before the underscore.
     */
    public static final int Theme_Ptui_Text_Rect2 = 0x7f070079;
    public static final int Theme_Ptui_Text_Rect3 = 0x7f07007a;
    public static final int Theme_Ptui_Text_Rect4 = 0x7f07007b;
    public static final int Theme_Ptui_Text_Rect7 = 0x7f07007c;
    public static final int Theme_Ptui_Text_Rect8 = 0x7f07007d;
    public static final int Theme_Ptui_Text_Rect9 = 0x7f07007e;
    /**
     * The Rect_ fields take 0x7f070075 to 0x7f070078, directly after Theme_Ptui_Text_Rect at
     * 0x7f070074.
     */
    public static final int Theme_Ptui_Text_Rect_Detail_Tag = 0x7f070075;
    public static final int Theme_Ptui_Text_Rect_Orange = 0x7f070076;
    public static final int Theme_Ptui_Text_Rect_Orange2 = 0x7f070077;
    public static final int Theme_Ptui_Text_Rect_Red = 0x7f070078;
    /**
     * Listing and numbering agree again: 0x7f070085 follows TextView_PrimaryColor_SecondSize at
     * 0x7f070084.
     */
    public static final int Theme_Ptui_TitleBar = 0x7f070085;
    public static final int Theme_Ptui_TitleBar_Icon = 0x7f070086;
    public static final int Theme_Ptui_TitleBar_PrimaryText = 0x7f070087;
    public static final int Theme_Ptui_TitleBar_SecondText = 0x7f070088;
    public static final int Theme_Ptui_Transparent = 0x7f070089;
    /**
     * Holds 0x7f07008b, one above Transparent_Custom on the next line at 0x7f07008a, which is the
     * reverse of their listing order.
     */
    public static final int Theme_Ptui_TransparentFullscreenDialog = 0x7f07008b;
    public static final int Theme_Ptui_Transparent_Custom = 0x7f07008a;
    public static final int Theme_Ptui_Welcome = 0x7f07008c;
    public static final int Theme_Ptui_Widget = 0x7f07008d;
    public static final int Theme_Ptui_Widget_CirclePageIndicator = 0x7f07008e;
    public static final int Theme_Ptui_YellowPageItem = 0x7f07008f;
    /**
     * Listed before the lower-case dratavia_Animations and udesk_ fields because upper-case
     * letters sort before lower-case ones. It continues the numbering at 0x7f070090.
     */
    public static final int Udesk_Theme = 0x7f070090;
    public static final int dratavia_Animations = 0x7f070091;
    public static final int transcutestyle = 0x7f070092;
    public static final int udesk_dialog = 0x7f070093;
    public static final int udesk_navi_button_text_style = 0x7f070094;
    /**
     * 0x7f070095 is the highest value here, and the range from 0x7f070000 up to it gives exactly
     * one value to each of the 150 fields.
     */
    public static final int udesk_titlebar_button_text_style = 0x7f070095;

    /**
     * Every field is static, so an instance carries no state, and creating one changes no
     * constant.
     */
    public R$style() {
        // References the Nuwa Hack class
        Class<Hack> hackClass = Hack.class;
    }
}
