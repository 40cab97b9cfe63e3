/*
 * Names styles and themes that code applies by ID: a Dialog constructor or setTheme takes a theme,
 * Window.setWindowAnimations takes an animation style, TextView.setTextAppearance takes a text
 * appearance, and a View's four-argument constructor takes a default style. Nothing here holds
 * state, and each value only has to match a style in the app's resources. Like the other resource
 * classes, the fields are compile-time constants copied into the classes that read them, which
 * must be recompiled to see a change.
 */
package com.lorlero.depend;

public final class R$style {
    public static final int Dialog_Fullscreen = 2131165185;
    public static final int Theme = 2131165184;
    /**
     * If an underscore in these names stands for a dot in the style name, as resource names are
     * usually written, then a style such as Theme_Ptui_Dialog_OkCancel with no explicit parent
     * inherits from Theme_Ptui_Dialog and, through it, from Theme_Ptui. A change to a shorter name
     * can then reach every longer one beneath it.
     */
    public static final int Theme_Ptui = 2131165186;
    public static final int Theme_Ptui_AboutusItemLayoutStyle = 2131165187;
    /**
     * Animation styles belong in Window.setWindowAnimations or a theme's windowAnimationStyle, not
     * in a Dialog constructor.
     */
    public static final int Theme_Ptui_Animation = 2131165188;
    public static final int Theme_Ptui_Animation_Dialog = 2131165189;
    public static final int Theme_Ptui_Animation_PopUpMenu = 2131165190;
    public static final int Theme_Ptui_Animation_PopUpMenu_Center = 2131165191;
    public static final int Theme_Ptui_Button = 2131165193;
    public static final int Theme_Ptui_Button_Gray_Border_Black = 2131165194;
    public static final int Theme_Ptui_Button_Green_Border_Green = 2131165195;
    public static final int Theme_Ptui_Button_Orange_White = 2131165196;
    public static final int Theme_Ptui_Button_White_Black = 2131165197;
    public static final int Theme_Ptui_Button_White_Green = 2131165198;
    public static final int Theme_Ptui_Button_White_Grey = 2131165199;
    public static final int Theme_Ptui_Button_White_Red = 2131165200;
    public static final int Theme_Ptui_CheckBox = 2131165201;
    public static final int Theme_Ptui_CheckBox_Second = 2131165202;
    public static final int Theme_Ptui_CheckBox_vip_pay = 2131165203;
    /**
     * Passing one of these as the second argument of new Dialog(context, themeResId) themes the
     * whole dialog window. A themeResId of 0 makes the dialog fall back to the dialogTheme
     * attribute of the context instead.
     */
    public static final int Theme_Ptui_Dialog = 2131165220;
    public static final int Theme_Ptui_Dialog_ActivityDialog = 2131165221;
    public static final int Theme_Ptui_Dialog_GridView = 2131165222;
    public static final int Theme_Ptui_Dialog_GridView_NoTitle = 2131165223;
    public static final int Theme_Ptui_Dialog_GridView_NoTitle_NoBottom = 2131165224;
    public static final int Theme_Ptui_Dialog_ListView = 2131165225;
    public static final int Theme_Ptui_Dialog_Ok = 2131165226;
    public static final int Theme_Ptui_Dialog_OkCancel = 2131165227;
    public static final int Theme_Ptui_Dialog_Progress = 2131165228;
    public static final int Theme_Ptui_Dialog_Progress_Charge = 2131165229;
    public static final int Theme_Ptui_Dialog_Progress_Download = 2131165230;
    public static final int Theme_Ptui_Dialog_Progress_Transparent = 2131165231;
    public static final int Theme_Ptui_Dialog_ScreenAd = 2131165232;
    public static final int Theme_Ptui_Dialog_ScrollLayout = 2131165233;
    public static final int Theme_Ptui_Dialog_SecondKillException = 2131165234;
    public static final int Theme_Ptui_Dialog_SigninReward = 2131165235;
    public static final int Theme_Ptui_Dialog_TwoGridView = 2131165236;
    public static final int Theme_Ptui_Dialog_TwoTextView = 2131165237;
    public static final int Theme_Ptui_Dialog_Vip_Directions = 2131165238;
    public static final int Theme_Ptui_Dialog_Vip_Exchange = 2131165239;
    public static final int Theme_Ptui_Dialog_Vip_SetPassword = 2131165240;
    public static final int Theme_Ptui_Dialog_VoucherFailed = 2131165241;
    public static final int Theme_Ptui_Dialog_Wheel = 2131165242;
    public static final int Theme_Ptui_Dialog_YearAndMonth = 2131165243;
    public static final int Theme_Ptui_Divider = 2131165244;
    public static final int Theme_Ptui_Divider_Dotted_Horizontal = 2131165245;
    public static final int Theme_Ptui_Divider_Horizontal = 2131165246;
    public static final int Theme_Ptui_Divider_Horizontal_Bottom = 2131165247;
    public static final int Theme_Ptui_Divider_Vertical = 2131165248;
    public static final int Theme_Ptui_EditText = 2131165249;
    public static final int Theme_Ptui_H5 = 2131165250;
    public static final int Theme_Ptui_InventFriend_Dialog = 2131165252;
    public static final int Theme_Ptui_ListView = 2131165258;
    public static final int Theme_Ptui_ListView_Itembg = 2131165259;
    public static final int Theme_Ptui_ListView_Itembg_NoDivider = 2131165260;
    public static final int Theme_Ptui_ListView_NoDivider = 2131165261;
    public static final int Theme_Ptui_ListView_PopupWindow = 2131165262;
    public static final int Theme_Ptui_NoTitle = 2131165267;
    /**
     * To apply a style like this from code, use the defStyleRes argument of the four-argument View
     * constructor or wrap the context in a ContextThemeWrapper. The three-argument constructor's
     * defStyleAttr expects an attribute ID, not a style ID, and a style ID given there is resolved
     * as an attribute.
     */
    public static final int Theme_Ptui_ProgressBar = 2131165277;
    public static final int Theme_Ptui_ProgressBar_CustomHorizontal = 2131165278;
    public static final int Theme_Ptui_ProgressBar_Horizontal = 2131165279;
    public static final int Theme_Ptui_ProgressBar_Horizontal_Gray = 2131165280;
    public static final int Theme_Ptui_ProgressBar_Horizontal_Red = 2131165281;
    public static final int Theme_Ptui_ProgressBar_Horizontal_Red_Finished = 2131165282;
    public static final int Theme_Ptui_ProgressBar_Horizontal_White = 2131165283;
    public static final int Theme_Ptui_RadioButton = 2131165284;
    public static final int Theme_Ptui_RadioButton_Second = 2131165285;
    public static final int Theme_Ptui_RatingBar = 2131165286;
    public static final int Theme_Ptui_RatingBar_Large = 2131165287;
    public static final int Theme_Ptui_RatingBar_Large_Second = 2131165288;
    public static final int Theme_Ptui_RatingBar_Small = 2131165289;
    public static final int Theme_Ptui_RatingBar_Small_Small = 2131165290;
    public static final int Theme_Ptui_SearchView = 2131165291;
    public static final int Theme_Ptui_SearchView_Hint = 2131165292;
    public static final int Theme_Ptui_SearchView_Native = 2131165293;
    public static final int Theme_Ptui_SearchView_SearchPlace = 2131165294;
    public static final int Theme_Ptui_Spinner = 2131165295;
    /**
     * TextAppearance styles carry only text attributes. TextView.setTextAppearance applies them
     * over the current ones, so any attribute they leave out keeps its earlier value.
     */
    public static final int Theme_Ptui_TextAppearance = 2131165311;
    public static final int Theme_Ptui_TextAppearance_Large = 2131165312;
    public static final int Theme_Ptui_TextAppearance_Medium = 2131165314;
    public static final int Theme_Ptui_TextView = 2131165315;
    public static final int Theme_Ptui_TextView_PrimaryColor_SecondSize = 2131165316;
    public static final int Theme_Ptui_Transparent = 2131165321;
    public static final int Theme_Ptui_Transparent_Custom = 2131165322;
    public static final int Theme_Ptui_TransparentFullscreenDialog = 2131165323;
    public static final int Theme_Ptui_Welcome = 2131165324;
    public static final int dratavia_Animations = 2131165329;
}
