/*
 * Represents one parsed SQL statement: its type, object name, parent name, text, extra data and
 * the SETUSER it ran under, plus mutable flags that the diff process sets. equals and hashCode
 * cover only the immutable content, excluding db and userData, so statements from two schemas
 * compare equal when their content matches. Marking a primary statement as dropped also marks its
 * COMMENT and SOURCE statements in the same schema, found through the db back-reference. toString
 * prefixes the SQL with a marker for the drop or alter state.
 */
package sybase.dbcloud.dbdiff;

//===========================================================================================
// Class: SAStatement
// Description:
//     This class represents a SQL statement of a schema.
//===========================================================================================
class SAStatement {
    //===========================================================================================
    // Instance Variables
    //===========================================================================================

    // -------------------
    // Immutable Data:
    // -------------------
    final SASchema  db;              // Database reference
    final StatementType stype;       // Statement Type
    final ObjectType otype;          // Object Type
    final ObjectName oname;          // Object Name
    final ObjectName poname;         // Parent Object Name
    final String sql;                // SQL statement
    /**
     * userData is excluded from equals and hashCode. SASchema casts it according to the statement
     * type, for example to SATable or to a grantee set.
     */
    final Object userData;           // A generic object reference
    final String setuser;            // SETUSER name to use as the current user for this statement


    // -------------------
    // Calculated Data:
    // -------------------
    //
    // Flags that record the state of this statement during the schema diff process.
    //
    private boolean isIdentical;
    /**
     * All flags start false. Only the diff process changes them, through the setters.
     */
    private boolean isToBeReexecuted;
    private boolean isToBeDropped;
    private boolean isToBeAlteredByDropAndRecreate;
    private boolean hasBeenDropped;


    //===========================================================================================
    // Constructor
    //===========================================================================================
    SAStatement(
        SASchema db,
        StatementType stype, ObjectType otype, ObjectName oname, ObjectName poname,
        String sql, Object userData, String setuser)
    {
        this.db   = db;
        this.stype = stype;
        this.otype = otype;
        this.oname = oname;
        // Primary statements have no parent, and every other statement must have one.
        assert stype.isPrimary == (poname == null);
        this.poname = poname;
        // Trailing whitespace is stripped, so two texts that differ only there compare equal.
        this.sql = sql == null ? null : Utils.stripTrailingWhitespace(sql);
        this.userData = userData;
        this.setuser = setuser;
    }


    //===========================================================================================
    // Accessor Methods
    //===========================================================================================
    boolean isIdentical() {
        return isIdentical;
    }

    void setIdentical(boolean isIdentical) {
        this.isIdentical = isIdentical;
    }

    boolean isToBeReexecuted() {
        return isToBeReexecuted;
    }

    void setToBeReexecuted(boolean isToBeReexecuted) {
        this.isToBeReexecuted = isToBeReexecuted;
    }

    boolean isToBeDropped() {
        return isToBeDropped;
    }

    void setToBeDropped(boolean isToBeDropped) {
        this.isToBeDropped = isToBeDropped;
    }

    boolean isToBeAlteredByDropAndRecreate() {
        return isToBeAlteredByDropAndRecreate;
    }

    void setToBeAlteredByDropAndRecreate(boolean isToBeAlteredByDropAndRecreate) {
        this.isToBeAlteredByDropAndRecreate = isToBeAlteredByDropAndRecreate;
    }

    boolean hasBeenDropped() {
        return hasBeenDropped;
    }

    void setHasBeenDropped(boolean hasBeenDropped) {
        this.hasBeenDropped = hasBeenDropped;

        // When an object is dropped, propagate that fact directly to any associated
        // COMMENT/SOURCE statements.
        if (stype.isPrimary) {
            // Update any associated COMMENT/SOURCE statements.
            if (otype.isCommentSupported) {
                // Runs for primary statements only, and only when the object type supports
                // comments.
                markAsDropped(StatementType.COMMENT);
            }
            if (otype.isSourceSupported) {
                markAsDropped(StatementType.SOURCE);
            }
        }

    }


    //===========================================================================================
    // Other Methods
    //===========================================================================================
    private void markAsDropped(StatementType stypeToMark) {
        // The key is the type's comment keywords, a space and the object name, the same form
        // getObjectMap uses to find COMMENT and SOURCE statements.
        String str = otype.sqlKeywordsForComment + ' ' + oname;
        SAStatement commentStmt = db.getStatement(stypeToMark, ObjectName.getInstance(str));
        if (commentStmt != null) {
            // Writes the field directly instead of calling the setter, so marking a comment does
            // not propagate any further.
            commentStmt.hasBeenDropped = true;
        }
    }


    //===========================================================================================
    // Method: equals  [ obj = obj ]
    //===========================================================================================
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Requires the exact same class, so a subclass instance never equals a base SAStatement.
        if ((obj == null) || !obj.getClass().equals(this.getClass())) {
            return false;
        }

        SAStatement that = (SAStatement) obj;
        // db, userData and all flags are left out, so equality depends only on type, names, SQL
        // text and setuser.
        return
            (stype == that.stype) &&
            (otype == that.otype) &&
            ((oname == null)  ? that.oname  == null : oname.equals(that.oname)) &&
            ((poname == null) ? that.poname == null : poname.equals(that.poname)) &&
            ((sql == null)    ? that.sql    == null : sql.equals(that.sql)) &&
            ((setuser == null)? that.setuser== null : setuser.equals(that.setuser));
    }


    //===========================================================================================
    // Method: hashCode
    //===========================================================================================
    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal statements always get equal
        // hashes.
        int hash = 17;
        hash = 31 * hash + ((stype != null) ? stype.hashCode() : 0);
        hash = 31 * hash + ((otype != null) ? otype.hashCode() : 0);
        hash = 31 * hash + ((oname != null) ? oname.hashCode() : 0);
        hash = 31 * hash + ((poname != null) ? poname.hashCode() : 0);
        hash = 31 * hash + ((sql != null) ? sql.hashCode() : 0);
        hash = 31 * hash + ((setuser != null) ? setuser.hashCode() : 0);
        return hash;
    }


    //===========================================================================================
    // Method: toString
    //===========================================================================================
    @Override
    public String toString() {
        // The markers take precedence in this order: X for already dropped, then D for to be
        // dropped, then A for drop-and-recreate. A statement flagged both dropped and to be
        // dropped prints with "X:".
        if (hasBeenDropped()) {
            return "X:" + sql;
        }
        if (isToBeDropped()) {
            return "D:" + sql;
        }
        if (isToBeAlteredByDropAndRecreate()) {
            return "A:" + sql;
        }
        return sql;
    }

}
