/*
 * Describes one index record: a start offset, a length and flags, read as an 8-byte long followed
 * by an int packing length and flags. compareOffset places an offset before, inside or after the
 * half-open range from start to start plus length.
 */
package so.contacts.hub.basefunction.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

class IndexEntry {

	final PhoneAreaUtils owner;
	
	long start;
	int length;
	int flags;

	public IndexEntry(PhoneAreaUtils owner) {
		this(owner, 0, 0, 0);
	}

	public IndexEntry(PhoneAreaUtils owner, long start, int length, int flags) {
		this.owner = owner;
		
		this.start = start;
		this.length = length;
		this.flags = flags;

	}

	public int getRecordSize() {
		// Matches the 8-byte long plus 4-byte int consumed by readFrom.
		return 12; // sizeof(long) + sizeof(short) + sizeof(short);
	}
	
	public int compareOffset(long offset) {
		int ret = 0;
		if (offset < start) {
			ret = -1;
		} else if (offset >= start + length) {
			ret = 1;
		} else {
			ret = 0;
		}
		
		return ret;
	}

	public void readFrom(RandomAccessFile raf) throws IOException {
		this.start = raf.readLong();
		
		// high 16 bits hold the length, low 16 bits the flags
		int sl = raf.readInt();
		this.length = (sl >> 16);
		this.flags = sl & 0x0000FFFF;
	}

}
