/*
 * Yellow page update reply carrying a data version with lists of categories and items.
 */
package so.contacts.hub.basefunction.net.bean;

import java.util.List;

import so.contacts.hub.basefunction.search.bean.ItemBean;
import so.contacts.hub.services.baseservices.bean.CategoryBean;

public class UpdateYellowPageDataResponse extends BaseResponseData {
	private static final long serialVersionUID = 1L;

	public int data_version;
	public List<CategoryBean> categoryList;
	public List<ItemBean> itemList;
}
