/*
 * Holds the lookup tables that custom views use to read their XML attributes. Each int array lists
 * the attribute resource IDs for one view or item type, and the int constants beside it give
 * positions within that array. A caller passes an array such as CustomSpinner to
 * obtainStyledAttributes, then reads the returned TypedArray with the matching constant. For
 * example, CustomSpinner_spinner_text (0) reads the value stored for the first ID, 2130772053.
 * Constants are listed alphabetically, but their values follow array order, so the order of the
 * listing says nothing about position.
 */
package com.dratavia.live;

import cn.jiajixin.nuwa.Hack;

public final class R$styleable {
	/**
	 * All six IDs are read together by one obtainStyledAttributes call. Every ActionBar_ constant
	 * must stay within 0 to 5, because TypedArray getters read by position and never by attribute
	 * ID.
	 */
	public static final int[] ActionBar = { 2130772034, 2130772035,
			2130772036, 2130772037, 2130772103, 2130772104 };
	/**
	 * ActionBar[4] is 2130772103, so getDrawable(ActionBar_dratavia_dividerDrawable) on a TypedArray
	 * from ActionBar reads that attribute.
	 */
	public static final int ActionBar_dratavia_dividerDrawable = 4;
	/**
	 * Position 5 holds 2130772104, the same ID that SegmentedBar holds at position 1. Both arrays
	 * read that one attribute but at different positions, so each index constant is valid only
	 * with the TypedArray built from its own array.
	 */
	public static final int ActionBar_dratavia_dividerWidth = 5;
	public static final int ActionBar_dratavia_homeDrawable = 2;
	public static final int ActionBar_dratavia_maxItems = 3;
	public static final int ActionBar_dratavia_title = 0;
	public static final int ActionBar_dratavia_type = 1;
	/**
	 * Names do not follow positions here. url is 1 and inDensity is 2, so
	 * AsyncImageView_dratavia_inDensity reads 2130772040, the last entry.
	 */
	public static final int[] AsyncImageView = { 2130772038, 2130772039,
			2130772040 };
	public static final int AsyncImageView_dratavia_defaultSrc = 0;
	public static final int AsyncImageView_dratavia_inDensity = 2;
	public static final int AsyncImageView_dratavia_url = 1;
	/**
	 * A one-entry array yields a TypedArray of length one, so only index 0 can be read from it.
	 */
	public static final int[] CustomAbsSpinner = { 2130772041 };
	public static final int CustomAbsSpinner_entries = 0;
	public static final int[] CustomSearchView = { 2130772042, 2130772043,
			2130772044, 2130772045, 2130772046, 2130772047, 2130772048,
			2130772049 };
	/**
	 * The eight IDs map one-to-one onto positions 0 to 7. For example, searchview_hint (7) reads
	 * 2130772049 and searchview_background (0) reads 2130772042.
	 */
	public static final int CustomSearchView_searchview_background = 0;
	public static final int CustomSearchView_searchview_drawableLeft = 2;
	public static final int CustomSearchView_searchview_drawable_clear = 1;
	public static final int CustomSearchView_searchview_focusable = 6;
	public static final int CustomSearchView_searchview_hint = 7;
	public static final int CustomSearchView_searchview_textColor = 4;
	public static final int CustomSearchView_searchview_textColorHint = 5;
	public static final int CustomSearchView_searchview_textSize = 3;
	public static final int[] CustomServiceView = { 2130772050, 2130772051,
			2130772052 };
	public static final int CustomServiceView_imageSrc = 0;
	public static final int CustomServiceView_showDivider = 2;
	public static final int CustomServiceView_titleStr = 1;
	public static final int[] CustomSpinner = { 2130772053, 2130772054,
			2130772055, 2130772056, 2130772057, 2130772058, 2130772059 };
	/**
	 * spinner_background is the highest index, 6, matching the seventh and last ID, 2130772059.
	 * Adding an entry to CustomSpinner would need every later position to stay consistent with
	 * these constants.
	 */
	public static final int CustomSpinner_spinner_background = 6;
	public static final int CustomSpinner_spinner_drawableRight = 4;
	public static final int CustomSpinner_spinner_drawableRight_selected = 5;
	public static final int CustomSpinner_spinner_text = 0;
	public static final int CustomSpinner_spinner_textColor = 2;
	public static final int CustomSpinner_spinner_textColor_selected = 3;
	public static final int CustomSpinner_spinner_textSize = 1;
	/**
	 * An empty array yields a TypedArray of length zero, and no DescriptionItem_ index constant
	 * exists to read from it.
	 */
	public static final int[] DescriptionItem = new int[0];
	public static final int[] DrawableItem = { 2130772060 };
	public static final int DrawableItem_dratavia_drawable = 0;
	public static final int[] EcoGallery = { 2130772061, 2130772062,
			2130772063, 2130772064 };
	public static final int EcoGallery_animationDuration = 1;
	public static final int EcoGallery_gravity = 0;
	public static final int EcoGallery_spacing = 3;
	public static final int EcoGallery_unselectedAlpha = 2;
	public static final int[] EllipsisTextView = { 2130772065, 2130772066,
			2130772067, 2130772068, 2130772069 };
	public static final int EllipsisTextView_elp_drawableMarginLeft = 2;
	public static final int EllipsisTextView_elp_lineSpace = 3;
	public static final int EllipsisTextView_elp_maxLine = 4;
	public static final int EllipsisTextView_elp_textColor = 1;
	public static final int EllipsisTextView_elp_textSize = 0;
	public static final int[] Item = { 2130772070 };
	public static final int Item_dratavia_enabled = 0;
	/**
	 * Like DescriptionItem, this array is empty, so a TypedArray built from it has no attribute
	 * positions to read.
	 */
	public static final int[] LongTextItem = new int[0];
	public static final int[] MultiColorDividerView = { 2130772071 };
	public static final int MultiColorDividerView_multiColor = 0;
	public static final int[] PageIndicator = { 2130772072, 2130772073,
			2130772074, 2130772075, 2130772076, 2130772077 };
	public static final int PageIndicator_dratavia_activeDot = 1;
	public static final int PageIndicator_dratavia_dotCount = 0;
	public static final int PageIndicator_dratavia_dotDrawable = 2;
	public static final int PageIndicator_dratavia_dotSpacing = 3;
	public static final int PageIndicator_dratavia_dotType = 5;
	public static final int PageIndicator_dratavia_gravity = 4;
	/**
	 * Eleven IDs give positions 0 to 10. pstsTextAllCaps (10) reads the final ID, 2130772088, and
	 * pstsIndicatorColor (0) reads the first, 2130772078.
	 */
	public static final int[] PagerSlidingTabStrip = { 2130772078, 2130772079,
			2130772080, 2130772081, 2130772082, 2130772083, 2130772084,
			2130772085, 2130772086, 2130772087, 2130772088 };
	public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
	public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
	public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
	public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
	public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
	public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
	public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
	public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
	public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
	public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
	public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
	public static final int[] ProgressItem = { 2130772089 };
	public static final int ProgressItem_dratavia_isInProgress = 0;
	/**
	 * headerView, contentView, zoomView and isHeaderParallax take positions 0 to 3, so
	 * isHeaderParallax reads 2130772093.
	 */
	public static final int[] PullToZoomView = { 2130772090, 2130772091,
			2130772092, 2130772093 };
	public static final int PullToZoomView_contentView = 1;
	public static final int PullToZoomView_headerView = 0;
	public static final int PullToZoomView_isHeaderParallax = 3;
	public static final int PullToZoomView_zoomView = 2;
	/**
	 * Nine IDs give positions 0 to 8. The three star image sizes sit first (width 0, height 1,
	 * padding 2), and halfStep (8) reads 2130772102.
	 */
	public static final int[] RatingBar = { 2130772094, 2130772095,
			2130772096, 2130772097, 2130772098, 2130772099, 2130772100,
			2130772101, 2130772102 };
	public static final int RatingBar_clickable = 7;
	public static final int RatingBar_halfStep = 8;
	public static final int RatingBar_starCount = 3;
	public static final int RatingBar_starEmpty = 4;
	public static final int RatingBar_starFull = 5;
	public static final int RatingBar_starHalf = 6;
	public static final int RatingBar_starImageHeight = 1;
	public static final int RatingBar_starImagePadding = 2;
	public static final int RatingBar_starImageWidth = 0;
	/**
	 * Both entries repeat ActionBar's positions 4 and 5. A view styled from this array reads those
	 * same two attributes at positions 0 and 1 instead.
	 */
	public static final int[] SegmentedBar = { 2130772103, 2130772104 };
	public static final int SegmentedBar_dratavia_dividerDrawable = 0;
	public static final int SegmentedBar_dratavia_dividerWidth = 1;
	/**
	 * The IDs 2130772105 and 2130772106 continue directly after the pair shared by ActionBar and
	 * SegmentedBar.
	 */
	public static final int[] SegmentedHost = { 2130772105, 2130772106 };
	public static final int SegmentedHost_dratavia_segmentedBar = 0;
	public static final int SegmentedHost_dratavia_segmentedContentView = 1;
	/**
	 * This is the third empty array. It declares no attributes, so no SeparatorItem_ constant
	 * exists.
	 */
	public static final int[] SeparatorItem = new int[0];
	public static final int[] SlideView = { 2130772107, 2130772108,
			2130772109, 2130772110, 2130772111 };
	/**
	 * slideBackView is 0 and slideForeView is 1, while duration, interpolator and direction follow
	 * at positions 2, 3 and 4.
	 */
	public static final int SlideView_slideBackView = 0;
	public static final int SlideView_slideDirect = 4;
	public static final int SlideView_slideDuration = 2;
	public static final int SlideView_slideForeView = 1;
	public static final int SlideView_slideInterpolator = 3;
	public static final int[] SubtextItem = { 2130772112 };
	public static final int SubtextItem_dratavia_subtext = 0;
	public static final int[] SubtitleItem = { 2130772113 };
	public static final int SubtitleItem_dratavia_subtitle = 0;
	public static final int[] SwitchButton = { 2130772114, 2130772115,
			2130772116, 2130772117, 2130772118 };
	/**
	 * Positions run frame 0, state 1, stateMask 2, slider 3 and withTextInterval 4, so
	 * sliderDrawable reads 2130772117.
	 */
	public static final int SwitchButton_frameDrawable = 0;
	public static final int SwitchButton_sliderDrawable = 3;
	public static final int SwitchButton_stateDrawable = 1;
	public static final int SwitchButton_stateMaskDrawable = 2;
	public static final int SwitchButton_withTextInterval = 4;
	public static final int[] TextItem = { 2130772119 };
	public static final int TextItem_dratavia_text = 0;
	/**
	 * thumbnail (0) and thumbnailURL (1) read two adjacent IDs, 2130772120 and 2130772121.
	 */
	public static final int[] ThumbnailItem = { 2130772120, 2130772121 };
	public static final int ThumbnailItem_dratavia_thumbnail = 0;
	public static final int ThumbnailItem_dratavia_thumbnailURL = 1;
	public static final int[] TiltTextView = { 2130772122 };
	/**
	 * Index 0 reads the single ID 2130772122 from this group only. The name background does not by
	 * itself refer to any other group's attribute.
	 */
	public static final int TiltTextView_background = 0;
	/**
	 * Ten IDs give positions 0 to 9. tag_onTouchStyle (9) reads 2130772132 and tag_titlePadding
	 * (0) reads 2130772123.
	 */
	public static final int[] TitleIndicator = { 2130772123, 2130772124,
			2130772125, 2130772126, 2130772127, 2130772128, 2130772129,
			2130772130, 2130772131, 2130772132 };
	public static final int TitleIndicator_tag_clipPadding = 1;
	public static final int TitleIndicator_tag_footerColor = 7;
	public static final int TitleIndicator_tag_footerLineHeight = 5;
	public static final int TitleIndicator_tag_footerLineWidth = 6;
	public static final int TitleIndicator_tag_footerTriangleHeight = 8;
	public static final int TitleIndicator_tag_onTouchStyle = 9;
	public static final int TitleIndicator_tag_textColor = 2;
	public static final int TitleIndicator_tag_textSizeNormal = 3;
	public static final int TitleIndicator_tag_textSizeSelected = 4;
	public static final int TitleIndicator_tag_titlePadding = 0;
	/**
	 * Title is 0 and background is 4, the reverse of the alphabetical listing below, so
	 * titleBarBackground reads 2130772137.
	 */
	public static final int[] UdeskTitleBar = { 2130772133, 2130772134,
			2130772135, 2130772136, 2130772137 };
	public static final int UdeskTitleBar_titleBarBackground = 4;
	public static final int UdeskTitleBar_titleBarLeftImage = 3;
	public static final int UdeskTitleBar_titleBarLeftText = 2;
	public static final int UdeskTitleBar_titleBarRightText = 1;
	public static final int UdeskTitleBar_titleBarTitle = 0;
	/**
	 * Lower-case group names are used as they stand. Lookup depends only on the array contents and
	 * index values, not on how a group is named.
	 */
	public static final int[] dashedline = { 2130772138 };
	public static final int dashedline_lineColor = 0;
	/**
	 * Five IDs: showImage 0, needJudgeNet 1, noNetworkTxt 2, noDataTxt 3 and reloadWithNoData 4.
	 * So noDataTxt reads 2130772142.
	 */
	public static final int[] empty_view_styleable = { 2130772139, 2130772140,
			2130772141, 2130772142, 2130772143 };
	public static final int empty_view_styleable_needJudgeNet = 1;
	public static final int empty_view_styleable_noDataTxt = 3;
	public static final int empty_view_styleable_noNetworkTxt = 2;
	public static final int empty_view_styleable_reloadWithNoData = 4;
	public static final int empty_view_styleable_showImage = 0;
	/**
	 * showBottomDivider is 0 and showTopDivider is 1, while groupTxt takes the last position, 2.
	 */
	public static final int[] group_view_styleable = { 2130772144, 2130772145,
			2130772146 };
	public static final int group_view_styleable_groupTxt = 2;
	public static final int group_view_styleable_showBottomDivider = 0;
	public static final int group_view_styleable_showTopDivider = 1;
	/**
	 * In this group the alphabetical listing happens to match positions 0 to 6, so strokeWidth (6)
	 * reads the last ID, 2130772153.
	 */
	public static final int[] dratavia_CirclePageIndicator = { 2130772147,
			2130772148, 2130772149, 2130772150, 2130772151, 2130772152,
			2130772153 };
	public static final int dratavia_CirclePageIndicator_centered = 0;
	public static final int dratavia_CirclePageIndicator_fillColor = 1;
	public static final int dratavia_CirclePageIndicator_orientation = 2;
	public static final int dratavia_CirclePageIndicator_radius = 3;
	public static final int dratavia_CirclePageIndicator_snap = 4;
	public static final int dratavia_CirclePageIndicator_strokeColor = 5;
	public static final int dratavia_CirclePageIndicator_strokeWidth = 6;
	public static final int[] dratavia_ParallaxScrollView = { 2130772154 };
	public static final int dratavia_ParallaxScrollView_zoomRatio = 0;
	/**
	 * Six IDs from 2130772155 to 2130772160. icon is 0 and selected_txt_color is 5, and id (4)
	 * reads 2130772159.
	 */
	public static final int[] dratavia_PaymentView = { 2130772155, 2130772156,
			2130772157, 2130772158, 2130772159, 2130772160 };
	public static final int dratavia_PaymentView_bg_selector = 2;
	public static final int dratavia_PaymentView_empty_string = 3;
	public static final int dratavia_PaymentView_icon = 0;
	public static final int dratavia_PaymentView_id = 4;
	public static final int dratavia_PaymentView_sdk_name = 1;
	public static final int dratavia_PaymentView_selected_txt_color = 5;
	/**
	 * Eight IDs give positions 0 to 7. max is 0, mode is 7, and the capitalised names Paint_Width,
	 * Paint_Color, Secondary_Paint_Color, Show_Bottom and Inside_Interval fill positions 2 to 6.
	 */
	public static final int[] dratavia_RoundProgressBar = { 2130772161,
			2130772162, 2130772163, 2130772164, 2130772165, 2130772166,
			2130772167, 2130772168 };
	public static final int dratavia_RoundProgressBar_Inside_Interval = 6;
	public static final int dratavia_RoundProgressBar_Paint_Color = 3;
	public static final int dratavia_RoundProgressBar_Paint_Width = 2;
	public static final int dratavia_RoundProgressBar_Secondary_Paint_Color = 4;
	public static final int dratavia_RoundProgressBar_Show_Bottom = 5;
	public static final int dratavia_RoundProgressBar_fill = 1;
	public static final int dratavia_RoundProgressBar_max = 0;
	public static final int dratavia_RoundProgressBar_mode = 7;
	/**
	 * This is the largest group, with thirteen IDs at positions 0 to 12. topPadding (12) reads
	 * 2130772181 and clipPadding (0) reads 2130772169.
	 */
	public static final int[] dratavia_TitlePageIndicator = { 2130772169,
			2130772170, 2130772171, 2130772172, 2130772173, 2130772174,
			2130772175, 2130772176, 2130772177, 2130772178, 2130772179,
			2130772180, 2130772181 };
	public static final int dratavia_TitlePageIndicator_clipPadding = 0;
	public static final int dratavia_TitlePageIndicator_footerColor = 1;
	public static final int dratavia_TitlePageIndicator_footerIndicatorHeight = 4;
	public static final int dratavia_TitlePageIndicator_footerIndicatorStyle = 3;
	public static final int dratavia_TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
	public static final int dratavia_TitlePageIndicator_footerLineHeight = 2;
	public static final int dratavia_TitlePageIndicator_footerPadding = 6;
	public static final int dratavia_TitlePageIndicator_selectedBold = 8;
	public static final int dratavia_TitlePageIndicator_selectedColor = 7;
	public static final int dratavia_TitlePageIndicator_textColor = 9;
	public static final int dratavia_TitlePageIndicator_textSize = 10;
	public static final int dratavia_TitlePageIndicator_titlePadding = 11;
	public static final int dratavia_TitlePageIndicator_topPadding = 12;
	/**
	 * This is the last group. Across the whole class, the IDs run consecutively from 2130772034 to
	 * 2130772183. Each ID sits in exactly one array, except 2130772103 and 2130772104, which
	 * ActionBar and SegmentedBar share.
	 */
	public static final int[] dratavia_ViewPagerIndicator = { 2130772182,
			2130772183 };
	public static final int dratavia_ViewPagerIndicator_circlePageIndicatorStyle = 0;
	public static final int dratavia_ViewPagerIndicator_titlePageIndicatorStyle = 1;

	/**
	 * Every field is static, so an instance carries no state of its own. Constructing one only
	 * runs the Hack reference below.
	 */
	public R$styleable() {
		// Reference to the hotfix hack class, keeps this class out of pre-verification
		Class<Hack> hackClass = Hack.class;
	}
}
