package sybase.isql;

import com.sybase.util.OEMSupport;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Host services for plugins. getISQLHost hands out one shared instance.
 */
class ISQLHostImpl implements ISQLHost
{
  private static ISQLHostImpl _impl = null;


  /**
   * Immutable name, value and locked triple built by getSavedPluginPreferences. The permanent
   * value is read from the same field as the current value.
   */
  private static class ISQLPreferencesImpl implements ISQLPreference
  {
    // instance variables
    private String  _name;
    private String  _value;
    private boolean _locked;

    //--------------------------------------------------------------------------
    /**
     *  Constructor.
     */
    ISQLPreferencesImpl( String name, String value, boolean locked )
    {
      _name = name;
      _value = value;
      _locked = locked;
    }

    //--------------------------------------------------------------------------
    /**
     *  Returns the current value of the preference.
     *  @return Returns the current value of the preference.
     */
    public String getValue()
    {
      return _value;
    }

    //--------------------------------------------------------------------------
    /**
     *  Returns the permanent value of the preference.<br>
     *  Right now this is the same as the current value.
     *  @return Returns the permanent value of the preference.<br>
     */
    public String getPermanentValue()
    {
      return _value;
    }

    //--------------------------------------------------------------------------
    /**
     *  Returns the name of the preference.
     *  @return Returns the name of the preference.
     */
    public String getName()
    {
      return _name;
    }

    //--------------------------------------------------------------------------
    /**
     *  Returns <code>true</code> if the preference should not be editable
     *  by the user.
     *  @return Returns <code>true</code> if the preference should not be editable
     *          by the user.
     */
    public boolean isLocked()
    {
      return _locked;
    }
  }


  /**
   * Creates the instance on the first call and returns that same instance on every later call.
   */
  static ISQLHost getISQLHost()
  {
    if (_impl == null)
    {
      _impl = new ISQLHostImpl();
    }

    return (_impl);
  }


  // returns the product version of dbisql
  public int[] getVersion()
  {
    // A new array is built on every call, so a caller that changes its copy does not affect later
    // results.
    return new int[] {17,0,11,7458};
  }

  public String getStringPreference( ISQLConnection connection, String pluginID, String preferenceName )
  {
    String name = preferenceName;

    // With pluginID "p" and preference "width", the option looked up is "p.width". A null pluginID
    // looks up the bare name.
    if (pluginID != null)
    {
      // prefs for plugins are prefaced with <pluginID>.
      name = pluginID + "." + preferenceName;
    }

    return Preferences.getStringOption(connection, name);
  }

  /**
   * Returns null, not an empty array, when the plugin has no saved preferences. Each key is locked
   * if it matches any locked name, ignoring case.
   */
  public ISQLPreference[] getSavedPluginPreferences( String pluginID )
  {
    Properties props = Preferences.getPluginPreferences(pluginID);
    String[]  locked = Preferences.getLockedPluginPreferences(pluginID);
    ISQLPreference[] preferences;

    if ((props != null) &&
        (props.size() > 0))
    {
      // The array is sized from size() and filled in enumeration order.
      preferences = new ISQLPreference[props.size()];
      Enumeration<?> enumeration = props.propertyNames();
      for (int i = 0; enumeration.hasMoreElements(); i++)
      {
        String key = enumeration.nextElement().toString();
        String value = props.getProperty(key);
        boolean isLocked = false;

        if (locked != null)
        {
          for (int j = 0; j < locked.length; j++)
          {
            if (locked[j].equalsIgnoreCase(key))
            {
              isLocked = true;
              break;
            }
          }
        }

        preferences[i] = new ISQLPreferencesImpl(key, value, isLocked);
      }
    }
    else
    {
      preferences = null;
    }

    return preferences;
  }

  public String[] getLockedPluginPreferences(String pluginName)
  {
    return Preferences.getLockedPluginPreferences(pluginName);
  }

  /**
   * The result is flat name/value pairs: even indexes hold names, odd indexes the value after
   * them. For plugin "p" and properties "p.a=1", "b=2", "*.c=3", "q.d=4", it holds a, 1, b, 2, c,
   * 3 in enumeration order. Returns null when no properties exist or none apply.
   */
  public String[] getOverriddenPluginPreferences(String pluginName)
  {
    String[]    overriddenPrefsList = null;
    Properties  oemSupportPrefs;

    if ((pluginName == null) ||
        (pluginName.isEmpty()))
    {
      throw new java.lang.IllegalArgumentException("PluginID cannot be null or empty");
    }

    oemSupportPrefs = OEMSupport.getOEMSupport().getApplicationProperties("dbisql");
    if (oemSupportPrefs != null)
    {
      ArrayList<String> overriddenPrefs = new ArrayList<String>();
      Enumeration<?> enumeration;

      enumeration = oemSupportPrefs.propertyNames();
      while (enumeration.hasMoreElements())
      {
        String propName = (String)enumeration.nextElement();
        String pluginNameFromPropName;
        String prefName;
        // Only the first '.' splits, so "p.x.y" belongs to plugin "p" with preference "x.y".
        int curIndex = propName.indexOf('.');

        if (curIndex == -1)
        {
          // properties not directed to a plugin have no plugin name
          // followed by a '.', and need to be used regardless of the
          // plugin name passed in.
          pluginNameFromPropName = null;
          prefName = propName;
        }
        else
        {
          pluginNameFromPropName = propName.substring(0, curIndex);
          prefName = propName.substring(curIndex + 1);
        }

        // ignore the locked preferences entries and the disable execute all entry
        if( !prefName.equalsIgnoreCase("lockedPreferences") && !prefName.equalsIgnoreCase("disableExecuteAll") )
        {
          // The two skipped names are dropped whatever prefix they carry. A missing prefix or "*"
          // applies to every plugin; any other prefix must equal the plugin name, ignoring case.
          if ((pluginNameFromPropName == null) ||
              (pluginNameFromPropName.equals("*")) ||
              (pluginNameFromPropName.equalsIgnoreCase(pluginName)))
          {
            // add the plugin preference name and its value
            overriddenPrefs.add(prefName);
            // Name and value are always added together, so the list length stays even.
            overriddenPrefs.add(oemSupportPrefs.getProperty(propName));
          }
        }
      }

      if (overriddenPrefs.size() > 0)
      {
        overriddenPrefsList = new String[overriddenPrefs.size()];
        overriddenPrefs.toArray(overriddenPrefsList);
      }
    }

    return overriddenPrefsList;
  }

  /**
   * Any type other than the three below writes nothing. DEFERRED_MESSAGE casts to
   * ISQLConnectionImpl; when the buffer refuses the line, it is written at once like MESSAGE.
   */
  public void processAsynchronousMessage( ISQLConnection connection, String message, AsyncMsgType type )
  {
    // Check to be sure we have a connection object.
    if (connection == null)
    {
      throw new java.lang.IllegalArgumentException("Connection cannot be null");
    }

    // route statement msgs to the worksheet
    switch (type)
    {
      case MESSAGE:
      {
        isql.getIO(connection).writeln(message, 3);
        break;
      }

      case DEFERRED_MESSAGE:
      {
        if (!((ISQLConnectionImpl)connection).addLineToBufferedAsyncMessages(message))
        {
          isql.getIO(connection).writeln(message, 3);
        }
        break;
      }

      case PROMPT:
      {
        isql.getIO(connection).writeln(message, 4);
        break;
      }
    }
  }

  /**
   * plugin must not be null. Listeners are told before the preferences are marked as needing a
   * save.
   */
  public void notifyPreferenceChange( ISQLPlugin plugin, String prefsName, Object newValue, ISQLConnection conn )
  {
    Preferences.firePreferenceChange(plugin.getPluginID(), prefsName, newValue, conn);
    // mark the prefs as needing to be saved
    Preferences.setNeedsSaving();
  }

  public IO getIO( ISQLConnection conn )
  {
    if (conn == null)
    {
      throw new java.lang.IllegalArgumentException("Connection cannot be null");
    }

    return isql.getIO(conn);
  }

  public IO getDefaultIO()
  {
    return isql.getDefaultIO();
  }

  /**
   * The GUI test compares the front end's simple class name, so only a class named exactly
   * WindowManager counts. Nothing is recorded when the connection has no frame.
   */
  public void addSQLToHistory( ISQLConnection connection, String sql )
  {
    // only need to add sql to history if we have a valid connection,
    // a non-null sql String, and are running dbisql with a GUI. to
    // determine if dbisql is running with a GUI, check to see if
    // isql._frontEnd is an instance of the WindowManager class.
    if ((connection != null) &&
        (sql != null) &&
        (!sql.isEmpty()) &&
        (isql._frontEnd.getClass().getSimpleName().equals("WindowManager")))
    {
      ParentFrame parentFrame;

      if ((parentFrame = (ParentFrame)isql._frontEnd.getJFrameForConnection(connection)) != null)
      {
        parentFrame.getCurrentHistoryView().add(new HistoryItem(connection, sql));
      }
    }
  }

  public boolean isInteractive()
  {
    // Any non-empty options.tail makes the session non-interactive.
    if (isql.options.tail.length() != 0)
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  public boolean hasWindow()
  {
    return isql.options.useGUI;
  }
}
