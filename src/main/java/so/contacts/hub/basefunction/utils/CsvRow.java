/*
 * Holds one comma-separated record read from a RandomAccessFile as an int byte count followed by
 * that many bytes, and splits it into fields on first field access. A failed read is logged, not
 * thrown, and leaves the previous data in place.
 */
package so.contacts.hub.basefunction.utils;

import com.lorlero.depend.log.AppLogger;

import java.io.RandomAccessFile;

class CsvRow {

	final PhoneAreaUtils owner;

	private String data;
	private String[] parts;
	
	public CsvRow(PhoneAreaUtils owner) {
		this(owner, "");
	}
	
	public CsvRow(PhoneAreaUtils owner, String data) {
		this.owner = owner;
		
		this.data = data;
		this.parts = null;
	}
	
	public String getPart(int partIndex) {
		// split lazily on first access
		if (parts == null) {
			parts = data.split(",");
		}
		
		String ret = null;
		// Negative or out-of-range indexes give null; String.split drops trailing empty fields, so
		// "a,b,," yields only two parts.
		if (partIndex >= 0 && parts != null && partIndex < parts.length) {
			ret = parts[partIndex];
		}

		return ret;
	}
	
	public void release() {
		
	}
	
	public void load(RandomAccessFile raf) {
		try {		
			int length = raf.readInt();
			
			byte[] buffer = new byte[length];
			raf.read(buffer);
			
			// Bytes are decoded with the platform default charset.
			this.data = new String(buffer);
		} catch (Throwable t) {
			if(t != null && t.getCause() != null){
				AppLogger.error("TelAreaUtil", "read raf file exception:" + t.getCause());
			}else{
				AppLogger.error("TelAreaUtil",  "read raf file exception,e is null");
			}
		}
	}
	
	
}
