/*
 * Holds every parsed SQL statement of one schema, keyed first by StatementType and then by
 * ObjectName in the order the statements were added. The parser calls the add methods and keeps
 * currentSetuser up to date, and each statement built here is stamped with that SETUSER as it is
 * created. The diff process marks statements as identical and then sets
 * hasMarkedIdenticalStatements, and the identical and diff accessors filter on those marks.
 * getObjectMap folds the statements into per-group, per-object definitions and caches the result,
 * so later adds or removes do not show in it.
 */
package sybase.dbcloud.dbdiff;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sybase.dbcloud.dbdiff.ObjectGroup.Flags;
import sybase.dbcloud.dbdiff.SAGrantPermsStatement.GrantColumnPermsKey;
import sybase.dbcloud.dbdiff.SAGrantPermsStatement.GrantPermsKey;

//===========================================================================================
// Class: SASchema
// Description:
//     This class holds the SQL statements of a database schema.
//===========================================================================================
class SASchema {

    //======================================================
    // Static Final Variables
    //======================================================

    // Compiled RegEx pattern: Used to match the Java class create statement.
    private static final Pattern JAVA_CLASS_NAME_PATTERN =
        Pattern.compile("\\A-- class: (\\S+)" + Dbdiff.LINE_SEPARATOR, Pattern.CASE_INSENSITIVE);

    // Comparator to use for manually created working maps
    private static final Comparator<ObjectName> WORKING_MAP_COMPARATOR = new WorkingMapComparator();

    // Indentation string for debug output.
    private static final String STR_INDENT = "    ";


    //======================================================
    // Instance Variables
    //======================================================

    // Hash of Hash: SQL statements of the database
    // The key for the inner Hash is the ObjectName constant.
    private final Map<StatementType, Map<ObjectName, SAStatement>> stmtMap;

    // -------------------
    // Calculated Data:
    // -------------------

    // Name of the SETUSER to use as the current user.
    private String currentSetuser;

    // Flag: Have all identical statements been marked?
    private boolean hasMarkedIdenticalStatements;

    // Data structure to hold all objects in the schema grouped by ObjectGroup.
    private Map<ObjectGroup,Map<ObjectName,ObjectDefinition>> objectMap;


    //======================================================
    // Constructors
    //======================================================
    SASchema() {

        // Create the hash of hashes for the SQL by StatementType
        stmtMap = new EnumMap<StatementType, Map<ObjectName,SAStatement>>(StatementType.class);
        // Every StatementType gets an empty map up front, so stmtMap.get(st) in the accessors
        // never returns null. LinkedHashMap keeps the order of addition.
        for (StatementType stype : StatementType.values()) {
            stmtMap.put(stype, new LinkedHashMap<ObjectName, SAStatement>());
        }

        // An empty string means no SETUSER is in effect. Statements added before any call to
        // setCurrentSetuser carry it.
        currentSetuser = "";
    }


    //======================================================
    // Accessor Methods
    //======================================================

    //----------------------------------------
    // Statements
    //----------------------------------------

    // Return a statement collection.
    Collection<SAStatement> getStatements(StatementType st) {
        // Returns a live view of the inner map, so statements added or removed later show through
        // it.
        return stmtMap.get(st).values();
    }

    // Return identical statements in a collection.
    Collection<SAStatement> getIdenticalStatements(StatementType st) {
        // The marks must be set before filtering. Otherwise isIdentical is false for every
        // statement and everything is reported as differing. This is only checked when assertions
        // are enabled.
        assert hasMarkedIdenticalStatements;

        // Use a linked hash set to maintain the insertion order of the elements.
        Collection<SAStatement> col = new LinkedHashSet<SAStatement>();
        // Builds a new snapshot collection in add order, so changing the schema afterwards does
        // not change the result.
        for (SAStatement stmt : stmtMap.get(st).values()) {
            if (stmt.isIdentical()) {
                col.add(stmt);
            }
        }

        return col;
    }

    // Return differing statements in a collection.
    Collection<SAStatement> getDiffStatements(StatementType st) {
        assert hasMarkedIdenticalStatements;

        // Use a linked hash set to maintain the insertion order of the elements.
        Collection<SAStatement> col = new LinkedHashSet<SAStatement>();
        for (SAStatement stmt : stmtMap.get(st).values()) {
            if (!stmt.isIdentical()) {
                col.add(stmt);
            }
        }

        return col;
    }

    // Return a specific statement.
    SAStatement getStatement(StatementType st, ObjectName oname) {
        // Returns null when no statement of that type has that name.
        return stmtMap.get(st).get(oname);
    }

    // Return a specific identical statement.
    SAStatement getIdenticalStatement(StatementType st, ObjectName oname) {
        assert hasMarkedIdenticalStatements;

        SAStatement stmt = stmtMap.get(st).get(oname);
        // Returns null both when the name is absent and when the statement is marked as differing,
        // so callers cannot tell these cases apart.
        if ((stmt != null) && stmt.isIdentical()) {
            return stmt;
        }

        // Default case
        return null;
    }

    // Return a specific differing statement.
    SAStatement getDiffStatement(StatementType st, ObjectName oname) {
        assert hasMarkedIdenticalStatements;

        SAStatement stmt = stmtMap.get(st).get(oname);
        // Returns null both when the name is absent and when the statement is marked identical.
        if ((stmt != null) && !stmt.isIdentical()) {
            return stmt;
        }

        // Default case
        return null;
    }


    //----------------------------------------
    // Current SETUSER
    //----------------------------------------

    String getCurrentSetuser() {
        return currentSetuser;
    }

    /**
     * The setuser argument must be non-null. For example, "  SETUSER  " trims to "SETUSER" and
     * resets the value to "", while "SETUSER dba  " is stored as "SETUSER dba". The equals test is
     * case-sensitive, so a lowercase bare setuser is stored as text rather than reset.
     */
    void setCurrentSetuser(String setuser) {
        // A bare SETUSER statement resets to the current user, which is indicated
        // by an empty string.
        currentSetuser = setuser.trim().equals("SETUSER") ? "" : Utils.stripTrailingWhitespace(setuser);
    }


    //----------------------------------------
    // Flag: Have all identical statements been marked?
    //----------------------------------------
    boolean hasMarkedIdenticalStatements() {
        return hasMarkedIdenticalStatements;
    }

    /**
     * Must be set to true after marking and before any identical or diff accessor is called, or
     * their assertions fail.
     */
    void setHasMarkedIdenticalStatements(boolean flag) {
        hasMarkedIdenticalStatements = flag;
    }

    //======================================================
    // Add Methods -- Various flavors...
    //======================================================

    //----------------------------------------------------
    // Method: addStatement   [ Add pre-built SAStatement ]
    //----------------------------------------------------
    void addStatement(SAStatement stmt) {
        // oname is the key in the inner map, so each statement needs a name before it is added.
        assert stmt.oname != null;

        StatementType stype = stmt.stype;
        // put replaces any existing statement with the same name and hands back the one it
        // replaced.
        SAStatement prevStmt = stmtMap.get(stype).put(stmt.oname, stmt);

        // These statement types may legitimately replace a previous entry.
        switch (stype) {
        // For these two types, a later statement with the same name overwrites the earlier one, so
        // the last one wins.
        case GRANT_CONNECT_OR_CREATE_ROLE:
        case CALL_SA_UNLOAD_DEFINE_CAPABILITY:
            break;

        default:
            // Every other type must be unique per name. With assertions disabled, a duplicate
            // silently replaces the earlier statement.
            assert prevStmt == null;
        }
    }


    //----------------------------------------------------
    // Method: removeStatement
    //----------------------------------------------------
    void removeStatement(SAStatement stmt) {
        assert stmt.oname != null;

        StatementType stype = stmt.stype;
        // Removal is keyed only by type and name, so it removes whatever statement is currently
        // stored under that key.
        SAStatement removedStmt = stmtMap.get(stype).remove(stmt.oname);
        assert removedStmt != null;
    }


    //----------------------------------------------------
    // Method: addStatement
    //----------------------------------------------------
    void addStatement(
        StatementType stype, ObjectType otype, ObjectName oname, ObjectName poname, 
        String sql, Object userData)
    {
        // Captures currentSetuser at the moment of the call, so setCurrentSetuser must run before
        // the statements it governs are added.
        addStatement(new SAStatement(this, stype, otype, oname, poname, sql, userData, currentSetuser));
    }


    //----------------------------------------------------
    // Method: addCreateCertificateStatement
    //----------------------------------------------------
    void addCreateCertificateStatement(String decl, List<String> byteCodeSQLs) {
        // decl must match the CREATE_CERTIFICATE pattern, whose first group is the certificate
        // name. With assertions off, a failed match makes m.group throw IllegalStateException.
        Matcher m = StatementType.CREATE_CERTIFICATE.pattern.matcher(decl);
        boolean flag = m.find();
        assert flag;
        assert m.groupCount() == 1;

        String name = m.group(1);
        ObjectName oname = ObjectName.getInstance(name);

        // The sql text is null. The name and the byte-code SQL list are carried by the certificate
        // statement itself.
        addStatement(new SACreateCertificateStatement(
            this, StatementType.CREATE_CERTIFICATE, ObjectType.CERTIFICATE, oname, 
            (ObjectName) null, (String) null, (Object) null, currentSetuser, name, byteCodeSQLs));
    }


    //----------------------------------------------------
    // Method: addInstallExternalObjectStatement
    //----------------------------------------------------
    void addInstallExternalObjectStatement(String decl, List<String> byteCodeSQLs) {
        Matcher m = StatementType.INSTALL_EXTERNAL_OBJECT.pattern.matcher(decl);
        boolean flag = m.find();
        assert flag;
        assert m.groupCount() == 2;

        String name = m.group(1);
        // The second capture group gives the external environment name, and the first gives the
        // object name used as the key.
        String environmentName = m.group(2);
        ObjectName oname = ObjectName.getInstance(name);
        addStatement(new SAInstallExternalObjectStatement(
            this, StatementType.INSTALL_EXTERNAL_OBJECT, ObjectType.EXTERNAL_ENVIRONMENT_OBJECT, oname, 
            (ObjectName) null, (String) null, (Object) null, currentSetuser, environmentName, name, byteCodeSQLs));
    }


    //----------------------------------------------------
    // Method: addInstallJavaClassStatement
    //----------------------------------------------------
    void addInstallJavaClassStatement(List<String> byteCodeSQLs) {
        // The first element must be the "-- class: name" line. An empty list throws
        // IndexOutOfBoundsException.
        String firstLine = byteCodeSQLs.get(0);
        Matcher m = JAVA_CLASS_NAME_PATTERN.matcher(firstLine);
        boolean flag = m.find();
        assert flag;
        assert m.groupCount() == 1;

        // The class name captured from that first line becomes the statement key, so two lists for
        // the same class trip the duplicate assertion in addStatement.
        ObjectName oname = ObjectName.getInstance(m.group(1));
        addStatement(new SAInstallJavaClassStatement(
            this, StatementType.INSTALL_JAVA, ObjectType.JAVA_CLASS, oname, 
            (ObjectName) null, (String) null, (Object) null, currentSetuser, byteCodeSQLs));
    }


    //----------------------------------------------------
    // Method: addInstallJarFileStatement
    //----------------------------------------------------
    void addInstallJarFileStatement(String jarDecl, List<String> byteCodeSQLs) {

        // Extract the JAR name and the Java Class name.
        Matcher jarMatcher = StatementType.INSTALL_JAVA_UPDATE_JAR.pattern.matcher(jarDecl);

        // The pattern is anchored at the start and needs LINE_SEPARATOR after the name. For
        // example, "-- class: com.x.Foo" followed by a separator yields the className "com.x.Foo".
        String firstLine = byteCodeSQLs.get(0);
        Matcher classMatcher = JAVA_CLASS_NAME_PATTERN.matcher(firstLine);

        boolean flag = jarMatcher.find();
        assert flag;
        assert jarMatcher.groupCount() == 1;
        String jarName = jarMatcher.group(1);

        flag = classMatcher.find();
        assert flag;
        assert classMatcher.groupCount() == 1;
        String className = classMatcher.group(1);

        ObjectName oname = ObjectName.getInstance(jarName);
        // One jar statement collects all of its classes. The first class of a jar creates the
        // statement, and later classes reuse its map.
        SAInstallJarFileStatement stmt = (SAInstallJarFileStatement) getStatement(StatementType.INSTALL_JAVA_UPDATE_JAR, oname);
        Map<String,List<String>> classesMap; 
        if (stmt != null) {
            // The map is shared by reference, so putting a class into it changes a statement
            // already stored in the schema.
            classesMap = stmt.setByteCodeSQLsMap;
        } else {
            // Classes are ordered by Dbdiff.COLLATOR. Names that the collator treats as equal
            // share one entry.
            classesMap = new TreeMap<String,List<String>>(Dbdiff.COLLATOR);
            addStatement(new SAInstallJarFileStatement(
                this, StatementType.INSTALL_JAVA_UPDATE_JAR, ObjectType.JAVA_JAR, oname, 
                (ObjectName) null, (String) null, (Object) null, currentSetuser, classesMap));
        }

        // If the same class name arrives twice for a jar, the later byte code replaces the earlier
        // one.
        classesMap.put(className, byteCodeSQLs);
    }


    //----------------------------------------------------
    // Method: addUnhandledStatement
    //----------------------------------------------------
    void addUnhandledStatement(String stmt) {
        // The key is built from the statement text. Because poname is null, the SAStatement
        // constructor assertion requires UNHANDLED to be a primary type.
        UnhandledObjectName oname = UnhandledObjectName.getInstance(stmt);
        addStatement(StatementType.UNHANDLED, null, oname, null, stmt, null);
    }


    //----------------------------------------------------
    // Method: addUnmatchedCommentStatement
    //----------------------------------------------------
    void addUnmatchedCommentStatement(String stmt) {
        UnhandledObjectName oname = UnhandledObjectName.getInstance(stmt);
        addStatement(StatementType.UNMATCHED_COMMENT, null, oname, null, stmt, null);
    }


    //======================================================
    // Other Methods
    //======================================================


    //----------------------------------------------------
    // Method: getPrimaryDiffStatement
    //----------------------------------------------------
    SAStatement getPrimaryDiffStatement(SAStatement stmt) {
        // Valid only for non-primary statements. The parent is looked up by the primary type
        // mapped from otype and by the parent name poname.
        assert !stmt.stype.isPrimary;

        // Returns null when the parent is absent or is marked identical.
        StatementType pStatementType = StatementType.getPrimaryStatementType(stmt.otype);
        return getDiffStatement(pStatementType, stmt.poname);
    }


    //----------------------------------------------------
    // Method: getPrimaryIdenticalStatement
    //----------------------------------------------------
    SAStatement getPrimaryIdenticalStatement(SAStatement stmt) {
        assert !stmt.stype.isPrimary;

        StatementType pStatementType = StatementType.getPrimaryStatementType(stmt.otype);
        return getIdenticalStatement(pStatementType, stmt.poname);
    }


    //----------------------------------------------------
    // Method: getPrimaryStatement
    //----------------------------------------------------
    SAStatement getPrimaryStatement(SAStatement stmt) {
        assert !stmt.stype.isPrimary;

        StatementType pStatementType = StatementType.getPrimaryStatementType(stmt.otype);
        return getStatement(pStatementType, stmt.poname);
    }
    

    //----------------------------------------------------
    // Method: getObjectMap
    // Description:
    //     This method creates a map of the SQL definitions of each object,
    //     grouped by ObjectGroup.
    //----------------------------------------------------
    Map<ObjectGroup, Map<ObjectName, ObjectDefinition>> getObjectMap() {

        // The map is built once and cached, so statements added or removed after the first call
        // are not reflected.
        if (objectMap != null) {
            return objectMap;
        }

        Map<ObjectGroup,Map<ObjectName,ObjectDefinition>> workingMap;
        // EnumMap iterates the groups in the enum's declaration order.
        workingMap = new EnumMap<ObjectGroup,Map<ObjectName,ObjectDefinition>>(ObjectGroup.class);

        // This is a working data structure used to group and organized definitions by object name.
        Map<ObjectName,Map<StatementType,Map<ObjectName,List<String>>>> objectToDefinitionsMap =
            new TreeMap<ObjectName,Map<StatementType,Map<ObjectName,List<String>>>>(WORKING_MAP_COMPARATOR);

        // One working map is reused and cleared for each group. Its comparator orders names
        // component by component, ignoring case.
        for (ObjectGroup ogrp : ObjectGroup.values()) {

            // Clear the working map for this group.
            objectToDefinitionsMap.clear();

            // The USER group is seeded with every system privilege role and authority role, each
            // double-quoted and holding empty definitions. These roles therefore appear even when
            // no statement mentions them.
            if (ogrp == ObjectGroup.USER) {

                // Hard code the base/internal roles role/user name to an empty map.
                for (SASystemPrivilege priv : SASystemPrivilege.values()) {
                    objectToDefinitionsMap.put(
                        UserObjectName.getInstance(Utils.addDoubleQuotes(priv.roleName)),
                        new EnumMap<StatementType,Map<ObjectName,List<String>>>(StatementType.class));
                }

                for (SAAuthority auth : SAAuthority.values()) {
                    objectToDefinitionsMap.put(
                        UserObjectName.getInstance(Utils.addDoubleQuotes(auth.roleName)),
                        new EnumMap<StatementType,Map<ObjectName,List<String>>>(StatementType.class));
                }

            } else if (ogrp == ObjectGroup.LOGIN_POLICY) {
                // The LOGIN_POLICY group is seeded with a double-quoted root entry that has empty
                // definitions.
                objectToDefinitionsMap.put(
                    ObjectName.getInstance(Utils.addDoubleQuotes("root")),
                    new EnumMap<StatementType,Map<ObjectName,List<String>>>(StatementType.class));
            }

            // Within one object, buildInnerMap orders the SQL by the StatementType enum and not by
            // this list. The list order only decides the append order inside a single statement's
            // list.
            for (ObjectGroup.StatementTypeWithFlags pair : ogrp.stypesWithFlags) {
                StatementType stype = pair.stype;
                Set<Flags> flagSet = pair.flags;
                for (SAStatement stmt : getStatements(stype)) {

                    // A GRANT_PERMS statement is split by grantee, so each user's definition holds
                    // only the grants made to that user.
                    if (flagSet.contains(Flags.GRANTEE)) {
                        assert ogrp == ObjectGroup.USER;
                        assert stype == StatementType.GRANT_PERMS;

                        SAGrantPermsStatement grantStmt = (SAGrantPermsStatement) stmt;

                        // File each grant under its grantee.
                        for (Map.Entry<GrantPermsKey,String> entry : grantStmt.grantSQLsMap.entrySet()) {
                            GrantPermsKey key = entry.getKey();
                            // Keyed by grantee, then GRANT_PERMS, then the grant statement's own
                            // name. Table grants and column grants for one grantee therefore end
                            // up in the same list.
                            List<String> sqls = getSQLs(objectToDefinitionsMap, UserObjectName.getInstance(key.granteeName), stmt);
                            sqls.add(entry.getValue());
                        }

                        for (Map.Entry<GrantColumnPermsKey,String> entry : grantStmt.grantColumnSQLsMap.entrySet()) {
                            GrantColumnPermsKey key = entry.getKey();
                            List<String> sqls = getSQLs(objectToDefinitionsMap, UserObjectName.getInstance(key.granteeName), stmt);
                            sqls.add(entry.getValue());
                        }

                    } else if ((stype == StatementType.CREATE_OR_REPLACE_ROLE) && flagSet.contains(Flags.PRIV_GRANTEE)) {
                        assert ogrp == ObjectGroup.USER;

                        // For roles flagged PRIV_GRANTEE, userData holds the set of grantees, and
                        // the same role SQL is copied into each grantee's definition.
                        @SuppressWarnings({"unchecked"})
                        Set<UserObjectName> grantees = (Set<UserObjectName>) stmt.userData;
                        for (UserObjectName ui : grantees) {
                            List<String> sqls = getSQLs(objectToDefinitionsMap, ui, stmt);
                            sqls.add(stmt.sql);
                        }

                    } else {

                        // Use a single list in case of a compound statement for this object name.
                        ObjectName name = stype.getCandidateObjectName(ogrp, flagSet, stmt);
                        // A null candidate name means this statement does not belong in the
                        // current group.
                        if (name == null) {
                            continue;
                        }

                        // All the pieces for this statement, including its rename and comment
                        // statements, go into one list so they stay together.
                        List<String> sqls = getSQLs(objectToDefinitionsMap, name, stmt);

                        // Build up the detail SQL statement(s) required to recreate the object.
                        if (flagSet.contains(Flags.PRIMARY_KEY_ONLY)) {

                            // The primary key can be created as an ALTER TABLE ADD ... statement.
                            assert ogrp == ObjectGroup.INDEX;
                            assert (stype == StatementType.CREATE_TABLE) || (stype == StatementType.CREATE_GLOBAL_TEMPORARY_TABLE);

                            // The primary key is rebuilt from the table held in userData,
                            // producing "ALTER TABLE " plus the table name's string form plus "
                            // ADD " plus the key's SQL.
                            SATable tbl = (SATable) stmt.userData;
                            SAPrimaryKey pk = tbl.pkey;
                            assert (pk != null);
                            sqls.add("ALTER TABLE " + tbl.oname + " ADD " + pk.sql);

                            // Include a comment on the Primary Key?
                            if (!pk.comment.isEmpty()) {
                                // The comment must be non-null. It is only appended when it is
                                // non-empty.
                                sqls.add("COMMENT ON PRIMARY KEY ON " + tbl.oname + " IS " + pk.comment);
                            }

                        } else if (stmt instanceof SACompoundStatement) {
                            // A compound statement contributes each of its sub-statements as a
                            // separate entry.
                            for (String subStmt : ((SACompoundStatement) stmt).getSQLs(true)) {
                                sqls.add(subStmt);
                            }

                        } else {
                            sqls.add(stmt.sql);
                        }

                        // Does this object have an associated unique constraint rename index statement?
                        if (flagSet.contains(Flags.UNIQUE_CONSTRAINT_RENAME_INDEX)) {
                            // Rename statements are stored under the same name as the statement
                            // that created the object.
                            SAStatement renameIndexStmt = getStatement(StatementType.ALTER_INDEX_RENAME, stmt.oname);
                            if (renameIndexStmt != null ) {
                                sqls.add(renameIndexStmt.sql);
                            }
                        }

                        // Does this object have an associated foreign key rename constraint statement?
                        if (flagSet.contains(Flags.FOREIGN_KEY_RENAME_CONSTRAINT)) {
                            SAStatement renameConstraintStmt = getStatement(StatementType.ALTER_TABLE_RENAME_CONSTRAINT, stmt.oname);
                            if (renameConstraintStmt != null ) {
                                sqls.add(renameConstraintStmt.sql);
                            }
                        }

                        // Does this object have an associated Comment?
                        if (flagSet.contains(Flags.COMMENT)) {
                            // The comment key is the object type's keywords, a space and the
                            // object name. SAStatement.markAsDropped builds the same form, so both
                            // lookups find the same COMMENT entry.
                            String key = stmt.otype.sqlKeywordsForComment + ' ' + stmt.oname;
                            SAStatement commentStmt = getStatement(StatementType.COMMENT, ObjectName.getInstance(key));
                            if (commentStmt != null ) {
                                sqls.add(commentStmt.sql);
                            }
                        }

                        // Does this object have an associated Source Control Comment?
                        if (flagSet.contains(Flags.SOURCE)) {
                            // The same keyword-plus-name key is used to find the SOURCE statement.
                            String key = stmt.otype.sqlKeywordsForComment + ' ' + stmt.oname;
                            SAStatement commentStmt = getStatement(StatementType.SOURCE, ObjectName.getInstance(key));
                            if (commentStmt != null ) {
                                sqls.add(commentStmt.sql);
                            }
                        }
                    }
                }
            }

            // An authority role whose only definition is its DROP ROLE statement is removed
            // from the working map.
            if (ogrp == ObjectGroup.USER) {
                // An authority role whose definitions hold exactly one DROP ROLE SQL is dropped
                // from the group, and the assertions check that shape. Authority roles without a
                // DROP ROLE stay, even with empty definitions.
                for (SAAuthority auth : SAAuthority.values()) {
                    UserObjectName name = UserObjectName.getInstance(Utils.addDoubleQuotes(auth.roleName));
                    Map<StatementType,Map<ObjectName,List<String>>> definitions = objectToDefinitionsMap.get(name);
                    // Always present, because each authority role was seeded before the statements
                    // were filed.
                    assert definitions != null : "Expecting a non-null StatementType map";

                    Map<ObjectName,List<String>> stmtList = definitions.get(StatementType.DROP_ROLE);
                    if (stmtList != null) {
                        assert definitions.size() == 1 : "Expecting a single DROP ROLE StatementType entry for the authority " + auth.roleName;
                        assert stmtList.size() == 1 : "Expecting a single DROP ROLE ObjectName entry for the authority " + auth.roleName;
                        assert stmtList.get(name) != null : "Expecting the single DROP ROLE ObjectName entry to refer to the authority " + auth.roleName;
                        assert stmtList.get(name).size() == 1 : "Expecting a single SQL statement for the authority " + auth.roleName;

                        // Remove this entry from the working map.
                        objectToDefinitionsMap.remove(name);
                    }
                }
            }

            // Convert the working map to a new inner map.
            Map<ObjectName,ObjectDefinition> preparedInnerMap = buildInnerMap(ogrp, objectToDefinitionsMap);

            // Add inner map to the prepared object map.
            workingMap.put(ogrp, Collections.unmodifiableMap(preparedInnerMap));
        }

        // Both levels are wrapped as unmodifiable, so callers cannot change the cached result.
        objectMap = Collections.unmodifiableMap(workingMap);
        return objectMap;
    }


    //----------------------------------------------------
    // Method: getSQLs
    //----------------------------------------------------
    private List<String> getSQLs(
        Map<ObjectName,Map<StatementType,Map<ObjectName,List<String>>>> objectToDefinitionsMap,
        ObjectName name, SAStatement stmt)
    {
        // Does a three-level get-or-create: object name, then statement type, then statement name.
        // It returns the live list that the caller appends to.
        Map<StatementType,Map<ObjectName,List<String>>> definitions;
        definitions = objectToDefinitionsMap.get(name);
        if (definitions == null) {
            definitions = new EnumMap<StatementType,Map<ObjectName,List<String>>>(StatementType.class);
            objectToDefinitionsMap.put(name, definitions);
        }

        StatementType stype = stmt.stype;
        Map<ObjectName,List<String>> stmtList = definitions.get(stype);
        if (stmtList == null) {
            // Statement names inside one type are ordered by ObjectName's natural ordering.
            stmtList = new TreeMap<ObjectName, List<String>>();
            definitions.put(stype, stmtList);
        }

        ObjectName stmtOName = stmt.oname;
        List<String> sqls = stmtList.get(stmtOName);
        if (sqls == null) {
            sqls = new ArrayList<String>();
            stmtList.put(stmtOName, sqls);
        }

        return sqls;
    }



    //----------------------------------------------------
    // Method: buildInnerMap
    //----------------------------------------------------
    private Map<ObjectName, ObjectDefinition> buildInnerMap(
        ObjectGroup ogrp,
        Map<ObjectName,Map<StatementType,Map<ObjectName,List<String>>>> workingMap)
    {
        // Flattens each object's definitions into one list, in StatementType enum order, then
        // statement-name order, then the order in which SQL was added. Names the working
        // comparator merged, such as names differing only in case, stay as one entry here.
        Map<ObjectName, ObjectDefinition> map = new TreeMap<ObjectName,ObjectDefinition>();
        for (Map.Entry<ObjectName,Map<StatementType,Map<ObjectName,List<String>>>> entry1 : workingMap.entrySet()) {
            ObjectName key = entry1.getKey();

            List<String> sqls = new ArrayList<String>();
            for (Map<ObjectName,List<String>> entry2 : entry1.getValue().values()) {
                for (List<String> list : entry2.values()) {
                    sqls.addAll(list);
                }
            }

            // The subgroup is chosen from the object's name, its group and its full SQL list.
            ObjectSubgroup osgrp = ObjectSubgroup.getObjectSubgroup(key, ogrp, sqls);
            map.put(key, new ObjectDefinition(key, ogrp, osgrp, sqls));
        } 

        return Collections.unmodifiableMap(map);
    }


    //----------------------------------------------------
    // Method: dumpObjectMap
    //----------------------------------------------------
    static void dumpObjectMap(Map<ObjectGroup, Map<ObjectName, ObjectDefinition>> objectMap) {
        // Prints every group, then each object's sqlName and displayName, then each SQL split into
        // indented lines with a semicolon after the last line.
        System.out.println("-------- SASchema object map dump: Begin -------------------------------");

        for (Map.Entry<ObjectGroup, Map<ObjectName, ObjectDefinition>> pair : objectMap.entrySet()) {
            ObjectGroup ogrp = pair.getKey();
            Map<ObjectName,ObjectDefinition> preparedInnerMap = pair.getValue();
            System.out.println(ogrp.name());

            for (Map.Entry<ObjectName, ObjectDefinition> entry : preparedInnerMap.entrySet()) {
                ObjectName key = entry.getKey();
                ObjectDefinition objectDef = entry.getValue();

                System.out.println(STR_INDENT + key.sqlName);
                System.out.println(STR_INDENT + key.displayName);
                for (String sql : objectDef.sqls) {
                    String[] lines = sql.split(Dbdiff.LINE_SEPARATOR);
                    int i = 0;
                    int cnt = lines.length;
                    for (String line : lines) {
                        // For a three-line SQL, i is 0 and 1 for the first two lines and they get
                        // no suffix, while the line at index 2 gets ";". split drops trailing
                        // empty lines, so they are never printed.
                        System.out.println(STR_INDENT + STR_INDENT + line + ((i++ < cnt - 1) ? "" : ";"));
                    }
                }
            }
        }

        System.out.println("-------- SASchema object map dump: End ---------------------------------");
    }


    //===============================================================
    // Class: WorkingMapComparator
    //===============================================================
    static class WorkingMapComparator implements Comparator<ObjectName> {

        @Override
        public int compare(ObjectName oname1, ObjectName oname2) {
            // Identical references compare equal without walking the components.
            if (oname1 == oname2) {
                return 0;
            }

            int ndx=0;
            int cmp, len1, len2;
            len1 = oname1.components.size();
            len2 = oname2.components.size();
            int len = Math.min(len1, len2);
            for (; ndx < len; ++ndx) {
                // The first component that differs, ignoring case, decides. For example, [dba, T1]
                // against [DBA, t2] ties on the first component and is negative on the second.
                if ((cmp = oname1.components.get(ndx).compareToIgnoreCase(oname2.components.get(ndx))) != 0) {
                    return cmp;
                }
            }

            // Names that share a prefix sort shorter first, so [a] comes before [a, b]. Names
            // equal ignoring case return 0, which makes the TreeMap treat them as one key.
            if (len1 == len2) {
                return 0;
            } else if (len1 < len2) {
                return -1;
            }

            return 1;
        }
    }

}
