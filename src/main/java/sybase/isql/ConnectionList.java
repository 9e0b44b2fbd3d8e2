package sybase.isql;

import java.util.ArrayList;

/**
 * The connections of the console.
 */
class ConnectionList {
    private final ArrayList<ISQLConnection> _connections = new ArrayList<ISQLConnection>();

    synchronized void add(ISQLConnection connection) {
        // Null and a connection already listed (by equals) are ignored.
        if (connection != null && !_connections.contains(connection)) {
            _connections.add(connection);
        }
    }

    synchronized void remove(ISQLConnection connection) {
        _connections.remove(connection);
    }

    /**
     * The connected connection with the given name (case-insensitive); for a
     * null or empty name, the first connected connection without a name.
     */
    synchronized ISQLConnection findByName(String name) {
        boolean unnamed = name == null || name.isEmpty();
        for (ISQLConnection connection : _connections) {
            // Connections that are not connected are skipped even when the name matches.
            if (!connection.isConnected()) {
                continue;
            }
            String n = connection.getName();
            if (unnamed ? (n == null || n.isEmpty()) : name.equalsIgnoreCase(n)) {
                return connection;
            }
        }
        return null;
    }

    /**
     * Disconnects every connected connection (committing first when the
     * commit_on_exit option is on) and empties the list.
     */
    void disconnectAll() {
        ISQLConnection[] all;
        // The list is copied and emptied under the lock, and the connections are closed outside
        // it. A slow COMMIT or disconnect thus does not block add, remove or findByName.
        synchronized (this) {
            all = _connections.toArray(new ISQLConnection[_connections.size()]);
            _connections.clear();
        }
        for (ISQLConnection connection : all) {
            if (connection.isConnected()) {
                // A failed COMMIT is reported as an error, but the connection is still
                // disconnected.
                if (Preferences.getBooleanOption(connection, "commit_on_exit")
                        && !connection.execute("COMMIT", false, false, 0, null, null, null, null)) {
                    isql.getIO(connection).writeln(ISQLResource.getISQLString(ErrorMessages.getName(),
                            "Could not commit changes before disconnecting."), 2);
                }
                connection.disconnect();
            }
        }
    }
}
