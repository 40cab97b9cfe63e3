/*
 * Orders UserServiceAddress items by creation time, newest first.
 */
package so.contacts.hub.basefunction.account.user.ui;

import java.util.Comparator;

import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;

class AddressDateComparator implements Comparator {
    final CommonAddressActivity activity;

    AddressDateComparator(CommonAddressActivity ac) {
        activity = ac;
    }

    public int compareByCreateTime(UserServiceAddress a1, UserServiceAddress a2) {
        // The arguments are swapped, so for cTime 200 and 100 the result is negative and the 200
        // item sorts first.
        return Double.compare(a2.getcTime(), a1.getcTime());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByCreateTime((UserServiceAddress) lhs, (UserServiceAddress) rhs);
    }
}
