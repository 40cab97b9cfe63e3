package so.contacts.hub.basefunction.utils.parser.net;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.ClassParser;

/**
 * 对应java 类的网络请求 <br/>
 * @param <T> 请求返回的对象类型
 */
public abstract class ClassParserTask<T extends Object> extends AbstractParserTask<T> {

	/**
	 * 
	 * @param Url 请求的URL路径
	 * @param Method 语法是：Request.Method.XXX， 例如：Request.Method.POST
	 * @param HeadUrl 完整的URL路径
	 * @param resultType 请求返回的对象java类型 如BasicDataResult.class
	 * @param context 上下文
	 */
	public ClassParserTask(String Url,  int Method, String HeadUrl, Class<T> resultType,Context context){
		// The response is parsed into resultType by ClassParser. This form takes a full HeadUrl.
		super(Url, HeadUrl, Method, context, new ClassParser<T>(resultType));
	}

	/**
	 * @param Url 请求的URL路径
	 * @param Method 语法是：Request.Method.XXX， 例如：Request.Method.POST
	 * @param params 请求的参数，详情参考{@link AbstractParserTask#getParams()}
	 * @param resultType 请求返回的对象java类型 如BasicDataResult.class
	 * @param context 上下文
	 */
	public ClassParserTask(String Url, Map<String, String> params, int Method, Class<T> resultType, Context context){
		// This form takes request params instead of a full URL. Both hand the same parser type to
		// the base class.
		super(Url, params, Method, context, new ClassParser<T>(resultType));
	}
}
