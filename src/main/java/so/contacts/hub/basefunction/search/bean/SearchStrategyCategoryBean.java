/*
 * Groups strategy sources under a title with an integer limit. The result list of
 * QrySearchStrategyRsp holds these groups.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 服务策略
 *
 */
public class SearchStrategyCategoryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String title;
	
	private int limit;
	
	private List<SearchStrategyBean> sources;
	
	public int getLimit() {
		return limit;
	}
	
	/**
	 * Returns the stored list itself, or null if setSources was never called.
	 */
	public List<SearchStrategyBean> getSources() {
		return sources;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	public void setSources(List<SearchStrategyBean> sources) {
		this.sources = sources;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
}
