package sybase.isql;

import com.sybase.util.SCC;
import com.sybase.util.SCCException;

import java.awt.Cursor;

/**
 * Runs one source control operation (the doit() of a subclass) against a source control provider, with the
 * wait cursor on the window it works for. call() tells whether the operation succeeded; when it did not,
 * getException() says why.
 */
abstract class SCCRunner {
    private final ParentFrame _frame;
    private Exception _exception = null;

    SCCRunner(ParentFrame frame) {
        _frame = frame;
    }

    /**
     * The operation.
     */
    protected abstract void doit() throws SCCException;

    /**
     * Runs the operation against the given provider; operations on one provider run one at a time.
     */
    boolean call(SCC scc) {
        // Cleared first so getException reports only this call.
        _exception = null;
        // Without a provider doit() never runs and the call fails with this error.
        if (scc == null) {
            _exception = new IllegalStateException(ISQLResource.getFormattedString(ErrorMessages.getName(),
                    "ERROR_CANT_GET_SCC_PROVIDER", ""));
            return false;
        }
        Cursor oldCursor = null;
        if (_frame != null) {
            oldCursor = _frame.getCursor();
            _frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        try {
            // Runners sharing one provider object take turns on it.
            synchronized (scc) {
                doit();
            }
            return true;
        } catch (SCCException e) {
            _exception = e;
            return false;
        } finally {
            if (_frame != null) {
                _frame.setCursor(oldCursor);
            }
        }
    }

    /**
     * Why the last call() failed, or null.
     */
    Exception getException() {
        return _exception;
    }
}
