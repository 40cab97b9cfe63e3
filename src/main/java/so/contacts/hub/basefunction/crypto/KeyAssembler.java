/*
 * Joins the first N entries of parts in reverse order, where N is the length of the row that
 * KeyTable.selectRow returns. parts holds 28 entries, so a row longer than that would run past its
 * end.
 */
package so.contacts.hub.basefunction.crypto;

final class KeyAssembler {

	private static final String[] parts = new String[] {"KEY_PART","KEY_PART","KEY_PART","KEY_PART","KEY_PART", "KEY_PART","KEY_PART","KEY_PART","KEY_PART","KEY_PART", "KEY_PART","KEY_PART","KEY_PART","KEY_PART","KEY_PART", "KEY_PART","KEY_PART","KEY_PART","KEY_PART", "KEY_PART","KEY_PART","KEY_PART","KEY_PART","KEY_PART", "KEY_PART","KEY_PART","KEY_PART","KEY_PART"};
	
	public static String assemble(){
		int[] rows = KeyTable.selectRow();
		String[] ss = new String[rows.length];
		for(int i=0; i<rows.length; i++){
			ss[i] = parts[i];
		}
		StringBuilder sb = new StringBuilder();
		for (int i=ss.length-1; i>=0; i--){
			sb.append(ss[i]);
		}
		return sb.toString();
	}
	
}
