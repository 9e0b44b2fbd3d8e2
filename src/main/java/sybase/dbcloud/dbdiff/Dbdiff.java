package sybase.dbcloud.dbdiff;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;

//===========================================================================================
// Class: Dbdiff
// Description:
//     Compares the schemas of two databases, given as the reload scripts that
//     "dbunload -dbdiff" writes, and writes either the list of differences or a
//     script that converts the first database into the second.
//===========================================================================================
public class Dbdiff {

    //======================================================
    // Static Final Variables
    //======================================================

    // Separates the lines of every statement; the statement patterns are built with it.
    public static final String LINE_SEPARATOR = System.lineSeparator();

    // Orders object names; case-insensitive like ObjectName.equals.
    public static final Collator COLLATOR = Collator.getInstance(Locale.ENGLISH);
    static {
        // SECONDARY strength treats case differences as equal, but accented and unaccented letters
        // still differ.
        COLLATOR.setStrength(Collator.SECONDARY);
    }

    // SET OPTION statements that dbunload writes for the reload itself, not as part of the schema.
    public static final String[] OPTIONS_TO_SKIP = {
        "SET OPTION date_order",
        "SET OPTION PUBLIC.preserve_source_format",
        "SET OPTION \"PUBLIC\".\"global_database_id\""
    };

    private static final String STATEMENT_DELIMITER = "go";
    private static final String COMMENT_PREFIX = "-- ";
    private static final String COMMENTED_STATEMENT_INDENT = "    ";


    //======================================================
    // Instance Variables
    //======================================================

    // Display names of the two databases.
    String dbName1;
    String dbName2;

    // When non-null, collects the tables whose data is lost or changed by the script.
    Set<ObjectName> dataModifiedTables;

    // Has the script created its temporary procedure that revokes table or view permissions?
    boolean hasCreatedRevokePermsProc;

    // Counter for temporary names used when renaming objects out of the way.
    int renameCount;

    private final boolean verbose;
    private SASchema schema1;
    private SASchema schema2;

    // Current output and delimiters (set by writeScript/writeDiffs).
    private Writer out;
    private boolean includeComments;
    private String stmtDelimiter;
    private String commentDelimiter;


    //======================================================
    // Constructors
    //======================================================
    public Dbdiff(boolean verbose) {
        this.verbose = verbose;
    }


    //----------------------------------------------------
    // Method: diff
    // Description:
    //     Reads both reload scripts and marks the statements that are identical.
    //----------------------------------------------------
    public void diff(String dbName1, String reloadFile1, String dbName2, String reloadFile2) throws IOException {
        this.dbName1 = dbName1;
        this.dbName2 = dbName2;
        schema1 = readSchema(reloadFile1);
        schema2 = readSchema(reloadFile2);

        for (StatementType stype : StatementType.values()) {
            for (SAStatement stmt1 : schema1.getStatements(stype)) {
                SAStatement stmt2 = schema2.getStatement(stype, stmt1.oname);
                if (stmt2 != null && stmt1.equals(stmt2)) {
                    stmt1.setIdentical(true);
                    stmt2.setIdentical(true);
                }
            }
        }
        schema1.setHasMarkedIdenticalStatements(true);
        schema2.setHasMarkedIdenticalStatements(true);

        if (verbose) {
            dumpStatements(dbName1, schema1);
            dumpStatements(dbName2, schema2);
        }
    }


    //----------------------------------------------------
    // Method: readSchema
    // Description:
    //     Cuts a reload script into statements at its "go" lines and files each one in a
    //     new schema, in file order.
    //----------------------------------------------------
    private SASchema readSchema(String reloadFile) throws IOException {
        SASchema schema = new SASchema();
        // Non-null only between a CREATE VARIABLE @byte_code or @certificate_contents statement
        // and the next DROP VARIABLE @. Meanwhile the SET @ and "-- class:" statements are
        // collected here instead of being filed.
        List<String> byteCodeSQLs = null;

        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(reloadFile), StandardCharsets.UTF_8))) {
            List<String> lines = new ArrayList<String>();
            String line;
            // A do-while, so one more pass runs after end of file (line is null). A last statement
            // with no closing "go" line is still processed.
            do {
                line = in.readLine();
                // The delimiter is matched trimmed and case-insensitively, so "GO" or "  go  "
                // also ends a statement. A line holding more than the word does not.
                if (line != null && !line.trim().equalsIgnoreCase(STATEMENT_DELIMITER)) {
                    lines.add(line);
                    continue;
                }

                String sql = joinStatementLines(lines);
                lines.clear();
                // Null when only blank lines and banner comments stood between two delimiters, and
                // then nothing is filed.
                if (sql == null) {
                    continue;
                }

                // Locale.ENGLISH keeps the uppercasing independent of the default locale; Turkish
                // rules, for instance, would map "i" to a dotted capital.
                String upper = sql.toUpperCase(Locale.ENGLISH);
                if (upper.startsWith("CREATE VARIABLE @BYTE_CODE") || upper.startsWith("CREATE VARIABLE @CERTIFICATE_CONTENTS")) {
                    byteCodeSQLs = new ArrayList<String>();
                } else if (byteCodeSQLs != null && (upper.startsWith("SET @") || upper.startsWith("-- CLASS: "))) {
                    byteCodeSQLs.add(Utils.stripTrailingWhitespace(sql));
                } else if (upper.startsWith("DROP VARIABLE @")) {
                    byteCodeSQLs = null;
                } else if (upper.matches("(?s)SETUSER\\b.*")) {
                    schema.setCurrentSetuser(sql);
                } else {
                    addStatement(schema, sql, byteCodeSQLs);
                }
            } while (line != null);
        }

        return schema;
    }


    //----------------------------------------------------
    // Method: joinStatementLines
    // Description:
    //     Returns the lines of one statement, each ended by LINE_SEPARATOR, without the
    //     blank lines and "--" banner comments in front of it (a "-- class:" line stays);
    //     null if nothing is left.
    //----------------------------------------------------
    private static String joinStatementLines(List<String> lines) {
        int first = 0;
        int last = lines.size() - 1;
        // Skips leading blank and "--" comment lines. A line starting "-- class: " (checked
        // case-sensitively) is kept, since readSchema collects it. Example: "", "-- banner",
        // "CREATE TABLE t", "" gives "CREATE TABLE t" plus LINE_SEPARATOR.
        while (first <= last) {
            String trimmed = lines.get(first).trim();
            if (!trimmed.isEmpty() && (!trimmed.startsWith("--") || trimmed.startsWith("-- class: "))) {
                break;
            }
            first++;
        }
        // Only trailing blank lines are dropped; comment lines after the statement text stay in
        // it.
        while (last >= first && lines.get(last).trim().isEmpty()) {
            last--;
        }
        if (first > last) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (String line : lines.subList(first, last + 1)) {
            sb.append(line).append(LINE_SEPARATOR);
        }
        return sb.toString();
    }


    //----------------------------------------------------
    // Method: addStatement
    // Description:
    //     Files a statement under the first statement type whose pattern matches it.
    //----------------------------------------------------
    private void addStatement(SASchema schema, String sql, List<String> byteCodeSQLs) {
        // Types are tried in declaration order, and the first whose pattern matches at the start
        // (lookingAt) wins. A more specific pattern must therefore be declared before a general
        // one it overlaps.
        for (StatementType stype : StatementType.values()) {
            // A type without a pattern is never matched from script text.
            if (stype.pattern == null) {
                continue;
            }

            Matcher matcher = stype.pattern.matcher(sql);
            if (!matcher.lookingAt()) {
                continue;
            }

            switch (stype) {
            case INSTALL_JAVA:
                // Java classes and JAR files need at least one collected line. External objects
                // and certificates accept an empty list, but not the absence of one.
                if (byteCodeSQLs == null || byteCodeSQLs.isEmpty()) break;
                schema.addInstallJavaClassStatement(byteCodeSQLs);
                return;
            case INSTALL_JAVA_UPDATE_JAR:
                if (byteCodeSQLs == null || byteCodeSQLs.isEmpty()) break;
                schema.addInstallJarFileStatement(sql, byteCodeSQLs);
                return;
            case INSTALL_EXTERNAL_OBJECT:
                if (byteCodeSQLs == null) break;
                schema.addInstallExternalObjectStatement(sql, byteCodeSQLs);
                return;
            case CREATE_CERTIFICATE:
                if (byteCodeSQLs == null) break;
                schema.addCreateCertificateStatement(sql, byteCodeSQLs);
                return;
            default:
                stype.addStatement(this, schema, matcher, sql);
                return;
            }
            // Reached only from a case above that lacked its collected content. No later type is
            // tried, and the statement is filed as unhandled.
            break;
        }

        schema.addUnhandledStatement(sql);
    }


    //----------------------------------------------------
    // Method: writeDiffs
    // Description:
    //     Writes, object by object, what is only in one database and what differs.
    //----------------------------------------------------
    public void writeDiffs(boolean includeComments, Writer out, String stmtDelimiter) throws IOException {
        setOutput(includeComments, out, stmtDelimiter, LINE_SEPARATOR);

        Map<ObjectGroup, Map<ObjectName, ObjectDefinition>> objectMap1 = schema1.getObjectMap();
        Map<ObjectGroup, Map<ObjectName, ObjectDefinition>> objectMap2 = schema2.getObjectMap();
        if (verbose) {
            SASchema.dumpObjectMap(objectMap1);
            SASchema.dumpObjectMap(objectMap2);
        }

        for (ObjectGroup ogrp : ObjectGroup.values()) {
            // The object maps must hold an entry, possibly empty, for every ObjectGroup; a missing
            // one throws NullPointerException at keySet.
            Map<ObjectName, ObjectDefinition> defs1 = objectMap1.get(ogrp);
            Map<ObjectName, ObjectDefinition> defs2 = objectMap2.get(ogrp);
            // The union of both databases' names in ObjectName order; names that compare equal
            // appear once.
            Set<ObjectName> names = new TreeSet<ObjectName>(defs1.keySet());
            names.addAll(defs2.keySet());

            for (ObjectName oname : names) {
                ObjectDefinition def1 = defs1.get(oname);
                ObjectDefinition def2 = defs2.get(oname);
                if (def2 == null) {
                    writeComments(Utils.messageFormat("DIFFHEADER_ONLY_IN_DATABASE_N", dbName1, def1.displayTypeName, def1.oname.displayName));
                    writeStatements(def1.sqls);
                } else if (def1 == null) {
                    writeComments(Utils.messageFormat("DIFFHEADER_ONLY_IN_DATABASE_N", dbName2, def2.displayTypeName, def2.oname.displayName));
                    writeStatements(def2.sqls);
                } else if (!def1.equals(def2)) {
                    writeComments(Utils.messageFormat("DIFFHEADER_DIFFERS_BETWEEN_DATABASES",
                        def1.displayTypeName, def1.oname.displayName, def2.displayTypeName, def2.oname.displayName));
                    writeComments(Utils.messageFormat("COMMENT_DATABASE_N", dbName1));
                    writeStatements(def1.sqls);
                    writeComments(Utils.messageFormat("COMMENT_DATABASE_N", dbName2));
                    writeStatements(def2.sqls);
                } else {
                    // Objects that are equal write nothing, not even the blank separating line.
                    continue;
                }
                out.write(LINE_SEPARATOR);
            }
        }

        writeUnhandledStatements();
        out.flush();
    }


    //----------------------------------------------------
    // Method: writeScript
    // Description:
    //     Writes the statements that turn database 1 into database 2: creates and alters
    //     in statement type order (recreating what was dropped on the way), then drops in
    //     reverse order. Returns true if unhandled
    //     statements were found (they are written as comments).
    //----------------------------------------------------
    public boolean writeScript(boolean includeComments, Writer out, String stmtDelimiter, String commentDelimiter,
        Set<ObjectName> dataModifiedTables) throws IOException
    {
        // diff must have run first: it reads both schemas and sets the identical flags used below.
        setOutput(includeComments, out, stmtDelimiter, commentDelimiter);
        this.dataModifiedTables = dataModifiedTables;
        // Reset for each script, so each script creates its own revoke-permissions procedure when
        // it needs one.
        hasCreatedRevokePermsProc = false;

        for (StatementType stype : StatementType.values()) {
            if (stype.otype == null && stype.isPrimary) {
                continue;   // UNHANDLED, UNMATCHED_COMMENT
            }
            // Clears flags left by an earlier writeScript on the same schemas before new ones are
            // set.
            for (SAStatement stmt : schema1.getStatements(stype)) {
                stype.clearFlags(stmt);
            }
            for (SAStatement stmt : schema2.getStatements(stype)) {
                stype.clearFlags(stmt);
            }
        }

        for (StatementType stype : StatementType.values()) {
            if (stype.otype == null && stype.isPrimary) {
                continue;
            }
            for (SAStatement srcStmt : schema1.getStatements(stype)) {
                SAStatement destStmt = schema2.getStatement(stype, srcStmt.oname);
                // Present only in database 1, so it is dropped in the drop pass.
                if (destStmt == null) {
                    srcStmt.setToBeDropped(true);
                } else if (srcStmt.isIdentical()) {
                    // An identical statement can still have to run again; its statement type
                    // decides from both schemas.
                    srcStmt.setToBeReexecuted(stype.mustBeReexecuted(this, schema1, srcStmt, schema2, destStmt));
                } else {
                    // A differing statement is flagged for drop and recreate only when its type
                    // alters that way.
                    srcStmt.setToBeAlteredByDropAndRecreate(stype.alterAction == StatementType.AlterAction.DROP_AND_RECREATE);
                }
            }
        }

        if (verbose) {
            dumpStatements(dbName1, schema1);
        }

        // Create and alter pass.
        for (StatementType stype : StatementType.values()) {
            if (stype.otype == null && stype.isPrimary) {
                continue;
            }
            // Creates and alters in declaration order, so each type comes after every type
            // declared before it. The loop walks a copy, so the list may change during doCreate or
            // doAlter.
            for (SAStatement destStmt : new ArrayList<SAStatement>(schema2.getStatements(stype))) {
                SAStatement srcStmt = schema1.getStatement(stype, destStmt.oname);
                if (srcStmt == null) {
                    stype.doCreate(this, schema1, schema2, destStmt);
                } else if (!destStmt.isIdentical() || srcStmt.isToBeReexecuted()) {
                    stype.doAlter(this, schema1, srcStmt, schema2, destStmt);
                } else if (srcStmt.hasBeenDropped()) {
                    // Identical, but dropped on the way (e.g. a constraint on an altered column).
                    stype.doCreate(this, schema1, schema2, destStmt);
                }
            }
        }

        // Drop pass.
        StatementType[] stypes = StatementType.values();
        // Reverse declaration order: each type is dropped before every type declared before it,
        // the opposite of the create order.
        for (int i = stypes.length - 1; i >= 0; i--) {
            StatementType stype = stypes[i];
            if (stype.otype == null && stype.isPrimary) {
                continue;
            }
            for (SAStatement srcStmt : new ArrayList<SAStatement>(schema1.getStatements(stype))) {
                // hasBeenDropped keeps a statement already dropped earlier in this script from
                // being dropped twice.
                if (srcStmt.isToBeDropped() && !srcStmt.hasBeenDropped()) {
                    // A non-empty setuser means the statement was read under SETUSER. The drop
                    // runs as that user, and a plain SETUSER switches back. setuser must not be
                    // null.
                    boolean setUserRequired = !srcStmt.setuser.isEmpty();
                    if (setUserRequired) {
                        writeStatement(srcStmt.setuser);
                    }
                    stype.doDrop(this, schema1, srcStmt, false);
                    if (setUserRequired) {
                        writeStatement("SETUSER");
                    }
                    srcStmt.setHasBeenDropped(true);
                }
            }
        }

        // Unhandled statements come last, after every executable statement.
        boolean hasUnhandled = writeUnhandledStatements();
        out.flush();
        return hasUnhandled;
    }


    //----------------------------------------------------
    // Method: writeUnhandledStatements
    // Description:
    //     Writes, as comments, the statements of either database that no statement type
    //     handles and that the other database doesn't hold as well.
    //----------------------------------------------------
    private boolean writeUnhandledStatements() throws IOException {
        boolean written = false;
        for (StatementType stype : new StatementType[] { StatementType.UNHANDLED, StatementType.UNMATCHED_COMMENT }) {
            String messageId = stype == StatementType.UNHANDLED ? "ERRM_UNHANDLED_STATEMENT" : "ERRM_UNMATCHED_COMMENT";
            for (SAStatement stmt : schema1.getDiffStatements(stype)) {
                writeComments(Utils.messageFormat(messageId, dbName1), prepareStatementForComment(stmt.sql));
                written = true;
            }
            for (SAStatement stmt : schema2.getDiffStatements(stype)) {
                writeComments(Utils.messageFormat(messageId, dbName2), prepareStatementForComment(stmt.sql));
                written = true;
            }
        }
        return written;
    }


    //======================================================
    // Output Methods
    //======================================================

    private void setOutput(boolean includeComments, Writer out, String stmtDelimiter, String commentDelimiter) {
        this.includeComments = includeComments;
        this.out = out;
        this.stmtDelimiter = stmtDelimiter;
        this.commentDelimiter = commentDelimiter;
    }

    // Writes a statement followed by the statement delimiter.
    void writeStatement(String sql) throws IOException {
        // No separator is added between sql and stmtDelimiter; statements read by readSchema
        // already end in LINE_SEPARATOR.
        out.write(sql);
        out.write(stmtDelimiter);
    }

    void writeStatements(List<String> sqls) throws IOException {
        for (String sql : sqls) {
            writeStatement(sql);
        }
    }

    // Writes every line of the comments as a SQL comment, followed by the comment delimiter.
    void writeComments(String... comments) throws IOException {
        // With comments off nothing is written, not even the comment delimiter.
        if (!includeComments) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (String comment : comments) {
            // split takes a regex, and "\n" and "\r\n" hold no special characters, so it splits on
            // the separator itself and drops trailing empty lines. Example: "a" + separator + "b"
            // becomes "-- a", separator, "-- b".
            for (String line : comment.split(LINE_SEPARATOR)) {
                if (sb.length() > 0) {
                    sb.append(LINE_SEPARATOR);
                }
                sb.append(COMMENT_PREFIX).append(line);
            }
        }
        out.write(sb.toString());
        out.write(commentDelimiter);
    }

    // Indents every line of a statement so that it stands out inside a comment.
    String prepareStatementForComment(String sql) {
        StringBuilder sb = new StringBuilder();
        // Trailing whitespace is stripped first, so the last line keeps no trailing blanks.
        // Example: "SELECT 1" plus separator becomes "    SELECT 1".
        for (String line : Utils.stripTrailingWhitespace(sql).split(LINE_SEPARATOR)) {
            if (sb.length() > 0) {
                sb.append(LINE_SEPARATOR);
            }
            sb.append(COMMENTED_STATEMENT_INDENT).append(line);
        }
        return sb.toString();
    }

    private static void dumpStatements(String dbName, SASchema schema) {
        // Verbose output goes to standard output, apart from the script writer.
        System.out.println(Utils.messageFormat("COMMENT_DATABASE_N", dbName));
        for (StatementType stype : StatementType.values()) {
            for (SAStatement stmt : schema.getStatements(stype)) {
                System.out.println(stype + ": " + stmt);
            }
        }
    }
}
