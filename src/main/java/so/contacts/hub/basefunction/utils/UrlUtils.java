/*
 * Builds URLs: it appends query parameters not already present, and adds resize parameters to
 * image-host URLs that have no query yet.
 */
package so.contacts.hub.basefunction.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * URL 相关工具类
 */
public class UrlUtils {
	
	/**
	 *  根据参数列表，组装查询参数
	 *  
	 * @param url 原URL
	 * @param params 待添加的新参数
	 * @return 添加参数后的新URL
	 */
	public static String appendQueryParams(String url, Map<String, String> params) {
		
		if (!TextUtils.isEmpty(url)) {

			StringBuffer buf = new StringBuffer();
			buf.append(url);
			
			// Null values are skipped, as is any name whose "name=" already occurs in the original
			// url. The first added parameter gets "?" if there is none yet and later ones get "&":
			// "page.html" with x=1 and y=2 becomes "page.html?x=1&y=2", in map iteration order.
			for (String name : params.keySet()) {

				String value = params.get(name);
				if (value == null) {
					continue;
				}
				
				String searchParam = name + "=";
				
				if (url.indexOf(searchParam) < 0) {
					
					boolean hasQuery = buf.indexOf("?") > 0;
					if (hasQuery) {
						buf.append("&").append(searchParam).append(value);
					} else {
						buf.append("?").append(searchParam).append(value);
					}
				} 
				
			}
			
			url = buf.toString();
	
		} 
			
		return url;
	}
	
	/**
	 * 添加图片裁切参数，并转换为webp格式
	 * 
	 * @param url 原URL
	 * @param width 缩放后的图片宽度
	 * @param height 缩放后图片的高度
	 */
	public static String appendWebpImageParams(String url, int width, int height) {
		
		// Only URLs without a query and on the image host that submitFeedback uses are changed.
		// Width 200 with height 0 gives "?imageView2/2/w/200/format/webp/interlace/1", because a
		// non-positive size is left out.
		if (TextUtils.isEmpty(url) || url.contains("?")) {
			return url;
		}
		
		if(!url.contains("img.imagehost.example"))
			return url;
		
		StringBuilder builder = new StringBuilder(url);
		builder.append("?");
		builder.append("imageView2/2");
		
		if (width > 0) {
			builder.append("/w/").append(width);
		}
		if (height > 0) {
			builder.append("/h/").append(height);
		}
		
		builder.append("/format/webp");
		builder.append("/interlace/1");
		
		url = builder.toString();
		
		return url;
	}
	
	/**
	 * 添加图片裁切参数
	 * 
	 * @param url 原URL
	 * @param width 缩放后的图片宽度
	 * @param height 缩放后图片的高度
	 */
	public static String appendImageParams(String url, int width, int height) {
		
		// Works like appendWebpImageParams but omits /format/webp, so the image keeps its own
		// format.
		if (TextUtils.isEmpty(url) || url.contains("?")) {
			return url;
		}
		
		if(!url.contains("img.imagehost.example"))
			return url;
		
		StringBuilder builder = new StringBuilder(url);
		builder.append("?");
		builder.append("imageView2/2");
		
		if (width > 0) {
			builder.append("/w/").append(width);
		}
		if (height > 0) {
			builder.append("/h/").append(height);
		}
		
		builder.append("/interlace/1");
		
		url = builder.toString();
		
		return url;
	}
}
