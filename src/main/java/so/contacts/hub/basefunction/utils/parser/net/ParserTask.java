/*
 * The contract for a network request that produces a parsed T, synchronously or asynchronously,
 * can be cancelled and queried for status, and receives lifecycle callbacks. Extending
 * Request.Method lets implementers use the method constants unqualified.
 */
package so.contacts.hub.basefunction.utils.parser.net;

import com.android.volley.Request;

import java.util.Map;

import so.contacts.hub.basefunction.net.exception.DrataviaException;

/**
 * 数据请求接口
 * @param <T> 请求返回的数据对象类型 
 */
public interface ParserTask<T> extends Request.Method, ParserTaskListener<T>{
	
	/**
	 *  同步执行数据请求，返回解析后的结果
	 */
	T syncParse()throws DrataviaException;
	
	/**
	 * 异步执行数据请求
	 */
	void asyncParse();
	
	/**
	 * 判断请求返回的结果是否为成功状态
	 */
	boolean isSuccessCode(T result);
	
	/**
	 * 判断请求是否正在执行
	 */
	boolean isRunning();
	
	/**
	 * 取请求返回结果中的消息
	 */
	String getMsg(T result);
	
	/**
	 * 取请求返回的结果是否没有数据
	 */
	boolean isNoDataCode(T result);
	
	/**
	 * 取消任务执行
	 */
	void cancel();
	
	Map<String, String> getHeaders();
}
