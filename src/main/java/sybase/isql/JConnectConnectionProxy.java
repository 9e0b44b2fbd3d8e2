package sybase.isql;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Access to the jConnect-only methods of a jConnect connection
 * (com.sybase.jdbcx.SybConnection), called through reflection because
 * jConnect is a separate library.
 */
class JConnectConnectionProxy {
    /**
     * The connection whose driver methods are looked up and called; the proxy never closes it.
     */
    private final Connection _connection;

    JConnectConnectionProxy(Connection connection) {
        _connection = connection;
    }

    /**
     * Prepares the statement; dynamic true asks jConnect to prepare it on
     * the server (so that the server checks it). A driver without that method
     * prepares it the standard way.
     */
    PreparedStatement prepareStatement(String sql, boolean dynamic) throws SQLException {
        // Looked up again on every call, so one proxy works with any driver's connection.
        Method m = method("prepareStatement", String.class, boolean.class);
        if (m == null) {
            return _connection.prepareStatement(sql);
        }
        // The flag is boxed for the reflective call. The result is cast, so the driver method must
        // return a PreparedStatement.
        return (PreparedStatement) call(m, sql, Boolean.valueOf(dynamic));
    }

    /** Cancels the statement the connection is executing. */
    void cancel() throws SQLException {
        Method m = method("cancel");
        if (m == null) {
            throw new SQLFeatureNotSupportedException("The driver cannot cancel the connection's statement");
        }
        call(m);
    }

    /**
     * Interface methods are searched first: a public interface method can be invoked even when the
     * driver's own class is not public. Failing that, the class's public method is made
     * accessible. Null means neither has it, or the runtime refused access.
     */
    private Method method(String name, Class<?>... parameterTypes) {
        for (Class<?> c : _connection.getClass().getInterfaces()) {
            try {
                return c.getMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                // try the next interface
            }
        }
        try {
            Method m = _connection.getClass().getMethod(name, parameterTypes);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }

    private Object call(Method m, Object... args) throws SQLException {
        try {
            return m.invoke(_connection, args);
        } catch (InvocationTargetException e) {
            // The driver's own exception is passed on: a SQLException unchanged, anything else
            // wrapped in one.
            Throwable cause = e.getCause();
            if (cause instanceof SQLException) {
                throw (SQLException) cause;
            }
            throw new SQLException(cause);
        } catch (IllegalAccessException e) {
            throw new SQLException(e);
        }
    }
}
