/*
 * Extends a search request with per-strategy settings: a service name, an integer sort, order-by
 * text, a factory name and a long out_time, each behind plain accessors. Instances come grouped in
 * the sources list of SearchStrategyCategoryBean, and they inherit every SearchInfo field.
 */
package so.contacts.hub.basefunction.search.bean;

public class SearchStrategyBean extends SearchInfo{
	
	private static final long serialVersionUID = 1L;
	
	private String service_name;
	
	private int sort;                          //排序
	
	private String orderby;
	
	private String factory;
	
	private long out_time;
	
	public String getFactory() {
		return factory;
	}

	public String getOrderby() {
		return orderby;
	}

	public long getOut_time() {
		return out_time;
	}

	public String getService_name() {
		return service_name;
	}

	public int getSort() {
		return sort;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public void setOut_time(long out_time) {
		this.out_time = out_time;
	}

	public void setService_name(String service_name) {
		this.service_name = service_name;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
