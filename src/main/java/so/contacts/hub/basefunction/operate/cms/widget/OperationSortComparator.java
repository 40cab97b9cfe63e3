/*
 * Orders OperationBean objects by ascending integer sort value. Each argument is cast from Object,
 * so only OperationBean elements may be compared.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import cn.jiajixin.nuwa.Hack;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.cms.bean.OperationBean;

// Referenced classes of package so.contacts.hub.basefunction.operate.cms.widget:
//            OperationLayout

class OperationSortComparator
    implements Comparator
{

    final OperationLayout layout;

    OperationSortComparator(OperationLayout operationlayout)
    {
        layout = operationlayout;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    public int compareSort(OperationBean operationbean, OperationBean operationbean1)
    {
        // Subtracts the two sort values; for example, 3 - 5 = -2 puts sort 3 first. The values
        // must stay close enough that the difference fits in an int.
        return operationbean.getSort() - operationbean1.getSort();
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        // A non-OperationBean element makes this cast throw ClassCastException.
        return compareSort((OperationBean)obj, (OperationBean)obj1);
    }
}
