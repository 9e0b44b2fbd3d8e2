package sybase.isql;

import java.util.EventListener;

/**
 * Listens to an ISQLPanel: the panel tells when its title (its connection or its file) changed.
 */
interface ISQLListener extends EventListener {
    /**
     * Called from a copy of the panel's listener list after connecting, disconnecting, loading,
     * saving or starting a new file.
     */
    void updateWindowTitle(ISQLEvent event);
}
