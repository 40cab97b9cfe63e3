package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import java.util.Comparator;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.CpInfo;

class CpInfoComparator implements Comparator {
    final GoodsListActivity activity;

    CpInfoComparator(GoodsListActivity activity2) {
        this.activity = activity2;
        // Reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    public int compareCpInfo(CpInfo first, CpInfo second) {
        // An entry whose name matches dratavia_all sorts after the others. The rest are ordered by
        // is_available, descending, so 1 comes before 0.
        String all = this.activity.getString(R.string.dratavia_all);
        boolean firstAll = all.equals(first.getName());
        boolean secondAll = all.equals(second.getName());
        if (firstAll != secondAll) {
            return firstAll ? 1 : -1;
        }
        return second.getIs_available() - first.getIs_available();
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareCpInfo((CpInfo) o1, (CpInfo) o2);
    }
}
