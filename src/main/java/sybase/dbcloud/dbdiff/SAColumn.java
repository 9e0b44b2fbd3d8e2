/*
 * Parses one column definition from a regex match into its attributes and generates the ALTER
 * statements that turn one version of a column into another. parseSQL fills absent optional
 * clauses with explicit default text, so a clause left out and the same clause stated at its
 * default compare as equal strings. doAlter compares those strings field by field. With alter
 * false it only reports whether any statement would be needed, which is what willAlter uses. With
 * alter true it writes the statements through Dbdiff.writeStatement.
 */
package sybase.dbcloud.dbdiff;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

class SAColumn extends SAObject
{
    static SAColumn parseSQL( final Matcher m, final String sql )
    {
        //
        // Group  Desc
        //  1     Column name
        //  2     Column type
        //  3     Nullability
        //  4     Index
        //  5     Inline
        //  6     Prefix
        //  7     Compressed
        //  8     Default
        //  9     Compute
        // 10     Check constraint
        //
        assert m.groupCount() == 10;
        
        String name = m.group( 1 );
        assert name != null;
        String dataType = m.group( 2 );
        assert dataType != null;
        String nullable = m.group( 3 );
        assert ( nullable != null ) && ( nullable.equals( "NULL" ) || nullable.equals( "NOT NULL" ) );
        String index = m.group( 4 );
        assert ( index == null ) || index.equals( " INDEX" ) || index.equals( " NO INDEX" );
        // A missing clause becomes its default spelling so that comparing two columns in doAlter
        // sees no change between an omitted and an explicit default.
        if( index == null ) index = " INDEX";
        String inline = m.group( 5 );
        if( inline == null ) inline = " INLINE USE DEFAULT";
        String prefix = m.group( 6 );
        if( prefix == null ) prefix = " PREFIX USE DEFAULT";
        String compressed = m.group( 7 );
        assert ( compressed == null ) || compressed.equals( " COMPRESSED" );
        // Only " COMPRESSED" can be matched, so an absent group becomes the opposite, " NOT
        // COMPRESSED".
        if( compressed == null ) compressed = " NOT COMPRESSED";
        String defaul = m.group( 8 );
        if( defaul == null ) defaul = "";
        String compute = m.group( 9 );
        if( compute == null ) compute = "";
        String checkConstraintsText = m.group( 10 );
        
        //
        // If there is a default, strip the quoting around its value.
        //
        if( defaul.length() != 0 ) {
            assert defaul.startsWith( " DEFAULT '" ) && defaul.endsWith( "'" );
            // Index 9 is the opening quote, so " DEFAULT 'abc'" passes "'abc'" to
            // removeSingleQuotes and the result is prefixed with " DEFAULT ".
            defaul = " DEFAULT " + Utils.removeSingleQuotes( defaul.substring( 9 ) );
        }
        
        //
        // If there is a compute, undo the quoting and parenthesize the expression.
        //
        if( compute.length() != 0 ) {
            assert compute.startsWith( " COMPUTE '" ) && compute.endsWith( "'" );
            // As with the default, index 9 skips " COMPUTE " and starts at the opening quote.
            String text = compute.substring( 9 );
            text = Utils.removeSingleQuotes( text );
            text = text.replace( "\\n", Dbdiff.LINE_SEPARATOR );
            compute = " COMPUTE (" + text + ")";
        }
        
        final Map<String, SACheckConstraint> checkConstraintsMap = new LinkedHashMap<>();
        final String brief;
        // Group positions index into sql, so m must have been run over this same sql string.
        if( ( checkConstraintsText != null ) && ( ! checkConstraintsText.isEmpty() ) ) {
            final int start = m.start( 2 );
            final int end = m.start( 10 );
            // The stored definition runs from the data type up to where the check constraints
            // start, so the constraints are kept only in the map and not in the text.
            brief = sql.substring( start, end );
            final Matcher mc = SATable.PAT_COLUMN_CHECK_CONSTRAINT.matcher( checkConstraintsText );
            while( mc.find() ) {
                SACheckConstraint checkConstraint = SACheckConstraint.parseSQL( mc );
                // Keyed by definition text, so identical constraints collapse into one entry and
                // the LinkedHashMap keeps first-seen order.
                checkConstraintsMap.put( checkConstraint.definition, checkConstraint );
            }
        } else {
            final int start = m.start( 2 );
            // Without constraints the definition is everything from the data type to the end of
            // sql.
            brief = sql.substring( start );
        }
        
        return( new SAColumn( name, brief, checkConstraintsMap, dataType, nullable, index, inline, prefix, compressed, defaul, compute ) );
    }
    
    /**
     * A dry run of doAlter with no prefix and alter false: true means at least one attribute,
     * default or compute differs.
     */
    static boolean willAlter
    (
        final Dbdiff dbdiff,
        final SAStatement stmt,        
        final SATable table,
        final SAColumn origColumn,
        final SAColumn newColumn
    )
    throws IOException
    {
        // The null prefix is never used, because alter false returns before anything is appended
        // or written.
        return( SAColumn.doAlter( dbdiff, null, stmt, table, origColumn, newColumn, false ) );
    }
    
    /**
     * Emits up to three kinds of statement in a fixed order: one combined attribute change, then a
     * drop of the compute or default, then the new compute or default. alterPrefix is expected to
     * name the column, since each statement starts with it.
     */
    static boolean doAlter
    (
        final Dbdiff dbdiff,
        final String alterPrefix,
        final SAStatement stmt,        
        final SATable table,
        final SAColumn origColumn,
        final SAColumn newColumn,
        final boolean alter
    )
    throws IOException
    {
        // Only two versions of the same column may be compared.
        assert( origColumn.oname.equals( newColumn.oname ) );
        
        final boolean dataTypeChange = ( ! newColumn.dataType.equals( origColumn.dataType ) );
        final boolean nullableChange = ( ! newColumn.nullable.equals( origColumn.nullable ) );
        final boolean indexChange = ( ! newColumn.index.equals( origColumn.index ) );
        final boolean inlineChange = ( ! newColumn.inline.equals( origColumn.inline ) );
        final boolean prefixChange = ( ! newColumn.prefix.equals( origColumn.prefix ) );
        final boolean compressedChange = ( ! newColumn.compressed.equals( origColumn.compressed ) );
        final boolean defaultChange = ( ! newColumn.defaul.equals( origColumn.defaul ) );
        final boolean computeChange = ( ! newColumn.compute.equals( origColumn.compute ) );
        
        // All changed attributes go into one statement; a type change to "integer" plus "NOT NULL"
        // gives alterPrefix + " integer NOT NULL". Index, inline, prefix and compressed already
        // start with a space.
        if( dataTypeChange || nullableChange || indexChange || inlineChange || prefixChange || compressedChange ) {
            if( ! alter ) return( true );
            
            final StringBuilder sb = new StringBuilder( 128 );
            sb.append( alterPrefix );
            if( dataTypeChange ) {
                sb.append( ' ' ).append( newColumn.dataType );
                // Only table statements record the table, and only when the caller has created the
                // dataModifiedTables set.
                if( ( stmt.otype == ObjectType.TABLE ) && ( dbdiff.dataModifiedTables != null ) ) {
                    dbdiff.dataModifiedTables.add( table.oname );
                }
            }
            if( nullableChange ) sb.append( ' ' ).append( newColumn.nullable );
            if( indexChange ) sb.append( newColumn.index );
            if( inlineChange ) sb.append( newColumn.inline );
            if( prefixChange ) sb.append( newColumn.prefix );
            if( compressedChange ) sb.append( newColumn.compressed );
            dbdiff.writeStatement( sb.toString() );
        }
        
        if( defaultChange || computeChange ) {
            final boolean hadDefault = ( ! origColumn.defaul.isEmpty() );
            final boolean hasDefault = ( ! newColumn.defaul.isEmpty() );
            final boolean hadCompute = ( ! origColumn.compute.isEmpty() );
            final boolean hasCompute = ( ! newColumn.compute.isEmpty() );
            if( ! alter ) return( true );
            
            // A dropped compute takes priority; the default is dropped only when no compute is
            // being removed.
            if( hadCompute && ( ! hasCompute ) ) {
                dbdiff.writeStatement( alterPrefix + " DROP COMPUTE" );
            } else if( hadDefault && ( ! hasDefault ) ) {
                dbdiff.writeStatement( alterPrefix + " DROP DEFAULT" );
            }
            
            if( ! alter ) return( true );
            
            // A compute wins over a default; orig default " DEFAULT 0" changing to compute "
            // COMPUTE (a+b)" writes DROP DEFAULT, then SET COMPUTE (a+b).
            if( hasCompute ) {
                dbdiff.writeStatement( alterPrefix + " SET" + newColumn.compute );
            } else if( hasDefault ) {
                dbdiff.writeStatement( alterPrefix + newColumn.defaul );
            }
        }
        
        // With alter true this is always the result; with alter false it means nothing differed.
        return( false );
    }
    
    final ObjectName oname;
    /**
     * Holds the column text from the data type onward, without the name and check constraints.
     */
    final String definition;
    final Map<String, SACheckConstraint> checkConstraintsMap;
    /**
     * Starts empty and may be set after construction; it takes part in equals and hashCode.
     */
    String comment;
    final String dataType;
    final String nullable;
    final String index;
    final String inline;
    final String prefix;
    final String compressed;
    final String defaul;
    final String compute;
    
    SAColumn
    (        
        final String oname,
        final String definition,
        final Map<String, SACheckConstraint> checkConstraintsMap,
        final String dataType,
        final String nullable,
        final String index,
        final String inline,
        final String prefix,
        final String compressed,
        final String defaul,
        final String compute
    )
    {
        this.oname = ObjectName.getInstance( oname );
        this.definition = definition;
        this.checkConstraintsMap = Collections.unmodifiableMap( checkConstraintsMap );
        this.comment = "";
        this.dataType = dataType;
        this.nullable = nullable;
        this.index = index;
        this.inline = inline;
        this.prefix = prefix;
        this.compressed = compressed;
        this.defaul = defaul;
        this.compute = compute;
    }
    
    @SuppressWarnings( "BooleanMethodIsAlwaysInverted" )
    @Override
    public boolean equals( final Object obj )
    {
        if( ( obj == this ) )
            return( true );
        
        if( ( obj == null ) || ( ! obj.getClass().equals( this.getClass() ) ) )
            return( false );
        
        final SAColumn other = (SAColumn)obj;
        
        // The parsed attribute fields are not compared one by one; the column name, definition
        // text, constraint map and comment decide equality, and the map comparison ignores order.
        return
        (
            ( ( this.oname != null ) ? ( this.oname.equals( other.oname ) ) : ( other.oname == null ) ) &&
            ( ( this.definition != null ) ? ( this.definition.equals( other.definition ) ) : ( other.definition == null ) ) &&
            ( ( this.checkConstraintsMap != null ) ? ( this.checkConstraintsMap.equals( other.checkConstraintsMap ) ) : ( other.checkConstraintsMap == null ) ) && 
            ( ( this.comment != null ) ? ( this.comment.equals( other.comment ) ) : ( other.comment == null ) )
        );
    }
    
    @Override
    public int hashCode()
    {
        int h = 17;
        h = 31 * h + ( ( this.oname != null ) ? this.oname.hashCode() : 0 );
        h = 31 * h + ( ( this.definition != null ) ? this.definition.hashCode() : 0 );
        h = 31 * h + ( ( this.checkConstraintsMap != null ) ? this.checkConstraintsMap.hashCode() : 0 );
        h = 31 * h + ( ( this.comment != null ) ? this.comment.hashCode() : 0 );
        return( h );
    }
}
