package sybase.dbcloud.dbdiff;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Stores MobiLink Remote Database publication information.
 *
 */
class SAPublication extends SAObject {
  final OwnedObjectName oname;
  final String type;
  final Map<OwnedObjectName, SAArticle> articlesMap;

  /**
   * Parses line by line. A TABLE line starts a new article, and USING and PROCEDURE lines are
   * added to the current article's remaining text. All other lines are ignored. Each article is
   * stored when the next TABLE line arrives or after the loop ends.
   */
  static SAPublication parseSQL(String owner_, String name_, String type_, String sql_) {
    // A structure for storing articles.
    Map<OwnedObjectName, SAArticle> articlesMap = new LinkedHashMap<OwnedObjectName, SAArticle>();

    // Initially null.
    String lastTableOwner = null;
    String lastTableName = null;
    Set<ObjectName> lastColumnOnames = new LinkedHashSet<ObjectName>();
    StringBuilder lastOthers = new StringBuilder(256);

    // Scan lines of SQL.
    lines: for (String line : sql_.split(Dbdiff.LINE_SEPARATOR)) {
      if (line.equals("(") || line.equals(")") || line.equals("( TABLE dbo.RowGenerator )")) {
        // Skip (, ) and ( TABLE dbo.RowGenerator ) lines.
      }
      // Recognize table lines and parse.
      else if (line.startsWith("\tTABLE ")) {
        // Save previous table.
        if (lastTableOwner != null) {
          // Take off last comma, if one exists.
          int length = lastOthers.length();
          // Removes the comma that separates this article from the next.
          if (length > 0 && lastOthers.charAt(length - 1) == ',')
            lastOthers.setLength(length - 1);

          // An empty set of column names means all columns.
          SAArticle article = new SAArticle(lastTableOwner, lastTableName,
            lastColumnOnames.isEmpty() ? Collections.<ObjectName>emptySet()
                : new LinkedHashSet<ObjectName>(lastColumnOnames), lastOthers.toString());

          // A repeated table replaces the earlier article but keeps its original position in the
          // LinkedHashMap.
          articlesMap.put(article.tableOname, article);
        }

        // "\tTABLE " is 7 characters, so the opening quote sits at index 7. For \tTABLE
        // "dba"."t1", index1 is 11 and index2 is 16, which gives owner "dba" and name "t1" with
        // their quotes.
        assert (line.charAt(7) == '"');
        int index1 = line.indexOf("\".\"", 8);
        assert (index1 != -1);
        int index2 = line.indexOf('"', index1 + 3);
        assert (index2 != -1);

        // Store table names in the form "abc"."def".
        lastTableOwner = line.substring(7, index1 + 1);
        lastTableName = line.substring(index1 + 2, index2 + 1);

        // Clear the structure for storing column names.
        lastColumnOnames.clear();

        // Clear the structure for storing everything else.
        lastOthers.setLength(0);

        // Store the remainder of the string.
        String other = line.substring(index2 + 1).trim();
        // Text that does not start with "(" is kept whole as the article's remaining text, and the
        // article covers all columns.
        if (other.isEmpty() || other.charAt(0) != '(') {
          lastOthers.append(other);
          continue lines;
        }

        // Parse the remainder of the string looking for column names.  Column names must appear in the form:
        // ("abc","def","geh",...)
        Matcher matcherDQI = StatementType.Constants.PAT_DQI.matcher(other);
        // Collects quoted identifiers until the character after one is ")". If no further
        // identifier is found, the line is abandoned: columns found so far are kept and no
        // trailing text is stored.
        do {
          if (!matcherDQI.find()) {
            // Column names existed after table name but were not in the proper form.
            // (e.g. could have used single quotes)
            continue lines;
          }

          lastColumnOnames.add(ObjectName.getInstance(matcherDQI.group()));
          index1 = matcherDQI.end();
        } while (other.charAt(index1) != ')');

        // Store everything after the ending )
        lastOthers.append(other.substring(index1 + 1).trim());
      }
      // Deal with USING and PROCEDURE lines.
      else if (line.equals("\tUSING (") || line.startsWith("\t\tPROCEDURE ") || line.startsWith("\t)")) {
        // The separator is kept in front of these lines, so an article's sql may begin with
        // LINE_SEPARATOR. The space logic in doAlter depends on this.
        lastOthers.append(Dbdiff.LINE_SEPARATOR);
        lastOthers.append(line);
      }
    }

    // Don't forget to create the last table.
    if (lastTableOwner != null) {
      // An empty set of column names means all columns.
      SAArticle article = new SAArticle(lastTableOwner, lastTableName,
        lastColumnOnames.isEmpty() ? Collections.<ObjectName>emptySet()
            : new LinkedHashSet<ObjectName>(lastColumnOnames), lastOthers.toString());

      articlesMap.put(article.tableOname, article);
    }

    return new SAPublication(owner_, name_, type_, articlesMap);
  }

  /**
   * Runs the same logic as doAlter but writes nothing. It only collects the tables that would be
   * dropped or altered.
   */
  static Set<OwnedObjectName> willAlter(Dbdiff dbdiff_, SASchema parentSchema_, SAStatement sa_, SAStatement baseline_)
      throws IOException {
    Set<OwnedObjectName> result = new LinkedHashSet<OwnedObjectName>();
    doAlter(dbdiff_, parentSchema_, sa_, baseline_, result);
    return result;
  }

  static void doAlter(Dbdiff dbdiff_, SASchema parentSchema_, SAStatement sa_, SAStatement baseline_,
      Set<OwnedObjectName> willAlter_) throws IOException {
    // A null set selects writing mode; a non-null set selects collecting only.
    boolean doAlter = willAlter_ == null;

    // If publication types differ, modifying the publication is not supported; write both definitions
    // as comments.
    SAPublication sa = (SAPublication)sa_.userData;
    SAPublication baseline = (SAPublication)baseline_.userData;
    // Type differences are only reported as comments; the article diff below still runs.
    if (!sa.type.equals(baseline.type) && doAlter) {
      dbdiff_.writeComments(Utils.messageFormat("COMMENT_MODIFYING_PUBLICATION_NOT_SUPPORTED", baseline_.oname),
        Utils.messageFormat("COMMENT_DATABASE_N", dbdiff_.dbName1), dbdiff_.prepareStatementForComment(sa_.sql),
        Utils.messageFormat("COMMENT_DATABASE_N", dbdiff_.dbName2), dbdiff_.prepareStatementForComment(baseline_.sql));
    }

    Map<OwnedObjectName, SAArticle> aMap = sa.articlesMap;
    Map<OwnedObjectName, SAArticle> bMap = baseline.articlesMap;

    // Unequal maps guarantee that at least one DROP, ADD or ALTER line gets appended. That is why
    // the trim at the end always has a line to cut.
    if (aMap.equals(bMap))
      return;

    StringBuilder buffer = doAlter ? new StringBuilder(256) : null;

    if (doAlter) {
      buffer.append("ALTER PUBLICATION ");
      buffer.append(baseline.oname);
      buffer.append(Dbdiff.LINE_SEPARATOR);
    }

    // Drop tables first.
    for (OwnedObjectName table : aMap.keySet()) {
      // Tables present only in the first database's publication are dropped.
      if (bMap.get(table) == null) {
        if (doAlter) {
          buffer.append("    DROP TABLE ");
          buffer.append(table);
          buffer.append(',');
          buffer.append(Dbdiff.LINE_SEPARATOR);
        }
        else {
          willAlter_.add(table); // Save table in output structure.
        }
      }
    }

    for (Map.Entry<OwnedObjectName, SAArticle> entry : bMap.entrySet()) {
      OwnedObjectName table = entry.getKey();

      SAArticle b = entry.getValue();

      // If table was not dropped and is common to database a, perhaps simply execute an ALTER TABLE.
      SAArticle a = aMap.get(table);
      // An article marked dropped by prepareToAlterArticle for another publication is added back
      // with ADD.
      if (a != null && !a.hasBeenDropped) {
        if (!a.equals(b)) {
          if (doAlter) {
            // prepareToAlterArticle may write its own ALTER PUBLICATION statements. Because the
            // buffer is written only at the end, those statements come first.
            prepareToAlterArticle(dbdiff_, parentSchema_, sa, a, b);
          }
          else {
            willAlter_.add(table); // Save table in output structure.
            continue;
          }
        }
        else {
          // Do not drop.
          // Do not alter table.
          // Do not save table to output structure other than for dropping.
          continue;
        }
      }

      // Recreate table.
      if (doAlter) {
        buffer.append("    ");
        buffer.append(a != null && !a.hasBeenDropped ? "ALTER" : "ADD");
        buffer.append(" TABLE ");
        buffer.append(table);
        if (!b.columnOnames.isEmpty()) {
          // Output column names
          buffer.append(" (");
          for (ObjectName columnName : b.columnOnames) {
            buffer.append(columnName);
            buffer.append(',');
          }
          // Turns the trailing comma into the closing parenthesis, for example ("c1","c2", becomes
          // ("c1","c2").
          buffer.setCharAt(buffer.length() - 1, ')');
        }
        if (!b.sql.isEmpty()) {
          // No space is added when the text starts on a new line.
          if (!b.sql.startsWith(Dbdiff.LINE_SEPARATOR))
            buffer.append(' ');
          buffer.append(b.sql);
        }
        buffer.append(',');
        buffer.append(Dbdiff.LINE_SEPARATOR);
      }
      else {
        if (a != null && !a.hasBeenDropped) {
          willAlter_.add(table); // Save table in output structure.
          continue;
        }
      }
    }

    if (doAlter) {
      // Kill the last comma and linefeed.
      buffer.setLength(buffer.length() - Dbdiff.LINE_SEPARATOR.length() - 1);
      // At this point we should always have statements since the if condition is false.
      dbdiff_.writeStatement(buffer.toString());
    }
  }

  /**
   * If the list of columns of a table being articled has changed and the publication has a
   * SYSSYNC row, drops the same table from another publication with a SYSSYNC row whose
   * article specifies different columns.
   */
  static void prepareToAlterArticle(Dbdiff dbdiff_, SASchema parentSchema_, SAPublication sa, SAArticle a, SAArticle b)
      throws IOException {
    // Nothing needs doing unless the column list changed.
    if (a.columnOnames.equals(b.columnOnames))
      return; // Column names have not changed.

    OwnedObjectName publicationOname = sa.oname;
    if (!hasSYSSYNCRow(parentSchema_, publicationOname))
      return;

    OwnedObjectName table = b.tableOname;

    // Publication exists.

    // Note the article in the map is not altered, so after the straight diff
    // there will be an "ALTER PUBLICATION ... ADD/ALTER TABLE" statement.

    Set<ObjectName> columnOnames = b.columnOnames;

    // Check if there is another publication w/ a SYSSYNC row with the same table article.
    for (SAStatement pubStmt : parentSchema_.getDiffStatements(StatementType.CREATE_PUBLICATION)) {
      // Skips this publication itself and any publication without a subscription.
      if (pubStmt.oname.equals(publicationOname) || !hasSYSSYNCRow(parentSchema_, (OwnedObjectName)pubStmt.oname)) {
        continue;
      }

      SAPublication otherSA = (SAPublication)pubStmt.userData;

      for (SAArticle otherArticle : otherSA.articlesMap.values()) {
        // Only a live article of the same table with a different column list conflicts.
        if (otherArticle.hasBeenDropped || !otherArticle.tableOname.equals(table)
            || otherArticle.columnOnames.equals(columnOnames)) {
          continue;
        }

        // Yes it does, so we'll have to drop the table from that publication.
        dbdiff_.writeStatement("ALTER PUBLICATION " + otherSA.oname + " DROP TABLE " + table);
        // Mutates the other publication's shared article. When that publication is diffed later,
        // the table is re-added with ADD.
        otherArticle.hasBeenDropped = true;

        // At most one article is dropped from each other publication.
        break;
      }
    }
  }

  /**
   * True if a subscription-to-publication statement is keyed on this name, or if any
   * synchronization subscription refers to it.
   */
  static boolean hasSYSSYNCRow(SASchema parentSchema_, OwnedObjectName publication_oname_) {
    // Return whether there is a synchronization subscription associated with this publication.
    if (parentSchema_.getStatement(StatementType.CREATE_SYNCHRONIZATION_SUBSCRIPTION_TO_PUBLICATION,
      publication_oname_) != null)
      return true;

    for (SAStatement subscrStmt : parentSchema_.getStatements(StatementType.CREATE_SYNCHRONIZATION_SUBSCRIPTION)) {
      SAMobiLinkSubscription sub = (SAMobiLinkSubscription)subscrStmt.userData;
      if (sub.publicationOname.equals(publication_oname_))
        return true;
    }

    return false;
  }

  SAPublication(String owner_, String name_, String type_, Map<OwnedObjectName, SAArticle> articlesMap_) {
    oname = OwnedObjectName.getInstance(owner_, name_);
    type = type_;
    // A read-only view over the LinkedHashMap, so article order follows the order in the SQL.
    articlesMap = Collections.unmodifiableMap(articlesMap_);
  }
}
