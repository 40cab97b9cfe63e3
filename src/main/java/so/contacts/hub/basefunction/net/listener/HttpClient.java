/*
 * Declares the HTTP operations that HttpClientImpl carries out. Blocking calls return the response
 * body as a String, and the Async variants return at once and report to a RequestListener. A
 * request carries either a query string or a BaseRequestBean, and postObject sends an
 * EntityRequestBean instead. HttpClientFactory hands out the implementations.
 */
package so.contacts.hub.basefunction.net.listener;

import so.contacts.hub.basefunction.net.bean.BaseRequestBean;
import so.contacts.hub.basefunction.net.bean.EntityRequestBean;
import so.contacts.hub.basefunction.net.exception.DrataviaException;

public interface HttpClient {

	String get(String path, String queryStr) throws DrataviaException;

	/**
	 * post and postWithContentType declare no checked exception, yet the implementation still
	 * throws DrataviaException through them.
	 */
	String postWithContentType(String path, String queryStr, String contentType);

	String postObject(final String path,
                      final EntityRequestBean<?> object) throws DrataviaException;

	String getParams(String path, BaseRequestBean params)
			throws DrataviaException;

	void getAsync(String path, String queryStr, final RequestListener callback);

	void getParamsAsync(String path, BaseRequestBean params,
                        final RequestListener callback);

	String post(String path, String postData);

	String postParams(String path, BaseRequestBean params)
			throws DrataviaException;

	void postParamsAsync(String path, BaseRequestBean params,
                         final RequestListener callback);

}
