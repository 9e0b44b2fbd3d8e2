package sybase.mlprofiler;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Handle reading/writing profiler session in external format.
 */
interface SessionFormat
{
    /**
     * Read session from input stream.
     * In a successful case, this method is called on a separate thread,
     * communication with the main thread takes place by issuing callbacks.
     *
     * @param is InputStream holding session.
     * @param listener SessionFormatListener for asynch communication of progress to UI   
     */
    public void readSession(InputStream is, SessionFormatListener listener);
    
    /**
     * Write session to output stream.
     * In a successful case, this method is called on a separate thread,
     * communication with the main thread takes place by issuing callbacks.
     *
     * @param os OutputStream holding session.
     * @param session Session object to write.
     * @param listener SessionFormatListener for asynch communication of progress to UI   
     */
    public void writeSession(OutputStream os, Session session, SessionFormatListener listener);
    
    /**
     * Finish processing session.
     */
    public void finiSession();
}
