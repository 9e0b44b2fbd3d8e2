package sybase.isql;

/**
 * Notified when a preference or an Interactive SQL option changes.
 */
interface PreferenceChangeListener {

    /**
     * @param name
     *            the preference name (the internal key, e.g. "truncationLength")
     * @param newValue
     *            the new value: a Boolean for boolean preferences set with
     *            setBoolean, an Integer for setInteger, otherwise a String
     *            (may be null when the preference was removed)
     * @param pluginID
     *            the ID of the plug-in the preference belongs to, or null
     * @param connection
     *            the connection the change applies to, or null when it
     *            applies to all
     */
    void preferenceChange(String name, Object newValue, String pluginID, ISQLConnection connection);
}
