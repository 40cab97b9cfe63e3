/*
 * Wraps a header map: the constructor stores the reference as given and getHeaders returns that
 * same map.
 */
package udesk.core.http;

import java.util.Map;

/**
 * HTTP 响应头
 */
public class UdeskHttpResponse {

	private Map<String, String> headers;

	public UdeskHttpResponse(Map<String, String> headers) {
		this.headers = headers;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}
}
