package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents an external login, combining the server name and remote login for the key/SQL name.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class ExternloginObjectName extends ObjectName
{
  /**
   * Keyed by the SQL name, so a repeated server/login pair returns the existing instance instead
   * of a new one. Entries are never removed.
   */
  private static final Map<String,ExternloginObjectName>  cache = new HashMap<>();
  private static int    cacheHits;
  private static int    total;

  final ObjectName        serverOname;
  final UserObjectName    loginOname;

  /**
   * Returns the cached instance for the given server and login, creating it if needed.
   */
  static
  ExternloginObjectName getInstance( String serverName, String loginName)
  {
    String sqlName = buildSQLName( serverName, loginName);

    ExternloginObjectName oname = cache.get( sqlName);
    if( oname == null)
    {
      oname = new ExternloginObjectName( serverName, loginName);
      cache.put( sqlName, oname);
    }
    return  oname;
  } // getInstance


  static
  String
  buildSQLName( String serverName, String loginName)
  {
    // For example, server "srv" and login "bob" give "srv.bob".
    return serverName + '.' + loginName;
  }


  static
  String
  buildDisplayName( String serverName, String loginName)
  {
    // For example, server "srv" and login "bob" give "srv - bob".
    return serverName + " - " + loginName;
  }


  private
  ExternloginObjectName( String serverName, String loginName)
  {
    super( buildSQLName( serverName, loginName),
           buildDisplayName( serverName, loginName),
           Utils.removeDoubleQuotes( serverName) + " - " + Utils.removeDoubleQuotes( loginName),
           Utils.removeDoubleQuotes( serverName),
           Utils.removeDoubleQuotes( loginName));

    // The parts are also kept as their own name objects, taken from the ObjectName and
    // UserObjectName factories.
    serverOname = ObjectName.getInstance( serverName);
    loginOname  = UserObjectName.getInstance( loginName);
  } // ExternloginObjectName
} // class ExternloginObjectName
