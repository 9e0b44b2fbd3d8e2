package sybase.mlprofiler;

/**
 * Listener for notifications from SessionFormat objects.
 */
interface SessionFormatListener
{
    /**
     * Report session started (i.e. after reading session object.)
     */
    public void sessionStarted(Session session);
    
    /**
     * Report session completed.
     */
    public void sessionCompleted(Session session);
    
    /**
     * Report session read failed.
     * @param msg Formatted error message to display to user.
     */
    public void sessionFailed(String msg);
    
    /**
     * Sets maximum scale for progress bar, 0 disables progress bar.
     */
    public void setProgressMax(int max);

    /**
     * Sets progress bar value.
     * @return false if user cancelled operation, true otherwise.
     */
    public boolean setProgress(int p);
    
    /**
     * Returns whether the session is to be closed on disconnect.
     */
    public boolean isCloseOnDisconnect();
}
