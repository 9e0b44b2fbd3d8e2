package sybase.isql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the messages of the SQL Anywhere post-login procedure after a
 * connection is made. The procedure is named by the post_login_procedure
 * option; its result set holds message_text and message_action (0: no
 * message). Only SQL Anywhere and SAP IQ databases have it, and it runs once
 * per JDBC connection.
 */
class PostLoginProcedureHandler {
    /**
     * Weak keys let an entry go once its connection is collected; the map is synchronized so
     * concurrent calls see one state.
     */
    private static final Map<Connection, Boolean> _done = Collections
            .synchronizedMap(new WeakHashMap<Connection, Boolean>());

    private PostLoginProcedureHandler() {
    }

    static void execute(ISQLConnection connection) {
        if (connection == null || !connection.isConnected()) {
            return;
        }
        int type = connection.getDatabaseType();
        if (type != ISQLConnection.DB_ASA && type != ISQLConnection.DB_IQ) {
            return;
        }
        Connection jdbc = connection.getJDBCConnection();
        // put returns the old value, so marking and testing are one step: only the first call per
        // connection goes on, even if the procedure then fails.
        if (jdbc == null || _done.put(jdbc, Boolean.TRUE) != null) {
            return;
        }
        IO io = isql.getIO(connection);
        try (Statement statement = jdbc.createStatement()) {
            String procedure = null;
            try (ResultSet rs = statement.executeQuery("SELECT connection_property('post_login_procedure')")) {
                if (rs.next()) {
                    procedure = rs.getString(1);
                }
            }
            if (procedure == null || procedure.trim().isEmpty()) {
                return;
            }
            if (statement.execute("CALL " + procedure.trim() + "()")) {
                try (ResultSet rs = statement.getResultSet()) {
                    while (rs.next()) {
                        String text = rs.getString(1);
                        // With a single column every non-empty text is shown, as if message_action
                        // were 1.
                        int action = rs.getMetaData().getColumnCount() >= 2 ? rs.getInt(2) : 1;
                        if (action != 0 && text != null && !text.isEmpty() && io != null) {
                            io.writeln(text, 1);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // Failures are only logged, and the procedure is not tried again on this connection.
            Dbg.printlnEx(e, "Could not run the post-login procedure");
        }
    }
}
