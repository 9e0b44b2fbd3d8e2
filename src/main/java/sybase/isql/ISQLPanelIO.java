package sybase.isql;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.SwingUtilities;

/**
 * <P>
 * When an IO filter is added, IO objects passed and received between the
 * Graphical user interface and the ISQL engine will be sent through this IO
 * class. The intention of this class is to defer 'read' and 'write' operations
 * where needed, through a dynamic proxy.
 * </P>
 */
class ISQLPanelIO extends IOFilter implements ComponentListener,
    InvocationHandler {

    // The ISQL window
    //
    private ISQLPanel _isqlPanel;

    /**
     * The proxy returned by getIO(). Every IO call made on it goes to invoke(), which then calls
     * the same method on this filter.
     */
    private IO _ioProxy;

    // Object to wait() and notify() on.
    //
    private Object _syncObject = new Object();

    // Variable which is in charge to indicate if the ISQL panel is fired to
    // be 'visible'.
    //
    private boolean _isSelected = false;

    /**
     * Set to TRUE by the engine thread just before it blocks until the panel is shown. After the
     * wait it is read to decide whether the deferred call still runs. Guarded by the monitor on
     * this object.
     */
    private Boolean _callIOMethod;

    /**
     * Written by the event thread inside invokeAndWait and read by the engine thread once that
     * returns. Both sides lock this object.
     */
    private Boolean _ioMethodWasCalled;

    /**
     * Null when the method returned nothing, threw, or was never run.
     */
    private Object _ioMethodReturnValue;

    /**
     * <p>
     * Constructor.
     * </p>
     *
     */
    ISQLPanelIO(ISQLPanel panel, IO io) {
        super(io);

        _isqlPanel = panel;
        // Lets componentShown() wake an engine thread that is blocked in invoke() waiting for the
        // panel.
        _isqlPanel.addComponentListener(this);

        // Create a dynamic IO proxy so that we can serialize/synchronize
        // between the UI and the ISQL engine.
        //
        _ioProxy = (IO) Proxy.newProxyInstance(IO.class.getClassLoader(),
                                               new Class[] { IO.class }, this);

    }


    // -----------------------------------------------------------------------
    // Interface from InvocationHandler
    //
    /**
     * <P>
     * Interface method from InvocationHandler.
     * </P>
     *
     */
    public Object invoke(Object proxy, // Not used.
                         final Method method, final Object[] args) {
        // No exception reaches the caller. A reflective failure or an interruption ends in a null
        // return.
        try {
            // invokeAndWait throws an Error when called from the event dispatch thread, so calls
            // already on that thread run directly.
            if (SwingUtilities.isEventDispatchThread()) {
                // ---- Case 1 ----
                //
                // In this case, we are in the event-dispatch thread:
                // Call method on ourself.
                //
                return method.invoke(this, args);
            }

            // ---- Case 2 ----
            //
            // In this case, it is inferred that the ISQL engine thread is
            // calling the read/write operations, so we are sending it
            // through invokeAndWait.
            //
            // Initially, presume that the running method is not to be called.
            //
            synchronized (this) {
                // Reset on each call so a value left over from an earlier call is never returned.
                _ioMethodWasCalled = Boolean.FALSE;
                _ioMethodReturnValue = null;
            }

            // Initially, presume that the ISQL panel is NOT 'visible'.
            //
            synchronized (_syncObject) {
                // Cleared before the selection check, so a componentShown() from before this call
                // cannot release the wait below.
                _isSelected = false;
            }

            // Blocks the engine thread until the event thread has checked isSelected() and, when
            // selected, run the method.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // This is expected to run in the event-thread.
                    //
                    if (_isqlPanel.isSelected()) {
                        // A failed reflective call still counts as called. The engine thread then
                        // returns null at once instead of waiting for the panel.
                        try {
                            // The UI is the active frame.
                            //
                            Object o = method.invoke(ISQLPanelIO.this, args);

                            // Store the return value from the running method.
                            //
                            synchronized (ISQLPanelIO.this) {
                                _ioMethodWasCalled = Boolean.TRUE;
                                _ioMethodReturnValue = o;
                            }

                        } catch (IllegalAccessException ex) {
                            synchronized (ISQLPanelIO.this) {
                                _ioMethodWasCalled = Boolean.TRUE;
                            }
                        } catch (InvocationTargetException ex) {
                            synchronized (ISQLPanelIO.this) {
                                _ioMethodWasCalled = Boolean.TRUE;
                            }
                        }
                    }
                }
            });

            synchronized (this) {

                // If the Invoke method was called, return.
                //
                if (_ioMethodWasCalled.booleanValue()) {
                    // The panel was selected, so the call ran immediately and no attention flag is
                    // raised.
                    return _ioMethodReturnValue;
                }
            }

            // If we are here, it means that the ISQL panel was not the active
            // panel.
            //
            // Lets wait for a synchronization that the window has become
            // visible, then we can make a read/write.
            //

            // ---- Case 3 ----
            //
            // Set the 'needs-attention' to true.
            //
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // invokeLater is used so the engine thread raises the flag and goes on to wait
                    // without blocking on the event thread.
                    _isqlPanel.setNeedsAttention(true);
                }
            });

            synchronized (this) {
                // Set before the wait and read after it to decide whether the deferred call still
                // runs.
                _callIOMethod = Boolean.TRUE;
            }

            try {

                synchronized (_syncObject) {

                    // The loop repeats after spurious wakeups. Only _isSelected, set by
                    // componentShown(), ends it.
                    while (true) {
                        if (_isSelected) {
                            break;
                        }
                        // Wait until the object is notified by
                        // componentShown()
                        //
                        _syncObject.wait();
                    }
                }

                    boolean callIO = false;
                    synchronized (this) {
                        callIO = _callIOMethod.booleanValue();
                    }

                    if (callIO) {

                        // Runs the deferred call on the event thread and clears the attention flag
                        // in the same step.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                try {

                                    // Set 'needs-attention' to 'false' in this
                                    // callback, and perform the 'read' / 'write'
                                    // operation.
                                    //
                                    _isqlPanel.setNeedsAttention(false);

                                    // Store the return value of the running
                                    // method.
                                    //
                                    Object ret = method.invoke(
                                                     ISQLPanelIO.this, args);

                                    // If the call fails, the return value stays null from the
                                    // reset at the start of invoke().
                                    synchronized (ISQLPanelIO.this) {
                                        _ioMethodReturnValue = ret;
                                    }
                                } catch (IllegalAccessException ex) {
                                } catch (InvocationTargetException ex) {
                                }
                            }
                        });
                    }
            } catch (InterruptedException ignore) {
            }

            // Null if the wait was interrupted or the deferred call failed.
            synchronized (this) {
                return _ioMethodReturnValue;
            }

        } catch (IllegalAccessException ignore) {
        } catch (InterruptedException ignore) {
        } catch (InvocationTargetException ignore) {
        }

        return null;
    }

    // -----------------------------------------------------------------------
    //
    /**
     * <P>
     * This method will be called back to notify when the specified component
     * was moved.
     * </P>
     *
     * <P>
     * Ignored method.
     * </P>
     *
     */
    public void componentMoved(ComponentEvent e) {
        // Ignored callback.
    }

    // -----------------------------------------------------------------------
    //
    /**
     * <P>
     * This method will be called back to notify when the specified component
     * was resized.
     * </P>
     *
     * <P>
     * Ignored method.
     * </P>
     *
     */
    public void componentResized(ComponentEvent e) {
        // Ignored callback.
    }

    // -----------------------------------------------------------------------
    //
    /**
     * <P>
     * This method will be called back to notify when the specified component
     * was hidden.
     * </P>
     *
     * <P>
     * Ignored method.
     * </P>
     *
     */
    public void componentHidden(ComponentEvent e) {
        // Ignored callback.
    }

    // -----------------------------------------------------------------------
    //
    /**
     * <P>
     * This method will be called back to notify when the specified component
     * was shown.
     * </P>
     *
     * <P>
     * Synchronize on this method call.
     * </P>
     *
     */
    public void componentShown(ComponentEvent e) {

        // Uses the same lock as the wait in invoke(). The flag is set before notify() under that
        // lock, so a thread that checks _isSelected before waiting still sees it. notify() wakes a
        // single waiting thread.
        synchronized (_syncObject) {

            // Mark the panel as selected and wake the waiting thread.
            //
            _isSelected = true;
            _syncObject.notify();
        }

    }

    // -----------------------------------------------------------------------
    // Methods
    //
    /**
     * <P>
     * Return a proxy object which replaces current IO object.
     * </P>
     *
     */
    IO getIO() {
        // Callers must use this proxy, not the wrapped IO, for reads and writes to be deferred
        // until the panel is shown.
        return _ioProxy;
    }

}
