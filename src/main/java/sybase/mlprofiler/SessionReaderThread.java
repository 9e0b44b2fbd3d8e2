/*
 * Runs a SessionFormat's readSession on its own thread, passing the stream and listener given at
 * construction, so progress and results reach the listener through its callbacks. fini ends the
 * format's processing and then closes the stream, logging any exception instead of throwing it.
 */
package sybase.mlprofiler;

import java.io.InputStream;

/**
 * Thread used to read external sessions.
 */
class SessionReaderThread extends Thread
{
    protected SessionFormat _format;
    protected InputStream _is;
    protected SessionFormatListener _listener;
    
    SessionReaderThread(SessionFormat format, InputStream is, SessionFormatListener listener)
    {
        _format = format;
        _is = is;
        _listener = listener;
        setName("SessionReaderThread");
    }
    
    public void run()
    {
        _format.readSession(_is, _listener);
    }
    
    /**
     * Finish reading session.
     */
    public void fini()
    {
        try
        {
            _format.finiSession();
            _is.close();
        }
        catch (Exception e)
        {
            Dbg.println("Unexpected exception closing session reader: " + e);
        }
    }
}
