package sybase.isql;

import com.sybase.customization.CustomizationPage;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands between the options dialog and a page the SQL editor offers for it: the page does its work itself,
 * but its help is Interactive SQL's help, shown for the connection of the window that holds the editor.
 */
class CustomizationPageProxy implements InvocationHandler {
    private final ParentFrame _frame;
    private final ISQLConnectionImpl _connection;
    private final CustomizationPage _page;

    CustomizationPageProxy(ParentFrame frame, ISQLConnectionImpl connection, CustomizationPage page) {
        _frame = frame;
        _connection = connection;
        _page = page;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        // A method with no parameters, such as hashCode, is passed null arguments rather than an
        // empty array.
        int argCount = args == null ? 0 : args.length;
        if (name.equals("showHelp") && argCount == 0) {
            // The help opens over the (modal) options dialog, which is the active window.
            Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            // If no window is active, the help opens over the frame instead.
            ISQLHelpManager.showHelp(_connection, window != null ? window : _frame, "HELP_ISQL_OPTIONS_APPEARANCE");
            return null;
        } else if (name.equals("equals") && argCount == 1) {
            // equals and hashCode go by the proxy's own identity, so two proxies of the same page
            // are not equal.
            return proxy == args[0];
        } else if (name.equals("hashCode") && argCount == 0) {
            return System.identityHashCode(proxy);
        }
        try {
            return method.invoke(_page, args);
        } catch (InvocationTargetException e) {
            // Rethrows what the page itself threw, rather than the reflection wrapper.
            throw e.getCause();
        }
    }
}
