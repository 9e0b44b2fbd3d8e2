/*
 * Bases statements that expand into a list of SQL strings rather than one. Subclasses build the
 * list from isCreate. toString prefixes the name with a marker for the dropped, to-be-dropped or
 * drop-and-recreate state, checked in that order.
 */
package sybase.dbcloud.dbdiff;

import java.util.List;

abstract class SACompoundStatement extends SAStatement
{
    SACompoundStatement
    (
        final SASchema schema,
        final StatementType stype,
        final ObjectType otype,
        final ObjectName oname,
        final ObjectName parentOname,
        final String sql,
        final Object userData,
        final String setuser
    )
    {
        super( schema, stype, otype, oname, parentOname, sql, userData, setuser );
    }
    
    /**
     * isCreate selects between the plain create form and the form used to replace an existing
     * object.
     */
    abstract List<String> getSQLs( final boolean isCreate );
    
    @Override
    public String toString()
    {
        // Only the first matching state is shown; a dropped statement shows "X: " even if other
        // flags are also set.
        if( hasBeenDropped() )
            return( "X: " + oname );
        else if( isToBeDropped() )
            return( "D:" + oname );
        else if( isToBeAlteredByDropAndRecreate() )
            return( "A:" + oname );
        else
            return( oname.toString() );
    }
}
