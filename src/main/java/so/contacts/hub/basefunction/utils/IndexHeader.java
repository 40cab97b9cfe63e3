/*
 * Reads an index header of two big-endian ints, a start value and an entry count, from the file's
 * current position.
 */
package so.contacts.hub.basefunction.utils;

import java.io.IOException;
import java.io.RandomAccessFile;

class IndexHeader {

	final PhoneAreaUtils owner;
	
	int start;
	int count;

	IndexHeader(PhoneAreaUtils owner) {
		this.owner = owner;
	}
	
	public void release() {
	}
	
	public void readFrom(RandomAccessFile raf) throws IOException {
		this.start = raf.readInt();
		this.count = raf.readInt();
	}

}
