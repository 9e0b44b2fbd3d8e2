package sybase.isql;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The console's Ctrl-C (SIGINT) handler: Ctrl-C interrupts the statement
 * that is running; a Ctrl-C while nothing runs, or a second one before the
 * interrupted statements have finished, ends the program. Installed by
 * Console through reflection, as it relies on sun.misc.Signal.
 */
class SybHandler implements InvocationHandler {
    /** The statements being interrupted, or null. */
    private static String _interrupted = null;

    /**
     * Only install() creates an instance.
     */
    private SybHandler() {
    }

    public static void install() throws Exception {
        Class<?> signalClass = Class.forName("sun.misc.Signal");
        Class<?> handlerClass = Class.forName("sun.misc.SignalHandler");
        Object signal = signalClass.getConstructor(String.class).newInstance("INT");
        // The proxy implements SignalHandler without the class naming that type in its source.
        Object handler = Proxy.newProxyInstance(SybHandler.class.getClassLoader(), new Class<?>[] { handlerClass },
                new SybHandler());
        signalClass.getMethod("handle", signalClass, handlerClass).invoke(null, signal, handler);
    }

    public Object invoke(Object proxy, Method m, Object[] args) {
        switch (m.getName()) {
        case "handle":
            handleInterrupt();
            return null;
        case "equals":
            return Boolean.valueOf(proxy == args[0]);
        case "hashCode":
            return Integer.valueOf(System.identityHashCode(proxy));
        default:
            // Any other method, such as toString, answers with the handler's name.
            return "SybHandler";
        }
    }

    /**
     * Synchronized so that two Ctrl-Cs in quick succession read and set _interrupted one after the
     * other.
     */
    private static synchronized void handleInterrupt() {
        String running = isql.currentlyExectuingStatments;
        ISQLConnection connection = isql.getUIActiveConnection();
        // Compared by reference: a second Ctrl-C while the same statements string is still running
        // falls through and exits.
        if (running != null && running != _interrupted && connection != null && connection.isConnected()) {
            _interrupted = running;
            connection.interrupt();
            return;
        }
        System.out.println();
        System.out.flush();
        isql.uiIndependentFini();
        // Exits with the program's return code, or 1 when that is zero.
        Runtime.getRuntime().exit(isql.returnCode != 0 ? isql.returnCode : 1);
    }
}
