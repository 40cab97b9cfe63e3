/*
 * Holds a fixed table of int rows; selectRow always returns the fourth row, which has four
 * elements.
 */
package so.contacts.hub.basefunction.crypto;

public class KeyTable {

	private static final int[][] rows = new int[][] { { 1, 8, 6, 7 }, { 2, 4, 5, 6 }, { 7, 4, 3, 1 }, { 2, 3, 6, 4 }, { 2, 5, 4, 2 } };

	public static int[] selectRow() {
		return rows[3];

	}
}
