/*
 * Orders Integer values ascending by the difference of their int values; for example, 10 against 4
 * gives 6. The raw compare casts both arguments to Integer before delegating.
 */
package so.contacts.hub.basefunction.search.ui;

import java.util.Comparator;

class YellowPageNumberComparator implements Comparator
{
	final YellowPageSearchNumberActivity activity;

	YellowPageNumberComparator(YellowPageSearchNumberActivity activity)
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
