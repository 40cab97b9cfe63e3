/*
 * Response body for a search strategy query, extending BaseResponseData with a hit count and a
 * list of strategy categories, each holding its own sources.
 */
package so.contacts.hub.basefunction.search.bean;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.BaseResponseData;

/**
 * 
 * 搜索策略查询返回
 *
 */
public class QrySearchStrategyRsp extends BaseResponseData {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until set, and this class does not tie it to the size of result.
	 */
	private int hits;
	
	private List<SearchStrategyCategoryBean> result;
	
	public int getHits() {
		return hits;
	}

	public List<SearchStrategyCategoryBean> getResult() {
		return result;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setResult(List<SearchStrategyCategoryBean> result) {
		this.result = result;
	}
}
