package so.contacts.hub.basefunction.diskcache;

import java.io.Closeable;
import java.io.InputStream;

/**
 * A snapshot of the values for an entry.
 */
public final class Snapshot implements Closeable {
	final DiskLruCache cache;
	private final String key;
	private final long sequenceNumber;
	/**
	 * One stream per value index. An out-of-range index fails with the array's own exception.
	 */
	private final InputStream[] streams;

	private Snapshot(DiskLruCache cache, String key, long sequenceNumber,
			InputStream[] streams) {
		this.cache = cache;
		this.key = key;
		this.sequenceNumber = sequenceNumber;
		this.streams = streams;
	}

	/**
	 * Returns the stream with the value for {@code index}.
	 */
	public InputStream getInputStream(int index) {
		return streams[index];
	}

	@Override
	public void close() {
		for (InputStream in : streams) {
			DiskLruCache.closeQuietly(in);
		}
	}
}
