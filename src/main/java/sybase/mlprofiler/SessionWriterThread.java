/*
 * Runs a SessionFormat's writeSession on its own named thread with the stream, session and
 * listener given at construction, so results come back through the listener's callbacks; nothing
 * in this class closes the stream.
 */
package sybase.mlprofiler;

import java.io.OutputStream;

/**
 * Thread used to write external sessions.
 */
class SessionWriterThread extends Thread
{
    protected SessionFormat _format;
    protected OutputStream _os;
    protected Session _session;
    protected SessionFormatListener _listener;
    
    SessionWriterThread(SessionFormat format, OutputStream os, Session session,
            SessionFormatListener listener)
    {
        _format = format;
        _os = os;
        _session = session;
        _listener = listener;
        setName("SessionWriterThread");
    }
    
    public void run()
    {
        _format.writeSession(_os, _session, _listener);
    }
}
