/*
 * Parses one table's CREATE TABLE text into its columns, check constraints, primary key and
 * storage options, then compares two such tables and writes the ALTER statements that turn the
 * first into the second. parseSQL tests each line of the definition against a set of patterns, and
 * lines annotated with a leading "    //" feed the parse only. doAlter dispatches on the statement
 * type, and willAlter runs the same comparison with writing off, returning true at the first
 * change it finds. Before a column or key is changed, the prepareTo helpers drop the objects in
 * the first schema that depend on it. Those objects are marked as dropped through statement flags
 * and the table's pkeyHasBeenDropped field, which later calls read.
 */
package sybase.dbcloud.dbdiff;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parsed form of one table. The column and constraint maps are read-only views, and
 * pkeyHasBeenDropped is the only field that changes after construction.
 */
class SATable extends SAObject {

  /**
   * Matches a whole annotated column line: the quoted name, the datatype, NULL or NOT NULL,
   * optional clauses in a fixed order, then zero or more check constraints that may be named. The
   * datatype alternative is lazy, so "LONG VARCHAR NULL" first tries LONG, fails on " VARCHAR",
   * and then takes "LONG VARCHAR" as group 2 and "NULL" as group 3.
   */
  static final Pattern PAT_COLUMN = Pattern.compile("\\A" +
                                                        "    // COLUMN: " + "((?:\"(?:[^\"])+\"))" +
                                                        "\\s+" +
                                                        "((?:[A-Z]+)(?: (?:[A-Z]+))*?|(?:[A-Z]+)\\((?:[0-9]+)(?: CHAR)?\\)|(?:[A-Z]+)\\((?:[0-9]+),(?:[0-9]+)\\)|ST_[A-Z]+(?:\\(SRID=(?:[0-9]+)\\))?|(?:\"(?:[^\"])+\"))" + // datatype
                                                        " ((?:NOT )?NULL)" +
                                                        "( (?:NO )?INDEX)?" +
                                                        "( INLINE (?:[0-9]+))?" +
                                                        "( PREFIX (?:[0-9]+))?" +
                                                        "( COMPRESSED)?" +
                                                        "( DEFAULT (?:'(?:''|[^'])*'))?" + // DEFAULT
                                                        "( COMPUTE (?:'(?:''|[^'])*'))?" + // COMPUTE
                                                        "((?: (?:CONSTRAINT (?:\"(?:[^\"])+\") )?(?:'(?:''|[^'])*'))*)" +
                                                        "\\z",
                                                    Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  /**
   * Matches a primary key clause line that starts with three spaces and a comma and ends with one
   * space. Group 1 is the optional constraint name, group 2 is CLUSTERED and group 3 is the column
   * list with optional ASC or DESC.
   */
  static final Pattern PAT_PKEY = Pattern.compile("\\A" +
                                                      "   ,(?:CONSTRAINT ((?:\"(?:[^\"])+\")) )?PRIMARY KEY (CLUSTERED )?\\(((?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?(?:,(?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?)*)\\) " +
                                                      "\\z",
                                                  Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

  /**
   * Matches an annotated table-level check line. Group 1 is the optional quoted name and group 2
   * is the quoted constraint text.
   */
  static final Pattern PAT_TABLE_CHECK_CONSTRAINT = Pattern.compile("\\A    // CONSTRAINT: (?:CONSTRAINT ((?:\"(?:[^\"])+\")) )?((?:'(?:''|[^'])*'))\\z",
                                                                  Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  /**
   * Matches a "   ,PCTFREE n" line, and the whole match is kept as the table's PCTFREE text.
   */
  static final Pattern PAT_PCTFREE = Pattern.compile("\\A" +
                                                         "   ,PCTFREE (?:[0-9]+)" +
                                                         "\\z",
                                                     Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  /**
   * Matches the closing parenthesis line with an optional dbspace and ENCRYPTED. Group 1 keeps its
   * leading space, for example " IN \"space\"", and a bare ")" matches with both groups absent.
   */
  static final Pattern PAT_DBSPACE_ENCRYPTED = Pattern.compile("\\A" +
                                                                   "\\)( IN (?:\"(?:[^\"])+\"))?( ENCRYPTED)?" +
                                                                   "\\z",
                                                               Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  /**
   * Matches a closing line carrying either an ON COMMIT action or NOT TRANSACTIONAL with any
   * trailing words, captured whole as group 1.
   */
  static final Pattern PAT_COMMIT_ACTION = Pattern.compile("\\A" +
                                                               "\\) " +
                                                               "(" +
                                                               "(?:" + "ON COMMIT (?:[A-Z]+)(?: (?:[A-Z]+))*" + ")" +
                                                               "|" +
                                                               "(?:NOT TRANSACTIONAL(?: (?:[A-Z]+))*)" +
                                                               ")" +
                                                               "\\z",
                                                           Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  /**
   * Matches a closing line with an AT location clause, and nothing from it is stored.
   */
  static final Pattern PAT_LOCATION = Pattern.compile("\\A" +
                                                          "\\) AT (?:'(?:''|[^'])*')" +
                                                          "(?: LOCAL ONLY)?" +
                                                          "\\z",
                                                      Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

  /**
   * Unanchored, so repeated find() calls can pick each optionally named check constraint in turn
   * out of a longer string, such as the last group of PAT_COLUMN.
   */
  static final Pattern PAT_COLUMN_CHECK_CONSTRAINT = Pattern.compile("(?:(?:CONSTRAINT ((?:\"(?:[^\"])+\")) )?((?:'(?:''|[^'])*')))", Pattern.CASE_INSENSITIVE);

  final OwnedObjectName oname;
  /**
   * Keyed by column name in definition order, which gives the order compared at the end of
   * doAlterBaseOrGbltempTable.
   */
  final Map<ObjectName, SAColumn> columnsMap;
  /**
   * Keyed by the constraint's text, not its name, so constraints in two tables with the same text
   * count as the same constraint.
   */
  final Map<String, SACheckConstraint> checkConstraintsMap;
  final SAPrimaryKey pkey;
  /**
   * These four hold an empty string when the clause is absent, never null when built by parseSQL,
   * so callers compare them with equals and isEmpty directly.
   */
  final String pctfree;
  final String dbspace;
  final String commitAction;
  final String encrypted;
  /**
   * The definition lines without the "    //" annotation lines, each ended by
   * Dbdiff.LINE_SEPARATOR.
   */
  final String definition;

  /**
   * Set once DROP PRIMARY KEY has been written for this table. Later calls then do not drop the
   * key again, and they treat the key as absent when deciding whether to add it back.
   */
  boolean pkeyHasBeenDropped;

  static SATable parseSQL(final String ownerName, final String tableName, final String definition) {
    final BufferedReader reader = new BufferedReader(new StringReader(definition));
    final StringBuilder sb = new StringBuilder(256);
    final Map<ObjectName, SAColumn> columnsMap = new LinkedHashMap<>();
    final Map<String, SACheckConstraint> checkConstr = new LinkedHashMap<>();
    SAPrimaryKey pkey = null;
    String pctfree = "";
    String dbspace = "";
    String commitAction = "";
    String encrypted = "";
    String line;

    try {
      while ((line = reader.readLine()) != null) {
        // Annotation lines are kept out of the stored definition but still go through the pattern
        // tests below.
        if (!line.startsWith("    //")) {
          sb.append(line).append(Dbdiff.LINE_SEPARATOR);
        }

        Matcher m;
        // The first pattern that matches decides how the line is used. A line that matches none,
        // such as the CREATE TABLE header, only reaches the stored definition.
        if ((m = PAT_COLUMN.matcher(line)).find()) {
          final SAColumn column = SAColumn.parseSQL(m, m.group());
          // A repeated column name replaces the earlier entry's value, but LinkedHashMap keeps
          // that key at its first position.
          columnsMap.put(column.oname, column);
        }
        else if ((m = PAT_PKEY.matcher(line)).find()) {
          // substring(4) removes the leading "   ," (three spaces and a comma), and trim removes
          // the trailing space the pattern requires, leaving for example "PRIMARY KEY (\"id\")".
          pkey = SAPrimaryKey.parseSQL(ownerName, tableName, m, m.group().substring(4).trim());
        }
        else if ((m = PAT_TABLE_CHECK_CONSTRAINT.matcher(line)).find()) {
          final SACheckConstraint cc = SACheckConstraint.parseSQL(m);
          // Keyed by text, so two constraints with the same text collapse into one entry, the
          // later one.
          checkConstr.put(cc.definition, cc);
        }
        else if ((m = PAT_PCTFREE.matcher(line)).find()) {
          // For the line "   ,PCTFREE 10" this keeps "PCTFREE 10".
          pctfree = m.group().substring(4).trim();
        }
        else if ((m = PAT_LOCATION.matcher(line)).find()) {
          assert line.substring(m.end()).isEmpty();
        }
        else if ((m = PAT_COMMIT_ACTION.matcher(line)).find()) {
          assert m.groupCount() == 1;
          commitAction = m.group(1);
          // Group 1 is required by the pattern. The null test only keeps the empty-string rule of
          // these fields.
          if (commitAction == null) commitAction = "";
          assert line.substring(m.end()).isEmpty();
        }
        else if ((m = PAT_DBSPACE_ENCRYPTED.matcher(line)).find()) {
          assert m.groupCount() == 2;
          dbspace    = m.group(1);
          if (dbspace    == null) dbspace    = "";
          encrypted  = m.group(2);
          if (encrypted  == null) encrypted  = "";
          assert line.substring(m.end()).isEmpty();
        }
      }
    }
    catch (IOException ex) {
      // Reading a StringReader is the only source of this exception, and the caller receives null
      // instead of a table.
      return null;
    }

    return new SATable(ownerName, tableName, columnsMap, checkConstr, pkey, pctfree, dbspace, commitAction, encrypted, sb.toString());
  }

  /**
   * Runs the comparison without writing anything. It returns true when at least one ALTER would be
   * needed, and always false for CREATE_EXISTING_TABLE statements.
   */
  static boolean willAlter(final Dbdiff dbdiff,
                           final SASchema  ds1,
                           final SAStatement s1,
                           final SASchema  ds2,
                           final SAStatement s2) throws IOException {
    return doAlter(dbdiff, ds1, s1, ds2, s2, false);
  }

  /**
   * Both statements must carry SATable userData and have the same statement type. With write
   * false, nothing is written, and the result says whether a change is needed.
   */
  static boolean doAlter(final Dbdiff dbdiff,
                         final SASchema  ds1,
                         final SAStatement s1,
                         final SASchema  ds2,
                         final SAStatement s2,
                         final boolean write) throws IOException {
    final SATable ta1 = (SATable) s1.userData;
    final SATable ta2 = (SATable) s2.userData;

    assert s1.stype == s2.stype;

    switch (s1.stype) {
      case CREATE_TABLE:
        // A dbspace difference is only reported as a comment and does not affect the return value,
        // and the remaining alterations still go ahead.
        if (!ta1.dbspace.equals(ta2.dbspace) && write) {
          dbdiff.writeComments(Utils.messageFormat("COMMENT_MODIFYING_TABLE_NOT_SUPPORTED", s2.oname),
                               Utils.messageFormat("COMMENT_DATABASE_N", dbdiff.dbName1), dbdiff.prepareStatementForComment(s1.sql),
                               Utils.messageFormat("COMMENT_DATABASE_N", dbdiff.dbName2), dbdiff.prepareStatementForComment(s2.sql));
        }
        return doAlterBaseOrGbltempTable(dbdiff, ds1, s1, ta1, s2, ta2, write);

      case CREATE_GLOBAL_TEMPORARY_TABLE:
        // A commit action difference is likewise only reported as a comment before the common
        // alteration runs.
        if (!ta1.commitAction.equals(ta2.commitAction) && write) {
          dbdiff.writeComments(Utils.messageFormat("COMMENT_MODIFYING_GBLTEMPTABLE_NOT_SUPPORTED", s2.oname),
                               Utils.messageFormat("COMMENT_DATABASE_N", dbdiff.dbName1), dbdiff.prepareStatementForComment(s1.sql),
                               Utils.messageFormat("COMMENT_DATABASE_N", dbdiff.dbName2), dbdiff.prepareStatementForComment(s2.sql));
        }
        return doAlterBaseOrGbltempTable(dbdiff, ds1, s1, ta1, s2, ta2, write);

      case CREATE_EXISTING_TABLE:
        if (write) {
          // These tables are compared by their whole SQL text. Any difference drops and recreates
          // the table, then writes a comment statement for each column of the new table that has
          // one.
          if (!s1.sql.equals(s2.sql)) {
            StatementType.AlterAction.DROP_AND_RECREATE.doAlter(dbdiff, ds1, s1, ds2, s2);
            for (final SAColumn col : ta2.columnsMap.values()) {
              if (!col.comment.isEmpty()) {
                dbdiff.writeStatement("COMMENT ON COLUMN " + ta2.oname + '.' + col.oname + " IS " + col.comment);
              }
            }
          }
          else {
            for (final SAColumn col2 : ta2.columnsMap.values()) {
              // Identical SQL is taken to mean the same column names, so each column of the second
              // table is looked up in the first.
              final SAColumn col1 = ta1.columnsMap.get(col2.oname);
              if (!col2.comment.equals(col1.comment)) {
                // An empty comment is written as NULL, which clears the existing comment.
                dbdiff.writeStatement("COMMENT ON COLUMN " + ta2.oname+'.'+col2.oname + " IS " + (col2.comment.isEmpty() ? "NULL" : col2.comment));
              }
            }
          }
        }
        // Returns false in every case, so a caller asking with write off never learns of a change
        // here.
        return false;

      default:
        throw new AssertionError("Unexpected statement type: " + s1.stype);
    }
  }

  /**
   * Works in a fixed order: drop check constraints, drop, add and alter columns, add check
   * constraints back, then the primary key, PCTFREE, encryption and finally the column order
   * check. With write off, each check returns true at the first change, so reaching the end means
   * no ALTER is needed.
   */
  static boolean doAlterBaseOrGbltempTable(final Dbdiff dbdiff,
                                           final SASchema ds1,
                                           final SAStatement s1,
                                           final SATable ta1,
                                           final SAStatement s2,
                                           final SATable ta2,
                                           final boolean write) throws IOException {
    // columnOrder1 is updated as drops and adds are written, to model the order after alteration.
    // With ta1 (a,b) and ta2 (a,c,b), adding c gives (a,b,c), which differs from (a,c,b).
    final List<ObjectName> columnOrder1 = new ArrayList<>(ta1.columnsMap.keySet());
    final List<ObjectName> columnOrder2 = new ArrayList<>(ta2.columnsMap.keySet());
    final String          prefix       = "ALTER TABLE " + ta1.oname;
    // Stays null only when the table-wide DROP CHECK path is taken. The later read sits in the
    // branch of the same test on the same read-only maps, so it always sees a filled map.
    Map<ObjectName, Boolean> nullChecksDropped = null;

    // An unnamed constraint cannot be dropped by name. If one disappears, all checks are dropped
    // with DROP CHECK and every constraint of ta2 is added back further down.
    if (mustDropUnnamedCheckConstraint(ta1.checkConstraintsMap, ta2.checkConstraintsMap)) {
      if (!write) return true;
      dbdiff.writeStatement(prefix + " DROP CHECK");
    }
    else {
      // Otherwise only named table constraints whose text is gone are dropped. Any unnamed one
      // that is gone would have taken the branch above, which the assert relies on.
      for (final SACheckConstraint checkConstraint1 : ta1.checkConstraintsMap.values()) {
        if (!ta2.checkConstraintsMap.containsKey(checkConstraint1.definition)) {
          assert !checkConstraint1.oname.toString().isEmpty();
          if (!write) return true;
          dbdiff.writeStatement(prefix + " DROP CONSTRAINT " + checkConstraint1.oname);
        }
      }
      // Maps each ta2 column to whether its checks were dropped with one DROP CHECK, and so must
      // all be added back.
      nullChecksDropped = new HashMap<>();
      for (final SAColumn col2 : ta2.columnsMap.values()) {
        nullChecksDropped.put(col2.oname, false);
      }
      for (final SAColumn col1 : ta1.columnsMap.values()) {
        final SAColumn col2 = ta2.columnsMap.get(col1.oname);
        if (col2 != null) {
          // The same rule applied to one column: a lost unnamed constraint drops all of that
          // column's checks.
          if (mustDropUnnamedCheckConstraint(col1.checkConstraintsMap, col2.checkConstraintsMap)) {
            nullChecksDropped.put(col2.oname, true);
            if (!write) return true;
            dbdiff.writeStatement(prefix + " ALTER " + col1.oname + " DROP CHECK");
          }
          else {
            for (final SACheckConstraint checkConstraint1 : col1.checkConstraintsMap.values()) {
              if (!col2.checkConstraintsMap.containsKey(checkConstraint1.definition)) {
                assert !checkConstraint1.oname.toString().isEmpty();
                if (!write) return true;
                dbdiff.writeStatement(prefix + " ALTER " + col1.oname + " DROP CONSTRAINT " + checkConstraint1.oname);
              }
            }
          }
        }
      }
    }

    // columns
    for (final ObjectName colOname : ta1.columnsMap.keySet()) {
      // Columns absent from ta2 are dropped, after their dependent objects, including publication
      // articles, have been removed.
      if (!ta2.columnsMap.containsKey(colOname)) {
        if (!write) return true;
        prepareToAlterOrDropColumn(dbdiff, ds1, ta1, colOname, true);
        dbdiff.writeStatement(prefix + " DROP " + colOname);
        columnOrder1.remove(colOname);
        // Only base tables are recorded, and only when the caller provided the set.
        if (s1.otype == ObjectType.TABLE && dbdiff.dataModifiedTables != null) dbdiff.dataModifiedTables.add(ta1.oname);
      }
    }

    for (final SAColumn col2 : ta2.columnsMap.values()) {
      final SAColumn col1 = ta1.columnsMap.get(col2.oname);

      if (col1 == null) {
        if (!write) return true;
        final ObjectName colOname = col2.oname;
        // A new column is written with its full definition and is modelled as appended at the end
        // of the column order.
        dbdiff.writeStatement(prefix + " ADD " + colOname + ' ' + col2.definition);
        columnOrder1.add(colOname);
        if (!col2.comment.isEmpty()) {
          dbdiff.writeStatement("COMMENT ON COLUMN " + ta2.oname+'.'+colOname + " IS " + col2.comment);
        }
      }
      else {
        // A textual difference is not enough: SAColumn.willAlter must also report a real change
        // before dependent objects are dropped and the ALTER is written. Publication articles are
        // left alone in this case.
        if (!col2.definition.equals(col1.definition) && SAColumn.willAlter(dbdiff, s1, ta1, col1, col2)) {
          if (!write) return true;
          prepareToAlterOrDropColumn(dbdiff, ds1, ta1, col1.oname, false);
          SAColumn.doAlter(dbdiff, prefix + " ALTER " + col2.oname, s1, ta1, col1, col2, true);
        }
        // A comment change is written even when the definition is unchanged.
        if (write && !col2.comment.equals(col1.comment)) {
          dbdiff.writeStatement("COMMENT ON COLUMN " + ta2.oname+'.'+col2.oname + " IS " + (col2.comment.isEmpty() ? "NULL" : col2.comment));
        }
      }
    }

    // Same test as at the top. After the table-wide DROP CHECK every constraint of ta2 is added
    // back. With write off, the earlier identical test has already returned.
    if (mustDropUnnamedCheckConstraint(ta1.checkConstraintsMap, ta2.checkConstraintsMap)) {
      for (final SACheckConstraint cc2 : ta2.checkConstraintsMap.values()) {
        if (!write) return true;
        dbdiff.writeStatement(prefix + " ADD " + cc2.definition);
      }
      for (final SAColumn col2 : ta2.columnsMap.values()) {
        for (final SACheckConstraint cc2 : col2.checkConstraintsMap.values()) {
          if (!write) return true;
          dbdiff.writeStatement(prefix + " ALTER " + col2.oname + " ADD " + cc2.definition);
        }
      }
    }
    else {
      // Only table constraints whose text is new to ta1 are added.
      for (final SACheckConstraint cc2 : ta2.checkConstraintsMap.values()) {
        if (ta1.checkConstraintsMap.get(cc2.definition) == null) {
          if (!write) return true;
          dbdiff.writeStatement(prefix + " ADD " + cc2.definition);
        }
      }
      for (final SAColumn col2 : ta2.columnsMap.values()) {
        // Every ta2 column was put in the map, so get never returns null here.
        if (nullChecksDropped.get(col2.oname)) {
          for (final SACheckConstraint cc2 : col2.checkConstraintsMap.values()) {
            if (!write) return true;
            dbdiff.writeStatement(prefix + " ALTER " + col2.oname + " ADD " + cc2.definition);
          }
        }
        else {
          // col1 is null for columns new in ta2, and then every constraint of that column counts
          // as new.
          final SAColumn col1 = ta1.columnsMap.get(col2.oname);
          for (final SACheckConstraint cc2 : col2.checkConstraintsMap.values()) {
            final SACheckConstraint cc1 = (col1 == null ? null : col1.checkConstraintsMap.get(cc2.definition));
            if (cc1 == null) {
              if (!write) return true;
              dbdiff.writeStatement(prefix + " ALTER " + col2.oname + " ADD " + cc2.definition);
            }
          }
        }
      }
    }

    // Primary key
    if (ta1.pkey != null && !ta1.pkeyHasBeenDropped) {
      // The key is dropped when ta2 has none or its SQL text differs. Foreign keys that rely on it
      // are handled first.
      if (ta2.pkey == null || !ta2.pkey.sql.equals(ta1.pkey.sql)) {
        if (!write) return true;
        prepareToDropPrimaryKeyOrUniqueConstraint(dbdiff, ds1, ta1, ta1.pkey.columnOnames);
        dbdiff.writeStatement(prefix + " DROP PRIMARY KEY");
        ta1.pkeyHasBeenDropped = true;
      }
      else if (!ta1.pkey.comment.isEmpty() && ta2.pkey.comment.isEmpty()) {
        // Same key, but its comment was removed in ta2.
        if (!write) return true;
        dbdiff.writeStatement("COMMENT ON PRIMARY KEY ON " + ta2.oname + " IS NULL");
      }
    }

    if (ta2.pkey != null) { //If ta2.pkey == null, pk1 will be dropped and that's all we need to do
      // Added back when ta1 had no key, when it was dropped here or during column changes, or when
      // the text differs.
      if (ta1.pkey == null || ta1.pkeyHasBeenDropped || !ta1.pkey.sql.equals(ta2.pkey.sql)) {
        if ( !write ) return true;

        // When the new key is clustered and the old one was not, SAIndex.unclusterTable runs for
        // the table before the key is added.
        if ((ta1.pkey == null || !ta1.pkey.isClustered) && ta2.pkey.isClustered) {
          SAIndex.unclusterTable(dbdiff, ds1, ta1.oname);
        }

        dbdiff.writeStatement(prefix + " ADD " + ta2.pkey.sql);
      }

      //Particular case - the pk comment exists in ta2 but not in ta1, or is different
      if (!ta2.pkey.comment.isEmpty() && (ta1.pkey == null || ta1.pkeyHasBeenDropped || !ta1.pkey.comment.equals(ta2.pkey.comment))) {
        // Because the test includes pkeyHasBeenDropped, a key that was dropped and added back gets
        // its comment rewritten even when the comment text is the same.
        if (!write) return true;
        dbdiff.writeStatement("COMMENT ON PRIMARY KEY ON " + ta2.oname + " IS " + ta2.pkey.comment);
      }
    }

    if (!ta1.pctfree.equals(ta2.pctfree)) {
      if (!write) return true;
      // An empty ta2 value resets to PCTFREE DEFAULT. Otherwise the stored text is added, for
      // example "ADD PCTFREE 10".
      dbdiff.writeStatement(prefix + ' ' + (ta2.pctfree.isEmpty() ? "PCTFREE DEFAULT" : "ADD " + ta2.pctfree));
    }

    if (!ta1.encrypted.equals(ta2.encrypted)) {
      if (!write) return true;
      // Only whether ta2's encryption text is empty matters.
      dbdiff.writeStatement(prefix + ' ' + (ta2.encrypted.isEmpty() ? "NOT ENCRYPTED" : "ENCRYPTED"));
    }

    // A column order difference is only reported as a comment and returns false, so with write off
    // it never counts as a change.
    if (!columnOrder1.equals(columnOrder2)) {
      if (write) {
        dbdiff.writeComments(Utils.messageFormat("COMMENT_MODIFYING_COLUMN_ORDER_NOT_SUPPORTED", ta2.oname),
                             Utils.messageFormat("COMMENT_DATABASE_N", dbdiff.dbName1), dbdiff.prepareStatementForComment(s1.sql),
                             Utils.messageFormat("COMMENT_DATABASE_N", dbdiff.dbName2), dbdiff.prepareStatementForComment(s2.sql));
      }
      return false;
    }

    return false;
  }

  /**
   * Returns true when map1 has a constraint with an empty name whose text is not a key of map2.
   * For map1 {named c1, unnamed u} and map2 {c1} the result is true, and an empty map1 gives
   * false.
   */
  static boolean mustDropUnnamedCheckConstraint(final Map<String, SACheckConstraint> map1, final Map<String, SACheckConstraint> map2) {
    for (final SACheckConstraint cc1 : map1.values()) {
      if (cc1.oname.toString().isEmpty()) {
        if (!map2.containsKey(cc1.definition)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Drops, in the first schema, what depends on the column: publication articles when asked to,
   * the primary key, unique constraints of both statement types, foreign keys, indexes and text
   * indexes. Each drop is flagged so later calls for other columns skip it.
   */
  static void prepareToAlterOrDropColumn(final Dbdiff dbdiff,
                                         final SASchema ds1,
                                         final SATable  ta1,
                                         final ObjectName collName,
                                         final boolean bPropagateToReplication) throws IOException {
    final OwnedObjectName tableOn = ta1.oname;
    StringBuilder sb = null;

    if (bPropagateToReplication) {
      // Each publication with an article on this table that lists the column has that article
      // rewritten without the column.
      for (final SAStatement pubStmt : ds1.getDiffStatements(StatementType.CREATE_PUBLICATION)) {
        final SAPublication pub1 = (SAPublication) pubStmt.userData;

        for (final Map.Entry<OwnedObjectName, SAArticle> articleEntry : pub1.articlesMap.entrySet()) {
          if (!articleEntry.getKey().equals(tableOn)) continue;
          final SAArticle article = articleEntry.getValue();
          if (article.columnOnames.contains(collName)) {
            if (sb == null) {
              sb = new StringBuilder(128);
            }
            else {
              sb.setLength(0);
            }
            sb.append("ALTER PUBLICATION ").append(pub1.oname);
            sb.append(" ALTER TABLE ").append(article.tableOname);
            // The column list is rebuilt without the column, and the trailing comma becomes the
            // closing parenthesis: (a,b,c) minus b gives " (a,c,", then " (a,c)". When the article
            // lists only this column, no list is written.
            if (article.columnOnames.size() > 1) {
              sb.append(" (");
              for (final ObjectName colName : article.columnOnames) {
                if (colName.equals(collName)) continue;
                sb.append(colName).append(',');
              }
              sb.setCharAt(sb.length()-1, ')');
            }
            // The rest of the article clause follows, separated by a space unless it starts on a
            // new line.
            if (!article.sql.isEmpty()) {
              if (!article.sql.startsWith(Dbdiff.LINE_SEPARATOR)) sb.append(' ');
              sb.append(article.sql);
            }
            dbdiff.writeStatement(sb.toString());
            // The articles map is keyed by table name, so no later entry can match this table.
            break;
          }
        }
      }
    }

    // A key containing the column is dropped at most once, guarded by pkeyHasBeenDropped.
    if (ta1.pkey != null && ta1.pkey.columnOnames.contains(collName)) {
      if (!ta1.pkeyHasBeenDropped) {
        prepareToDropPrimaryKeyOrUniqueConstraint(dbdiff, ds1, ta1, ta1.pkey.columnOnames);
        dbdiff.writeStatement("ALTER TABLE " + tableOn + " DROP PRIMARY KEY");
        ta1.pkeyHasBeenDropped = true;
      }
    }

    // Unique constraints still present on this table that use the column are dropped and flagged.
    for (final SAStatement stmt : ds1.getStatements(StatementType.ALTER_TABLE_ADD_UNIQUE)) {
      if (stmt.hasBeenDropped()) continue;
      final SAUniqueConstraint uc1 = (SAUniqueConstraint) stmt.userData;
      if (uc1.tableOname.equals(tableOn)) {
        if (uc1.columnOnames.contains(collName)) {
          StatementType.ALTER_TABLE_ADD_UNIQUE.doDrop(dbdiff, ds1, stmt, true);
          stmt.setHasBeenDropped(true);
        }
      }
    }

    for (final SAStatement stmt : ds1.getStatements(StatementType.ALTER_TABLE_ADD_CONSTRAINT_UNIQUE)) {
      if (stmt.hasBeenDropped()) continue;
      final SAUniqueConstraint uc1 = (SAUniqueConstraint) stmt.userData;
      if (uc1.tableOname.equals(tableOn)) {
        if (uc1.columnOnames.contains(collName)) {
          StatementType.ALTER_TABLE_ADD_CONSTRAINT_UNIQUE.doDrop(dbdiff, ds1, stmt, true);
          stmt.setHasBeenDropped(true);
        }
      }
    }

    // Foreign keys whose foreign table is this table are dropped when the column appears in their
    // foreign or primary column lists.
    for (final SAStatement stmt : ds1.getStatements(StatementType.ALTER_TABLE_ADD_FOREIGN_KEY)) {
      if (stmt.hasBeenDropped()) continue;
      final SAForeignKey fk1 = (SAForeignKey) stmt.userData;
      if (fk1.foreignTableOname.equals(tableOn)) {
        if (fk1.foreignColumnOnames.contains(collName) || fk1.primaryColumnOnames.contains(collName)) {
          StatementType.ALTER_TABLE_ADD_FOREIGN_KEY.doDrop(dbdiff, ds1, stmt, true);
          stmt.setHasBeenDropped(true);
        }
      }
    }

    // Regular indexes on this table that include the column are dropped and flagged.
    for (final SAStatement stmt : ds1.getStatements(StatementType.CREATE_INDEX)) {
      if (stmt.hasBeenDropped()) continue;
      final SAIndex index1 = (SAIndex) stmt.userData;
      if (index1.objectOname.equals(tableOn)) {
        if (index1.columnOnames.contains(collName)) {
          StatementType.CREATE_INDEX.doDrop(dbdiff, ds1, stmt, true);
          stmt.setHasBeenDropped(true);
        }
      }
    }

    // Text indexes on this table that include the column are dropped and flagged.
    for (final SAStatement stmt : ds1.getStatements(StatementType.CREATE_TEXT_INDEX)) {
      if (stmt.hasBeenDropped()) continue;
      final SATextIndex textIdx1 = (SATextIndex) stmt.userData;
      if (textIdx1.objectOname.equals(tableOn)) {
        if (textIdx1.columnOnames.contains(collName)) {
          StatementType.CREATE_TEXT_INDEX.doDrop(dbdiff, ds1, stmt, true);
          stmt.setHasBeenDropped(true);
        }
      }
    }
  }

  /**
   * Counts the primary and unique keys still present on the table whose column set equals
   * collNames, ignoring order. When more than one matches, foreign keys referencing these columns
   * are dropped explicitly. With only one match they are only flagged as dropped, without a DROP
   * statement.
   */
  static void prepareToDropPrimaryKeyOrUniqueConstraint(final Dbdiff dbdiff,
                                                        final SASchema ds1,
                                                        final SATable ta1,
                                                        final List<ObjectName> collNames) throws IOException {
    final OwnedObjectName tableOn = ta1.oname;
    final Set<ObjectName> collNamesSet = new HashSet<>(collNames);
    int nbPkAndUk = 0;

    // The primary key counts only if it has not been dropped. Key (a,b) against collNames (b,a)
    // counts, because sets are compared.
    if (ta1.pkey != null && !ta1.pkeyHasBeenDropped && new HashSet<>(ta1.pkey.columnOnames).equals(collNamesSet)) ++nbPkAndUk;

    for (final SAStatement stmt : ds1.getStatements(StatementType.ALTER_TABLE_ADD_UNIQUE)) {
      if (stmt.hasBeenDropped()) continue;
      final SAUniqueConstraint uc1 = (SAUniqueConstraint) stmt.userData;
      if (uc1.tableOname.equals(tableOn)) {
        if (new HashSet<>(uc1.columnOnames).equals(collNamesSet)) ++nbPkAndUk;
      }
    }

    for (final SAStatement stmt : ds1.getStatements(StatementType.ALTER_TABLE_ADD_CONSTRAINT_UNIQUE)) {
      if (stmt.hasBeenDropped()) continue;
      final SAUniqueConstraint uc1 = (SAUniqueConstraint) stmt.userData;
      if (uc1.tableOname.equals(tableOn)) {
        if (new HashSet<>(uc1.columnOnames).equals(collNamesSet)) ++nbPkAndUk;
      }
    }

    // Callers pass the columns of an existing key, so at least that key matches.
    assert nbPkAndUk >= 1;
    final boolean bDeleteFK = nbPkAndUk > 1;

    for (final SAStatement stmt : ds1.getStatements(StatementType.ALTER_TABLE_ADD_FOREIGN_KEY)) {
      if (stmt.hasBeenDropped()) continue;
      final SAForeignKey fk1 = (SAForeignKey) stmt.userData;
      if (fk1.primaryTableOname.equals(tableOn)) {
        // Unlike the count above, this compares lists, so the column order must match exactly.
        if (fk1.primaryColumnOnames.equals(collNames)) {
          if (bDeleteFK) StatementType.ALTER_TABLE_ADD_FOREIGN_KEY.doDrop(dbdiff, ds1, stmt, true);
          stmt.setHasBeenDropped(true);
        }
      }
    }
  }

  SATable(final String ownerName, final String tableName,
          final Map<ObjectName, SAColumn> columnsMap, final Map<String, SACheckConstraint> checkConstraintsMap,
          final SAPrimaryKey pkey, final String pctfree, final String dbspace, final String commitAction, final String encrypted,
          final String definition) {
    // The maps are wrapped as read-only views, not copied, so parseSQL's maps, which are kept
    // nowhere else, become fixed.
    oname = OwnedObjectName.getInstance(ownerName, tableName);
    this.columnsMap = Collections.unmodifiableMap(columnsMap);
    this.checkConstraintsMap = Collections.unmodifiableMap(checkConstraintsMap);
    this.pkey       = pkey;
    this.pctfree    = pctfree;
    this.dbspace    = dbspace;
    this.commitAction = commitAction;
    this.encrypted  = encrypted;
    this.definition = definition;
  }

  @Override
  public boolean equals(Object other) {
    // Requires the exact same class and compares every field except definition and
    // pkeyHasBeenDropped. Map.equals ignores entry order, so tables that differ only in column
    // order are equal.
    if (other == this) return true;
    if (other == null || !other.getClass().equals(this.getClass())) return false;

    final SATable o = (SATable) other;
    return
        (this.oname           == null ? o.oname           == null : this.oname.equals(o.oname)) &&
            (this.columnsMap      == null ? o.columnsMap      == null : this.columnsMap.equals(o.columnsMap)) &&
            (this.checkConstraintsMap == null ? o.checkConstraintsMap == null : this.checkConstraintsMap.equals(o.checkConstraintsMap)) &&
            (this.pkey            == null ? o.pkey            == null : this.pkey.equals(o.pkey)) &&
            (this.pctfree         == null ? o.pctfree         == null : this.pctfree.equals(o.pctfree)) &&
            (this.dbspace         == null ? o.dbspace         == null : this.dbspace.equals(o.dbspace)) &&
            (this.commitAction    == null ? o.commitAction    == null : this.commitAction.equals(o.commitAction)) &&
            (this.encrypted       == null ? o.encrypted       == null : this.encrypted.equals(o.encrypted));
  }

  @Override
  public int hashCode() {
    // Combines the same fields as equals with the 17 and 31 scheme, so equal tables give equal
    // hashes.
    int result = 17;
    result = 31 * result + (this.oname      != null ? this.oname.hashCode() : 0);
    result = 31 * result + (this.columnsMap != null ? this.columnsMap.hashCode() : 0);
    result = 31 * result + (this.checkConstraintsMap != null ? this.checkConstraintsMap.hashCode() : 0);
    result = 31 * result + (this.pkey       != null ? this.pkey.hashCode() : 0);
    result = 31 * result + (this.pctfree    != null ? this.pctfree.hashCode() : 0);
    result = 31 * result + (this.dbspace    != null ? this.dbspace.hashCode() : 0);
    result = 31 * result + (this.commitAction != null ? this.commitAction.hashCode() : 0);
    result = 31 * result + (this.encrypted  != null ? this.encrypted.hashCode() : 0);
    return result;
  }
}
