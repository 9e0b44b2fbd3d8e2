/*
 * Reads profiling data through a protocol stream built over a native stream. setStream must be
 * called first, because authenticate, the read methods and close all use the protocol stream it
 * creates. authenticate runs the login exchange and checks the reply; close sends a goodbye, reads
 * the responses and closes the connection.
 */
package sybase.mlprofiler;

import ianywhere.ml.protocol.AuthenticationException;
import ianywhere.ml.protocol.ProtocolStream;
import ianywhere.ml.syncstrm2.JNIStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * An implementation of InputStream that returns data received from a Receiver.
 */
class StreamInputStream extends InputStream
{
	public StreamInputStream()
	{			
	}
	
	public void setStream(JNIStream stream)
	{
		_stream = stream;
		_ps = new ProtocolStream(_stream, null, "MobiLink Profiler");
	}

	/**
	 * Sends hello, the credentials and an empty action block, flushes, then reads the replies;
	 * only auth status 1 or 2 counts as success, and any other status throws with the returned
	 * status and value.
	 */
	public void authenticate(String userToAuthenticateAs, String passwordToAuthenticateWith)
		throws AuthenticationException
	{	
		int authStatus = 0;
		int authValue = 0;

		try 
		{		
			_ps.sendHello2();
                        _ps.sendUserInfo(userToAuthenticateAs, passwordToAuthenticateWith, "for_ML_Monitor_only", "");
			_ps.sendStartActions();
			_ps.sendEndActions();
			_ps.sendFlush();
			_ps.getResponses();
		
			authStatus = _ps.getAuthStatus();
			authValue = _ps.getAuthValue();
			
			switch (authStatus) 
			{
				case 1:
				case 2:
					break;

				default:
					throw new AuthenticationException(authStatus, authValue);
			}
		}
		catch (AuthenticationException e) 
		{
			throw e;
		}
		catch (IOException e)
		{
			// After an I/O error the stream's own status is thrown when both status and value are
			// nonzero; otherwise, or if reading them fails, a generic I/O error with value -2 is
			// thrown.
			try 
			{
				authStatus = _ps.getAuthStatus();
				authValue = _ps.getAuthValue();
			}
			catch (Exception x) 
			{
				authStatus = MLStream.MLEAS_IO_ERROR;
				authValue = -2;
			}
			if (authStatus != 0 && authValue != 0) 
			{
				throw new AuthenticationException(authStatus, authValue);
			}			
			throw new AuthenticationException(MLStream.MLEAS_IO_ERROR, -2L);
		}
	}
	
	public void close()
		throws IOException
	{
		_ps.sendGoodbye();
		_ps.getResponses();
		_ps.closeConnection();
	}
	
        @Override
	public int read()
		throws IOException
	{		
		return _ps.getInfoByteAsInt();
	}
	
	public int read(byte[] b)
		throws IOException
	{
		return _ps.getInfoBytes(b, 0, b.length);
	}
	
	public int read(byte[] b, int off, int len)
		throws IOException
	{
		return _ps.getInfoBytes(b, off, len);		
	}
	
	protected JNIStream _stream;
	protected ProtocolStream _ps;
}
