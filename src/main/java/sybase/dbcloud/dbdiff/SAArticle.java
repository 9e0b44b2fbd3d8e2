/*
 * Holds one article: its table as an owner-qualified name, its set of column names and its SQL
 * text. Value equality and hashing cover those three fields only, so the hasBeenDropped flag never
 * affects comparison.
 */
package sybase.dbcloud.dbdiff;

import java.util.Collections;
import java.util.Set;

class SAArticle extends SAObject
{
    final OwnedObjectName tableOname;
    final Set<ObjectName> columnOnames;
    final String sql;
    
    /**
     * A state marker that is not part of equals or hashCode.
     */
    @SuppressWarnings( "CanBeFinal" )
    boolean hasBeenDropped;
    
    SAArticle( final String ownerName, final String tableName, final Set<ObjectName> columnOnames, final String sql )
    {
        this.tableOname = OwnedObjectName.getInstance( ownerName, tableName );
        // A read-only view over the caller's set, so later changes the caller makes to that set
        // still show through.
        this.columnOnames = Collections.unmodifiableSet( columnOnames );
        this.sql = sql;
    }
    
    @SuppressWarnings( "BooleanMethodIsAlwaysInverted" )
    @Override
    public boolean equals( final Object obj )
    {
        if( ( obj == this ) )
            return( true );
        
        // Requires the exact same class, so a subclass instance never equals an SAArticle.
        if( ( obj == null ) || ( ! obj.getClass().equals( this.getClass() ) ) )
            return( false );
        
        final SAArticle other = (SAArticle)obj;
        
        return
        (
            ( ( this.tableOname != null ) ? ( this.tableOname.equals( other.tableOname ) ) : ( other.tableOname == null ) ) &&
            ( ( this.columnOnames != null ) ? ( this.columnOnames.equals( other.columnOnames ) ) : ( other.columnOnames == null ) ) &&
            ( ( this.sql != null ) ? ( this.sql.equals( other.sql ) ) : ( other.sql == null ) )
        );
    }
    
    @Override
    public int hashCode()
    {
        // Combines the same three fields that equals compares, so equal articles always hash
        // alike.
        int h = 17;
        h = 31 * h + ( ( this.tableOname != null ) ? this.tableOname.hashCode() : 0 );
        h = 31 * h + ( ( this.columnOnames != null ) ? this.columnOnames.hashCode() : 0 );
        h = 31 * h + ( ( this.sql != null ) ? this.sql.hashCode() : 0 );
        return( h );
    }
}
