/*
 * Expands a table's statement into a list of SQL: the statement itself, then a COMMENT ON COLUMN
 * for each column that has a comment, then one for the primary key if it has a comment. The
 * SATable is carried as userData and also takes part in equality and hashing.
 */
package sybase.dbcloud.dbdiff;

import java.util.ArrayList;
import java.util.List;

class SATableStatement extends SACompoundStatement {
    /**
     * @param userData : the SATable to which this statement refers.
     */
    SATableStatement(SASchema schema, StatementType type, ObjectType objectType, ObjectName oname, ObjectName parentOname,
                     String sql, Object userData, String setuser) {
        super(schema, type, objectType, oname, parentOname, sql, userData, setuser);
    }

    /**
     * Returns the statement followed by the comment statements of its columns and primary key.
     */
    @Override
    List<String> getSQLs(boolean isCreate) {
        // userData must be an SATable. Any other type throws ClassCastException here, and null
        // fails on the next line.
        final SATable table = (SATable) userData;
        // The capacity covers the statement plus one comment per column; a primary key comment may
        // grow the list one past it.
        final List<String> rv = new ArrayList<>(table.columnsMap.size() + 1);
        rv.add(sql);

        // Column comments
        for (SAColumn column : table.columnsMap.values()) {
            String colComment = column.comment;
            // column.comment must not be null, and an empty string means no comment. The text is
            // appended unchanged after IS, with no quoting added here.
            if (!colComment.isEmpty()) {
                rv.add("COMMENT ON COLUMN " + table.oname + '.' + column.oname + " IS " + colComment);
            }
        }

        // Primary key comment
        String pkeyComment;
        // The assignment inside the condition runs only when a primary key exists, so a table
        // without one adds nothing.
        if (table.pkey != null && !(pkeyComment = table.pkey.comment).isEmpty()) {
            rv.add("COMMENT ON PRIMARY KEY ON " + table.oname + " IS " + pkeyComment);
        }

        return rv;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (o == null || !o.getClass().equals(getClass()))
            return false;
        SATableStatement s = (SATableStatement) o;
        // Two statements with identical superclass state are still unequal when their tables
        // differ.
        return super.equals(s) && (userData == null ? s.userData == null : userData.equals(s.userData));
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (userData != null ? userData.hashCode() : 0);
    }
}
