/*
 * Lets plugin and connection code call back into the hosting application for its version, stored,
 * locked and overridden plugin preferences, message and prompt delivery, I/O channels and SQL
 * history.
 */
package sybase.isql;

public interface ISQLHost {

    int[] getVersion();

    String getStringPreference(ISQLConnection connection, String pluginID, String preferenceName);

    ISQLPreference[] getSavedPluginPreferences(String productId);

    String[] getLockedPluginPreferences(String productId);

    String[] getOverriddenPluginPreferences(String productId);

    void processAsynchronousMessage(ISQLConnection conn, String msg, AsyncMsgType msgType);

    void notifyPreferenceChange(ISQLPlugin plugin, String key, Object value, ISQLConnection conn);

    IO getIO(ISQLConnection conn);

    IO getDefaultIO();

    void addSQLToHistory(ISQLConnection conn,String sql);

    boolean isInteractive();

    boolean hasWindow();

    /**
     * Tells processAsynchronousMessage whether the text is a message, a deferred message or a
     * prompt.
     */
    enum AsyncMsgType {
        MESSAGE,
        DEFERRED_MESSAGE,
        PROMPT
    }

}


 // end interface ISQLHost
