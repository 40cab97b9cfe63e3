/*
 * Orders Integer values ascending by subtracting the second from the first; for example, 3 against
 * 7 gives -4. The raw compare casts both arguments to Integer.
 */
package so.contacts.hub.basefunction.search.ui;

import java.util.Comparator;

class YellowPageIntegerComparator implements Comparator
{
	final YellowPageSearchActivity activity;

	YellowPageIntegerComparator(YellowPageSearchActivity activity)
	{
		this.activity = activity;
	}

	public int compareValues(Integer object1, Integer object2)
	{
		return object1.intValue() - object2.intValue();
	}

	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareValues((Integer) lhs, (Integer) rhs);
	}
}
