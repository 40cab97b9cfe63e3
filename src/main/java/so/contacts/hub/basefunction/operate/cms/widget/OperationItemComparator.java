/*
 * Orders banner items by ascending sort value; bind sorts with it before adding pages, so lower
 * sort values appear first.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.cms.bean.OperationItemBean;

class OperationItemComparator implements Comparator<OperationItemBean>
{

	@Override
	public int compare(OperationItemBean bean, OperationItemBean bean2) {
		return compareBySort(bean, bean2);
	}
	
	public int compareBySort(OperationItemBean bean, OperationItemBean bean2) {
		return bean.getSort() - bean2.getSort();
	}
	
}
