/*
 * Expresses certificate creation as a sequence of SQL statements. A long binary variable is
 * created and filled by the stored byte-code statements. The certificate is then created or
 * replaced from that variable, and the variable is dropped. Equality extends the parent's
 * comparison with those byte-code statements.
 */
package sybase.dbcloud.dbdiff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SACreateCertificateStatement extends SACompoundStatement
{
    final String certificateName;
    final List<String> setByteCodeSQLs;
    
    SACreateCertificateStatement
    (
        SASchema schema,
        StatementType stype,
        ObjectType otype,
        ObjectName oname,
        ObjectName parentOname,
        String sql,
        Object userData,
        String setuser,
        final String certificateName,
        final List<String> setByteCodeSQLs
    )
    {
        super( schema, stype, otype, oname, parentOname, sql, userData, setuser );
        this.certificateName = certificateName;
        this.setByteCodeSQLs = Collections.unmodifiableList( setByteCodeSQLs );
    }
    
    @Override
    List<String> getSQLs( final boolean isCreate )
    {
        // Sized for the byte-code statements plus the three fixed statements around them.
        final List<String> list = new ArrayList<>( this.setByteCodeSQLs.size() + 3 );
        // The variable must exist before the byte-code statements write into it and before the
        // certificate reads it.
        list.add( "CREATE VARIABLE @certificate_contents long binary" );
        list.addAll( this.setByteCodeSQLs );
        // With isCreate false this reads CREATE OR REPLACE CERTIFICATE name FROM
        // @certificate_contents, so an existing certificate is replaced.
        list.add( "CREATE " + ( isCreate ? "" : "OR REPLACE " ) + "CERTIFICATE " + this.certificateName + " FROM @certificate_contents" );
        // Dropped last, after the certificate no longer needs its contents.
        list.add( "DROP VARIABLE @certificate_contents" );
        return( list );
    }
    
    @SuppressWarnings( "BooleanMethodIsAlwaysInverted" )
    @Override
    public boolean equals( final Object obj )
    {
        if( ( obj == this ) )
            return( true );
        
        if( ( obj == null ) || ( ! obj.getClass().equals( this.getClass() ) ) )
            return( false );
        
        final SACreateCertificateStatement other = (SACreateCertificateStatement)obj;
        
        return
        (
            super.equals( other ) &&
            ( ( this.setByteCodeSQLs != null ) ? ( this.setByteCodeSQLs.equals( other.setByteCodeSQLs ) ) : ( other.setByteCodeSQLs == null ) )
        );
    }
    
    @Override
    public int hashCode()
    {
        // Folds the statement list into the parent's hash in the same way equals adds it to the
        // parent's comparison.
        return( 31 * super.hashCode() + ( ( this.setByteCodeSQLs != null ) ? this.setByteCodeSQLs.hashCode() : 0 ) );
    }
}
