package sybase.isql;

import java.util.EventObject;

/**
 * An event of an ISQLPanel, sent to its ISQLListeners.
 */
class ISQLEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    ISQLEvent(ISQLPanel source) {
        super(source);
    }

    /**
     * A covariant override, so listeners get the panel without a cast.
     */
    @Override
    public ISQLPanel getSource() {
        return (ISQLPanel) super.getSource();
    }
}
