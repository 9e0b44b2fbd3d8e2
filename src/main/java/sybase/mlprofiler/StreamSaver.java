/*
 * Passes reads through to a wrapped stream. When saving is enabled in the main window and the
 * source is not a file, it also copies every byte read into a chain of 32 KiB buffers.
 * setSavePosition marks a cut point, and write copies the bytes up to that mark to an output
 * stream while reporting progress.
 */
package sybase.mlprofiler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * An implementation of InputStream that both filters and saves 
 * data returned to a Receiver.
 */
final class StreamSaver extends InputStream
{
	StreamSaver(InputStream is) {
		_is = is;
		_needs_save = (MainWindow.getEnableMLM() && !(_is instanceof FileInputStream));
		_buffer = new byte[BUFFER_SIZE];
		// Until setSavePosition runs, the mark is zero full buffers and zero bytes, so write
		// outputs nothing.
		_save_buffer = _buffer;
		_buffers = new Vector<byte[]>();
		_save_buffers = 0;
		_pos = 0;
		_save_pos = 0;
	}
	
	public int available()
		throws IOException
	{
		return _is.available();
	}
	
	public void close()
		throws IOException
	{
		_is.close();
	}
	
	public void mark(int limit)
	{
		_is.mark(limit);
	}
	
	public boolean markSupported()
	{
		return _is.markSupported();
	}
	
	public int read()
		throws IOException
	{		
		int b;
		b = _is.read();
		if (_needs_save && b >= 0)
			saveByte((byte)b);
		return b;
	}
	
	public int read(byte[] b)
		throws IOException
	{
		int nread;		
		nread = _is.read(b);
		if (_needs_save && nread > 0)
			saveBytes(b, 0, nread);
		return nread;
	}
	
	public int read(byte[] b, int off, int len)
		throws IOException
	{
		int nread;
		nread = _is.read(b, off, len);
		if (_needs_save && nread > 0)
			saveBytes(b, off, nread);
		return nread;
	}
	
	public void reset()
		throws IOException
	{
		_is.reset();
	}
	
	public long skip(long n)
		throws IOException
	{
		// Skipped bytes are not copied into the saved data.
		return _is.skip(n);
	}
	
	/**
	 * Saves the specified byte
	 */
	protected void saveByte(byte b)
	{
		_buffer[_pos++] = b;
		// will start a new buffer if necessary
		if (_pos == BUFFER_SIZE) {
			// Swapping in a new buffer takes the lock held by setSavePosition and write.
			synchronized (this) {
				_buffers.add(_buffer);
				_buffer = new byte[BUFFER_SIZE];
				_pos = 0;
			}
		}
	}
	
	/**
	 * Saves the specified bytes
	 */
	protected void saveBytes(byte[] b, int off, int len) {
		for (int i = off; i < off + len; i++)
			saveByte(b[i]);
	}
	
	/**
	 * Saves the current position in the buffers.
	 */
	synchronized void setSavePosition() {
		_save_buffers = _buffers.size();
		// The reference to the current buffer stays valid after it fills, because that same array
		// is then appended to the list.
		_save_buffer = _buffer;
		_save_pos = _pos;
	}
	
	/**
	 * Writes the stream out.
	 */
	synchronized void write(OutputStream os, SessionFormatListener fl)
		throws IOException
	{
		// Example: two full buffers plus 100 bytes give a total of 65636, and after each full
		// buffer setProgress gets the bytes still to write, 32868 and then 100. A false return
		// calls sessionFailed and ends without closing os.
		int total = (_save_buffers * BUFFER_SIZE) + _save_pos;
	
		for (int i = 0; i < _save_buffers; i++) {
			os.write(_buffers.get(i));
			if (!fl.setProgress(total - ((i + 1) * BUFFER_SIZE))) {
				fl.sessionFailed(null);
				return;
			}
		}
		os.write(_save_buffer, 0, _save_pos);
		if (fl.setProgress(total))
			os.close();		
	}
	
	InputStream _is;
	boolean _needs_save;
	protected static int BUFFER_SIZE = 32*1024;
	protected byte[] _buffer;
	protected Vector<byte[]> _buffers;
	protected int _pos;
	protected byte[] _save_buffer;
	protected int _save_buffers;
	protected int _save_pos;
}
