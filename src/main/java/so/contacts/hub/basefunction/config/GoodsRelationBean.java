/*
 * Serializable response wrapper holding an int code, a message, an MD5 string for the data and a
 * list of GoodsRelation entries; isSuccess treats code 0 as success and any other code as failure.
 */
package so.contacts.hub.basefunction.config;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 订单商品与分类关系
 */
public class GoodsRelationBean implements Serializable, MarkKeepField{
	private static final long serialVersionUID = 1L;
	
	private int code;
	private String msg;
	private String data_md5;
	private List<GoodsRelation> data;
	public String getData_md5() {
		return data_md5;
	}
	public List<GoodsRelation> getData() {
		return data;
	}
	public boolean isSuccess() {
        return code == 0;
    }
}
