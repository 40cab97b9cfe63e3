/*
 * Orders company beans by sort key, ignoring case by lowercasing with the US locale, so the order
 * does not shift with the device language.
 */
package so.contacts.hub.services.express.ui;

import java.util.Comparator;
import java.util.Locale;

import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;

class SortKeyComparator implements Comparator
{
	private final ExpressSelectCompanyActivity activity;
    
    SortKeyComparator(ExpressSelectCompanyActivity activity){
    	this.activity = activity;
    }
    
    public int compareSortKeys(ExpressCompanyTableBean bean1,
            ExpressCompanyTableBean bean2)
    {
        // Sort keys must be non-null. For example, "Bc" and "ab" compare as "bc" against "ab", so
        // "ab" sorts first.
        return bean1.getSortKey().toLowerCase(Locale.US)
                .compareTo(bean2.getSortKey().toLowerCase(Locale.US));
    }

    @Override
    public int compare(Object object1, Object object2)
    {
        ExpressCompanyTableBean bean1 = (ExpressCompanyTableBean) object1;
        ExpressCompanyTableBean bean2 = (ExpressCompanyTableBean) object2;
        return compareSortKeys(bean1, bean2);
    }
}
