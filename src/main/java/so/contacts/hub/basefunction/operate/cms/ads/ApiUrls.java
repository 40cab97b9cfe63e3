/*
 * Holds the server endpoint URLs for CMS and goods requests, each built by adding a path to
 * TaskRunner.SERVER_URL. CmsResponseParser compares some of them by string equality to choose how
 * a reply is parsed, so their values affect parsing as well as requests.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import so.contacts.hub.basefunction.net.TaskRunner;

/**
 * AdOperateManager posts scene and data_version to ADS_URL; replies from SERVICES_NEW_URL get
 * category tag 1, SECKILLS_FULL_URL replies use the legacy parser without a data version, and
 * every other URL passed to CmsResponseParser goes through the versioned parser.
 */
public class ApiUrls {
	
	/**
	 * Read once when the class is initialized; each URL below is fixed from this value from then
	 * on.
	 */
	public static final String BASE_URL = TaskRunner.SERVER_URL;
	
	// banner广告轮播
	public static final String NAVIS_URL = BASE_URL + "/newview/navis";
	// 头条卡片广告
	public static final String ADS_URL = BASE_URL + "/newview/ads";
	//首页分类
	public static final String SERVICES_NEW_URL = BASE_URL + "/newview/services_new";
	// 猜你喜欢
	public static final String LIKES_URL = BASE_URL + "/newview/likes";
	// 最新活动banner
	public static final String NACTIVITIES_URL = BASE_URL + "/newview/nactivities";
	// 优选品牌
	public static final String CP_BRAND_URL = BASE_URL + "/newview/cp_brand";
	// 热搜排行
	public static final String STREAMS_URL = BASE_URL + "/newview/streams";
	//首页运营模块
	public static final String CARD_STREAMS_URL = BASE_URL + "/newview/card_streams";
	// 首页广告
	public static final String SCREEN_ADS_URL = BASE_URL + "/newview/screen_ads";
	//运营配置
	public static final String OPCONFIG_URL = BASE_URL + "/view/opconfig";
	//优惠券
	public static final String COUPONS_URL = BASE_URL + "/view/coupons";
	//砍价(秒杀)
	public static final String SECKILLS_URL = BASE_URL + "/newviewseckill/seckills";
	//浮层问题配置
	public static final String PROBLEM_URL = BASE_URL + "/newview/problem";
	//全量秒杀
	public static final String SECKILLS_FULL_URL = BASE_URL + "/newviewseckill/seckills_full";
	//首页话题
	public static final String HOMEPAGE_TOPIC_URL = BASE_URL + "/newview/homepagetopic";
	//发现页的话题
	public static final String FIND_TOPIC_URL = BASE_URL + "/newview/findtopic";
	//发现页的话题运营位
	public static final String FIND_TOPIC_MARK_URL = BASE_URL + "/view/findtopic_mark";
	
	/****************************************Trustee Part*********************************************/
	//CategoryInfoBO：通过分类Id查询分类基本信息
	public static final String CATEGORY_INFO_URL = BASE_URL + "/gview/category_info";
	//获取商品列表
	public static final String GOODS_LIST_URL = BASE_URL + "/alltrusteeview/goodslist";
	//获取店铺信息提供给cp中心
	public static final String CP_LIST_URL = BASE_URL + "/newview/cplist";
	//商品推荐接口
	public static final String GOODS_RECOMMEND_URL = BASE_URL + "/alltrusteeview/goods_recommend";
	// 获取最新一条商品提醒
	public static final String NEW_GOODS_REMARK_URL = BASE_URL + "/alltrusteeview/getNewGoodsRemark";
	//商品信息：给服务人员的留言标签
	public static final String GOODS_INFO = BASE_URL + "/gview/goods_info";
	//分类详情
	public static final String GOODS_CATEGORY_INFO_URL = BASE_URL + "/alltrusteeview/goodsCategoryInfo";
	//秒杀
	//秒杀视图的可用场次
	public static final String QUICK_ORDER_TIMES_URL = BASE_URL + "/quick_order_serach/getTimes";
	public static final String QUICK_ORDER_SEARCH_URL = BASE_URL + "/quick_order_serach/serach";
	public static final String GOODS_LIST_TIME_URL = BASE_URL + "/alltrusteeview/goodslist_time";
	//套餐
	public static final String PACKAGE_TIMES_URL = BASE_URL + "/package_serach/getTimes";
	/**
	 * Same layout as the quick-order pair above: a getTimes endpoint and a search endpoint under
	 * one prefix.
	 */
	public static final String PACKAGE_SEARCH_URL = BASE_URL + "/package_serach/serach";
	//获取tag，和一段时间内按照tag搜索
	public static final String QUICK_ORDER_TAG_URL = BASE_URL + "/quick_order_serach/quick_order_tag";
	public static final String SEARCH_FOR_TAG_URL = BASE_URL + "/quick_order_serach/serach_for_tag";
	public static final String TIMES_FOR_TAG_LOCATION_URL = BASE_URL + "/quick_order_serach/getTimesForTagAndLocation";
	
	/**
	 * This URL has no special case in CmsResponseParser, so if it is fetched there, its replies
	 * need ret_code 1, a nonzero data_version and non-empty data to parse.
	 */
	public static final String GET_TABS_URL = BASE_URL + "/newview/get_tabs";
	//服务卡的服务分类
	public static final String PT_CARD_CATEGORY_URL = BASE_URL + "/ptcard/category";
	
}
