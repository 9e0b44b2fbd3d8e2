/*
 * Builds a check constraint from a regex match of its optional name and quoted text. It unquotes
 * the text and turns literal \n sequences into line separators. The result is stored as an
 * interned name plus a definition string, and both take part in equality and hashing.
 */
package sybase.dbcloud.dbdiff;

import java.util.regex.Matcher;

class SACheckConstraint extends SAObject
{
    static SACheckConstraint parseSQL( final Matcher m )
    {
        // Group 1 is the optional constraint name and group 2 the quoted check text.
        assert m.groupCount() == 2;
        
        String name = m.group( 1 );
        // An unnamed constraint gets the empty name, so all unnamed constraints share the same
        // interned ObjectName.
        if( name == null ) name = "";
        String text = m.group( 2 );
        assert text != null;
        text = Utils.removeSingleQuotes( text );
        // Replaces the two-character sequence backslash-n, not a real newline, with the platform
        // line separator.
        text = text.replace( "\\n", Dbdiff.LINE_SEPARATOR );
        
        // Named "ck1" with text "x > 0" gives "CONSTRAINT ck1 x > 0"; unnamed it gives just "x >
        // 0".
        final String definition = ( name.isEmpty() ? "" : "CONSTRAINT " + name + ' ' ) + text;
        return( new SACheckConstraint( name, definition ) );
    }
    
    final ObjectName oname;
    final String definition;
    
    SACheckConstraint( final String name, final String definition )
    {
        this.oname = ObjectName.getInstance( name );
        this.definition = definition;
    }
    
    @SuppressWarnings( "BooleanMethodIsAlwaysInverted" )
    @Override
    public boolean equals( final Object obj )
    {
        if( ( obj == this ) )
            return( true );
        
        if( ( obj == null ) || ( ! obj.getClass().equals( this.getClass() ) ) )
            return( false );
        
        final SACheckConstraint other = (SACheckConstraint)obj;
        
        return
        (
            ( ( this.oname != null ) ? ( this.oname.equals( other.oname ) ) : ( other.oname == null ) ) &&
            ( ( this.definition != null ) ? ( this.definition.equals( other.definition ) ) : ( other.definition == null ) )
        );
    }
    
    @Override
    public int hashCode()
    {
        int hash = 17;
        // Uses the same two fields as equals.
        hash = 31 * hash + ( ( this.oname != null ) ? this.oname.hashCode() : 0 );
        hash = 31 * hash + ( ( this.definition != null ) ? this.definition.hashCode() : 0 );
        return( hash );
    }
}
