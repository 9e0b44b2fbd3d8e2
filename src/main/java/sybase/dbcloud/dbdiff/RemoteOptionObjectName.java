/*
 * Interns names for remote-server options so that each remote type, user and option triple maps to
 * one shared object. getInstance joins the three parts with dots, looks that key up in the cache
 * and only builds and stores a new instance on a miss. The constructor passes the parent the SQL
 * name, a display form with double quotes removed, and the stripped parts. It also keeps interned
 * names for the remote type and the user.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/**
 * Equality comes from ObjectName; the fields added here are not part of any equals override.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings( "EQ_DOESNT_OVERRIDE_EQUALS" )
class RemoteOptionObjectName extends ObjectName
{
    /**
     * Keyed by the buildSQLName string, and shared by every getInstance call for the life of the
     * class.
     */
    private static final Map<String, RemoteOptionObjectName> cache;
    
    private static int cacheHits;
    private static int total;
    
    static {
        cache = new HashMap<>();
    }
    
    static RemoteOptionObjectName getInstance( final String remoteType, final String userName, final String linkOptionName )
    {
        RemoteOptionObjectName oname;
        
        final String sqlName = buildSQLName( remoteType, userName, linkOptionName );
        oname = cache.get( sqlName );
        if( oname == null ) {
            oname = new RemoteOptionObjectName( remoteType, userName, linkOptionName );
            cache.put( sqlName, oname );
        }
        return( oname );
    }
    
    static String buildSQLName( final String remoteType, final String userName, final String linkOptionName )
    {
        // For remoteType "a", userName "b" and option "c" the key is "a.b.c"; the parts are joined
        // as given, with their quotes left in.
        return( remoteType + '.' + userName + '.' + linkOptionName );
    }
    
    static String buildDisplayName( final String remoteType, final String userName, final String linkOptionName )
    {
        // The remote type is set off by " - " and the user and option by '.', so "a", "b" and "c"
        // display as a - b.c once the double quotes are removed.
        return( Utils.removeDoubleQuotes( remoteType ) + " - " + Utils.removeDoubleQuotes( userName ) + '.' + Utils.removeDoubleQuotes( linkOptionName ) );
    }
    
    final ObjectName remoteTypeOname;
    final UserObjectName userOname;
    final String linkOptionName;
    
    private RemoteOptionObjectName( final String remoteType, final String userName, final String linkOptionName )
    {
        super
        (
            buildSQLName( remoteType, userName, linkOptionName ),
            buildDisplayName( remoteType, userName, linkOptionName ),
            Utils.removeDoubleQuotes( remoteType ),
            Utils.removeDoubleQuotes( userName ),
            Utils.removeSingleQuotes( linkOptionName )
        );
        
        this.remoteTypeOname = ObjectName.getInstance( remoteType );
        this.userOname = UserObjectName.getInstance( userName );
        this.linkOptionName = linkOptionName;
    }
}
