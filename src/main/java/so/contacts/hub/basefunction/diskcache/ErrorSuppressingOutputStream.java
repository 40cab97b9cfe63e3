/*
 * Wraps an output stream so that close, flush and both write methods never throw. Any IOException
 * from the wrapped stream is swallowed and recorded by setting hasErrors on the owning
 * DiskCacheEditor, so a failure shows up only through that flag and never as an exception.
 */
package so.contacts.hub.basefunction.diskcache;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class ErrorSuppressingOutputStream extends FilterOutputStream {
	final DiskCacheEditor editor;

	private ErrorSuppressingOutputStream(DiskCacheEditor editor,
			OutputStream out) {
		super(out);
		this.editor = editor;
	}

	@Override
	public void close() {
		try {
			out.close();
		} catch (IOException e) {
			editor.hasErrors = true;
		}
	}

	@Override
	public void flush() {
		try {
			out.flush();
		} catch (IOException e) {
			editor.hasErrors = true;
		}
	}

	@Override
	public void write(int oneByte) {
		try {
			out.write(oneByte);
		} catch (IOException e) {
			editor.hasErrors = true;
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int length) {
		try {
			out.write(buffer, offset, length);
		} catch (IOException e) {
			editor.hasErrors = true;
		}
	}

}
