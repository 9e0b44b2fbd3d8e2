package sybase.dbcloud.dbdiff;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A few handy utilities used from multiple places.
 */
class Utils
{

    /**
     * Get the proper resource bundle based on the locale.
     */
    static ResourceBundle getResourceBundle()
    {
        try
        {
            // Returns null when the bundle cannot be found.
            return ResourceBundle.getBundle("sybase.dbcloud.dbdiff.DbdiffResourceBundle");

        } catch( MissingResourceException e )
        {
            return null;
        }
    }


    /**
     * Get the localized string for the ID provided.
     */
    static String getLocalizedMessage( String p_id )
    {
        try
        {
            // A missing message ID yields an empty string.
            return (String)( getResourceBundle().getObject( p_id ) );
        } catch( MissingResourceException e )
        {
            return "";
        }
    }


    /**
     * Get a formatted, localized message.  Get the message corresponding to the
     * specified message ID and format it with the MessageFormat class and
     * specified parameter list.
     */
    static String messageFormat( String p_messageId, Object... p_messageParams )
    {
        // MessageFormat treats a single quote as the start of quoted literal text, so apostrophes
        // are doubled first. For example, "can't {0}" becomes "can''t {0}" and formats as "can't"
        // followed by the argument. Newlines are also replaced with Dbdiff.LINE_SEPARATOR.
        String msg = getLocalizedMessage( p_messageId ).replaceAll( "'", "''" ).replaceAll( "\n", Dbdiff.LINE_SEPARATOR );
        return MessageFormat.format( msg, p_messageParams );
    }


    /**
     * Return a quoted version of a string.
     * 
     * @param p_str                  The string to quote
     * @param p_quoteChar            The quote character
     * @param p_escapeChar           The escape character (or zero if there is none)
     * @param p_addDelimiters        Whether to surround the result with delimiters
     * @param p_quoteDelimsInData    Whether to quote delimiters that appear in the string
     * 
     * @return A quoted version of the specified string.
     */
    static String quote( String  p_str,
                         char    p_quoteChar,
                         char    p_escapeChar,
                         boolean p_addDelimiters,
                         boolean p_quoteDelimsInData )
    {
        // If no delimiters would be added and the data contains no characters
        // that need quoting, just return the data without quoting it.  Note
        // that this also returns the data unmodified if the data is null.
        
        if( !p_addDelimiters && 
            ( p_str == null || 
            ( p_str.indexOf( p_quoteChar ) == -1 && 
              p_str.indexOf( p_escapeChar ) == -1 ) ) )
            return p_str;

        // A zero character means there is no escape character, and no escape doubling is done.
        boolean escapeCharSpecified = ( p_escapeChar != '\0' );

        int     len = ( p_str != null ) ? p_str.length() : 0;
        // This is the worst case, where every character is doubled and two delimiters are added.
        // For example, "a'b" quoted with ' gives len 3 and a buffer of 8, and the result "'a''b'"
        // uses 6 of them.
        char    buf[] = new char[ len * 2 + 2 ];
        int     bufPos = 0;

        if( p_addDelimiters )
            buf[bufPos++] = p_quoteChar;

        for( int strPos = 0; strPos < len; ++strPos )
        {
            char c = p_str.charAt( strPos );
            buf[bufPos++] = c;
            if( p_quoteDelimsInData && c == p_quoteChar )
                buf[bufPos++] = p_quoteChar;
            // Escape characters are doubled even when p_quoteDelimsInData is false.
            if( escapeCharSpecified && c == p_escapeChar )
                buf[bufPos++] = p_escapeChar;
        }

        if( p_addDelimiters )
            buf[bufPos++] = p_quoteChar;

        return new String( buf, 0, bufPos );

    }   // quote


    /**
     * Remove quotes surrounding a string.
     */
    static String unquote( String  p_str,
                           char    p_quoteChar,
                           char    p_escapeChar,
                           boolean p_removeDelimiters,
                           boolean p_unquoteQuotesInsideData )
    {
        // If there aren't at least two characters, or there are no quotes or
        // escapes in the string, just return it.
        
        if( p_str == null || 
            p_str.length() <= 1 ||
            p_str.indexOf( p_quoteChar ) == -1 && p_str.indexOf( p_escapeChar ) == -1 )
            return p_str;

        // A zero escape character disables escape-pair collapsing below.
        boolean escapeCharSpecified = ( p_escapeChar != '\0' );

        // Skip over a character at the start and end of the string if
        // delimiters are to be removed.

        int     startPos = 0;
        int     endPos   = p_str.length();

        if( p_removeDelimiters )
        {
            // Delimiters are stripped only when the first character is the quote and the last
            // quote is the final character. For example, "\"ab\"" gives startPos 1 and endPos 3.
            if( p_str.indexOf( p_quoteChar ) == 0 &&
                p_str.lastIndexOf( p_quoteChar ) == endPos - 1 )
            {
                startPos++;
                endPos--;
            }
        }        

        // Copy the data from startPos to endPos, removing any quotes
        // and escapes unless their removal is not requested.

        char buf[] = new char[ endPos - startPos ];
        int  bufPos = 0;

        for( int strPos = startPos; strPos < endPos; strPos++ )
        {
            // If unquoting quotes within the data string and this character
            // and the next one are both quotes, copy a single quote
            // and skip the rest of the pair.

            char c = p_str.charAt( strPos );

            // A doubled quote collapses to one, and strPos++ skips its partner. An unpaired quote
            // is copied unchanged.
            if( p_unquoteQuotesInsideData &&
                c == p_quoteChar &&
                strPos < endPos - 1 &&
                p_str.charAt( strPos + 1 ) == p_quoteChar )
            {
                buf[bufPos++] = p_quoteChar;
                strPos++;
            }
            
            // Otherwise, if unquoting escaped characters and this character
            // and the next one are both escapes, copy a single escape
            // and skip the rest of the pair.
            
            else if( escapeCharSpecified &&
                     c == p_escapeChar &&
                     strPos < endPos - 1 &&
                     p_str.charAt( strPos + 1 ) == p_escapeChar )
            {
                buf[bufPos++] = p_escapeChar;
                strPos++;
            }
            
            else
            {
                buf[bufPos++] = c;
            }
        }
        
        return new String( buf, 0, bufPos );
    }


    /**
     * Return true if a string is quoted (starts and ends with the specified quote
     * character).
     */
    static boolean isQuoted( String p_str, char p_quoteChar )
    {
        // A null string counts as length 0, so the len >= 2 test returns false before charAt can
        // be reached. A lone quote character is not treated as quoted.
        int len = ( p_str != null ) ? p_str.length() : 0;
        return len >= 2 &&
               p_str.charAt( 0 ) == p_quoteChar &&
               p_str.charAt( len - 1 ) == p_quoteChar;
    }


    /**
     * Given a string, return a copy surrounded by double quotes and
     * containing double quotes for each double quote in the string.
     */
    static String addDoubleQuotes( String p_dataString )
    {
        // An already-quoted string is returned unchanged, so it is never wrapped twice. A null
        // string yields two quote characters.
        return !isQuoted( p_dataString, '"' ) ?
            quote( p_dataString, '"', '\0', true, true ) :
            p_dataString;
    }


    /**
     * Given a string, remove the double quotes at the front and back
     * and unquote double quotes inside it.
     */
    static String removeDoubleQuotes( String p_dataString )
    {
        // Unquoted or null input is returned as is.
        return isQuoted( p_dataString, '"' ) ?
            unquote( p_dataString, '"', '\0', true, true ) :
            p_dataString;
    }


    /**
     * Given a string, return a copy surrounded by single quotes and
     * containing single quotes for each single quote in the string.
     */
    static String addSingleQuotes( String p_dataString )
    {
        return !isQuoted( p_dataString, '\'' ) ?
            quote( p_dataString, '\'', '\0', true, true ) :
            p_dataString;
    }


    /**
     * Given a string, remove the single quotes at the front and back
     * and unquote single quotes inside it.
     */
    static String removeSingleQuotes( String p_dataString )
    {
        return isQuoted( p_dataString, '\'' ) ?
            unquote( p_dataString, '\'', '\0', true, true ) :
            p_dataString;
    }


    /**
     * Strip trailing white space from a string.
     */
    static String stripTrailingWhitespace( String p_string )
    {
        // \z anchors at the absolute end of the input, so trailing newlines are removed too.
        // p_string must not be null.
        return p_string.replaceFirst( "\\s*\\z", "" );
    }


    /**
     * Return true if two possibly-null strings are equal.
     */
    static boolean stringsEqual( String  p_string1,
                                 String  p_string2,
                                 boolean p_treatEmptyAsNull )
    {
        // Only with this flag does an empty string compare equal to null.
        if( p_treatEmptyAsNull )
        {
            if( p_string1 != null && p_string1.isEmpty() )
                p_string1 = null;
            if( p_string2 != null && p_string2.isEmpty() )
                p_string2 = null;
        }

        return ( p_string1 == null ) ? ( p_string2 == null ) :
            ( p_string1.equals( p_string2 ) );
    }


}   // class Utils
