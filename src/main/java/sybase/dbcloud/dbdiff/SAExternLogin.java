/*
 * Records an external login as an interned server name and user name, plus flags for
 * directory-server use and default status.
 */
package sybase.dbcloud.dbdiff;

class SAExternLogin extends SAObject
{
    final ObjectName serverOname;
    final UserObjectName loginOname;
    final boolean isForDirectoryServer;
    final boolean isDefault;
    
    SAExternLogin( final String serverName, final String loginName, final boolean isForDirectoryServer, final boolean isDefault )
    {
        this.serverOname = ObjectName.getInstance( serverName );
        this.loginOname = UserObjectName.getInstance( loginName );
        this.isForDirectoryServer = isForDirectoryServer;
        this.isDefault = isDefault;
    }
}
