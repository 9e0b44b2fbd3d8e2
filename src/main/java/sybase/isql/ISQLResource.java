package sybase.isql;

import com.sybase.util.SybMessageFormat;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Holds no entries of its own, since getContents() returns null. Lookups go through the bundle
 * loaded by getBundle() in getISQLResource().
 */
class ISQLResource extends ListResourceBundle {

    /**
     * <P>
     * Returns the ISQLResource with the specified resource name.
     * </P>
     * 
     * @param name
     *            the name of the resource relative to the sybase.isql
     *            package.
     * 
     * @return the ISQLResource with the specified name.
     */
    static ISQLResource getISQLResource(String name) {
        String fullname = "sybase.isql." + name;

        ISQLResource resource = null;
        try {
            // The cast requires the bundle found for fullname to be an ISQLResource. Any other
            // bundle type throws ClassCastException, which this catch does not handle.
            resource = (ISQLResource) ResourceBundle.getBundle(fullname);
        } catch (MissingResourceException e) {
            // With assertions disabled, a missing bundle makes this return null.
            // getISQLString(name, key) handles that case.
            assert false : "Could not find resource bundle \"" + fullname
                    + "\"";
        }

        return resource;
    }

    // ------------------------------------------------------------------------

    /**
     * <P>
     * Returns the ISQL string with the specified key.
     * </P>
     * 
     * @param key
     *            the key of the ISQL string.
     * 
     * @return the ISQL string with the specified key.
     */
    String getISQLString(String key) {
        String string = null;
        try {
            string = getString(key);
        } catch (MissingResourceException e) {
            // A missing key yields the key itself, so the caller gets text instead of an
            // exception.
            string = key;
        }
        return string;
    }

    // ------------------------------------------------------------------------

    /**
     * <P>
     * Returns the ISQL string with the specified key.
     * </P>
     * 
     * @param name
     *            the name of the resource.
     * @param key
     *            the key of the ISQL string.
     * 
     * @return the ISQL string with the specified key.
     */
    static String getISQLString(String name, String key) {
        // The key is returned when the bundle cannot be loaded.
        String string = key;

        ISQLResource isqlResource = ISQLResource.getISQLResource(name);
        if (isqlResource != null) {
            string = isqlResource.getISQLString(key);
        }

        return string;
    }

    // ------------------------------------------------------------------------

    /**
     * <P>
     * Returns the ISQL format string with the specified key formatted using the
     * specified obects.
     * </P>
     * 
     * @param name
     *            the name of the resource.
     * @param key
     *            the key of the ISQL string.
     * @param o1
     *            the first object to be formatted into the message.
     * @param other
     *            the other objects to be formatted into the message.
     * 
     * @return the ISQL string with the specified key.
     */
    static String getFormattedString(String name, String key, Object o1,
            Object... other) {
        String string = getISQLString(name, key);
        // A single Object[] is taken as the whole argument list. For example, (name, key, new
        // Object[]{a, b}) formats with a and b rather than with the array as the first value.
        if (o1 instanceof Object[] && other.length == 0) // the callers that pass all values as one array
            return SybMessageFormat.format(string, (Object[]) o1);

        // For example, o1 = a and other = {b, c} give values {a, b, c}.
        Object[] values = new Object[1 + other.length];
        values[0] = o1;
        System.arraycopy(other, 0, values, 1, other.length);

        return SybMessageFormat.format(string, values);
    }

    // ------------------------------------------------------------------------

    /**
     * <P>
     * Returns the ISQL character with the specified key.
     * </P>
     * 
     * @param key
     *            the key of the ISQL character.
     * 
     * @return the ISQL characer with the specified key.
     */
    char getISQLChar(String key) {
        char ch = 0;

        try {
            String str = getString(key);
            // An empty string value throws StringIndexOutOfBoundsException, which is not caught
            // here.
            ch = str.charAt(0);
        } catch (MissingResourceException e) {
            assert false : "Could not find resource char \"" + key + "\"";
            // Reached only with assertions disabled. The first character of the key is used
            // instead.
            ch = key.charAt(0);
        }

        return ch;
    }

    // ------------------------------------------------------------------------
    // The following static methods are appropriate for where we can't guarantee
    // that the resource succeded.
    // ------------------------------------------------------------------------

    /**
     * <P>
     * Returns the ISQL character with the specified key.
     * </P>
     * 
     * <P>
     * This version returns the first character of the key if the key could
     * not be found.
     * </P>
     * 
     * @param name
     *            the name of the ISQL resource.
     * @param key
     *            the key of the ISQL character.
     * 
     * @return the ISQL characer with the specified key, or the first
     *         character of the key
     */
    static char getISQLChar(String name, String key) {
        try {
            // A missing bundle or key makes getISQLString() return the key, so the key's first
            // character comes back. An empty key throws StringIndexOutOfBoundsException.
            return getISQLString(name, key).charAt(0);
        } catch (MissingResourceException e) {
            return key.charAt(0);
        }
    }

    // ------------------------------------------------------------------------
    // The following methods are required by ListResourceBundle.
    // ------------------------------------------------------------------------

    public Object[][] getContents() {
        return null;
    }
}
