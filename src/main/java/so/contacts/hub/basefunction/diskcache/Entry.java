package so.contacts.hub.basefunction.diskcache;

import java.io.File;
import java.io.IOException;

/**
 * Tracks the state of a single entry.
 */
final class Entry {
	/** Lengths of this entry's files. */
	final long[] lengths;
	final String key;

	DiskCacheEditor currentEditor;

	boolean readable;

	long sequenceNumber;

	final DiskLruCache cache;

	private Entry(DiskLruCache cache, String key) {
		this.cache = cache;
		this.key = key;
		this.lengths = new long[cache.valueCount];
	}

	/**
	 * Parses one length per value from a journal line. A count other than valueCount, or any
	 * non-numeric length, rejects the whole line with an IOException.
	 */
	private void setLengths(String[] strings) throws IOException {
		if (strings.length != cache.valueCount) {
			throw invalidLengths(strings);
		}

		try {
			for (int i = 0; i < strings.length; i++) {
				lengths[i] = Long.parseLong(strings[i]);
			}
		} catch (NumberFormatException e) {
			throw invalidLengths(strings);
		}
	}

	/**
	 * Always throws. The declared return type only lets callers write "throw invalidLengths(...)".
	 */
	private IOException invalidLengths(String[] strings) throws IOException {
		throw new IOException("unexpected journal line: "
				+ java.util.Arrays.toString(strings));
	}

	/** Returns the file for {@code i}. */
	public File getCleanFile(int i) {
		return new File(cache.directory, key + "." + i);
	}
	
	/**
	 * Each length is preceded by a space, e.g. lengths {12, 0} give " 12 0".
	 */
	public String getLengths() {
		StringBuilder result = new StringBuilder();
	      for (long size : lengths) {
	        result.append(' ').append(size);
	      }
	      return result.toString();
	   }

	/** Returns the file for {@code i} with status dirty. */
	public File getDirtyFile(int i) {
		// Clean file name plus ".tmp", e.g. key "abc" and index 1 give "abc.1.tmp".
		return new File(cache.directory, key + "." + i + ".tmp");
	}

}
