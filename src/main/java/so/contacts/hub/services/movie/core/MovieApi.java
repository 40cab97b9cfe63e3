/*
 * Collects the movie service endpoint URLs, each built by appending a fixed path to
 * PayOrderApi.baseUrl. Static builders turn typed arguments into string request parameter maps for
 * those endpoints. Each builder creates a fresh HashMap and fills it through putLongParam and
 * putStringParam, which skip zero numbers and null or empty strings. Optional arguments are
 * therefore left out of the request instead of being sent as empty values. The maps hold no URL,
 * so callers pair each map with the matching URL constant.
 */
package so.contacts.hub.services.movie.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.basefunction.net.PayOrderApi;

/**
 * 电影api
 */
public class MovieApi {
    /**
     * Read once when MovieApi is initialized; every URL constant below is concatenated from it at
     * that moment, so a later change to PayOrderApi.baseUrl would not reach them.
     */
    private static final String baseUrl = PayOrderApi.baseUrl;
    
    /**电影列表*/
    public static final String movieListUrl = baseUrl + "/movie/list";
    /**影院列表*/
    public static final String cinemaListUrl = baseUrl + "/movie/cinema/list";
    /**电影内容详情*/
    public static final String movieDetailUrl = baseUrl + "/movie/detail";
    /**电影评论列表*/
    public static final String movieReviewsUrl = baseUrl + "/movie/reviews";
    /**排期日期*/
    public static final String playdateUrl = baseUrl + "/movie/playdate";
    /**排期信息*/
    public static final String showtimeUrl = baseUrl + "/movie/showtime";
    /**座位信息*/
    public static final String seatInfoUrl = baseUrl + "/movie/get_seat_info";
    /**电影订单占座*/
    public static final String createOrderUrl = baseUrl + "/movie/create_order";
    /**取消电影票订单*/
    public static final String cancelOrderUrl = baseUrl + "/movie/cancel_order";
    /**城市*/
    public static final String cityUrl = baseUrl + "/movie/city";
    /**县区*/
    public static final String countyUrl = baseUrl + "/movie/county";
    /**影院票券列表*/
    public static final String ticketListUrl = baseUrl + "/movie/cinema/ticket/list";
    /**影院票券下单*/
    public static final String ticketCreateOrderUrl = baseUrl + "/movie/cinema/ticket/create_order";
    /**排期日期列表*/
    public static final String playdateListUrl = baseUrl + "/movie/playdate/list";


	/**
	 * 电影列表参数
	 * @param movieid 电影id 某一特定电影的查询(可选)
	 * @return
	 */
	public static Map<String, String> buildMovieParams(long movieid) {
		Map<String, String> params = new HashMap<String, String>();
		// A movieid of 0 adds no key, so the result is then an empty map.
		putLongParam(params, "movieid", movieid);
		return params;
	}
    
	/**
	 * 电影内容详情参数
	 * @param cpid 第三方厂商编号
	 * @param movieid 电影id
	 * @return
	 */
	public static Map<String, String> buildCpParams(long cpid, long movieid) {
		Map<String, String> params = new HashMap<String, String>();
		putLongParam(params, "cpid", cpid);
		// The movieid argument is sent under the key "mpid", not "movieid"; either value is
		// dropped when it is 0.
		putLongParam(params, "mpid", movieid);
		return params;
	}
    
    /**
     * 影院列表
     * @param cinemaid 影院唯一标识
     * @param citycode 当前城市
     * @param listtype 附近排序标识
     * @param limit 返回记录数限制
     * @return
     */
	public static Map<String, String> buildCinemaListParams(long cinemaid, String citycode, int listtype, int limit) {
		Map<String, String> params = new HashMap<String, String>();
		putLongParam(params, "cinemaid", cinemaid);
		putStringParam(params, "citycode", citycode);
		// listtype and limit are ints widened to long so they can reuse putLongParam, which means
		// 0 leaves the key out: limit 20 is sent as "20", while limit 0 sends no limit key at all.
		putLongParam(params, "listtype", listtype);
		putLongParam(params, "limit", limit);
		return params;
	}
    
    /**
     * 影院列表
     * @param cinemaId 影院唯一标识
     * @param cinemaName 影院名称
     * @param movieId 电影唯一标识
     * @param movieName 电影名称
     * @return
     */
	public static Map<String, String> buildMovieCinemaParams(long cinemaId,
			String cinemaName, long movieId, String movieName) {
		Map<String, String> params = new HashMap<String, String>();
		// The order of these puts has no effect, since a HashMap keeps no insertion order for the
		// request parameters.
		putLongParam(params, "movieid", movieId);
		putStringParam(params, "moviename", movieName);
		putLongParam(params, "cinemaid", cinemaId);
		putStringParam(params, "cinemaname", cinemaName);
		return params;
	}

    /**
     * 排期日期参数
     * @param movieid 电影id
     * @param citycode 城市码
     * @param playdate 日期
     * @return
     */
	public static Map<String, String> buildPlaydateParams(long movieid, String citycode, String playdate) {
		Map<String, String> params = new HashMap<String, String>();
		putLongParam(params, "movieid", movieid);
		putStringParam(params, "citycode", citycode);
		putStringParam(params, "playdate", playdate);
		return params;
	}
    
    /**
     * 城市码参数
     * @param citycode 城市码
     * @return
     */
	public static Map<String, String> buildCityParams(String citycode) {
		Map<String, String> params = new HashMap<String, String>();
		putStringParam(params, "citycode", citycode);
		return params;
	}
    
    /**
     * 排期参数
     * @param playdate 排期日期
     * @param cinemaId 影院id
     * @param cinemaName 影院名称
     * @param movieId 电影id
     * @param movieName 电影名称
     * @return
     */
	public static Map<String, String> buildShowtimeParams(String playdate, long cinemaId, String cinemaName, long movieId, String movieName) {
		Map<String, String> params = new HashMap<String, String>();
		putLongParam(params, "cinemaid", cinemaId);
		putStringParam(params, "cinemaname", cinemaName);
		putStringParam(params, "playdate", playdate);
		putLongParam(params, "movieid", movieId);
		putStringParam(params, "moviename", movieName);
		return params;
	}
    
    /**
     * 影院票券参数
     * @param cinemaids 影院标识列表
     * @param citycode 当前城市
     * @return
     */
	public static Map<String, String> buildCinemaIdsParams(String cinemaids, String citycode) {
		Map<String, String> params = new HashMap<String, String>();
		// cinemaids goes through as a single string, not split or checked here.
		putStringParam(params, "cinemaids", cinemaids);
		putStringParam(params, "citycode", citycode);
		return params;
	}
	
    /**
     * 影院参数
     * @param cinemaid
     * @return
     */
	public static Map<String, String> buildCinemaParams(long cinemaid) {
		Map<String, String> params = new HashMap<String, String>();
		putLongParam(params, "cinemaid", cinemaid);
		return params;
	}

	/**
	 * Zero counts as "not set": 12345 is stored as "12345", 0 is skipped, and negative values are
	 * kept. It returns the same map it was given, though the builders here ignore the return
	 * value.
	 */
	private static Map<String, String> putLongParam(Map<String, String> params, String key, long value) {
		if (value != 0) {
			params.put(key, String.valueOf(value));
		}
		return params;
	}
    
	/**
	 * TextUtils.isEmpty is true for both null and "", so both are skipped, but a whitespace-only
	 * string such as " " is still added.
	 */
	private static Map<String, String> putStringParam(Map<String, String> params, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			params.put(key, value);
		}
		return params;
	}
}
