/*
 * Lists the kinds of database objects, with the keywords each uses in SQL and in COMMENT
 * statements. Each kind also knows how to turn a COMMENT object name back into an ObjectName.
 * sqlKeywordsForComment defaults to sqlKeywords unless a constant supplies one, so several kinds
 * can share one keyword such as TABLE or INDEX. The static block groups the kinds by comment
 * keyword, so decodeCommentSQLKeywords returns every candidate kind for a keyword; ROLE is mapped
 * to USER by hand. Parsing goes to the CommentObjectNameFormat unless a constant overrides it, and
 * kinds with no format take no comments.
 */
package sybase.dbcloud.dbdiff;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Types of objects normally processed by DbDiff.
 */
enum ObjectType {
    CERTIFICATE(CommentObjectNameFormat.NAME),
    DBSPACE(CommentObjectNameFormat.NAME),
    /**
     * With no format, isCommentSupported is false, and getPrimaryObjectNameFromCommentObjectName
     * must not be called for this kind.
     */
    DOMAIN,
    DIRECTORY_SERVER,
    EVENT(CommentObjectNameFormat.NAME, true),
    EXTERNAL_ENVIRONMENT(CommentObjectNameFormat.NAME),
    EXTERNAL_ENVIRONMENT_OBJECT(CommentObjectNameFormat.NAME),
    EXTERNLOGIN,
    FOREIGN_KEY(CommentObjectNameFormat.OWNER_NAME_NAME),
    /**
     * The comment keyword PROCEDURE makes COMMENT ON PROCEDURE decode to both PROCEDURE and
     * FUNCTION, so callers must pick between them.
     */
    FUNCTION(CommentObjectNameFormat.OWNER_NAME, true, "PROCEDURE"),
    /**
     * GBLTEMP_TABLE and PROXY_TABLE share the TABLE keyword with TABLE, so all three come back for
     * COMMENT ON TABLE.
     */
    GBLTEMP_TABLE(CommentObjectNameFormat.OWNER_NAME, false, "TABLE"),
    INDEX(CommentObjectNameFormat.OWNER_NAME_NAME),
    INTEGRATED_LOGIN(CommentObjectNameFormat.NAME),
    JAVA_CLASS(CommentObjectNameFormat.CUSTOM) {
        @Override
        ObjectName getPrimaryObjectNameFromCommentObjectName(String commentObjectName) {
            // The whole comment name, after removeSingleQuotes, becomes a single-component
            // ObjectName.
            return ObjectName.getInstance(Utils.removeSingleQuotes(commentObjectName));
        }
    },
    JAVA_JAR(CommentObjectNameFormat.NAME),
    KERBEROS_LOGIN(CommentObjectNameFormat.NAME),
    LDAP_SERVER(CommentObjectNameFormat.NAME),
    LOGIN_POLICY(CommentObjectNameFormat.NAME),
    MATERIALIZED_VIEW(CommentObjectNameFormat.OWNER_NAME, true),
    MESSAGE,
    MIRROR_SERVER(CommentObjectNameFormat.NAME),
    MIRROR_OPTION,
    MUTEX(CommentObjectNameFormat.OWNER_NAME),
    PUBLIC_DB_PUBLISHER_OPTION,
    PUBLIC_OPTION,
    NON_PUBLIC_OPTION,
    ODATA_PRODUCER(CommentObjectNameFormat.NAME),
    PROCEDURE(CommentObjectNameFormat.OWNER_NAME, true),
    PROXY_TABLE(CommentObjectNameFormat.OWNER_NAME, false, "TABLE"),
    PUBLICATION(CommentObjectNameFormat.OWNER_NAME),
    REMOTE_SERVER,
    REMOTE_TYPE(CommentObjectNameFormat.NAME),
    SEMAPHORE(CommentObjectNameFormat.OWNER_NAME),
    SEQUENCE(CommentObjectNameFormat.OWNER_NAME),
    SERVICE(CommentObjectNameFormat.NAME),
    SPATIAL_REFERENCE_SYSTEM(CommentObjectNameFormat.NAME),
    SPATIAL_UNIT_OF_MEASURE(CommentObjectNameFormat.NAME),
    SUBSCRIPTION,
    SYNCHRONIZATION_PROFILE(CommentObjectNameFormat.NAME),
    SYNCHRONIZATION_SUBSCRIPTION,
    SYNCHRONIZATION_USER,
    TABLE(CommentObjectNameFormat.OWNER_NAME),
    TEXT_CONFIGURATION(CommentObjectNameFormat.OWNER_NAME),
    TEXT_INDEX(CommentObjectNameFormat.CUSTOM) {
        @Override
        TripleObjectName getPrimaryObjectNameFromCommentObjectName(String commentObjectName) {
            // Expects "cfg" ON "owner"."table". Example "c" ON "o"."t": the ON separator is found
            // at 2, so the search for "." starts at 8 and finds 9. That gives config "c" (0..3),
            // owner "o" (7..10) and table "t" (from 11). Adding 5 to the separator index lands on
            // the owner's opening quote.
            final int endTextConfigurationName = commentObjectName.indexOf("\" ON \"", 1);
            final int endTableName = commentObjectName.indexOf("\".\"", endTextConfigurationName + 5 + 1);
            final String textConfigurationOname = commentObjectName.substring(0, endTextConfigurationName + 1);
            final String tableOwnerName = commentObjectName.substring(endTextConfigurationName + 5, endTableName + 1);
            final String tableName = commentObjectName.substring(endTableName + 2);
            // The table owner and table come first and the text configuration last, so the
            // configuration is the third component.
            return TripleObjectName.getInstance(tableOwnerName, tableName, textConfigurationOname);
        }
    },
    TIME_ZONE(CommentObjectNameFormat.NAME),
    TRIGGER(CommentObjectNameFormat.OWNER_NAME_NAME, true),
    /**
     * Both unique-constraint kinds share the INDEX comment keyword with INDEX.
     */
    UNIQUE_CONSTRAINT_UNNAMED(CommentObjectNameFormat.OWNER_NAME_NAME, false, "INDEX"),
    UNIQUE_CONSTRAINT_NAMED(CommentObjectNameFormat.OWNER_NAME_NAME, false, "INDEX"),
    USER(CommentObjectNameFormat.CUSTOM) {
        @Override
        ObjectName getPrimaryObjectNameFromCommentObjectName(String commentObjectName) {
            // The comment name is passed whole to UserObjectName.getInstance.
            return UserObjectName.getInstance(commentObjectName);
        }
    },
    DATABASE_VARIABLE(CommentObjectNameFormat.OWNER_NAME),
    VIEW(CommentObjectNameFormat.OWNER_NAME, true);

    /** Map of COMMENT SQL keywords to all matching ObjectTypes. */
    private static final Map<String,Set<ObjectType>> COMMENT_SQL_KEYWORD_MAP = new HashMap<String, Set<ObjectType>>();

    /**
     * SQL keywords used when issuing commands.  Underbars are replaced with
     * spaces for compound names.
     */
    final String sqlKeywords = name().replace('_', ' ');

    /** SQL keywords used in COMMENT statements */
    final String sqlKeywordsForComment;

    /**
     * Null means the kind takes no comments; this is what sets isCommentSupported.
     */
    final CommentObjectNameFormat commentObjectNameFormat;

    /** True if the object type can have an associated comment. */
    final boolean isCommentSupported;

    /** True if the object type can have an associated source. */
    final boolean isSourceSupported;

    /**
     * The lookup is exact and case-sensitive, and an unknown keyword gives an empty immutable set
     * rather than null.
     */
    static Set<ObjectType> decodeCommentSQLKeywords(String sql) {
        final Set<ObjectType> result = COMMENT_SQL_KEYWORD_MAP.get(sql);
        return (result != null ? result : Collections.<ObjectType>emptySet());
    }

    /** Object comment format */
    static enum CommentObjectNameFormat {
        /** Single name */
        NAME {
            @Override
            ObjectName getPrimaryObjectName(String commentObjectName) {
                return ObjectName.getInstance(commentObjectName);
            }
        },

        /** Owner and name */
        OWNER_NAME {
            @Override
            OwnedObjectName getPrimaryObjectName(String commentObjectName) {
                // Starting the search at 1 skips the owner's opening quote. Example "u"."t": the
                // separator is at 2, so the owner is substring(0,3) = "u" and the name is
                // substring(4) = "t", each keeping its quotes.
                final int endOwnerName = commentObjectName.indexOf("\".\"", 1);
                final String ownerName = commentObjectName.substring(0, endOwnerName + 1);
                final String name = commentObjectName.substring(endOwnerName + 2);
                return OwnedObjectName.getInstance(ownerName, name);
            }
        },

        /** Owner, table name, and name */
        OWNER_NAME_NAME {
            @Override
            TripleObjectName getPrimaryObjectName(String commentObjectName) {
                // Example "u"."t"."i": the first separator is at 2, and searching again from 5
                // finds 6. That gives owner "u" (0..3), table "t" (4..7) and name "i" (from 8).
                final int endOwnerName = commentObjectName.indexOf("\".\"", 1);
                final int endTableName = commentObjectName.indexOf("\".\"", endOwnerName + 3);
                final String ownerName = commentObjectName.substring(0, endOwnerName + 1);
                final String tableName = commentObjectName.substring(endOwnerName + 2, endTableName + 1);
                final String name = commentObjectName.substring(endTableName + 2);
                return TripleObjectName.getInstance(ownerName, tableName, name);
            }
        },

        /** Special formatting handling */
        CUSTOM {
            @Override
            ObjectName getPrimaryObjectName(String commentObjectName) {
                // Constants using CUSTOM must override getPrimaryObjectNameFromCommentObjectName,
                // as JAVA_CLASS, TEXT_INDEX and USER do, so that this is never reached.
                throw new AssertionError("CommentObjectNameFormat.getPrimaryObjectName() not overridden");
            }
        };

        /** Parse the comment object name and return an ObjectName object. */
        abstract ObjectName getPrimaryObjectName(String commentObjectName);
    }

    ObjectType() {
        this(null, false);
    }

    ObjectType(CommentObjectNameFormat commentObjectNameFormat) {
        this(commentObjectNameFormat, false);
    }

    ObjectType(CommentObjectNameFormat commentObjectNameFormat, boolean isSourceSupported) {
        this(commentObjectNameFormat, isSourceSupported, null);
    }

    ObjectType(CommentObjectNameFormat commentObjectNameFormat, boolean isSourceSupported, String sqlKeywordsForComment) {
        // The field initializer for sqlKeywords has already run when this body runs, so falling
        // back to it is safe to read here.
        this.sqlKeywordsForComment = (sqlKeywordsForComment == null ? this.sqlKeywords : sqlKeywordsForComment);
        this.commentObjectNameFormat = commentObjectNameFormat;
        this.isCommentSupported = (commentObjectNameFormat != null);
        this.isSourceSupported = isSourceSupported;
    }

    /** Parse the comment object name and return an ObjectName object. */
    ObjectName getPrimaryObjectNameFromCommentObjectName(String commentObjectName) {
        // Only checked when assertions are enabled; otherwise a kind without a format fails with a
        // NullPointerException on the next line.
        assert commentObjectNameFormat != null;
        return commentObjectNameFormat.getPrimaryObjectName(commentObjectName);
    }

    static {
        // Kinds that share a comment keyword collect into one EnumSet under that keyword.
        for (ObjectType ot : ObjectType.values()) {
            Set<ObjectType> set = COMMENT_SQL_KEYWORD_MAP.get(ot.sqlKeywordsForComment);
            if (set == null)
                COMMENT_SQL_KEYWORD_MAP.put(ot.sqlKeywordsForComment, set = EnumSet.noneOf(ObjectType.class));
            set.add(ot);
        }
        // COMMENT ON ROLE refers to users
        COMMENT_SQL_KEYWORD_MAP.put("ROLE", EnumSet.of(ObjectType.USER));
    }
}
