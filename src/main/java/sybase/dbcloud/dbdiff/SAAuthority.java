/*
 * Lists the database authorities and maps between each constant and its two textual forms. These
 * are a plain authority name and a SYS_AUTH_..._ROLE role name, with lookups in both directions
 * through static maps.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

enum SAAuthority
{
    DBA,
    RESOURCE,
    BACKUP,
    VALIDATE,
    PROFILE,
    READFILE,
    READCLIENTFILE,
    WRITEFILE,
    WRITECLIENTFILE,
    SA,
    SSO;
    
    private static final Map<String, SAAuthority> AUTHORITY_NAME_MAP;
    private static final Map<String, SAAuthority> ROLE_NAME_MAP;
    
    static {
        // Runs after every constant is constructed, so both name fields are already set when the
        // maps are filled.
        AUTHORITY_NAME_MAP = new HashMap<>();
        for( final SAAuthority a : SAAuthority.values() ) {
            AUTHORITY_NAME_MAP.put( a.authorityName, a );
        }
        
        ROLE_NAME_MAP = new HashMap<>();
        for( final SAAuthority a : SAAuthority.values() ) {
            ROLE_NAME_MAP.put( a.roleName, a );
        }
    }
    
    static SAAuthority decodeAuthorityName( final String authorityName )
    {
        // Returns null for a name that matches no constant.
        return( AUTHORITY_NAME_MAP.get( authorityName ) );
    }
    
    static SAAuthority decodeRoleName( final String roleName )
    {
        return( ROLE_NAME_MAP.get( roleName ) );
    }
    
    final String authorityName;
    final String roleName;
    
    private SAAuthority()
    {
        // No constant contains an underscore, so this currently equals name(); READCLIENTFILE
        // gives "READCLIENTFILE" and role "SYS_AUTH_READCLIENTFILE_ROLE".
        this.authorityName = name().replace( '_', ' ' );
        this.roleName = "SYS_AUTH_" + name() + "_ROLE";
    }
}
