/*
 * Sorts FunView items so the lowest sort value comes first. Each argument is cast from Object, so
 * mixed lists cannot be sorted. The host layout is stored at construction.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import cn.jiajixin.nuwa.Hack;

import java.util.Comparator;

import so.contacts.hub.basefunction.operate.cms.bean.FunView;

// Referenced classes of package so.contacts.hub.basefunction.operate.cms.widget:
//            CommonServiceLayout

class FunViewSortComparator
    implements Comparator
{

    final CommonServiceLayout host;

    FunViewSortComparator(CommonServiceLayout commonservicelayout)
    {
        host = commonservicelayout;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Example: sort 1.5 against 2.0 gives a negative result, so the 1.5 item comes first. Equal
     * sort values give 0 and keep their relative order in a stable sort.
     */
    public int compareSort(FunView funview, FunView funview1)
    {
        return Float.compare(funview.getSort(), funview1.getSort());
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        // Casting here ties the comparator to FunView elements only.
        return compareSort((FunView)obj, (FunView)obj1);
    }
}
