package sybase.isql;

/**
 * The kinds of database object a name can be disambiguated for
 * (ISQLConnection.disambiguateIdentifier).
 */
enum IdentifierType {
    /**
     * The only constant; code that switches on this type must handle any constant added.
     */
    TABLE_OR_VIEW
}
