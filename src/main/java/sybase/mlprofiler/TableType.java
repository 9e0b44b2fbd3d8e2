/*
 * Describes each profiler database table by its name and three fixed classifications: key kind,
 * insert kind and select kind. The classifications are private enums, so callers only ever test
 * them through the boolean predicates below when choosing how to key, write or read a table.
 */
package sybase.mlprofiler;

// knowledge of database tables
enum TableType
{
    /**
     * These four lookup tables use surrogate keys that are not generated, so isGeneratedKey is
     * false, and they take a plain insert.
     */
    CATEGORIES( "mlp_categories", KeyType.OTHER_SURROGATE_PK, InsertType.INSERT ),
    PHASES( "mlp_phases", KeyType.OTHER_SURROGATE_PK, InsertType.INSERT ),
    EVENTS( "mlp_events", KeyType.OTHER_SURROGATE_PK, InsertType.INSERT ),
    STATS( "mlp_stats", KeyType.OTHER_SURROGATE_PK, InsertType.INSERT ),

    /**
     * Generated-key tables use insert-on-existing; only VERSIONS, TABLES, SPIDS and CLIENTS also
     * read every row.
     */
    REMOTE_IDS( "mlp_remote_ids", KeyType.GENERATED_SURROGATE_PK, InsertType.INSERTONEXISTING ),
    USERS( "mlp_users", KeyType.GENERATED_SURROGATE_PK, InsertType.INSERTONEXISTING ),
    VERSIONS( "mlp_versions", KeyType.GENERATED_SURROGATE_PK, InsertType.INSERTONEXISTING, SelectType.SELECT_ALL ),
    TABLES( "mlp_tables", KeyType.GENERATED_SURROGATE_PK, InsertType.INSERTONEXISTING, SelectType.SELECT_ALL ),
    SPIDS( "mlp_connection_ids", KeyType.GENERATED_SURROGATE_PK, InsertType.INSERTONEXISTING, SelectType.SELECT_ALL ),
    CLIENTS( "mlp_clients", KeyType.GENERATED_SURROGATE_PK, InsertType.INSERTONEXISTING, SelectType.SELECT_ALL ),
    /**
     * SERVERS is the only table with the MERGE insert type, so it is the only one for which
     * isMergeNeeded returns true.
     */
    SERVERS( "mlp_servers", KeyType.GENERATED_SURROGATE_PK, InsertType.MERGE ),
    SESSIONS( "mlp_sessions", KeyType.GENERATED_SURROGATE_PK, InsertType.UPSERT ),
    SYNCS( "mlp_syncs", KeyType.GENERATED_SURROGATE_PK, InsertType.UPSERT, SelectType.SYNCS_SELECT ),

    /**
     * Natural-key child tables are read with the session-scoped select; only PHASE_TIMES among
     * them is upserted.
     */
    SYNC_TABLES( "mlp_sync_tables", KeyType.NATURAL_PK, InsertType.INSERT, SelectType.SESSION_SELECT ),
    PHASE_TIMES( "mlp_phase_times", KeyType.NATURAL_PK, InsertType.UPSERT, SelectType.SESSION_SELECT ),
    EVENT_TIMES( "mlp_event_times", KeyType.NATURAL_PK, InsertType.INSERT, SelectType.SESSION_SELECT ),
    STAT_COUNTS( "mlp_stat_counts", KeyType.NATURAL_PK, InsertType.INSERT, SelectType.SESSION_SELECT ),
    DIAGS( "mlp_diags", KeyType.NATURAL_PK, InsertType.INSERT, SelectType.SESSION_SELECT ),
    BLOCKED( "mlp_blocked", KeyType.NATURAL_PK, InsertType.INSERT, SelectType.SESSION_SELECT ),

    /**
     * The two sample tables keep the default select kind, so none of the select predicates is true
     * for them.
     */
    SAMPLES( "mlp_samples", KeyType.GENERATED_SURROGATE_PK, InsertType.INSERT ),
    EVENT_SAMPLES( "mlp_event_samples", KeyType.NATURAL_PK, InsertType.INSERT );

    private final String _name;
    private final KeyType _keyType;
    private final InsertType _insertType;
    private final SelectType _selectType;

    /**
     * Tables built with this three-argument constructor get SelectType.SELECT, which none of the
     * select predicates tests for.
     */
    TableType( String name, KeyType keyType, InsertType insertType )
    {
        _name = name;
        _keyType = keyType;
        _insertType = insertType;
        _selectType = SelectType.SELECT;
    }

    TableType( String name, KeyType keyType, InsertType insertType, SelectType selectType )
    {
        _name = name;
        _keyType = keyType;
        _insertType = insertType;
        _selectType = selectType;
    }

    final String getName()
    {
        return _name;
    }

    /**
     * Only GENERATED_SURROGATE_PK counts, so natural keys and OTHER_SURROGATE_PK both give false.
     */
    final boolean isGeneratedKey()
    {
        return _keyType == KeyType.GENERATED_SURROGATE_PK;
    }

    final boolean isMergeNeeded()
    {
        return _insertType == InsertType.MERGE;
    }

    final boolean isUpsert()
    {
        return _insertType == InsertType.UPSERT;
    }

    final boolean isInsertOnExisting()
    {
        return _insertType == InsertType.INSERTONEXISTING;
    }

    final boolean isSessionSelect()
    {
        return _selectType == SelectType.SESSION_SELECT;
    }

    final boolean isSyncsSelect()
    {
        return _selectType == SelectType.SYNCS_SELECT;
    }

    final boolean isSelectAll()
    {
        return _selectType == SelectType.SELECT_ALL;
    }

    private enum KeyType
    {
        NATURAL_PK,
        GENERATED_SURROGATE_PK,
        OTHER_SURROGATE_PK
    }

    private enum InsertType
    {
        INSERT,
        MERGE,
        UPSERT,
        INSERTONEXISTING
    }

    private enum SelectType
    {
        SELECT,
        SESSION_SELECT,
        SYNCS_SELECT,
        SELECT_ALL
    }
}
