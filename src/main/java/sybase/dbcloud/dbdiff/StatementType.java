package sybase.dbcloud.dbdiff;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sybase.dbcloud.dbdiff.ObjectGroup.Flags;

/* package */ enum StatementType {
	/**
	 * Catch-all type with no object type and no pattern, so it matches no SQL text; each of its
	 * four entry points throws AssertionError. Statements that cannot be parsed are recorded
	 * through SASchema.addUnhandledStatement instead, as the table types below do when
	 * SATable.parseSQL returns null.
	 */
	UNHANDLED( null, true, null, CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			throw new AssertionError( "Unexpected invocation of StatementType.UNHANDLED.addStatement()" );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			throw new AssertionError( "Unexpected invocation of StatementType.UNHANDLED.doCreate()" );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			throw new AssertionError( "Unexpected invocation of StatementType.UNHANDLED.doAlter()" );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			throw new AssertionError( "Unexpected invocation of StatementType.UNHANDLED.doDrop()" );
		}
	},

	/**
	 * Type for comment statements whose target object is not in the schema; like UNHANDLED it has
	 * no pattern and all four entry points throw. Such SQL goes to
	 * SASchema.addUnmatchedCommentStatement from COMMENT_ON_COLUMN, COMMENT_ON_PRIMARY_KEY and
	 * addStatementFromCommentOrSource.
	 */
	UNMATCHED_COMMENT( null, true, null, CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			throw new AssertionError( "Unexpected invocation of StatementType.UNMATCHED_COMMENT.addStatement()" );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			throw new AssertionError( "Unexpected invocation of StatementType.UNMATCHED_COMMENT.doCreate()" );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			throw new AssertionError( "Unexpected invocation of StatementType.UNMATCHED_COMMENT.doAlter()" );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			throw new AssertionError( "Unexpected invocation of StatementType.UNMATCHED_COMMENT.doDrop()" );
		}
	},

	/**
	 * Primary dbspace statement keyed by the double-quoted name in group 1 through the default
	 * addStatement; creation writes the SQL unchanged and removal uses the generic DROP action,
	 * while a changed definition only produces explanatory comments.
	 */
	CREATE_DBSPACE( ObjectType.DBSPACE, true, "\\ACREATE DBSPACE ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.CUSTOM, DropAction.DROP ) {
		// A changed dbspace is reported, not altered: writeComments receives a not-supported
		// message, then the source SQL under a heading built from dbName1 and the destination SQL
		// under one built from dbName2, each passed through prepareStatementForComment.
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			dbdiff.writeComments( Utils.messageFormat( "COMMENT_MODIFYING_DBSPACE_NOT_SUPPORTED", destStmt.oname ),
					Utils.messageFormat( "COMMENT_DATABASE_N", dbdiff.dbName1 ), dbdiff.prepareStatementForComment( srcStmt.sql ),
					Utils.messageFormat( "COMMENT_DATABASE_N", dbdiff.dbName2 ), dbdiff.prepareStatementForComment( destStmt.sql ) );
		}
	},

	/**
	 * Needs no overrides: the default addStatement keys it by group 1, the ALTER action turns the
	 * leading six characters "CREATE" into "ALTER", and the DROP action writes DROP with the
	 * object type keywords and the name.
	 */
	CREATE_LDAP_SERVER( ObjectType.LDAP_SERVER, true, "\\ACREATE LDAP SERVER ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.ALTER, DropAction.DROP ),

	/**
	 * Non-primary login-policy statement that matches only the policy named "root", since that
	 * quoted name is literal in the pattern. Its options are parsed into an SALoginPolicy; a
	 * difference becomes one ALTER, and removal resets options to DEFAULT rather than dropping
	 * anything.
	 */
	ALTER_LOGIN_POLICY_ROOT( ObjectType.LOGIN_POLICY, false, "\\AALTER LOGIN POLICY (\"root\")", CreateAction.CREATE, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 1;

			final String oname = matcher.group( 1 );
			assert oname != null;

			// Everything after the matched name is the option text, expected as one 'key = value'
			// per line; trimming leaves an empty string when the statement lists no options.
			final String optionString = sql.substring( matcher.end() ).trim();

			final ObjectName affectedOname = ObjectName.getInstance( oname );

			// Create map of key and value pairs.
			// Each line of the optionString should be in the form 'key = value'.
			final Map<String, String> optionsMap = new HashMap<>();
			// The empty check matters because splitting an empty string yields one empty line,
			// where indexOf('=') returns -1 and substring(0, -1) would throw.
			if ( !optionString.isEmpty() ) {
				// Each line is cut at its first '=' and both halves are trimmed, so "a = 1" gives
				// key a and value 1, and "b = x=y" gives key b and value x=y. A repeated key keeps
				// the later value because HashMap.put replaces the earlier one.
				for ( final String line : optionString.split( Dbdiff.LINE_SEPARATOR ) ) {
					final int equalSign = line.indexOf( '=' );
					optionsMap.put( line.substring( 0, equalSign ).trim(), line.substring( equalSign + 1 ).trim() );
				}
			}

			// Add the login policy to the set of login policies.
			final SALoginPolicy loginPolicy = new SALoginPolicy( oname, optionsMap );
			// The policy name is passed as both object name and parent name, the same pairing the
			// default helpers use for non-primary types.
			schema.addStatement( this, otype, affectedOname, affectedOname, sql, loginPolicy );
		}

		// Writes one ALTER LOGIN POLICY holding only the differing options, each on its own
		// indented line; CREATE_LOGIN_POLICY reuses this method, which reads only the
		// SALoginPolicy objects stored as userData.
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SALoginPolicy srcLoginPolicy = (SALoginPolicy)srcStmt.userData;
			final SALoginPolicy destLoginPolicy = (SALoginPolicy)destStmt.userData;

			// If the login policies contain identical settings then there is no need to act.
			final Map<String, String> src = srcLoginPolicy.optionsMap;
			final Map<String, String> dest = destLoginPolicy.optionsMap;
			// Map equality compares every key and value, so identical option sets write nothing at
			// all.
			if ( src.equals( dest ) ) {
				return;
			}

			// Prepare to create the ALTER LOGIN POLICY statement.
			final StringBuilder builder = new StringBuilder( 256 );
			builder.append( "ALTER LOGIN POLICY " ).append( destLoginPolicy.oname );

			// Reset to default any values that have been set in src but not in dest.
			for ( final String key : src.keySet() ) {
				if ( dest.get( key ) == null ) {
					builder.append( Dbdiff.LINE_SEPARATOR ).append( "    " ).append( key ).append( " = DEFAULT" );
				}
			}

			// Check each value that has been set in the destination database.
			for ( final Map.Entry<String, String> destEntry : dest.entrySet() ) {
				final String key = destEntry.getKey();
				final String destValue = destEntry.getValue();
				final String srcValue = src.get( key );

				// Skip settings that are the same in both databases.
				if ( srcValue != null && srcValue.equals( destValue ) ) {
					continue;
				}

				// Write the destination setting to the ALTER LOGIN POLICY statement.
				builder.append( Dbdiff.LINE_SEPARATOR ).append( "    " ).append( key ).append( " = " ).append( destValue );
			}

			// Because the maps were found unequal, at least one option line follows the header;
			// lines appear in HashMap iteration order, not in the order of the original SQL.
			dbdiff.writeStatement( builder.toString() );
		} // doAlter

		// Removing this statement does not drop the "root" policy; every option recorded for it is
		// reset to DEFAULT in one ALTER instead. With an empty option map only "ALTER LOGIN
		// POLICY" and the name are written.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SALoginPolicy srcLoginPolicy = (SALoginPolicy)srcStmt.userData;
			final Map<String, String> src = srcLoginPolicy.optionsMap;

			// Reset every option that has been set back to its default.
			final StringBuilder builder = new StringBuilder( 256 );
			builder.append( "ALTER LOGIN POLICY " ).append( srcLoginPolicy.oname );
			// Entries are visited in HashMap order; the values were built from trimmed substrings
			// and are not null, so each entry gets a DEFAULT line.
			for ( final Map.Entry<String, String> srcEntry : src.entrySet() ) {
				final String key = srcEntry.getKey();
				if ( src.get( key ) != null ) {
					builder.append( Dbdiff.LINE_SEPARATOR ).append( "    " ).append( key ).append( " = DEFAULT" );
				}
			}

			dbdiff.writeStatement( builder.toString() );
		}
	},

	/**
	 * Primary login-policy statement. Options are parsed as for "root" except that ldap_refresh_dn
	 * is left out; creation writes the SQL as is, a difference is handled option by option, and
	 * removal uses the generic DROP.
	 */
	CREATE_LOGIN_POLICY( ObjectType.LOGIN_POLICY, true, "\\ACREATE LOGIN POLICY ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.CUSTOM, DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 1;

			final String oname = matcher.group( 1 );
			assert oname != null;

			String optionString = sql.substring( matcher.end() ).trim();

			final ObjectName affectedOname = ObjectName.getInstance( oname );

			// Create a map of key and value pairs.
			// Each line of the optionString should be in the form 'key = value'.
			final Map<String, String> optionsMap = new HashMap<>();
			if ( !optionString.isEmpty() ) {
				for ( final String line : optionString.split( Dbdiff.LINE_SEPARATOR ) ) {
					final int equalSign = line.indexOf( '=' );
					final String key = line.substring( 0, equalSign ).trim();
					// Because this key is skipped, two policies that differ only in
					// ldap_refresh_dn compare equal in doAlter and produce no ALTER for it.
					if ( key.equals( "ldap_refresh_dn" ) ) {
						// The ldap_refresh_dn option is not kept.
						continue;
					}
					optionsMap.put( key, line.substring( equalSign + 1 ).trim() );
				}
			}

			// Add the login policy to the mapping of login policies.
			final SALoginPolicy loginPolicy = new SALoginPolicy( oname, optionsMap );
			// Primary statements register without a parent name.
			schema.addStatement( this, otype, affectedOname, null, sql, loginPolicy );
		}

		// Reuses the "root" variant's comparison; that method reads only the two SALoginPolicy
		// objects and the destination policy name, so it works for any policy.
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			ALTER_LOGIN_POLICY_ROOT.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}
	},

	/**
	 * Primary user statement matching either GRANT CONNECT, with optional authorities, a quoted or
	 * unquoted name, an optional AT number and an optional IDENTIFIED BY, or CREATE [OR REPLACE]
	 * ROLE with a quoted name. Groups 1 to 4 belong to the first form and group 5 to the second.
	 */
	GRANT_CONNECT_OR_CREATE_ROLE( ObjectType.USER, true,
			"\\A(?:GRANT CONNECT(?:,((?:GROUP|DBA|RESOURCE|REMOTE DBA|BACKUP|VALIDATE|PROFILE|READFILE|READCLIENTFILE|WRITECLIENTFILE)(?:,(?:GROUP|DBA|RESOURCE|REMOTE DBA|BACKUP|VALIDATE|PROFILE|READFILE|READCLIENTFILE|WRITECLIENTFILE))*))? TO (?:((?:\"(?:[^\"])+\"))|((?:[^ \t\r\n\"./()]+)))(?: AT (?:[0-9]+))?(?: IDENTIFIED BY (.*))?)|(?:CREATE (?:OR REPLACE )?ROLE ((?:\"(?:[^\"])+\")))" + Dbdiff.LINE_SEPARATOR,
			CreateAction.CREATE, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			// Group layout: 1 is the comma-separated authority list or null, 2 a double-quoted
			// user name, 3 an unquoted user name, 4 the password text and 5 the role name; only
			// one alternative matches, so the groups of the other are null.
			assert matcher.groupCount() == 5;
			final String authority = matcher.group( 1 );
			final String name1 = matcher.group( 2 );
			final String name2 = matcher.group( 3 );
			final String password = matcher.group( 4 );
			final String roleName = matcher.group( 5 );

			// A role gets isPlainRole set, no password and an empty authority list, which is what
			// doAlter and doDrop test to tell roles from users.
			if ( roleName != null ) {
				// This matcher group applies to "CREATE ROLE" and "CREATE OR REPLACE ROLE".

				final UserObjectName roleOname = UserObjectName.getInstance( roleName );
				final SAUser role = new SAUser( roleName, true, null, Collections.<String> emptyList() );
				schema.addStatement( this, otype, roleOname, null, sql, role );
				return;
			}

			// This matcher group applies to "GRANT CONNECT TO ...".

			assert ( name1 == null ) != ( name2 == null );
			// Exactly one of the two name groups is set: a quoted name is used as matched and an
			// unquoted one is passed through Utils.addDoubleQuotes, so both spellings lead to one
			// key.
			final String userName = ( name1 != null ) ? name1 : Utils.addDoubleQuotes( name2 );

			// Get the existing statement, if there is one.
			final UserObjectName oname = UserObjectName.getInstance( userName );
			// A user may be granted CONNECT more than once; a later statement for the same user is
			// merged with the one already registered.
			final SAStatement existingStatement = schema.getStatement( this, oname );

			final SAUser user;
			if ( existingStatement != null ) {
				// Modify the existing statement.

				final SAUser existingUser = (SAUser)existingStatement.userData;

				// Rebuild the statement with the existing authorities and the new password.
				final StringBuilder builder = new StringBuilder( 128 );
				// The SQL is rebuilt from the earlier statement's authorities plus this
				// statement's password, so authorities from the first grant survive. Example:
				// GRANT CONNECT,DBA TO "u" followed by GRANT CONNECT TO "u" IDENTIFIED BY 'pw'
				// gives GRANT CONNECT,DBA TO "u" IDENTIFIED BY 'pw'. This statement's own
				// authority group is not used on this path.
				builder.append( "GRANT CONNECT" );
				if ( !existingUser.authorities.isEmpty() ) {
					for ( final String existingAuthority : existingUser.authorities ) {
						builder.append( ',' ).append( existingAuthority );
					}
				}
				builder.append( " TO " ).append( userName ).append( " IDENTIFIED BY " ).append( password );
				sql = builder.toString();

				// The merged user shares the first statement's authority list and takes the new
				// password.
				user = new SAUser( userName, false, password, existingUser.authorities );

			} else {
				// This is the first statement for this user.
				user = new SAUser( userName, false, password, ( authority != null ) ? Arrays.asList( authority.split( "," ) ) : Collections.<String> emptyList() );
			}

			// Add the user to the schema.
			schema.addStatement( this, otype, oname, null, sql, user );
		} // addStatement

		// A change between user and role is handled by dropping and recreating; otherwise password
		// and authority differences become ALTER USER, REVOKE and GRANT statements, with all
		// revokes written before the grants.
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAUser srcUser = (SAUser)srcStmt.userData;
			final SAUser destUser = (SAUser)destStmt.userData;

			if ( srcUser.isPlainRole != destUser.isPlainRole ) {
				// The user has changed to a role or vice versa.
				AlterAction.DROP_AND_RECREATE.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );

			} else {
				final String srcPassword = srcUser.password;
				final String destPassword = destUser.password;
				final UserObjectName name = destUser.oname;

				// Update the user's password if the srcPassword and destPassword aren't the same.
				if ( ( srcPassword != null ) || ( destPassword != null ) ) {
					if ( ( srcPassword == null ) || !srcPassword.equals( destPassword ) ) {
						dbdiff.writeStatement( "ALTER USER " + name + " IDENTIFIED BY " + ( ( destPassword == null ) ? "NULL" : destPassword ) );
					}
				}

				// Update the rights that the source database user has.
				for ( final String authority : srcUser.authorities ) {
					// If this right does not exist in dest, then revoke it.
					if ( !destUser.authorities.contains( authority ) ) {
						dbdiff.writeStatement( "REVOKE " + authority + " FROM " + name );
					}
				}

				// Grant rights that the destination database user has.
				for ( final String authority : destUser.authorities ) {
					// If this right does not exist in src, then grant it.
					if ( !srcUser.authorities.contains( authority ) ) {
						dbdiff.writeStatement( "GRANT " + authority + " TO " + name );
					}
				}
			}
		} // doAlter

		// A role is dropped WITH REVOKE and a user with a plain DROP USER; the choice comes from
		// the source statement's SAUser, so it reflects what the object was in the source.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SAUser user = (SAUser)srcStmt.userData;
			if ( user.isPlainRole ) {
				dbdiff.writeStatement( "DROP ROLE " + srcStmt.oname + " WITH REVOKE" );
			} else {
				dbdiff.writeStatement( "DROP USER " + srcStmt.oname );
			}
		}
	},

	/**
	 * Non-primary user statement assigning a login policy; group 1 is the user and group 2 the
	 * policy. A difference re-executes the destination SQL, and removal puts the user back on the
	 * "root" policy.
	 */
	ALTER_USER_LOGIN_POLICY( ObjectType.USER, false, "\\AALTER USER ((?:\"(?:[^\"])+\")) " + Dbdiff.LINE_SEPARATOR + "    LOGIN POLICY ((?:\"(?:[^\"])+\"))",
			CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;

			final String oname1 = matcher.group( 1 );
			assert oname1 != null;
			final String oname2 = matcher.group( 2 );
			assert oname2 != null;

			final UserObjectName userOname = UserObjectName.getInstance( oname1 );
			final ObjectName loginPolicyOname = ObjectName.getInstance( oname2 );
			// The user is both object and parent name, and the policy name travels as userData so
			// getCandidateObjectName can report it for the LOGIN_POLICY group.
			schema.addStatement( this, otype, userOname, userOname, sql, loginPolicyOname );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;
			// Skip if the primary statement is to be dropped.
			final SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null && destStmt.isToBeDropped() ) {
				return;
			}

			dbdiff.writeStatement( "ALTER USER " + srcStmt.oname + " LOGIN POLICY \"root\"" );
		}

		// Maps the statement to the user for the USER group and to the assigned policy for
		// LOGIN_POLICY; any other group is an error.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					// ALTER USER ...
					return stmt.oname;

				case LOGIN_POLICY:
					// ALTER USER ... LOGIN POLICY ...
					return (ObjectName)stmt.userData;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Non-primary user statement keyed by the user name through addStatementFromUserName;
	 * NOT_APPLICABLE means two versions may differ only in letter case.
	 */
	REVOKE_ROLE_PUBLIC( ObjectType.USER, false, "\\AREVOKE ROLE PUBLIC FROM ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.NOT_APPLICABLE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			addStatementFromUserName( schema, matcher, sql );
		}

		// Reverses the revoke by granting the PUBLIC role back; no check is made here whether the
		// user is to be dropped.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "GRANT ROLE PUBLIC TO " + srcStmt.oname );
		}
	},

	/**
	 * Same shape as REVOKE_ROLE_PUBLIC, for membership in the PUBLIC group.
	 */
	REVOKE_MEMBERSHIP_IN_GROUP_PUBLIC( ObjectType.USER, false, "\\AREVOKE MEMBERSHIP IN GROUP PUBLIC FROM ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.NOT_APPLICABLE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			addStatementFromUserName( schema, matcher, sql );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "GRANT MEMBERSHIP IN GROUP PUBLIC TO " + srcStmt.oname );
		}
	},

	/**
	 * Non-primary statement that gives a user a role of its own; removal writes DROP ROLE FROM
	 * USER with WITH REVOKE.
	 */
	CREATE_ROLE_FOR_USER( ObjectType.USER, false, "\\ACREATE ROLE FOR USER ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.NOT_APPLICABLE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			addStatementFromUserName( schema, matcher, sql );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			// Skip if the primary statement has already been dropped.
			final SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			// The test is hasBeenDropped, not isToBeDropped: the role is still removed while the
			// user is only scheduled for dropping, and skipped once the user's DROP has been
			// written.
			if ( destStmt != null && destStmt.hasBeenDropped() ) {
				return;
			}

			dbdiff.writeStatement( "DROP ROLE FROM USER " + srcStmt.oname + " WITH REVOKE" );
		}
	},

	/**
	 * Non-primary grant of a role to a user or role; the object name pairs role and grantee and
	 * the parent is the role. A difference drops and recreates the grant.
	 */
	GRANT_ROLE( ObjectType.USER, false, "\\AGRANT ROLE ((?:\"(?:[^\"])+\")) TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.DROP_AND_RECREATE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;

			final String roleName = matcher.group( 1 );
			assert roleName != null;
			final String userName = matcher.group( 2 );
			assert userName != null;

			final PrivObjectName oname = PrivObjectName.getInstance( roleName, userName );
			final UserObjectName roleOname = UserObjectName.getInstance( roleName );
			schema.addStatement( this, otype, oname, roleOname, sql, null );
		}

		// Writes REVOKE ROLE for the pair. When recreate is true, as from DROP_AND_RECREATE or
		// prepareToReplaceRoleAdministrators, the skip checks are bypassed and the revoke is
		// always written.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final PrivObjectName oname = (PrivObjectName)srcStmt.oname;

			if ( !recreate ) {
				// Skip if the role is to be dropped.
				final SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}

				// Skip if the grantee is to be dropped.
				final SAStatement destUserStmt = sourceSchema.getDiffStatement( StatementType.GRANT_CONNECT_OR_CREATE_ROLE, oname.granteeOname );
				if ( destUserStmt != null && destUserStmt.isToBeDropped() ) {
					return;
				}
			}

			dbdiff.writeStatement( "REVOKE ROLE " + oname.roleOname + " FROM " + oname.granteeOname );
		}

		// Exactly one of PRIV_ROLE and PRIV_GRANTEE must be set; it picks the role or the grantee
		// side of the pair.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			assert flags.contains( Flags.PRIV_ROLE ) != flags.contains( Flags.PRIV_GRANTEE );
			final PrivObjectName oname = (PrivObjectName)stmt.oname;
			return flags.contains( Flags.PRIV_ROLE ) ? oname.roleOname : oname.granteeOname;
		}
	},

	/**
	 * Non-primary statement recording a role's administrator list; group 1 is the role, optionally
	 * after FOR USER, and group 2 the comma-separated administrators. Removal writes nothing, and
	 * a difference re-runs the destination statement after revoking grants that are going away.
	 */
	CREATE_OR_REPLACE_ROLE( ObjectType.USER, false,
			"\\ACREATE OR REPLACE ROLE (?:FOR USER )?((?:\"(?:[^\"])+\")) WITH ADMIN ONLY ((?:\"(?:[^\"])+\")(?:,(?:\"(?:[^\"])+\"))*)", CreateAction.CREATE,
			AlterAction.CUSTOM, DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;

			final String roleNameStr = matcher.group( 1 );
			assert roleNameStr != null;
			final String userNamesStr = matcher.group( 2 );
			assert userNamesStr != null;

			final UserObjectName roleOname = UserObjectName.getInstance( roleNameStr );

			// Parse the userNamesStr into a set of administrators.
			final Set<UserObjectName> administrators = new LinkedHashSet<>();
			// Names are split on commas, kept in first-seen order by the LinkedHashSet and
			// collapsed when repeated; the text "a","b" gives the two names "a" and "b".
			for ( final String userNameStr : userNamesStr.split( "," ) ) {
				administrators.add( UserObjectName.getInstance( userNameStr ) );
			}

			// Add the role to the schema.
			schema.addStatement( this, otype, roleOname, roleOname, sql, administrators );
		}

		// Revokes the grants that must go before the CREATE OR REPLACE ROLE statement is written
		// again.
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			prepareToReplaceRoleAdministrators( dbdiff, sourceSchema, destStmt );
			dbdiff.writeStatement( destStmt.sql );
		}

		// For every source GRANT_ROLE statement that is to be dropped, not yet dropped, grants
		// this role, and names one of the destination administrators as grantee, the revoke is
		// written now and the statement is flagged as dropped, so code that checks hasBeenDropped
		// does not revoke it again.
		private void prepareToReplaceRoleAdministrators( Dbdiff dbdiff, SASchema sourceSchema, SAStatement destStmt ) throws IOException {
			final UserObjectName roleOname = (UserObjectName)destStmt.oname;
			@SuppressWarnings( "unchecked" )
			final Set<UserObjectName> administrators = (Set<UserObjectName>)destStmt.userData;

			// Revoke grants of this role to its administrators that are to be dropped.
			for ( final SAStatement stmt : sourceSchema.getStatements( GRANT_ROLE ) ) {
				// Skip if it has already been dropped.
				if ( stmt.hasBeenDropped() ) {
					continue;
				}

				// Skip if it is not to be dropped.
				if ( !stmt.isToBeDropped() ) {
					continue;
				}

				final PrivObjectName oname = (PrivObjectName)stmt.oname;

				if ( !roleOname.equals( oname.roleOname ) ) {
					continue;
				}

				if ( !administrators.contains( oname.granteeOname ) ) {
					continue;
				}

				// recreate=true bypasses GRANT_ROLE.doDrop's checks on role and grantee, so the
				// revoke is written even when either is to be dropped.
				GRANT_ROLE.doDrop( dbdiff, sourceSchema, stmt, true );
				stmt.setHasBeenDropped( true );
			}
		}

		// The statement names only a role, so the role side is the only one asked for.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			// Only the role is affected.
			assert flags.equals( Collections.singleton( Flags.PRIV_ROLE ) );
			return stmt.oname;
		}
	},

	/**
	 * Non-primary user statement recording that a role was dropped; reversing it writes CREATE
	 * ROLE with the same name.
	 */
	DROP_ROLE( ObjectType.USER, false, "\\ADROP ROLE ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.NOT_APPLICABLE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			addStatementFromUserName( schema, matcher, sql );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "CREATE ROLE " + srcStmt.oname );
		}
	},

	/**
	 * Primary domain statement; like CREATE_DBSPACE, creation and removal are generic while a
	 * changed definition is only reported in comments.
	 */
	CREATE_DOMAIN( ObjectType.DOMAIN, true, "\\ACREATE DOMAIN ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.CUSTOM, DropAction.DROP ) {
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// Writes a not-supported message followed by the source SQL labelled with dbName1 and
			// the destination SQL labelled with dbName2.
			dbdiff.writeComments( Utils.messageFormat( "COMMENT_MODIFYING_DOMAIN_NOT_SUPPORTED", destStmt.oname ), Utils.messageFormat( "COMMENT_DATABASE_N", dbdiff.dbName1 ),
					dbdiff.prepareStatementForComment( srcStmt.sql ), Utils.messageFormat( "COMMENT_DATABASE_N", dbdiff.dbName2 ),
					dbdiff.prepareStatementForComment( destStmt.sql ) );
		}
	},

	/**
	 * Primary Java class statement. Each method casts to SAInstallJavaClassStatement and
	 * addStatement throws, so such statements are not built from the regex groups; creation and
	 * change write the SQL list the statement object produces.
	 */
	INSTALL_JAVA( ObjectType.JAVA_CLASS, true, "\\AINSTALL JAVA FROM @byte_code",
			CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			throw new AssertionError( "Unexpected invocation of StatementType.INSTALL_JAVA.addStatement()" );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// getSQLs(true) yields the creation SQL and getSQLs(false), in doAlter, the form used
			// for a change; the statement object decides the text.
			dbdiff.writeStatements( ((SAInstallJavaClassStatement)destStmt).getSQLs( true ) );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			dbdiff.writeStatements( ((SAInstallJavaClassStatement)destStmt).getSQLs( false ) );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			// The class name is wrapped in double quotes for REMOVE JAVA CLASS.
			dbdiff.writeStatement( "REMOVE JAVA CLASS \"" + srcStmt.oname + '"' );
		}
	},

	/**
	 * Primary JAR statement; group 1 is the single-quoted JAR name. As with INSTALL_JAVA,
	 * addStatement throws and each method works on SAInstallJarFileStatement objects, which hold
	 * per-class byte-code SQL and per-class comment SQL.
	 */
	INSTALL_JAVA_UPDATE_JAR( ObjectType.JAVA_JAR, true, "\\AINSTALL JAVA UPDATE JAR ((?:'(?:''|[^'])*')) COMPONENT FROM @byte_code",
			CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			throw new AssertionError( "Unexpected invocation of StatementType.INSTALL_JAVA_UPDATE_JAR.addStatement()" );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			dbdiff.writeStatements( ((SAInstallJarFileStatement)destStmt).getSQLs( true ) );
		}

		// A JAR that loses a class is removed and installed again in full; otherwise only classes
		// with changed byte-code SQL and changed, new or removed comments are written.
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAInstallJarFileStatement srcJarFile = (SAInstallJarFileStatement)srcStmt;
			final SAInstallJarFileStatement destJarFile = (SAInstallJarFileStatement)destStmt;
			final Map<String, List<String>> srcByteCodeSQLsMap = srcJarFile.setByteCodeSQLsMap;
			final Map<String, List<String>> destByteCodeSQLsMap = destJarFile.setByteCodeSQLsMap;

			// If the new version of the JAR file does not contain all of the original classes, the JAR file is removed and reinstalled in its entirety.
			final Collection<String> srcClassNames = srcByteCodeSQLsMap.keySet();
			final Collection<String> destClassNames = destByteCodeSQLsMap.keySet();
			// A larger source class count already proves a class is missing; otherwise each source
			// class is looked up. Example: source {A, B}, destination {A, C}: the sizes are equal,
			// B is missing, so recreate becomes true.
			boolean recreate = srcClassNames.size() > destClassNames.size();
			if ( !recreate ) {
				for ( final String srcClassName : srcClassNames ) {
					if ( !destClassNames.contains( srcClassName ) ) {
						recreate = true;
						break;
					}
				}
			}

			// Full reinstall: REMOVE JAVA JAR followed by the complete creation SQL from
			// getSQLs(true).
			if ( recreate ) {
				dbdiff.writeStatement( "REMOVE JAVA JAR " + srcStmt.oname );
				dbdiff.writeStatements( destJarFile.getSQLs( true ) );
			} else {
				// Update any classes whose bytecode has changed.
				for ( final Map.Entry<String, List<String>> destEntry : destByteCodeSQLsMap.entrySet() ) {
					// A class absent from the source gives null srcSQLs and is written, so added
					// classes are installed here as well.
					final List<String> destSQLs = destEntry.getValue();
					final List<String> srcSQLs = srcByteCodeSQLsMap.get( destEntry.getKey() );
					// Skip classes whose byte code is unchanged.
					if ( srcSQLs != null && srcSQLs.equals( destSQLs ) ) {
						continue;
					}
					// Only this class's SQL list is turned into statements, not the whole JAR.
					dbdiff.writeStatements( destJarFile.getSQLs( destSQLs ) );
				}

				// Update any comments that have been changed or added.
				for ( final Map.Entry<String, String> destEntry : destJarFile.setCommentSQLsMap.entrySet() ) {
					// Has the comment changed?
					final String destComment = destEntry.getValue();
					// A comment missing from the source is written; a comment whose SQL text is
					// unchanged is skipped.
					final String srcComment = srcJarFile.setCommentSQLsMap.get( destEntry.getKey() );
					if ( srcComment != null && srcComment.equals( destComment ) ) {
						continue;
					}
					dbdiff.writeStatement( destComment );
				}

				// Unset comments that exist in the source database but not the destination database.
				for ( final String className : srcJarFile.setCommentSQLsMap.keySet() ) {
					final String destComment = destJarFile.setCommentSQLsMap.get( className );
					if ( destComment == null ) {
						// The class name is put in single quotes and its comment cleared with IS
						// NULL.
						dbdiff.writeStatement( "COMMENT ON JAVA CLASS " + Utils.addSingleQuotes( className ) + " IS NULL" );
					}
				}
			}
		} // doAlter

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			// Removal writes REMOVE JAVA JAR with the name as matched, still in single quotes.
			dbdiff.writeStatement( "REMOVE JAVA JAR " + srcStmt.oname );
		}
	},

	/**
	 * Primary spatial unit statement; the pattern expects two spaces after CREATE and two after IF
	 * NOT EXISTS, exactly as written. A change is rewritten as CREATE OR REPLACE.
	 */
	CREATE_SPATIAL_UNIT_OF_MEASURE( ObjectType.SPATIAL_UNIT_OF_MEASURE, true, "\\ACREATE  SPATIAL UNIT OF MEASURE IF NOT EXISTS  ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.CUSTOM, DropAction.DROP ) {
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// Worked count: "CREATE" ends at 6, the two spaces at 8, "SPATIAL UNIT OF MEASURE "
			// (24 characters) at 32, "IF NOT EXISTS" at 45 and the two spaces at 47, so the
			// remainder starts at the quoted name.
			final String sql = destStmt.sql.substring( 47 ); // strip out "CREATE  SPATIAL UNIT OF MEASURE IF NOT EXISTS "
			dbdiff.writeStatement( "CREATE OR REPLACE SPATIAL UNIT OF MEASURE " + sql );
		}
	},

	/**
	 * Same handling as the spatial unit of measure, with a prefix one character longer.
	 */
	CREATE_SPATIAL_REFERENCE_SYSTEM( ObjectType.SPATIAL_REFERENCE_SYSTEM, true, "\\ACREATE  SPATIAL REFERENCE SYSTEM IF NOT EXISTS  ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.CUSTOM, DropAction.DROP ) {
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// Worked count: "CREATE" ends at 6, the two spaces at 8, "SPATIAL REFERENCE SYSTEM "
			// (25 characters) at 33, "IF NOT EXISTS" at 46 and the two spaces at 48.
			final String sql = destStmt.sql.substring( 48 ); // strip out "CREATE  SPATIAL REFERENCE SYSTEM IF NOT EXISTS "
			dbdiff.writeStatement( "CREATE OR REPLACE SPATIAL REFERENCE SYSTEM " + sql );
		}
	},

	/**
	 * Non-primary group membership; the object name pairs group and member and the parent is the
	 * group. Removal writes REVOKE MEMBERSHIP unless the group or the member is to be dropped.
	 */
	GRANT_MEMBERSHIP_IN_GROUP( ObjectType.USER, false, "\\AGRANT MEMBERSHIP IN GROUP ((?:\"(?:[^\"])+\")) TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.NOT_APPLICABLE,
			DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;

			final String groupName = matcher.group( 1 );
			assert groupName != null;
			final String memberName = matcher.group( 2 );
			assert memberName != null;

			final MembershipObjectName oname = MembershipObjectName.getInstance( groupName, memberName );
			final UserObjectName groupOname = UserObjectName.getInstance( groupName );
			schema.addStatement( this, otype, oname, groupOname, sql, null );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;
			// Skip if the group is to be dropped.
			final SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null && destStmt.isToBeDropped() ) {
				return;
			}

			final MembershipObjectName oname = (MembershipObjectName)srcStmt.oname;

			// Skip if the member is to be dropped.
			final SAStatement destUserStmt = sourceSchema.getDiffStatement( GRANT_CONNECT_OR_CREATE_ROLE, oname.memberOname );
			if ( destUserStmt != null && destUserStmt.isToBeDropped() ) {
				return;
			}

			dbdiff.writeStatement( "REVOKE MEMBERSHIP IN GROUP " + oname.groupOname + " FROM " + oname.memberOname );
		}

		// Exactly one of GROUP and MEMBER must be set; it selects which side of the membership is
		// returned.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			assert flags.contains( Flags.GROUP ) != flags.contains( Flags.MEMBER );
			final MembershipObjectName oname = (MembershipObjectName)stmt.oname;
			return flags.contains( Flags.GROUP ) ? oname.groupOname : oname.memberOname;
		}
	},

	/**
	 * Primary directory server statement: the CLASS must be the literal 'directory', captured as
	 * group 2, and group 3 is the USING string. A change is written as ALTER SERVER and removal as
	 * DROP SERVER.
	 */
	CREATE_DIRECTORY_SERVER( ObjectType.DIRECTORY_SERVER, true, "\\ACREATE SERVER ((?:\"(?:[^\"])+\")) CLASS ('directory') USING ((?:'(?:''|[^'])*'))", CreateAction.CREATE,
			AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;

			final String serverName = matcher.group( 1 );
			assert serverName != null;
			final String serverClass = matcher.group( 2 );
			assert serverClass != null;
			final String infoSpec = matcher.group( 3 );
			assert infoSpec != null;

			final ObjectName oname = ObjectName.getInstance( serverName );
			// The last argument is the read-only flag, false here because this pattern has no READ
			// ONLY clause.
			final SAServer server = new SAServer( serverName, serverClass, infoSpec, false );
			schema.addStatement( this, otype, oname, null, sql, server );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAServer srcServer = (SAServer)srcStmt.userData;
			final SAServer destServer = (SAServer)destStmt.userData;

			// Only the connection info is compared.
			final StringBuilder builder = new StringBuilder( 256 );
			builder.append( "ALTER SERVER " ).append( destServer.oname );

			// Check the destination connection info.
			if ( !destServer.connectionInfo.equals( srcServer.connectionInfo ) ) {
				builder.append( " USING " ).append( destServer.connectionInfo );
			}

			dbdiff.writeStatement( builder.toString() );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "DROP SERVER " + srcStmt.oname );
		}
	},

	/**
	 * Primary remote server statement with a single-quoted class, a single-quoted USING string and
	 * an optional trailing READ ONLY in group 4.
	 */
	CREATE_REMOTE_SERVER( ObjectType.REMOTE_SERVER, true, "\\ACREATE SERVER ((?:\"(?:[^\"])+\")) CLASS ((?:'(?:''|[^'])*')) USING ((?:'(?:''|[^'])*'))( READ ONLY)?", CreateAction.CREATE,
			AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 4;

			final String serverName = matcher.group( 1 );
			assert serverName != null;
			final String serverClass = matcher.group( 2 );
			assert serverClass != null;
			final String connectionInfo = matcher.group( 3 );
			assert connectionInfo != null;
			final String readOnly = matcher.group( 4 );
			assert readOnly == null || readOnly.trim().equals( "READ ONLY" );

			final ObjectName oname = ObjectName.getInstance( serverName );
			final SAServer server = new SAServer( serverName, serverClass, connectionInfo, readOnly != null );
			schema.addStatement( this, otype, oname, null, sql, server );
		}

		// Writes up to two statements: first, when READ ONLY differs, a comment block and a
		// guarded BEGIN...END block; then one ALTER SERVER combining whatever CLASS and USING
		// changes there are.
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAServer srcServer = (SAServer)srcStmt.userData;
			final SAServer destServer = (SAServer)destStmt.userData;

			// Determine whether the serverClass or connectionInfo values differ.
			final boolean serverClassAltered = !destServer.serverClass.equals( srcServer.serverClass );
			final boolean connectionInfoAltered = !destServer.connectionInfo.equals( srcServer.connectionInfo );

			// The "READ ONLY" property is only altered when the database capabilities allow it.
			final boolean isReadOnlyAltered = srcServer.isReadOnly != destServer.isReadOnly;
			if ( isReadOnlyAltered ) {
				dbdiff.writeComments( Utils.messageFormat( "COMMENT_MODIFYING_SERVER_LIMITED_SUPPORT", destStmt.oname ),
						Utils.messageFormat( "COMMENT_DATABASE_N", dbdiff.dbName1 ), dbdiff.prepareStatementForComment( srcStmt.sql ),
						Utils.messageFormat( "COMMENT_DATABASE_N", dbdiff.dbName2 ), dbdiff.prepareStatementForComment( destStmt.sql ) );

				// The generated block reads DB_PROPERTY('Capabilities') into a variable, derives a
				// flag from it, and only when the flag is 1 runs ALTER SERVER ... READ ONLY ON or
				// OFF, following the destination's isReadOnly.
				final StringBuilder builder = new StringBuilder( 256 );
				builder.append( "BEGIN" ).append( Dbdiff.LINE_SEPARATOR ).append( "    DECLARE capabilities long varchar;" ).append( Dbdiff.LINE_SEPARATOR )
						.append( "    DECLARE len integer;" ).append( Dbdiff.LINE_SEPARATOR ).append( "    DECLARE dbcap_zermatt_upgrade bit;" )
						.append( Dbdiff.LINE_SEPARATOR ).append( Dbdiff.LINE_SEPARATOR )
						.append( "    SELECT DB_PROPERTY( 'Capabilities' ) INTO capabilities;" ).append( Dbdiff.LINE_SEPARATOR )
						.append( "    SET len = LENGTH( capabilities );" ).append( Dbdiff.LINE_SEPARATOR )
						.append( "    SET dbcap_zermatt_upgrade = IF (IF len >= 23 THEN HEXTOINT( SUBSTRING( capabilities, len - 22, 1 ) ) ELSE '0' ENDIF ) & 8 = 8 THEN 1 ELSE 0 ENDIF;" )
						.append( Dbdiff.LINE_SEPARATOR ).append( Dbdiff.LINE_SEPARATOR ).append( "    IF dbcap_zermatt_upgrade = 1 THEN" ).append( Dbdiff.LINE_SEPARATOR )
						.append( "        ALTER SERVER " ).append( destServer.oname ).append( " READ ONLY " ).append( destServer.isReadOnly ? "ON" : "OFF" )
						.append( Dbdiff.LINE_SEPARATOR ).append( "    ENDIF;" ).append( Dbdiff.LINE_SEPARATOR ).append( "END" );
				dbdiff.writeStatement( builder.toString() );
			}

			// Merge the serverClass and connectionInfo values as these may be specified by a single ALTER SERVER statement.
			if ( serverClassAltered || connectionInfoAltered ) {
				// Example: only the class differs gives ALTER SERVER "s" CLASS 'c'; both differ
				// give ALTER SERVER "s" CLASS 'c' USING 'u'.
				final StringBuilder builder = new StringBuilder( 256 );
				builder.append( "ALTER SERVER " ).append( destServer.oname );
				if ( !destServer.serverClass.equals( srcServer.serverClass ) ) {
					builder.append( " CLASS " ).append( destServer.serverClass );
				}
				if ( !destServer.connectionInfo.equals( srcServer.connectionInfo ) ) {
					builder.append( " USING " ).append( destServer.connectionInfo );
				}
				dbdiff.writeStatement( builder.toString() );
			}
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "DROP SERVER " + srcStmt.oname );
		}
	},

	/**
	 * Non-primary remote server statement for a capability call; group 1 is the single-quoted
	 * server name and group 2 the single-quoted capability. Removal writes nothing and a change
	 * re-executes the call.
	 */
	CALL_SA_UNLOAD_DEFINE_CAPABILITY( ObjectType.REMOTE_SERVER, false, "\\Acall sa_unload_define_capability\\( ((?:'(?:''|[^'])*')), ((?:'(?:''|[^'])*'))", CreateAction.CREATE,
			AlterAction.REEXECUTE, DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;

			final String serverName = matcher.group( 1 );
			assert serverName != null;
			// The server name is re-quoted with Utils.removeSingleQuotes and Utils.addDoubleQuotes
			// to match the double-quoted names of the server statements; it becomes part of the
			// object name and is the parent name.
			final String unquotedName = Utils.removeSingleQuotes( serverName );
			final String doubleQuotedName = Utils.addDoubleQuotes( unquotedName );

			final String capability = matcher.group( 2 );
			assert capability != null;

			final ServerCapabilityObjectName oname = ServerCapabilityObjectName.getInstance( doubleQuotedName, capability );
			final ObjectName poname = ObjectName.getInstance( doubleQuotedName );
			schema.addStatement( this, otype, oname, poname, sql, null );
		}

		// For every group the parent server name is returned, whatever the flags.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			return stmt.poname;
		}
	},

	/**
	 * Primary external login statement covering three forms: CREATE EXTERNLOGIN login TO server,
	 * ALTER SERVER ... DEFAULT LOGIN and ALTER SERVER ... ALLOW 'ALL' USERS. Groups 1 and 2 belong
	 * to the first, 3 to the second and 4 to the third.
	 */
	CREATE_EXTERNLOGIN_OR_ALTER_SERVER( ObjectType.EXTERNLOGIN, true,
			"\\A(?:CREATE EXTERNLOGIN ((?:\"(?:[^\"])+\")) TO ((?:\"(?:[^\"])+\")))|(?:ALTER SERVER ((?:\"(?:[^\"])+\")) DEFAULT LOGIN)|(?:ALTER SERVER ((?:\"(?:[^\"])+\")) ALLOW 'ALL' USERS)",
			CreateAction.CREATE, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 4;

			final String loginName = matcher.group( 1 );
			final String toServerName = matcher.group( 2 );
			final String defaultServerName = matcher.group( 3 );
			final String allServersName = matcher.group( 4 );

			// Exactly one alternative matched: either groups 1 and 2 are both set, or only one of
			// groups 3 and 4.
			assert ( loginName != null && toServerName != null && defaultServerName == null && allServersName == null )
					|| ( loginName == null && toServerName == null && defaultServerName != null && allServersName == null )
					|| ( loginName == null && toServerName == null && defaultServerName == null && allServersName != null );

			final boolean isDefaultLogin;
			final String remoteLoginName;
			final String serverName;
			if ( loginName != null ) {
				// "CREATE EXTERNLOGIN" matched

				isDefaultLogin = false;
				remoteLoginName = loginName;
				serverName = toServerName;
			} else if ( defaultServerName != null ) {
				// "ALTER SERVER ... DEFAULT LOGIN" matched

				isDefaultLogin = true;
				// Both default forms use the same localized text as login name, so a server's
				// DEFAULT LOGIN and ALLOW 'ALL' USERS map to the same object name.
				remoteLoginName = Utils.getLocalizedMessage( "MISC_DEFAULT_PARENTHESIZED" );
				serverName = defaultServerName;
			} else {
				// "ALTER SERVER ... ALLOW 'ALL' USERS" matched

				isDefaultLogin = true;
				remoteLoginName = Utils.getLocalizedMessage( "MISC_DEFAULT_PARENTHESIZED" );
				serverName = allServersName;
			}

			final ExternloginObjectName oname = ExternloginObjectName.getInstance( serverName, remoteLoginName );

			// The lookup only finds a directory server whose CREATE SERVER statement was added to
			// this schema before this statement.
			final boolean isForDirectoryServer = schema.getStatement( CREATE_DIRECTORY_SERVER, oname.serverOname ) != null;
			final SAExternLogin externLogin = new SAExternLogin( serverName, remoteLoginName, isForDirectoryServer, isDefaultLogin );
			schema.addStatement( this, otype, oname, null, sql, externLogin );
		}

		// A default login is re-executed with the destination SQL; a named login is dropped and
		// recreated.
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAExternLogin externLogin = (SAExternLogin)srcStmt.userData;
			if ( externLogin.isDefault ) {
				// If the login was the default login, then re-execute the statement.
				AlterAction.REEXECUTE.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
			} else {
				AlterAction.DROP_AND_RECREATE.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
			}
		}

		// Unless recreating, nothing is written when the server of either kind, or, for a named
		// login, the local user is to be dropped; otherwise a default login is switched off with
		// an ALTER SERVER form and a named login is dropped.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SAExternLogin externLogin = (SAExternLogin)srcStmt.userData;

			if ( !recreate ) {
				// Skip if the remote server or directory server is to be dropped.
				SAStatement destStmt = sourceSchema.getDiffStatement( CREATE_REMOTE_SERVER, externLogin.serverOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
				destStmt = sourceSchema.getDiffStatement( CREATE_DIRECTORY_SERVER, externLogin.serverOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}

				// Skip if the login's user is to be dropped.
				if ( !externLogin.isDefault ) {
					final SAStatement destUserStmt = sourceSchema.getDiffStatement( GRANT_CONNECT_OR_CREATE_ROLE, externLogin.loginOname );
					if ( destUserStmt != null && destUserStmt.isToBeDropped() ) {
						return;
					}
				}
			}

			if ( externLogin.isDefault ) {
				// The reversal mirrors the two forms matched in addStatement: a directory server
				// goes back to ALLOW 'SPECIFIC' USERS, any other server to NO DEFAULT LOGIN,
				// decided by whether the source schema has a directory server of that name.
				if ( sourceSchema.getStatement( CREATE_DIRECTORY_SERVER, externLogin.serverOname ) != null ) {
					dbdiff.writeStatement( "ALTER SERVER " + externLogin.serverOname + " ALLOW 'SPECIFIC' USERS" );
				} else {
					dbdiff.writeStatement( "ALTER SERVER " + externLogin.serverOname + " NO DEFAULT LOGIN" );
				}
			} else {
				dbdiff.writeStatement( "DROP EXTERNLOGIN " + externLogin.loginOname + " TO " + externLogin.serverOname );
			}
		}

		// Default logins have no user, so USER gives null for them; the server name is reported
		// under REMOTE_SERVER or DIRECTORY_SERVER according to isForDirectoryServer, and null
		// under the other.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			final SAExternLogin externLogin;
			switch ( group ) {
				case USER:
					externLogin = (SAExternLogin)stmt.userData;
					return externLogin.isDefault ? null : externLogin.loginOname;

				case EXTERNLOGIN:
					return stmt.oname;

				case REMOTE_SERVER:
					externLogin = (SAExternLogin)stmt.userData;
					return externLogin.isForDirectoryServer ? null : externLogin.serverOname;

				case DIRECTORY_SERVER:
					externLogin = (SAExternLogin)stmt.userData;
					return externLogin.isForDirectoryServer ? externLogin.serverOname : null;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Primary mutex statement keyed by owner and name; a change is rewritten as CREATE OR REPLACE,
	 * and creation first drops any mutex or semaphore of the same name still present in the
	 * source.
	 */
	CREATE_MUTEX( ObjectType.MUTEX, true, "\\ACREATE MUTEX ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REPLACE, DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement stmt ) throws IOException {
			// Any not-yet-dropped mutex or semaphore with this owner and name in the source schema
			// is dropped and flagged before the CREATE is written.
			prepareToCreateMutexOrSemaphore( dbdiff, sourceSchema, stmt );
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, stmt );
		}
	},

	/**
	 * Same as CREATE_MUTEX for semaphores; both share prepareToCreateMutexOrSemaphore.
	 */
	CREATE_SEMAPHORE( ObjectType.SEMAPHORE, true, "\\ACREATE SEMAPHORE ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REPLACE, DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement stmt ) throws IOException {
			prepareToCreateMutexOrSemaphore( dbdiff, sourceSchema, stmt );
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, stmt );
		}
	},

	/**
	 * Primary database variable statement keyed by owner and name; a change becomes CREATE OR
	 * REPLACE and removal a generic DROP.
	 */
	CREATE_DATABASE_VARIABLE( ObjectType.DATABASE_VARIABLE, true, "\\ACREATE DATABASE VARIABLE ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.REPLACE, DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}
	},

	/**
	 * Non-primary dbspace permission; the object name pairs dbspace and grantee, and the parent is
	 * the dbspace.
	 */
	GRANT_CREATE( ObjectType.DBSPACE, false, "\\AGRANT CREATE ON ((?:\"(?:[^\"])+\")) TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.NOT_APPLICABLE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;
			final String objectName = matcher.group( 1 );
			assert objectName != null;
			final String granteeName = matcher.group( 2 );
			assert granteeName != null;

			final PermObjectName oname = PermObjectName.getInstance( objectName, granteeName );
			final ObjectName poname = ObjectName.getInstance( objectName );
			schema.addStatement( this, otype, oname, poname, sql, null );
		}

		// Writes REVOKE CREATE unless the dbspace or the grantee is to be dropped.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;
			// Skip if the dbspace is to be dropped.
			final SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null && destStmt.isToBeDropped() ) {
				return;
			}

			final PermObjectName oname = (PermObjectName)srcStmt.oname;

			// Skip if the grantee is to be dropped.
			final SAStatement destUserStmt = sourceSchema.getDiffStatement( GRANT_CONNECT_OR_CREATE_ROLE, oname.granteeOname );
			if ( destUserStmt != null && destUserStmt.isToBeDropped() ) {
				return;
			}

			dbdiff.writeStatement( "REVOKE CREATE ON " + oname.objectOname + " FROM " + oname.granteeOname );
		}

		// USER returns the grantee and DBSPACE the parent dbspace.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					return ( (PermObjectName)stmt.oname ).granteeOname;

				case DBSPACE:
					return stmt.poname;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Primary external environment statement wrapped in an IF EXISTS test; group 1 is the
	 * environment name after ALTER EXTERNAL ENVIRONMENT. A change re-executes the SQL and removal
	 * writes nothing.
	 */
	ALTER_EXTERNAL_ENVIRONMENT( ObjectType.EXTERNAL_ENVIRONMENT, true,
			"\\AIF EXISTS\\( SELECT \\* FROM SYS.SYSEXTERNENV WHERE name = (?:'(?:''|[^'])*') \\) THEN " + Dbdiff.LINE_SEPARATOR + "    ALTER EXTERNAL ENVIRONMENT ((?:\"(?:[^\"])+\"))",
			CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.NOP ),

	/**
	 * Primary external object statement; addStatement throws and the methods cast to
	 * SAInstallExternalObjectStatement, which supplies the SQL, the object name and the
	 * environment name.
	 */
	INSTALL_EXTERNAL_OBJECT( ObjectType.EXTERNAL_ENVIRONMENT_OBJECT, true,
			"\\AINSTALL EXTERNAL OBJECT ((?:'(?:''|[^'])*')) NEW FROM VALUE @byte_code ENVIRONMENT ((?:[^ \t\r\n\"./()]+))",
			CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			throw new AssertionError( "Unexpected invocation of StatementType.INSTALL_EXTERNAL_OBJECT.addStatement()" );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			dbdiff.writeStatements( ((SAInstallExternalObjectStatement)destStmt).getSQLs( true ) );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAInstallExternalObjectStatement srcObj = (SAInstallExternalObjectStatement)srcStmt;
			final SAInstallExternalObjectStatement destObj = (SAInstallExternalObjectStatement)destStmt;

			// An object moved to another environment is removed and installed again through this
			// constant's own doDrop and doCreate; otherwise getSQLs(false) provides the update.
			if ( !destObj.environmentName.equals( srcObj.environmentName ) ) {
				// If the external environment doesn't match, then remove and reinstall the object.
				doDrop( dbdiff, sourceSchema, srcStmt, true );
				doCreate( dbdiff, sourceSchema, destSchema, destStmt );
			} else {
				dbdiff.writeStatements( destObj.getSQLs( false ) );
			}
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SAInstallExternalObjectStatement externalObj = (SAInstallExternalObjectStatement)srcStmt;
			dbdiff.writeStatement( "REMOVE EXTERNAL OBJECT " + externalObj.objectName );
		}
	},

	/**
	 * Primary certificate statement; addStatement throws and the methods rely on
	 * SACreateCertificateStatement for the SQL and the certificate name.
	 */
	CREATE_CERTIFICATE( ObjectType.CERTIFICATE, true, "\\ACREATE CERTIFICATE ((?:\"(?:[^\"])+\")) FROM @certificate_contents",
			CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			throw new AssertionError( "Unexpected invocation of StatementType.CREATE_CERTIFICATE.addStatement()" );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			dbdiff.writeStatements( ((SACreateCertificateStatement)destStmt).getSQLs( true ) );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SACreateCertificateStatement destCertStatement = (SACreateCertificateStatement)destStmt;
			dbdiff.writeStatements( destCertStatement.getSQLs( false ) );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SACreateCertificateStatement certStatement = (SACreateCertificateStatement)srcStmt;
			dbdiff.writeStatement( "DROP CERTIFICATE " + certStatement.certificateName );
		}
	},

	/**
	 * Primary sequence statement keyed by owner and name; a change becomes CREATE OR REPLACE.
	 */
	CREATE_SEQUENCE( ObjectType.SEQUENCE, true, "\\ACREATE SEQUENCE ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REPLACE, DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}
	},

	/**
	 * Non-primary sequence permission: groups are owner, sequence and grantee, and the parent is
	 * the sequence. Removal writes REVOKE USAGE unless the sequence or the grantee is to be
	 * dropped.
	 */
	GRANT_USAGE_ON_SEQUENCE( ObjectType.SEQUENCE, false,
			"\\AGRANT USAGE ON SEQUENCE ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.NOT_APPLICABLE,
			DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String seqName = matcher.group( 2 );
			assert seqName != null;
			final String granteeName = matcher.group( 3 );
			assert granteeName != null;

			final PermOwnedObjectName oname = PermOwnedObjectName.getInstance( ownerName, seqName, granteeName );
			final OwnedObjectName poname = OwnedObjectName.getInstance( ownerName, seqName );
			schema.addStatement( this, otype, oname, poname, sql, null );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;

			// Skip if the sequence is to be dropped.
			final SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null && destStmt.isToBeDropped() ) {
				return;
			}

			final PermOwnedObjectName oname = (PermOwnedObjectName)srcStmt.oname;

			// Skip if the grantee is to be dropped.
			final SAStatement destUserStmt = sourceSchema.getDiffStatement( GRANT_CONNECT_OR_CREATE_ROLE, oname.granteeOname );
			if ( destUserStmt != null && destUserStmt.isToBeDropped() ) {
				return;
			}

			dbdiff.writeStatement( "REVOKE USAGE ON SEQUENCE " + oname.objectOname + " FROM " + oname.granteeOname );
		}

		// USER returns the grantee and SEQUENCE the parent sequence.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					return ( (PermOwnedObjectName)stmt.oname ).granteeOname;

				case SEQUENCE:
					return stmt.poname;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Primary table statement. The whole CREATE TABLE is parsed into an SATable; creation, change
	 * and removal all run custom code, and the parsed table feeds the primary-key name returned by
	 * getCandidateObjectName.
	 */
	CREATE_TABLE( ObjectType.TABLE, true, "\\ACREATE TABLE ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) \\(" + Dbdiff.LINE_SEPARATOR, CreateAction.CUSTOM, AlterAction.CUSTOM,
			DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String tableName = matcher.group( 2 );
			assert tableName != null;

			final OwnedObjectName oname = OwnedObjectName.getInstance( ownerName, tableName );
			// A null result means the text could not be parsed, and the raw SQL is recorded as
			// unhandled instead.
			final SATable table = SATable.parseSQL( ownerName, tableName, sql );
			if ( table != null ) {
				// The statement's SQL is table.definition rather than the raw text, and it carries
				// the schema's current setuser, which DROP_AND_RECREATE writes around a drop.
				schema.addStatement( new SATableStatement( schema, this, this.otype, oname, null, table.definition, table, schema.getCurrentSetuser() ) );
			} else {
				schema.addUnhandledStatement( sql );
			}
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SATableStatement table = (SATableStatement)destStmt;
			// Any table or view with the same name in the source is dropped first, then the
			// table's own SQL list is written.
			prepareToCreateTableOrView( dbdiff, sourceSchema, destStmt );
			dbdiff.writeStatements( table.getSQLs( true ) );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// The last argument is true for all three table types; SATable.doAlter does the
			// detailed comparison.
			SATable.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt, true );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			// The generic DROP TABLE is written first; the dropped name is then recorded when
			// Dbdiff tracks tables whose data changed.
			DropAction.DROP.doDrop( dbdiff, sourceSchema, srcStmt, recreate );

			// dataModifiedTables is optional; when it is null nothing is recorded.
			if ( dbdiff.dataModifiedTables != null ) {
				dbdiff.dataModifiedTables.add( srcStmt.oname );
			}
		}

		@Override
		/* package */ void clearFlags( SAStatement statement ) {
			// Besides the common flags, the parsed table's pkeyHasBeenDropped marker is cleared.
			super.clearFlags( statement );
			// Reset pkeyHasBeenDropped.
			final SATable table = (SATable)statement.userData;
			table.pkeyHasBeenDropped = false;
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case TABLE:
					return stmt.oname;

				case INDEX:
					final SATable table = (SATable)stmt.userData;
					final SAPrimaryKey pkey = table.pkey;
					// With a primary key, INDEX gets a three-part name from the table's owner, the
					// table name and the key's index name; without one it gets null.
					return ( pkey != null ) ? TripleObjectName.getInstance( table.oname.owner.sqlName, table.oname.name, pkey.indexOname.sqlName ) : null;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Primary global temporary table; parsed and created like CREATE_TABLE, but removal writes
	 * DROP TABLE itself and does not record the table in dataModifiedTables.
	 */
	CREATE_GLOBAL_TEMPORARY_TABLE( ObjectType.GBLTEMP_TABLE, true, "\\ACREATE GLOBAL TEMPORARY TABLE ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) \\(" + Dbdiff.LINE_SEPARATOR,
			CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String tableName = matcher.group( 2 );
			assert tableName != null;

			final OwnedObjectName oname = OwnedObjectName.getInstance( ownerName, tableName );
			final SATable table = SATable.parseSQL( ownerName, tableName, sql );
			if ( table != null ) {
				schema.addStatement( new SATableStatement( schema, this, this.otype, oname, null, table.definition, table, schema.getCurrentSetuser() ) );
			} else {
				schema.addUnhandledStatement( sql );
			}
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SATableStatement table = (SATableStatement)destStmt;
			prepareToCreateTableOrView( dbdiff, sourceSchema, destStmt );
			dbdiff.writeStatements( table.getSQLs( true ) );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			SATable.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt, true );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "DROP TABLE " + srcStmt.oname );
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			// Uses the same TABLE and INDEX mapping as CREATE_TABLE.
			return CREATE_TABLE.getCandidateObjectName( group, flags, stmt );
		}
	},

	/**
	 * Primary proxy table statement; parsed and created like CREATE_TABLE and removed with DROP
	 * TABLE. With no getCandidateObjectName override, the default requires empty flags and returns
	 * the table name.
	 */
	CREATE_EXISTING_TABLE( ObjectType.PROXY_TABLE, true, "\\ACREATE EXISTING TABLE ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) \\(" + Dbdiff.LINE_SEPARATOR, CreateAction.CUSTOM,
			AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String tableName = matcher.group( 2 );
			assert tableName != null;

			final OwnedObjectName oname = OwnedObjectName.getInstance( ownerName, tableName );
			final SATable table = SATable.parseSQL( ownerName, tableName, sql );
			if ( table != null ) {
				schema.addStatement( new SATableStatement( schema, this, this.otype, oname, null, table.definition, table, schema.getCurrentSetuser() ) );
			} else {
				schema.addUnhandledStatement( sql );
			}
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SATableStatement table = (SATableStatement)destStmt;
			prepareToCreateTableOrView( dbdiff, sourceSchema, destStmt );
			dbdiff.writeStatements( table.getSQLs( true ) );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			SATable.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt, true );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "DROP TABLE " + srcStmt.oname );
		}
	},

	/**
	 * Primary unnamed unique constraint. Groups: owner, table, optional "CLUSTERED " and the
	 * column list with optional ASC or DESC. As the constraint has no name, one is built from the
	 * table and column names to key the statement.
	 */
	ALTER_TABLE_ADD_UNIQUE( ObjectType.UNIQUE_CONSTRAINT_UNNAMED, true, "\\AALTER TABLE ((?:\"(?:[^\"])+\")).((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR
			+ "    ADD UNIQUE (CLUSTERED )?\\( ((?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?(?:,(?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?)*) \\)",
			CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 4;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String tableName = matcher.group( 2 );
			assert tableName != null;
			final String isClusteredStr = matcher.group( 3 );
			assert isClusteredStr == null || isClusteredStr.equals( "CLUSTERED " );
			final boolean isClustered = isClusteredStr != null;
			final String affectedColumnsStr = matcher.group( 4 );
			assert affectedColumnsStr != null;

			// Get the list of affected columns.
			final List<ObjectName> columnList = parseColumnNames( affectedColumnsStr );

			// Create a string such as "( "a","b","c" )".
			final String unquotedAffectedColumnsStr = buildColumnNames( columnList, "," );
			// The constraint name handed to SAUniqueConstraint is the joined column list in
			// parentheses, which DROP UNIQUE writes back in doDrop.
			final String dequotedAffectedColumnsStr = "( " + unquotedAffectedColumnsStr + " )";

			// Create an index name by removing any extraneous double quote characters from the table and column names.
			final String indexName = '"' + Utils.removeDoubleQuotes( tableName ) + " UNIQUE (" + unquotedAffectedColumnsStr.replaceAll( "\"", "" ) + ")\"";

			// The three-part key ends in the built index name: double quotes are stripped from the
			// table and joined column names and one pair wraps the result, so table "T" with
			// joined column text "a","b" gives "T UNIQUE (a,b)" in double quotes.
			final TripleObjectName oname = TripleObjectName.getInstance( ownerName, tableName, indexName );
			final SAUniqueConstraint uniqueConstraint = new SAUniqueConstraint( ownerName, tableName, dequotedAffectedColumnsStr, indexName, columnList, isClustered );
			schema.addStatement( this, otype, oname, null, sql, uniqueConstraint );
		}

		// A clustered constraint first has its table unclustered through SAIndex.unclusterTable;
		// then any same-named index is dropped and the SQL written.
		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAUniqueConstraint ac = (SAUniqueConstraint)destStmt.userData;
			if ( ac.isClustered ) {
				SAIndex.unclusterTable( dbdiff, sourceSchema, ac.tableOname );
			}
			prepareToCreateUnnamedUniqueConstraint( dbdiff, sourceSchema, destStmt );
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAUniqueConstraint srcAc = (SAUniqueConstraint)srcStmt.userData;
			final SAUniqueConstraint destAc = (SAUniqueConstraint)destStmt.userData;
			// Unclustering is done only when clustering is newly added; a constraint that was
			// already clustered leaves the table as it is.
			if ( !srcAc.isClustered && destAc.isClustered ) {
				SAIndex.unclusterTable( dbdiff, sourceSchema, srcAc.tableOname );
			}
			prepareToCreateUnnamedUniqueConstraint( dbdiff, sourceSchema, destStmt );
			AlterAction.DROP_AND_RECREATE.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}

		// Unless recreating, nothing is written when the table, regular or global temporary, is to
		// be dropped; otherwise the table is prepared and DROP UNIQUE is written.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SAUniqueConstraint ac = (SAUniqueConstraint)srcStmt.userData;
			final OwnedObjectName tableOname = ac.tableOname;
			if ( !recreate ) {
				// Skip if the table is to be dropped.
				SAStatement destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_TABLE, tableOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
				destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_GLOBAL_TEMPORARY_TABLE, tableOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
			}

			// The owning table is looked up as a regular table and then as a global temporary
			// table; one of them must exist.
			SAStatement tableStmt = sourceSchema.getStatement( StatementType.CREATE_TABLE, tableOname );
			if ( tableStmt == null ) {
				tableStmt = sourceSchema.getStatement( StatementType.CREATE_GLOBAL_TEMPORARY_TABLE, tableOname );
			}
			assert tableStmt != null;
			// SATable.prepareToDropPrimaryKeyOrUniqueConstraint runs on the source's parsed table
			// with the constraint's columns before the DROP is written.
			SATable.prepareToDropPrimaryKeyOrUniqueConstraint( dbdiff, sourceSchema, (SATable)tableStmt.userData, ac.columnOnames );

			dbdiff.writeStatement( "ALTER TABLE " + ac.tableOname + " DROP UNIQUE " + ac.constraintOname );
		}

		// TABLE returns the owning table and INDEX the statement's three-part name.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case TABLE:
					return ( (SAUniqueConstraint)stmt.userData ).tableOname;

				case INDEX:
					return stmt.oname;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}

		/**
		 * Any index with the same name must be dropped before adding a unique constraint.
		 */
		private void prepareToCreateUnnamedUniqueConstraint( Dbdiff dbdiff, SASchema sourceSchema, SAStatement destUniqueStmt ) throws IOException {
			// Uses the same three-part key as the constraint; the hasBeenDropped check and flag
			// keep the index from being dropped twice.
			SAStatement indexStmt = sourceSchema.getStatement( StatementType.CREATE_INDEX, destUniqueStmt.oname );
			if ( indexStmt != null && !indexStmt.hasBeenDropped() ) {
				StatementType.CREATE_INDEX.doDrop( dbdiff, sourceSchema, indexStmt, true );
				indexStmt.setHasBeenDropped( true );
			}
		}
	},

	/**
	 * Primary named unique constraint: groups are owner, table, constraint name, optional
	 * "CLUSTERED " and columns. The constraint name also serves as index name, and removal uses
	 * DROP CONSTRAINT.
	 */
	ALTER_TABLE_ADD_CONSTRAINT_UNIQUE( ObjectType.UNIQUE_CONSTRAINT_NAMED, true, "\\AALTER TABLE ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR
			+ "    ADD CONSTRAINT ((?:\"(?:[^\"])+\")) UNIQUE (CLUSTERED )?\\( ((?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?(?:,(?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?)*) \\)",
			CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 5;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String tableName = matcher.group( 2 );
			assert tableName != null;
			final String indexName = matcher.group( 3 );
			assert indexName != null;
			final String isClusteredStr = matcher.group( 4 );
			assert isClusteredStr == null || isClusteredStr.equals( "CLUSTERED " );
			final boolean isClustered = isClusteredStr != null;
			final String affectedColumnsStr = matcher.group( 5 );
			assert affectedColumnsStr != null;

			// Get the list of affected columns.
			final List<ObjectName> columnList = parseColumnNames( affectedColumnsStr );

			final TripleObjectName oname = TripleObjectName.getInstance( ownerName, tableName, indexName );
			// The name is passed twice, as constraint name and index name; ALTER_INDEX_RENAME
			// later changes only the index name.
			final SAUniqueConstraint uniqueConstraint = new SAUniqueConstraint( ownerName, tableName, indexName, indexName, columnList, isClustered );
			schema.addStatement( this, otype, oname, null, sql, uniqueConstraint );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAUniqueConstraint ac = (SAUniqueConstraint)destStmt.userData;
			if ( ac.isClustered ) {
				SAIndex.unclusterTable( dbdiff, sourceSchema, ac.tableOname );
			}
			// Same order as the unnamed case: uncluster if clustered, drop a same-named index,
			// then write the SQL.
			prepareToCreateNamedUniqueConstraint( dbdiff, sourceSchema, destStmt );
			StatementType.CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAUniqueConstraint srcAc = (SAUniqueConstraint)srcStmt.userData;
			final SAUniqueConstraint destAc = (SAUniqueConstraint)destStmt.userData;
			if ( !srcAc.isClustered && destAc.isClustered ) {
				SAIndex.unclusterTable( dbdiff, sourceSchema, srcAc.tableOname );
			}
			prepareToCreateNamedUniqueConstraint( dbdiff, sourceSchema, destStmt );
			AlterAction.DROP_AND_RECREATE.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}

		// Mirrors the unnamed constraint's doDrop but writes DROP CONSTRAINT with the constraint
		// name.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SAUniqueConstraint ac = (SAUniqueConstraint)srcStmt.userData;
			final OwnedObjectName tableOname = ac.tableOname;
			if ( !recreate ) {
				// Skip if the table is to be dropped.
				SAStatement destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_TABLE, tableOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
				destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_GLOBAL_TEMPORARY_TABLE, tableOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
			}

			SAStatement tableStmt = sourceSchema.getStatement( StatementType.CREATE_TABLE, tableOname );
			if ( tableStmt == null ) {
				tableStmt = sourceSchema.getStatement( StatementType.CREATE_GLOBAL_TEMPORARY_TABLE, tableOname );
			}
			assert tableStmt != null;
			SATable.prepareToDropPrimaryKeyOrUniqueConstraint( dbdiff, sourceSchema, (SATable)tableStmt.userData, ac.columnOnames );

			dbdiff.writeStatement( "ALTER TABLE " + ac.tableOname + " DROP CONSTRAINT " + ac.constraintOname );
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case TABLE:
					return ( (SAUniqueConstraint)stmt.userData ).tableOname;

				case INDEX:
					return stmt.oname;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}

		/**
		 * Any index with the same name must be dropped before adding a unique constraint.
		 */
		private void prepareToCreateNamedUniqueConstraint( Dbdiff dbdiff, SASchema sourceSchema, SAStatement destUniqueStmt ) throws IOException {
			// Same as prepareToCreateUnnamedUniqueConstraint, keyed by this constraint's
			// three-part name.
			SAStatement indexStmt = sourceSchema.getStatement( StatementType.CREATE_INDEX, destUniqueStmt.oname );
			if ( indexStmt != null && !indexStmt.hasBeenDropped() ) {
				StatementType.CREATE_INDEX.doDrop( dbdiff, sourceSchema, indexStmt, true );
				indexStmt.setHasBeenDropped( true );
			}
		}
	},

	/**
	 * Non-primary statement renaming a table's primary-key index. Its otype field is null;
	 * addStatement takes the type from the table statement instead. A change re-executes the
	 * rename and removal writes nothing.
	 */
	ALTER_INDEX_PRIMARY_KEY_RENAME( null, false, "\\AALTER INDEX PRIMARY KEY ON ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) RENAME TO ((?:\"(?:[^\"])+\"))",
			CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String tableName = matcher.group( 2 );
			assert tableName != null;
			final String indexName = matcher.group( 3 );
			assert indexName != null;

			OwnedObjectName oname = OwnedObjectName.getInstance( ownerName, tableName );

			SAStatement existingStmt = null;
			ObjectType otype = null;
			// The table may be regular or global temporary; the local otype, which shadows the
			// constant's null field, comes from whichever statement is found, so the table must
			// already be registered.
			for ( final StatementType stype : EnumSet.of( CREATE_TABLE, CREATE_GLOBAL_TEMPORARY_TABLE ) ) {
				existingStmt = schema.getStatement( stype, oname );
				if ( existingStmt != null ) {
					otype = stype.otype;
					break;
				}
			}
			assert otype != null;

			final SATable table = (SATable)existingStmt.userData;
			final SAPrimaryKey pkey = table.pkey;
			assert pkey != null;
			// The rename mutates the shared SATable, so CREATE_TABLE.getCandidateObjectName and
			// this constant's INDEX mapping both report the new index name.
			pkey.indexOname = ObjectName.getInstance( indexName );

			// The table is object and parent name, and the SATable is userData.
			schema.addStatement( this, otype, oname, oname, sql, table );
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			// TABLE returns the parent table; INDEX builds the primary-key index name the same way
			// CREATE_TABLE does.
			switch ( group ) {
				case TABLE:
					return stmt.poname;

				case INDEX:
					final SATable table = (SATable)stmt.userData;
					final SAPrimaryKey pkey = table.pkey;
					return ( pkey != null ) ? TripleObjectName.getInstance( table.oname.owner.sqlName, table.oname.name, pkey.indexOname.sqlName ) : null;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Non-primary rename of a named unique constraint's index; groups are old index name, owner,
	 * table and new index name.
	 */
	ALTER_INDEX_RENAME( ObjectType.UNIQUE_CONSTRAINT_NAMED, false,
			"\\AALTER INDEX ((?:\"(?:[^\"])+\")) ON ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) RENAME TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REEXECUTE,
			DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 4;
			final String oldIdxName = matcher.group( 1 );
			assert oldIdxName != null;
			final String ownerName = matcher.group( 2 );
			assert ownerName != null;
			final String tableName = matcher.group( 3 );
			assert tableName != null;
			final String newIdxName = matcher.group( 4 );
			assert newIdxName != null;

			final TripleObjectName oname = TripleObjectName.getInstance( ownerName, tableName, oldIdxName );
			final TripleObjectName poname = TripleObjectName.getInstance( ownerName, tableName, newIdxName );

			// The constraint must already be registered under its old three-part name.
			final SAStatement existingStmt = schema.getStatement( ALTER_TABLE_ADD_CONSTRAINT_UNIQUE, oname );
			assert existingStmt != null;

			final SAUniqueConstraint existingUC = (SAUniqueConstraint)existingStmt.userData;
			// Only the index name changes; the constraint name inside the shared
			// SAUniqueConstraint stays as parsed.
			existingUC.indexOname = ObjectName.getInstance( newIdxName );

			// The constraint statement moves to the new three-part name: it is removed, then
			// re-added as a plain SAStatement keeping its type, SQL and userData. The rename is
			// then registered under the same new name, which is also its parent.
			schema.removeStatement( existingStmt );
			schema.addStatement( new SAStatement( schema, existingStmt.stype, existingStmt.otype, poname, null, existingStmt.sql, existingStmt.userData, schema.getCurrentSetuser() ) );
			schema.addStatement( this, otype, poname, poname, sql, existingUC );
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case TABLE:
					return ( (SAUniqueConstraint)stmt.userData ).tableOname;

				case INDEX:
					return stmt.oname;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Primary text configuration; NOT_APPLICABLE means two versions may differ only in letter
	 * case, and removal is a generic DROP.
	 */
	CREATE_TEXT_CONFIGURATION( ObjectType.TEXT_CONFIGURATION, true, "\\ACREATE TEXT CONFIGURATION ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.NOT_APPLICABLE, DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}
	},

	/**
	 * Non-primary text configuration setting; a change first drops the text indexes that use the
	 * configuration and then re-runs the destination SQL. Removal writes nothing.
	 */
	ALTER_TEXT_CONFIGURATION_TERM_BREAKER( ObjectType.TEXT_CONFIGURATION, false, "\\AALTER TEXT CONFIGURATION ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) TERM BREAKER",
			CreateAction.CREATE, AlterAction.CUSTOM, DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			prepareToAlterTextConfigurationObject( dbdiff, sourceSchema, destStmt );
			dbdiff.writeStatement( destStmt.sql );
		}

		// Every not-yet-dropped source text index whose configuration name equals this statement's
		// owner.name is dropped with recreate=true and flagged as dropped.
		private void prepareToAlterTextConfigurationObject( Dbdiff dbdiff, SASchema sourceSchema, SAStatement destTextConfigStmt ) throws IOException {
			for ( final SAStatement srcTextIndexStmt : sourceSchema.getStatements( StatementType.CREATE_TEXT_INDEX ) ) {
				if ( srcTextIndexStmt.hasBeenDropped() ) {
					continue;
				}

				final SATextIndex textIndex = (SATextIndex)srcTextIndexStmt.userData;
				if ( !textIndex.textConfigurationOname.equals( destTextConfigStmt.oname ) ) {
					continue;
				}

				StatementType.CREATE_TEXT_INDEX.doDrop( dbdiff, sourceSchema, srcTextIndexStmt, true );
				srcTextIndexStmt.setHasBeenDropped( true );
			}
		}
	},

	/**
	 * Delegates to the term-breaker constant, so every ALTER TEXT CONFIGURATION setting shares the
	 * same text-index drop.
	 */
	ALTER_TEXT_CONFIGURATION_MINIMUM_TERM_LENGTH( ObjectType.TEXT_CONFIGURATION, false,
			"\\AALTER TEXT CONFIGURATION ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) MINIMUM TERM LENGTH", CreateAction.CREATE, AlterAction.CUSTOM, DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			StatementType.ALTER_TEXT_CONFIGURATION_TERM_BREAKER.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}
	},

	ALTER_TEXT_CONFIGURATION_MAXIMUM_TERM_LENGTH( ObjectType.TEXT_CONFIGURATION, false, "\\AALTER TEXT CONFIGURATION ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) MAXIMUM TERM LENGTH",
			CreateAction.CREATE, AlterAction.CUSTOM, DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			StatementType.ALTER_TEXT_CONFIGURATION_TERM_BREAKER.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}
	},

	ALTER_TEXT_CONFIGURATION_PREFILTER( ObjectType.TEXT_CONFIGURATION, false, "\\AALTER TEXT CONFIGURATION ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) PREFILTER",
			CreateAction.CREATE, AlterAction.CUSTOM, DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			StatementType.ALTER_TEXT_CONFIGURATION_TERM_BREAKER.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}
	},

	ALTER_TEXT_CONFIGURATION_STOPLIST( ObjectType.TEXT_CONFIGURATION, false, "\\AALTER TEXT CONFIGURATION ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) STOPLIST",
			CreateAction.CREATE, AlterAction.CUSTOM, DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			StatementType.ALTER_TEXT_CONFIGURATION_TERM_BREAKER.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}
	},

	/**
	 * Primary foreign key: groups are foreign owner and table, key name, foreign columns,
	 * referenced owner and table, referenced columns, and an optional " CLUSTERED" found on a
	 * following line. NOT NULL is matched but not captured.
	 */
	ALTER_TABLE_ADD_FOREIGN_KEY( ObjectType.FOREIGN_KEY, true,
			"\\AALTER TABLE ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR + "    ADD (?:NOT NULL )?FOREIGN KEY ((?:\"(?:[^\"])+\")) \\("
					+ "((?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?(?:,(?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?)*)" + "\\)" + Dbdiff.LINE_SEPARATOR + "    REFERENCES "
					+ "((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + " \\(" + "((?:\"(?:[^\"])+\")(?:,(?:\"(?:[^\"])+\"))*)" + "\\)" + "(?:.*" + Dbdiff.LINE_SEPARATOR + "    "
					+ ".*( CLUSTERED))?" + ".*",
			CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 8;
			final String foreignTableOwner = matcher.group( 1 );
			assert foreignTableOwner != null;
			final String foreignTableName = matcher.group( 2 );
			assert foreignTableName != null;
			final String foreignKeyName = matcher.group( 3 );
			assert foreignKeyName != null;
			final String foreignColumnsStr = matcher.group( 4 );
			assert foreignColumnsStr != null;
			final String primaryTableOwner = matcher.group( 5 );
			assert primaryTableOwner != null;
			final String primaryTableName = matcher.group( 6 );
			assert primaryTableName != null;
			final String primaryColumnsStr = matcher.group( 7 );
			assert primaryColumnsStr != null;
			final String isClusteredStr = matcher.group( 8 );
			assert isClusteredStr == null || isClusteredStr.equals( " CLUSTERED" );
			final boolean isClustered = isClusteredStr != null;

			// Get the foreign and primary columns.
			final List<ObjectName> foreignColumns = parseColumnNames( foreignColumnsStr );
			final List<ObjectName> primaryColumns = parseColumnNames( primaryColumnsStr );

			final TripleObjectName oname = TripleObjectName.getInstance( foreignTableOwner, foreignTableName, foreignKeyName );
			// The key name is used as both constraint and index name; foreign and referenced
			// columns keep their order from parseColumnNames.
			final SAForeignKey fk = new SAForeignKey( foreignKeyName, foreignKeyName, foreignTableOwner, foreignTableName, foreignColumns, primaryTableOwner, primaryTableName, primaryColumns,
					isClustered );
			schema.addStatement( this, otype, oname, null, sql, fk );
		}

		// A clustered key has its foreign table unclustered before the SQL is written.
		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAForeignKey fk = (SAForeignKey)destStmt.userData;
			if ( fk.isClustered ) {
				SAIndex.unclusterTable( dbdiff, sourceSchema, fk.foreignTableOname );
			}
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAForeignKey srcFk = (SAForeignKey)srcStmt.userData;
			final SAForeignKey destFk = (SAForeignKey)destStmt.userData;
			// Unclustering happens only when the key becomes clustered.
			if ( !srcFk.isClustered && destFk.isClustered ) {
				SAIndex.unclusterTable( dbdiff, sourceSchema, srcFk.foreignTableOname );
			}
			AlterAction.DROP_AND_RECREATE.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}

		// Unless recreating, nothing is written when either the foreign or the referenced table,
		// regular or global temporary, is to be dropped; otherwise the key is dropped by its index
		// name.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SAForeignKey fk = (SAForeignKey)srcStmt.userData;
			if ( !recreate ) {
				// Skip if the foreign or the primary table is to be dropped.
				OwnedObjectName foreignTableOname = fk.foreignTableOname;
				SAStatement destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_TABLE, foreignTableOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
				destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_GLOBAL_TEMPORARY_TABLE, foreignTableOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}

				OwnedObjectName primaryTableOname = fk.primaryTableOname;
				destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_TABLE, primaryTableOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
				destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_GLOBAL_TEMPORARY_TABLE, primaryTableOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
			}

			dbdiff.writeStatement( "ALTER TABLE " + fk.foreignTableOname + " DROP FOREIGN KEY " + fk.indexOname );
		}

		// TABLE needs exactly one of FOREIGN_TABLE and PRIMARY_TABLE to choose the side; INDEX is
		// only valid with FOREIGN_TABLE and returns the key's three-part name.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case TABLE:
					assert flags.contains( Flags.FOREIGN_TABLE ) != flags.contains( Flags.PRIMARY_TABLE );
					final SAForeignKey fk = (SAForeignKey)stmt.userData;
					return flags.contains( Flags.FOREIGN_TABLE ) ? fk.foreignTableOname : fk.primaryTableOname;

				case INDEX:
					assert flags.contains( Flags.FOREIGN_TABLE );
					return stmt.oname;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Non-primary rename of a foreign key constraint. Although its object type is
	 * UNIQUE_CONSTRAINT_NAMED, it looks up the ALTER_TABLE_ADD_FOREIGN_KEY statement, which must
	 * already be registered under the old name.
	 */
	ALTER_TABLE_RENAME_CONSTRAINT( ObjectType.UNIQUE_CONSTRAINT_NAMED, false,
			"\\AALTER TABLE ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) RENAME CONSTRAINT ((?:\"(?:[^\"])+\")) TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.REEXECUTE, DropAction.NOP ) {
		/**
		 * Handles "ALTER TABLE owner.table RENAME CONSTRAINT old TO new".
		 * Group 1 is the table owner, group 2 the table name, group 3 the
		 * existing constraint name and group 4 the new constraint name.
		 */
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 4;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String tableName = matcher.group( 2 );
			assert tableName != null;
			final String connameSrc = matcher.group( 3 );
			assert connameSrc != null;
			final String connameDest = matcher.group( 4 );
			assert connameDest != null;

			final TripleObjectName oname = TripleObjectName.getInstance( ownerName, tableName, connameSrc );

			final SAStatement existingStmt = schema.getStatement( ALTER_TABLE_ADD_FOREIGN_KEY, oname );
			assert existingStmt != null;

			final SAForeignKey existingAC = (SAForeignKey)existingStmt.userData;
			// Only constraintOname changes on the shared SAForeignKey; the index name used by DROP
			// FOREIGN KEY stays as parsed.
			existingAC.constraintOname = ObjectName.getInstance( connameDest );

			// Registered under the old three-part name, which is also its parent name.
			schema.addStatement( this, otype, oname, oname, sql, existingAC );
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case TABLE:
					return ( (SAForeignKey)stmt.userData ).foreignTableOname;

				case INDEX:
					return stmt.oname;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Primary materialized view. The text begins with a "// MATERIALIZED VIEW: owner.name" line
	 * that addStatementFromDefinition strips; a change drops and recreates the view, the case in
	 * which the base mustBeReexecuted reports its non-primary settings.
	 */
	CREATE_MATERIALIZED_VIEW( ObjectType.MATERIALIZED_VIEW, true, "\\A// MATERIALIZED VIEW: ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR + "CREATE MATERIALIZED VIEW",
			CreateAction.CREATE, AlterAction.DROP_AND_RECREATE, DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromDefinition( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// As for tables, any same-named table or view in the source is dropped before the view
			// is created.
			prepareToCreateTableOrView( dbdiff, sourceSchema, destStmt );
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}
	},

	/**
	 * Non-primary view setting; a change re-executes it, and removal writes DROP PCTFREE unless
	 * the view has been or is to be dropped.
	 */
	ALTER_MATERIALIZED_VIEW_ADD_PCTFREE( ObjectType.MATERIALIZED_VIEW, false, "\\AALTER MATERIALIZED VIEW ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) ADD PCTFREE",
			CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;

			// Skip if the view has been or is to be dropped.
			SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null ) {
				if ( destStmt.hasBeenDropped() ) {
					return;
				}

				if ( destStmt.isToBeDropped() ) {
					return;
				}
			}
			dbdiff.writeStatement( "ALTER MATERIALIZED VIEW " + srcStmt.oname + " DROP PCTFREE" );
		}
	},

	/**
	 * Same handling as the PCTFREE setting, reversed with NOT ENCRYPTED.
	 */
	ALTER_MATERIALIZED_VIEW_ENCRYPTED( ObjectType.MATERIALIZED_VIEW, false, "\\AALTER MATERIALIZED VIEW ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) ENCRYPTED",
			CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;

			// Skip if the view has been or is to be dropped.
			SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null ) {
				if ( destStmt.hasBeenDropped() ) {
					return;
				}

				if ( destStmt.isToBeDropped() ) {
					return;
				}
			}
			dbdiff.writeStatement( "ALTER MATERIALIZED VIEW " + srcStmt.oname + " NOT ENCRYPTED" );
		}
	},

	/**
	 * Same handling, reversed with ENABLE USE IN OPTIMIZATION.
	 */
	ALTER_MATERIALIZED_VIEW_DISABLE_USE_IN_OPTIIMIZATION( ObjectType.MATERIALIZED_VIEW, false,
			"\\AALTER MATERIALIZED VIEW ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) DISABLE USE IN OPTIMIZATION", CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;

			// Skip if the view has been or is to be dropped.
			SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null ) {
				if ( destStmt.hasBeenDropped() ) {
					return;
				}

				if ( destStmt.isToBeDropped() ) {
					return;
				}
			}
			dbdiff.writeStatement( "ALTER MATERIALIZED VIEW " + srcStmt.oname + " ENABLE USE IN OPTIMIZATION" );
		}
	},

	/**
	 * Same handling, reversed with ENABLE.
	 */
	ALTER_MATERIALIZED_VIEW_DISABLE( ObjectType.MATERIALIZED_VIEW, false, "\\AALTER MATERIALIZED VIEW ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) DISABLE", CreateAction.CREATE,
			AlterAction.REEXECUTE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;

			// Skip if the view has been or is to be dropped.
			SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null ) {
				if ( destStmt.hasBeenDropped() ) {
					return;
				}

				if ( destStmt.isToBeDropped() ) {
					return;
				}
			}
			dbdiff.writeStatement( "ALTER MATERIALIZED VIEW " + srcStmt.oname + " ENABLE" );
		}
	},

	/**
	 * Primary text index: groups are index name, owner, table, column list, and the
	 * configuration's owner and name; an optional IN dbspace line is matched but not captured. A
	 * change drops and recreates the index.
	 */
	CREATE_TEXT_INDEX( ObjectType.TEXT_INDEX, true,
			"\\ACREATE TEXT INDEX ((?:\"(?:[^\"])+\")) ON ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR + "    \\( "
					+ "((?:\"(?:[^\"])+\")(?:,(?:\"(?:[^\"])+\"))*)" + " \\)(?:" + Dbdiff.LINE_SEPARATOR + " IN "
					+ "(?:\"(?:[^\"])+\")" + ")? CONFIGURATION " + "((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))",
			CreateAction.CREATE, AlterAction.DROP_AND_RECREATE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 6;
			final String textIndexName = matcher.group( 1 );
			assert textIndexName != null;
			final String ownerName = matcher.group( 2 );
			assert ownerName != null;
			final String tableName = matcher.group( 3 );
			assert tableName != null;
			final String columnsStr = matcher.group( 4 );
			assert columnsStr != null;
			final String textConfigurationOwnerName = matcher.group( 5 );
			assert textConfigurationOwnerName != null;
			final String textConfigurationName = matcher.group( 6 );
			assert textConfigurationName != null;

			// Get the indexed columns.
			final LinkedHashSet<ObjectName> columnsOname = new LinkedHashSet<>( parseColumnNames( columnsStr ) );

			final TripleObjectName oname = TripleObjectName.getInstance( ownerName, tableName, textIndexName );
			// The index counts as being on a materialized view only if that view's statement was
			// registered before this one.
			final boolean isOnMaterializedView = schema.getStatement( CREATE_MATERIALIZED_VIEW, oname.objectOname ) != null;

			// Add the text index to the schema.
			final SATextIndex textIndex = new SATextIndex( ownerName, tableName, textIndexName, columnsOname, textConfigurationOwnerName, textConfigurationName, isOnMaterializedView );
			schema.addStatement( this, otype, oname, null, sql, textIndex );
		}

		// For a materialized view, a drop already written always suppresses this one and a pending
		// drop suppresses it unless recreating; for a table only a pending CREATE_TABLE drop is
		// checked, and only when not recreating.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SATextIndex textIndex = (SATextIndex)srcStmt.userData;
			final OwnedObjectName objectOname = textIndex.objectOname;
			SAStatement destStmt;
			if ( ( destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_MATERIALIZED_VIEW, objectOname ) ) != null ) {
				if ( destStmt.hasBeenDropped() ) {
					// The materialized view has already been dropped.
					return;
				}

				if ( recreate == false && destStmt.isToBeDropped() ) {
					return;
				}
			} else {
				if ( recreate == false && ( destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_TABLE, objectOname ) ) != null && destStmt.isToBeDropped() ) {
					// The table is to be dropped.
					return;
				}
			}

			dbdiff.writeStatement( "DROP TEXT INDEX " + textIndex.textIndexOname + " ON " + textIndex.objectOname );
		}

		// Overrides the base method, which returns false for every primary type. A text index is
		// re-executed when the materialized view holding it differs between the schemas, since
		// that view is changed by dropping and recreating it.
		@Override
		/* package */ boolean mustBeReexecuted( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) {
			assert srcStmt.equals( destStmt );
			final SATextIndex textIndex = (SATextIndex)srcStmt.userData;
			final OwnedObjectName objectOname = textIndex.objectOname;

			// Re-execute if the materialized view that holds the index differs in both schemas.
			SAStatement srcMatView = sourceSchema.getStatement( CREATE_MATERIALIZED_VIEW, objectOname );
			SAStatement destMatView = destSchema.getStatement( CREATE_MATERIALIZED_VIEW, objectOname );
			// With assertions on, the two views must agree on isIdentical; the result is true only
			// when both exist and both differ.
			assert srcMatView == null || destMatView == null || srcMatView.isIdentical() == destMatView.isIdentical();

			// If both of them have been modified, return true otherwise false.
			return srcMatView != null && srcMatView.isIdentical() == false
					&& destMatView != null && destMatView.isIdentical() == false;
		}

		// TABLE and VIEW are chosen by isOnMaterializedView, so only one of them reports the
		// owning object; TEXT_INDEX returns the index name.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case TABLE:
					final SATextIndex textIndex = (SATextIndex)stmt.userData;
					return !textIndex.isOnMaterializedView ? textIndex.objectOname : null;

				case VIEW:
					return ( (SATextIndex)stmt.userData ).isOnMaterializedView ? ( (SATextIndex)stmt.userData ).objectOname : null;

				case TEXT_INDEX:
					return stmt.oname;

				default:
					throw new AssertionError( "Unexpected flags value: " + flags );
			}
		}
	},

	/**
	 * Primary index: groups are optional "CLUSTERED ", index name, owner, table and columns with
	 * optional ASC or DESC; UNIQUE is matched but not captured, so unique and plain indexes share
	 * this type. A change drops and recreates.
	 */
	CREATE_INDEX( ObjectType.INDEX, true, "\\ACREATE (?:UNIQUE )?(CLUSTERED )?INDEX ((?:\"(?:[^\"])+\")) ON ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR
			+ "    \\( " + "((?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?(?:,(?:\"(?:[^\"])+\")(?: (?:ASC|DESC))?)*)" + " \\)", CreateAction.CUSTOM, AlterAction.CUSTOM,
			DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 5;
			final String isClusteredStr = matcher.group( 1 );
			assert isClusteredStr == null || isClusteredStr.equals( "CLUSTERED " );
			final boolean isClustered = isClusteredStr != null;
			final String indexName = matcher.group( 2 );
			assert indexName != null;
			final String ownerName = matcher.group( 3 );
			assert ownerName != null;
			final String tableName = matcher.group( 4 );
			assert tableName != null;
			final String affectedColumnsStr = matcher.group( 5 );
			assert affectedColumnsStr != null;

			// Get the list of affected columns.
			final List<ObjectName> columnList = parseColumnNames( affectedColumnsStr );

			final TripleObjectName oname = TripleObjectName.getInstance( ownerName, tableName, indexName );
			final boolean isOnMaterializedView = schema.getStatement( CREATE_MATERIALIZED_VIEW, oname.objectOname ) != null;
			final SAIndex index = new SAIndex( ownerName, tableName, indexName, columnList, isClustered, isOnMaterializedView );
			schema.addStatement( this, otype, oname, null, sql, index );
		}

		// A clustered index first has SAIndex.uncluster applied to its table, then any same-named
		// unique constraint is dropped, and the SQL is written.
		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAIndex destIndex = (SAIndex)destStmt.userData;
			if ( destIndex.isClustered ) {
				SAIndex.uncluster( dbdiff, sourceSchema, destIndex.objectOname );
			}
			prepareToCreateIndex( dbdiff, sourceSchema, destStmt );
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAIndex srcAc = (SAIndex)srcStmt.userData;
			final SAIndex destAc = (SAIndex)destStmt.userData;
			if ( !srcAc.isClustered && destAc.isClustered ) {
				SAIndex.uncluster( dbdiff, sourceSchema, srcAc.objectOname );
			}
			prepareToCreateIndex( dbdiff, sourceSchema, destStmt );
			AlterAction.DROP_AND_RECREATE.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}

		// As for text indexes: for a materialized view a drop already written always suppresses
		// this one; for a regular or global temporary table only a pending drop does, and only
		// when not recreating.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SAIndex index = (SAIndex)srcStmt.userData;
			final OwnedObjectName objectOname = index.objectOname;
			SAStatement destStmt;

			// Skip if the materialized view or table holding the index has been or is to be dropped.
			if ( ( destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_MATERIALIZED_VIEW, objectOname ) ) != null ) {
				if ( destStmt.hasBeenDropped() ) {
					return;
				}

				if ( recreate == false && destStmt.isToBeDropped() ) {
					return;
				}
			} else {
				if ( recreate == false ) {
					if ( ( destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_TABLE, objectOname ) ) != null ) {
						if ( destStmt.isToBeDropped() ) {
							return;
						}
					} else {
						if ( ( destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_GLOBAL_TEMPORARY_TABLE, objectOname ) ) != null ) {
							if ( destStmt.isToBeDropped() ) {
								return;
							}
						}
					}
				}
			}

			dbdiff.writeStatement( "DROP INDEX " + srcStmt.oname );
		}

		// Same rule as CREATE_TEXT_INDEX: re-executed only when the materialized view holding it
		// differs in both schemas.
		@Override
		/* package */ boolean mustBeReexecuted( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) {
			assert srcStmt.equals( destStmt );
			final SAIndex index = (SAIndex)srcStmt.userData;
			final OwnedObjectName objectOname = index.objectOname;

			// Re-execute if the materialized view that holds the index differs in both schemas.
			SAStatement srcMatView = sourceSchema.getStatement( CREATE_MATERIALIZED_VIEW, objectOname );
			SAStatement destMatView = destSchema.getStatement( CREATE_MATERIALIZED_VIEW, objectOname );
			assert srcMatView == null || destMatView == null || srcMatView.isIdentical() == destMatView.isIdentical();

			// If both of them have been modified, return true otherwise false.
			return srcMatView != null && srcMatView.isIdentical() == false
					&& destMatView != null && destMatView.isIdentical() == false;
		}

		// TABLE and VIEW follow isOnMaterializedView; INDEX returns the three-part name.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case TABLE:
					final SAIndex index = (SAIndex)stmt.userData;
					return !index.isOnMaterializedView ? index.objectOname : null;

				case INDEX:
					return stmt.oname;

				case VIEW:
					return ( (SAIndex)stmt.userData ).isOnMaterializedView ? ( (SAIndex)stmt.userData ).objectOname : null;

				default:
					throw new AssertionError( "Unexpected flags value: " + flags );
			}
		}

		/**
		 * Any unique constraint with the same name must be dropped before adding an index.
		 */
		private void prepareToCreateIndex( Dbdiff dbdiff, SASchema sourceSchema, SAStatement destIndexStmt ) throws IOException {
			// An unnamed constraint is looked for first; the named kind is checked only when no
			// unnamed one exists under that name.
			SAStatement uniqueConstraintStmt;
			if ( ( uniqueConstraintStmt = sourceSchema.getStatement( StatementType.ALTER_TABLE_ADD_UNIQUE, destIndexStmt.oname ) ) != null ) {
				if ( !uniqueConstraintStmt.hasBeenDropped() ) {
					StatementType.ALTER_TABLE_ADD_UNIQUE.doDrop( dbdiff, sourceSchema, uniqueConstraintStmt, true );
					uniqueConstraintStmt.setHasBeenDropped( true );
				}
			} else {
				if ( ( uniqueConstraintStmt = sourceSchema.getStatement( StatementType.ALTER_TABLE_ADD_CONSTRAINT_UNIQUE, destIndexStmt.oname ) ) != null ) {
					if ( !uniqueConstraintStmt.hasBeenDropped() ) {
						StatementType.ALTER_TABLE_ADD_CONSTRAINT_UNIQUE.doDrop( dbdiff, sourceSchema, uniqueConstraintStmt, true );
						uniqueConstraintStmt.setHasBeenDropped( true );
					}
				}
			}
		}
	},

	/**
	 * Non-primary view setting that is re-executed on change; removing it writes nothing.
	 */
	ALTER_MATERIALIZED_VIEW_IMMEDIATE_REFRESH( ObjectType.MATERIALIZED_VIEW, false, "\\AALTER MATERIALIZED VIEW ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) IMMEDIATE REFRESH",
			CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}
	},

	/**
	 * Primary function; the "// FUNCTION: owner.name" line is stripped, a change becomes CREATE OR
	 * REPLACE, and creation first drops any same-named procedure or function.
	 */
	CREATE_FUNCTION( ObjectType.FUNCTION, true, "\\A// FUNCTION: ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR + "CREATE FUNCTION",
			CreateAction.CREATE, AlterAction.REPLACE, DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromDefinition( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			prepareToCreateProcedureOrFunction( dbdiff, sourceSchema, destStmt );
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}
	},

	/**
	 * Primary view; the marker line is stripped. A change, written as CREATE OR REPLACE, and a
	 * removal both first drop the triggers on the view.
	 */
	CREATE_VIEW( ObjectType.VIEW, true, "\\A// VIEW: ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR + "CREATE VIEW", CreateAction.CREATE,
			AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromDefinition( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			prepareToCreateTableOrView( dbdiff, sourceSchema, destStmt );
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			prepareToAlterOrDropView( dbdiff, sourceSchema, destStmt );
			AlterAction.REPLACE.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			prepareToAlterOrDropView( dbdiff, sourceSchema, srcStmt );
			DropAction.DROP.doDrop( dbdiff, sourceSchema, srcStmt, recreate );
		}

		/**
		 * Any trigger on the view must be dropped before altering or dropping the view.
		 */
		private void prepareToAlterOrDropView( Dbdiff dbdiff, SASchema sourceSchema, SAStatement destViewStmt ) throws IOException {
			for ( final SAStatement srcTriggerStmt : sourceSchema.getStatements( StatementType.CREATE_TRIGGER ) ) {
				if ( srcTriggerStmt.hasBeenDropped() ) {
					continue;
				}

				final SATrigger trigger = (SATrigger)srcTriggerStmt.userData;
				if ( !trigger.objectOname.equals( destViewStmt.oname ) ) {
					continue;
				}

				StatementType.CREATE_TRIGGER.doDrop( dbdiff, sourceSchema, srcTriggerStmt, true );
				srcTriggerStmt.setHasBeenDropped( true );
			}
		}
	},

	/**
	 * Non-primary view setting; removal writes ALTER VIEW ... ENABLE unless the view is to be
	 * dropped.
	 */
	ALTER_VIEW_DISABLE( ObjectType.VIEW, false, "\\AALTER VIEW ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) DISABLE", CreateAction.CREATE, AlterAction.NOT_APPLICABLE,
			DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;

			// Skip if the view is to be dropped.
			SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null && destStmt.isToBeDropped() ) {
				return;
			}

			dbdiff.writeStatement( "ALTER VIEW " + srcStmt.oname + " ENABLE" );
		}
	},

	/**
	 * Collects the table and column grants on one table or view into a single
	 * SAGrantPermsStatement. Groups: 1 the column privilege kind or null for table privileges, 2
	 * owner, 3 object, 4 grantee, 5 WITH GRANT OPTION and 6 an optional grantor. Table privilege
	 * names are not captured; they stay in the stored SQL.
	 */
	GRANT_PERMS( null, false,
			"\\AGRANT (?:(?:SELECT|INSERT|DELETE|UPDATE|ALTER|REFERENCES|LOAD|TRUNCATE)(?:,(?:SELECT|INSERT|DELETE|UPDATE|ALTER|REFERENCES|LOAD|TRUNCATE))*" + "|((?:SELECT|UPDATE|REFERENCE))\\("
					+ "(?:\"(?:[^\"])+\")(?:,(?:\"(?:[^\"])+\"))*\\)) ON ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) TO ((?:\"(?:[^\"])+\"))( +WITH GRANT OPTION)?(?: FROM ((?:\"(?:[^\"])+\")))?",
			CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 6;
			final String columnPermsStr = matcher.group( 1 );
			final String ownerName = matcher.group( 2 );
			assert ownerName != null;
			final String tableName = matcher.group( 3 );
			assert tableName != null;
			final String granteeName = matcher.group( 4 );
			assert granteeName != null;
			final String grantOptionStr = matcher.group( 5 );
			assert grantOptionStr == null || grantOptionStr.trim().equals( "WITH GRANT OPTION" );
			final boolean withGrantOption = grantOptionStr != null;
			final String grantor = matcher.group( 6 );

			final OwnedObjectName oname = OwnedObjectName.getInstance( ownerName, tableName );
			// The object type comes from whichever table or view statement exists under this name,
			// so the object must already be registered.
			ObjectType otype = null;
			for ( final StatementType stype : EnumSet.of( CREATE_TABLE, CREATE_GLOBAL_TEMPORARY_TABLE, CREATE_EXISTING_TABLE, CREATE_VIEW, CREATE_MATERIALIZED_VIEW ) ) {
				if ( schema.getStatement( stype, oname ) != null ) {
					otype = stype.otype;
					break;
				}
			}
			assert otype != null;

			SAGrantPermsStatement grantPermsStmt = (SAGrantPermsStatement)schema.getStatement( GRANT_PERMS, oname );
			final Map grantSQLsMap;
			final Map grantColumnSQLsMap;
			// An existing aggregate's maps are filled further; the first grant creates the
			// aggregate with empty TreeMaps and no SQL of its own, with the table or view as both
			// object and parent name.
			if ( grantPermsStmt != null ) {
				grantSQLsMap = grantPermsStmt.grantSQLsMap;
				grantColumnSQLsMap = grantPermsStmt.grantColumnSQLsMap;
			} else {
				grantSQLsMap = new TreeMap<>();
				grantColumnSQLsMap = new TreeMap<>();
				schema.addStatement( new SAGrantPermsStatement( schema, StatementType.GRANT_PERMS, otype, oname, oname, null, null, schema.getCurrentSetuser(),
						grantSQLsMap, grantColumnSQLsMap ) );
			}

			// Keys combine grantee, grantor and grant option, plus the column privilege text for
			// column grants; a later grant with an equal key replaces the earlier SQL, and the
			// TreeMap keeps keys sorted.
			if ( columnPermsStr != null ) {
				grantColumnSQLsMap.put( new SAGrantPermsStatement.GrantColumnPermsKey( granteeName, grantor, withGrantOption, columnPermsStr ), Utils.stripTrailingWhitespace( sql ) );
			} else {
				grantSQLsMap.put( new SAGrantPermsStatement.GrantPermsKey<>( granteeName, grantor, withGrantOption ), Utils.stripTrailingWhitespace( sql ) );
			}
		}

		// Writes all grant SQL held by the aggregate.
		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAGrantPermsStatement grantPermsStmt = (SAGrantPermsStatement)destStmt;
			dbdiff.writeStatements( grantPermsStmt.getSQLs( true ) );
		}

		// The source grants are revoked through doDrop, once thanks to the hasBeenDropped flag,
		// before the destination grants are written in full.
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAGrantPermsStatement grantPermsStmt = (SAGrantPermsStatement)destStmt;
			if ( !srcStmt.hasBeenDropped() ) {
				doDrop( dbdiff, sourceSchema, srcStmt, true );
				srcStmt.setHasBeenDropped( true );
			}
			dbdiff.writeStatements( grantPermsStmt.getSQLs( true ) );
		}

		// Revokes everything the source granted on the object, one call per grantee. A drop of the
		// object already written always suppresses it; a pending drop does so only when not
		// recreating.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			// Skip if the table or view has been or is to be dropped.
			SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null ) {
				if ( destStmt.hasBeenDropped() ) {
					return;
				}

				if ( !recreate ) {
					if ( destStmt.isToBeDropped() ) {
						return;
					}
				}
			}

			final SAGrantPermsStatement grantPermsStmt = (SAGrantPermsStatement)srcStmt;
			// Grantees from table and column grants are merged without duplicates, in first-seen
			// order.
			final Set<String> allGranteesName = new LinkedHashSet<>();

			final OwnedObjectName oname = (OwnedObjectName)srcStmt.oname;
			// Owner and object names are turned into string literals with Utils.removeDoubleQuotes
			// and Utils.addSingleQuotes for the procedure call.
			final String ownerNameNoQuotes = Utils.addSingleQuotes( Utils.removeDoubleQuotes( oname.owner.sqlName ) );
			final String tableNameNoQuotes = Utils.addSingleQuotes( Utils.removeDoubleQuotes( oname.name ) );

			// Any user that had a table or column right must be revoked from the target.
			for ( final SAGrantPermsStatement.GrantPermsKey key : grantPermsStmt.grantSQLsMap.keySet() ) {
				allGranteesName.add( key.granteeName );
			}
			for ( final SAGrantPermsStatement.GrantColumnPermsKey key : grantPermsStmt.grantColumnSQLsMap.keySet() ) {
				allGranteesName.add( key.granteeName );
			}

			for ( final String granteeName : allGranteesName ) {
				// The procedure is written at most once for this Dbdiff object, tracked by
				// hasCreatedRevokePermsProc; it runs REVOKE ALL through EXECUTE IMMEDIATE and has
				// an empty handler for any exception, so a failing revoke does not raise an error.
				if ( !dbdiff.hasCreatedRevokePermsProc ) {
					// Create a temporary procedure that revokes all permissions and ignores any error.
					dbdiff.writeStatement( "create temporary procedure sa_revoke_table_or_view_perms(" + Dbdiff.LINE_SEPARATOR + "    ownername char(128), tablename char(128), granteename char(128) )"
							+ Dbdiff.LINE_SEPARATOR + "begin" + Dbdiff.LINE_SEPARATOR
							+ "    execute immediate 'REVOKE ALL ON \"' || ownername || '\".\"' || tablename || '\" FROM \"' || granteename || '\"';" + Dbdiff.LINE_SEPARATOR
							+ "    exception when others then" + Dbdiff.LINE_SEPARATOR + "end" );
					// Create the procedure only once.
					dbdiff.hasCreatedRevokePermsProc = true;
				}
				// One call per grantee, with the grantee name quoted the same way as owner and
				// object.
				dbdiff.writeStatement( "call sa_revoke_table_or_view_perms( " + ownerNameNoQuotes + ", " + tableNameNoQuotes + ", "
						+ Utils.addSingleQuotes( Utils.removeDoubleQuotes( granteeName ) ) + " )" );
			}
		}

		// TABLE returns the parent only for regular, global temporary and proxy tables, VIEW only
		// for views and materialized views; other groups are errors.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case TABLE:
					switch ( stmt.otype ) {
						case TABLE:
						case GBLTEMP_TABLE:
						case PROXY_TABLE:
							return stmt.poname;
						default:
							return null;
					}

				case VIEW:
					switch ( stmt.otype ) {
						case VIEW:
						case MATERIALIZED_VIEW:
							return stmt.poname;
						default:
							return null;
					}

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Primary message statement keyed by its number in group 1; a change drops and recreates it.
	 */
	CREATE_MESSAGE( ObjectType.MESSAGE, true, "\\ACREATE MESSAGE ((?:[0-9]+))", CreateAction.CREATE, AlterAction.DROP_AND_RECREATE, DropAction.DROP ),

	/**
	 * Primary procedure; the marker line is stripped, a change becomes CREATE OR REPLACE, and
	 * creation first drops any same-named procedure or function.
	 */
	CREATE_PROCEDURE( ObjectType.PROCEDURE, true, "\\A// PROCEDURE: ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR + "CREATE PROCEDURE",
			CreateAction.CREATE, AlterAction.REPLACE, DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromDefinition( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			prepareToCreateProcedureOrFunction( dbdiff, sourceSchema, destStmt );
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}
	},

	/**
	 * Non-primary execute permission; groups are owner, routine and grantee. The object type comes
	 * from the procedure or function statement, which must already exist.
	 */
	GRANT_EXECUTE( null, false, "\\AGRANT EXECUTE ON ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.NOT_APPLICABLE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String procedureName = matcher.group( 2 );
			assert procedureName != null;
			final String granteeName = matcher.group( 3 );
			assert granteeName != null;

			final PermOwnedObjectName oname = PermOwnedObjectName.getInstance( ownerName, procedureName, granteeName );
			final OwnedObjectName poname = OwnedObjectName.getInstance( ownerName, procedureName );
			ObjectType otype = null;
			for ( final StatementType stype : EnumSet.of( CREATE_PROCEDURE, CREATE_FUNCTION ) ) {
				if ( schema.getStatement( stype, poname ) != null ) {
					otype = stype.otype;
					break;
				}
			}
			assert otype != null;

			schema.addStatement( this, otype, oname, poname, sql, null );
		}

		// Writes REVOKE EXECUTE unless the routine or the grantee is to be dropped.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;
			// Skip if the procedure or function is to be dropped.
			SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null && destStmt.isToBeDropped() ) {
				return;
			}

			final PermOwnedObjectName oname = (PermOwnedObjectName)srcStmt.oname;

			// Skip if the grantee is to be dropped.
			final SAStatement destUserStmt = sourceSchema.getDiffStatement( GRANT_CONNECT_OR_CREATE_ROLE, oname.granteeOname );
			if ( destUserStmt != null && destUserStmt.isToBeDropped() ) {
				return;
			}

			dbdiff.writeStatement( "REVOKE EXECUTE ON " + oname.objectOname + " FROM " + oname.granteeOname );
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					return ( (PermOwnedObjectName)stmt.oname ).granteeOname;

				case PROCEDURE:
					return stmt.poname;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Primary trigger; groups are owner, table and trigger name from the marker line. A change
	 * becomes CREATE OR REPLACE; removal writes DROP TRIGGER unless the table or view is to be
	 * dropped.
	 */
	CREATE_TRIGGER( ObjectType.TRIGGER, true,
			"\\A// TRIGGER: ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR + "CREATE TRIGGER", CreateAction.CREATE,
			AlterAction.REPLACE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String tableName = matcher.group( 2 );
			assert tableName != null;
			final String triggerName = matcher.group( 3 );
			assert triggerName != null;

			// The stored SQL is everything after the first line separator, so the "// TRIGGER:
			// ..." line is left out and only the CREATE TRIGGER text remains.
			final String actualSQL = sql.substring( sql.indexOf( Dbdiff.LINE_SEPARATOR ) + Dbdiff.LINE_SEPARATOR.length() );

			final TripleObjectName oname = TripleObjectName.getInstance( ownerName, tableName, triggerName );
			// Only a plain view registered earlier counts; a materialized view does not set
			// isOnView.
			final boolean isOnView = schema.getStatement( StatementType.CREATE_VIEW, oname.objectOname ) != null;
			final SATrigger trigger = new SATrigger( ownerName, tableName, triggerName, isOnView );
			schema.addStatement( this, otype, oname, null, actualSQL, trigger );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SATrigger trigger = (SATrigger)srcStmt.userData;
			final OwnedObjectName objectOname = trigger.objectOname;
			if ( !recreate ) {
				// Skip if the table or view is to be dropped.
				SAStatement destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_TABLE, objectOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
				destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_GLOBAL_TEMPORARY_TABLE, objectOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
				destStmt = sourceSchema.getDiffStatement( StatementType.CREATE_VIEW, objectOname );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
			}

			dbdiff.writeStatement( "DROP TRIGGER " + srcStmt.oname );
		}

		// TABLE and VIEW follow isOnView; TRIGGER returns the three-part name.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case TABLE:
					final SATrigger trigger = (SATrigger)stmt.userData;
					return !trigger.isOnView ? trigger.objectOname : null;

				case VIEW:
					return ( (SATrigger)stmt.userData ).isOnView ? ( (SATrigger)stmt.userData ).objectOname : null;

				case TRIGGER:
					return stmt.oname;

				default:
					throw new AssertionError( "Unexpected flags value: " + flags );
			}
		}
	},

	/**
	 * Primary remote type; a change turns the leading CREATE into ALTER and removal is a generic
	 * DROP.
	 */
	CREATE_REMOTE_TYPE( ObjectType.REMOTE_TYPE, true, "\\ACREATE REMOTE TYPE ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.ALTER, DropAction.DROP ),

	/**
	 * Non-primary statement recording the PUBLISH grant; creation first revokes a publisher the
	 * source still has, and removal writes REVOKE PUBLISH.
	 */
	GRANT_PUBLISH( ObjectType.USER, false, "\\AGRANT PUBLISH TO ((?:\"(?:[^\"])+\"))", CreateAction.CUSTOM, AlterAction.NOT_APPLICABLE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromUserName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			prepareToGrantPublish( dbdiff, sourceSchema );
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "REVOKE PUBLISH FROM " + srcStmt.oname );
		}

		/**
		 * A user with the PUBLISH permission must have the PUBLISH permission revoked before granting the PUBLISH permission to another user.
		 */
		private void prepareToGrantPublish( Dbdiff dbdiff, SASchema sourceSchema ) throws IOException {
			// At most one such statement is expected among the source's diff statements of this
			// type; if it has not been revoked yet, it is revoked now and flagged.
			Collection<SAStatement> revokePublishStmts = sourceSchema.getDiffStatements( this );
			assert revokePublishStmts.size() <= 1;
			if ( revokePublishStmts.size() == 1 ) {
				SAStatement revokePublishStmt = revokePublishStmts.iterator().next();
				if ( !revokePublishStmt.hasBeenDropped() ) {
					doDrop( dbdiff, sourceSchema, revokePublishStmt, true );
					revokePublishStmt.setHasBeenDropped( true );
				}
			}
		}
	},

	/**
	 * Same handling as GRANT_PUBLISH for CONSOLIDATE.
	 */
	GRANT_CONSOLIDATE( ObjectType.USER, false, "\\AGRANT CONSOLIDATE TO ((?:\"(?:[^\"])+\"))", CreateAction.CUSTOM, AlterAction.NOT_APPLICABLE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromUserName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			prepareToGrantConsolidate( dbdiff, sourceSchema );
			CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "REVOKE CONSOLIDATE FROM " + srcStmt.oname );
		}

		/**
		 * A user with the CONSOLIDATE permission must have the CONSOLIDATE permission revoked before granting the CONSOLIDATE permission to another user.
		 */
		private void prepareToGrantConsolidate( Dbdiff dbdiff, SASchema sourceSchema ) throws IOException {
			Collection<SAStatement> revokeConsolidateStmts = sourceSchema.getDiffStatements( this );
			assert revokeConsolidateStmts.size() <= 1;
			if ( revokeConsolidateStmts.size() == 1 ) {
				SAStatement revokeConsolidateStmt = revokeConsolidateStmts.iterator().next();
				if ( !revokeConsolidateStmt.hasBeenDropped() ) {
					doDrop( dbdiff, sourceSchema, revokeConsolidateStmt, true );
					revokeConsolidateStmt.setHasBeenDropped( true );
				}
			}
		}
	},

	/**
	 * Non-primary remote permission; a change re-executes and removal writes REVOKE REMOTE unless
	 * the user is to be dropped.
	 */
	GRANT_REMOTE( ObjectType.USER, false, "\\AGRANT REMOTE TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromUserName( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;

			// Skip if the user is to be dropped.
			SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null && destStmt.isToBeDropped() ) {
				return;
			}

			dbdiff.writeStatement( "REVOKE REMOTE FROM " + srcStmt.oname );
		}
	},

	/**
	 * Primary publication: groups are owner, name and an optional WITH SCRIPTED UPLOAD or FOR
	 * DOWNLOAD ONLY; the article text follows the match. Changes go to SAPublication.doAlter.
	 */
	CREATE_PUBLICATION( ObjectType.PUBLICATION, true, "\\ACREATE PUBLICATION ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) (WITH SCRIPTED UPLOAD |FOR DOWNLOAD ONLY)?",
			CreateAction.CREATE, AlterAction.CUSTOM, DropAction.DROP ) {
		/**
		 * The rest of the statement after the matched text is parsed as the publication's articles.
		 */
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;
			String newOwner = matcher.group( 1 );
			assert newOwner != null;
			String newPubName = matcher.group( 2 );
			assert newPubName != null;

			// There will be no 3rd group of matching strings when neither of the options is present. In that case use
			// an empty string for the value.
			String newValuestr = matcher.group( 3 );
			if ( newValuestr == null ) {
				newValuestr = "";
			}

			// The article text after the match must not be empty; SAPublication.parseSQL receives
			// it together with the option text, "" when absent.
			String newTablestr = sql.substring( matcher.end() ).trim();
			assert !newTablestr.isEmpty();
			OwnedObjectName oname = OwnedObjectName.getInstance( newOwner, newPubName );
			final SAPublication publication = SAPublication.parseSQL( newOwner, newPubName, newValuestr, newTablestr );
			sourceSchema.addStatement( this, otype, oname, null, sql, publication );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// The last argument is null; SAPublication.doAlter does the comparison and writes the
			// SQL.
			SAPublication.doAlter( dbdiff, sourceSchema, srcStmt, destStmt, null );
		}
	},

	/**
	 * Non-primary publication change; re-executed on change, nothing written on removal.
	 */
	ALTER_PUBLICATION( ObjectType.PUBLICATION, false, "\\AALTER PUBLICATION ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REEXECUTE,
			DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromOwnerName( sourceSchema, matcher, sql );
		}
	},

	/**
	 * Primary subscription: groups are publication owner and name, an optional single-quoted value
	 * in parentheses, and the subscriber. Only letter-case differences are tolerated; removal
	 * writes DROP SUBSCRIPTION with the value only when one was present.
	 */
	CREATE_SUBSCRIPTION( ObjectType.SUBSCRIPTION, true,
			"\\ACREATE SUBSCRIPTION TO ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) (?:\\(((?:'(?:''|[^'])*'))\\) )?FOR ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.NOT_APPLICABLE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 4;

			final String pubOwnerName = matcher.group( 1 );
			assert pubOwnerName != null;
			final String pubName = matcher.group( 2 );
			assert pubName != null;
			final String valueStr = matcher.group( 3 );
			final String subOwnerName = matcher.group( 4 );
			assert subOwnerName != null;

			final SubscriptionObjectName oname = SubscriptionObjectName.getInstance( pubOwnerName, pubName, subOwnerName, valueStr );
			schema.addStatement( this, otype, oname, null, sql, null );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SubscriptionObjectName oname = (SubscriptionObjectName)srcStmt.oname;
			final String valueStr = oname.subscriptionValue;
			dbdiff.writeStatement( "DROP SUBSCRIPTION TO " + oname.publicationOname + ( valueStr != null ? " (" + valueStr + ')' : "" ) + " FOR " + oname.subscriberOname );
		}

		// USER returns the subscriber, PUBLICATION the publication and SUBSCRIPTION the full name.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					return ( (SubscriptionObjectName)stmt.oname ).subscriberOname;
				case SUBSCRIPTION:
					return stmt.oname;
				case PUBLICATION:
					return ( (SubscriptionObjectName)stmt.oname ).publicationOname;
				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Non-primary remote option: groups are remote type, user and option name. Removal sets the
	 * option to an empty string unless the remote type is to be dropped.
	 */
	SET_REMOTE_OPTION( ObjectType.REMOTE_TYPE, false,
			"\\ASET REMOTE ((?:\"(?:[^\"])+\")) OPTION ((?:\"(?:[^\"])+\")).((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;
			final String remoteTypeName = matcher.group( 1 );
			assert remoteTypeName != null;
			final String userName = matcher.group( 2 );
			assert userName != null;
			final String linkOptionName = matcher.group( 3 );
			assert linkOptionName != null;

			final RemoteOptionObjectName oname = RemoteOptionObjectName.getInstance( remoteTypeName, userName, linkOptionName );
			schema.addStatement( this, otype, oname, oname.remoteTypeOname, sql, null );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;

			// Skip if the remote type is to be dropped.
			SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null && destStmt.isToBeDropped() ) {
				return;
			}

			final RemoteOptionObjectName oname = (RemoteOptionObjectName)srcStmt.oname;
			dbdiff.writeStatement( "SET REMOTE " + oname.remoteTypeOname + " OPTION " + oname.userOname + '.' + oname.linkOptionName + " = ''" );
		}

		// USER returns the user part and REMOTE_TYPE the parent remote type.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					return ( (RemoteOptionObjectName)stmt.oname ).userOname;
				case REMOTE_TYPE:
					return stmt.poname;
				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}

	},

	/**
	 * Primary synchronization user: group 1 is the name, then a TYPE line and optional ADDRESS and
	 * OPTION lines. A change writes one ALTER with just the differing parts.
	 */
	CREATE_SYNCHRONIZATION_USER( ObjectType.SYNCHRONIZATION_USER, true,
			"\\ACREATE SYNCHRONIZATION USER ((?:\"(?:[^\"])+\")) " + Dbdiff.LINE_SEPARATOR + "\tTYPE " + "((?:'(?:''|[^'])*'))" + Dbdiff.LINE_SEPARATOR
					+ "(?:\tADDRESS " + "((?:'(?:''|[^'])*'))" + Dbdiff.LINE_SEPARATOR + ")?"
					+ "(?:    OPTION " + "((?:[A-Z]+)=(?:'(?:''|[^'])*')(?:,(?:[A-Z]+)=(?:'(?:''|[^'])*'))*)" + Dbdiff.LINE_SEPARATOR + ")?",
			CreateAction.CREATE, AlterAction.CUSTOM, DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 4;

			final String userName = matcher.group( 1 );
			assert userName != null;
			final String type = matcher.group( 2 ); // always not null
			final String address = matcher.group( 3 ); // may be null
			final String options = matcher.group( 4 ); // may be null

			final ObjectName oname = ObjectName.getInstance( userName );
			final SAMobiLinkSettings settings = new SAMobiLinkSettings( type, address, options );
			schema.addStatement( this, otype, oname, null, sql, settings );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAMobiLinkSettings srcSettings = (SAMobiLinkSettings)srcStmt.userData;
			final SAMobiLinkSettings destSettings = (SAMobiLinkSettings)destStmt.userData;
			final StringBuilder builder = new StringBuilder( 256 );

			// TYPE and ADDRESS are added when they differ, with NULL for a missing destination
			// value; differing options become OPTION with the destination list, or DELETE ALL
			// OPTION when the destination has none. Utils.stringsEqual gets true only for the
			// options.
			builder.append( "ALTER SYNCHRONIZATION USER " ).append( destStmt.oname );

			if ( !Utils.stringsEqual( srcSettings.type, destSettings.type, false ) ) {
				builder.append( Dbdiff.LINE_SEPARATOR ).append( "\tTYPE " );
				builder.append( destSettings.type != null ? destSettings.type : "NULL" );
			}

			if ( !Utils.stringsEqual( srcSettings.address, destSettings.address, false ) ) {
				builder.append( Dbdiff.LINE_SEPARATOR ).append( "\tADDRESS " );
				builder.append( destSettings.address != null ? destSettings.address : "NULL" );
			}

			if ( !Utils.stringsEqual( srcSettings.options, destSettings.options, true ) ) {
				builder.append( Dbdiff.LINE_SEPARATOR );
				if ( destSettings.options == null ) {
					builder.append( "\tDELETE ALL OPTION" );
				} else {
					builder.append( "\tOPTION " ).append( destSettings.options );
				}
			}

			dbdiff.writeStatement( builder.toString() );
		}
	},

	/**
	 * Primary synchronization subscription: groups are an optional name, publication owner and
	 * name, subscriber, optional TYPE, ADDRESS and OPTION lines and an optional SCRIPT VERSION. A
	 * missing name becomes "", which still takes part in the object name.
	 */
	CREATE_SYNCHRONIZATION_SUBSCRIPTION( ObjectType.SYNCHRONIZATION_SUBSCRIPTION, true,
			"\\ACREATE SYNCHRONIZATION SUBSCRIPTION (?:((?:\"(?:[^\"])+\")) )?" + Dbdiff.LINE_SEPARATOR + "\tTO ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) FOR ((?:\"(?:[^\"])+\"))"
					+ "(?:" + Dbdiff.LINE_SEPARATOR + "\tTYPE " + "((?:'(?:''|[^'])*'))" + ")?"
					+ "(?:" + Dbdiff.LINE_SEPARATOR + "\tADDRESS " + "((?:'(?:''|[^'])*'))" + ")?"
					+ "(?:" + Dbdiff.LINE_SEPARATOR + "    OPTION " + "((?:[A-Z]+)=(?:'(?:''|[^'])*')(?:,(?:[A-Z]+)=(?:'(?:''|[^'])*'))*)" + ")?"
					+ "(?: SCRIPT VERSION " + "((?:'(?:''|[^'])*'))" + ")?",
			CreateAction.CUSTOM, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 8;

			final String subscriptionName = matcher.group( 1 ) == null ? "" : matcher.group( 1 );
			final String publicationOwner = matcher.group( 2 );
			assert publicationOwner != null;
			final String publicationName = matcher.group( 3 );
			assert publicationName != null;
			final String subscriberName = matcher.group( 4 );
			assert subscriberName != null;
			final String type = matcher.group( 5 ); // may be null
			final String address = matcher.group( 6 ); // may be null
			final String options = matcher.group( 7 ); // may be null
			final String scriptVersion = matcher.group( 8 ); // may be null

			final SyncSubscriptionObjectName oname = SyncSubscriptionObjectName.getInstance( publicationOwner, publicationName, subscriberName, subscriptionName );
			final SAMobiLinkSubscription subscr = new SAMobiLinkSubscription( publicationOwner, publicationName, subscriberName, subscriptionName, scriptVersion, type, address, options );
			schema.addStatement( this, otype, oname, null, sql, subscr );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// A same-named source subscription is dropped or moved to a temporary name first, so
			// the new name is free.
			prepareToCreateOrRenameMobiLinkSubscription( dbdiff, sourceSchema, destStmt );
			StatementType.CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAMobiLinkSubscription srcSubscr = (SAMobiLinkSubscription)srcStmt.userData;
			final SAMobiLinkSubscription destSubscr = (SAMobiLinkSubscription)destStmt.userData;
			final StringBuilder builder = new StringBuilder( 256 );

			// The header uses the source name as it currently stands, which may already be a
			// temporary name set by prepareToCreateOrRenameMobiLinkSubscription.
			builder.append( "ALTER SYNCHRONIZATION SUBSCRIPTION " ).append( srcSubscr.subscriptionOname );

			// A rename first frees the destination name in the source, then adds RENAME and marks
			// the source subscription renamed so it is not moved aside again.
			if ( !destSubscr.subscriptionOname.equals( srcSubscr.subscriptionOname ) ) {
				prepareToCreateOrRenameMobiLinkSubscription( dbdiff, sourceSchema, destStmt );
				builder.append( Dbdiff.LINE_SEPARATOR ).append( "\tRENAME " ).append( destSubscr.subscriptionOname );
				srcSubscr.hasBeenRenamed = true;
			}

			if ( !Utils.stringsEqual( srcSubscr.type, destSubscr.type, false ) ) {
				builder.append( Dbdiff.LINE_SEPARATOR ).append( "\tTYPE " ).append( destSubscr.type != null ? destSubscr.type : "NULL" );
			}

			if ( !Utils.stringsEqual( srcSubscr.address, destSubscr.address, false ) ) {
				builder.append( Dbdiff.LINE_SEPARATOR ).append( "\tADDRESS " ).append( destSubscr.address != null ? destSubscr.address : "NULL" );
			}

			if ( !Utils.stringsEqual( srcSubscr.options, destSubscr.options, true ) ) {
				builder.append( Dbdiff.LINE_SEPARATOR );
				if ( destSubscr.options == null ) {
					builder.append( "\tDELETE ALL OPTION" );
				} else {
					builder.append( "\tOPTION " ).append( destSubscr.options );
				}
			}

			// SET SCRIPT VERSION is written with NULL when the destination has none.
			if ( !Utils.stringsEqual( srcSubscr.scriptVersion, destSubscr.scriptVersion, false ) ) {
				builder.append( Dbdiff.LINE_SEPARATOR ).append( "\tSET SCRIPT VERSION = " ).append( destSubscr.scriptVersion != null ? destSubscr.scriptVersion : "NULL" );
			}

			dbdiff.writeStatement( builder.toString() );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final SAMobiLinkSubscription subscr = (SAMobiLinkSubscription)srcStmt.userData;
			dbdiff.writeStatement( "DROP SYNCHRONIZATION SUBSCRIPTION " + subscr.subscriptionOname );
		}

		// Besides the common flags, hasBeenRenamed is reset.
		@Override
		/* package */ void clearFlags( SAStatement statement ) {
			super.clearFlags( statement );
			// Always reset hasBeenRenamed.
			final SAMobiLinkSubscription subscription = (SAMobiLinkSubscription)statement.userData;
			subscription.hasBeenRenamed = false;
		}

		// PUBLICATION and SYNCHRONIZATION_USER return parts of the name;
		// SYNCHRONIZATION_SUBSCRIPTION returns the whole name.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case PUBLICATION:
					return ( (SyncSubscriptionObjectName)stmt.oname ).publicationOname;
				case SYNCHRONIZATION_SUBSCRIPTION:
					return stmt.oname;
				case SYNCHRONIZATION_USER:
					return ( (SyncSubscriptionObjectName)stmt.oname ).subscriberOname;
				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}

		/**
		 * Any existing subscription with the same name is dropped if it is to be dropped,
		 * or else renamed to a temporary name unless it has already been renamed.
		 */
		private void prepareToCreateOrRenameMobiLinkSubscription( Dbdiff dbdiff, SASchema sourceSchema, SAStatement destSubscrStmt ) throws IOException {
			// Checks each not-yet-dropped source subscription whose current name equals the
			// destination's.
			final ObjectName destSubscrOname = ( (SAMobiLinkSubscription)destSubscrStmt.userData ).subscriptionOname;
			final Collection<SAStatement> srcSubscrStmts = sourceSchema.getStatements( this );
			for ( final SAStatement srcSubscrStmt : srcSubscrStmts ) {
				if ( srcSubscrStmt.hasBeenDropped() ) {
					continue;
				}

				final SAMobiLinkSubscription srcSubscr = (SAMobiLinkSubscription)srcSubscrStmt.userData;
				if ( !srcSubscr.subscriptionOname.equals( destSubscrOname ) ) {
					continue;
				}

				// One that is to be dropped is dropped now and flagged; otherwise, unless already
				// renamed, it is renamed out of the way.
				if ( srcSubscrStmt.isToBeDropped() ) {
					StatementType.CREATE_SYNCHRONIZATION_SUBSCRIPTION.doDrop( dbdiff, sourceSchema, srcSubscrStmt, true );
					srcSubscrStmt.setHasBeenDropped( true );
				} else {
					if ( srcSubscr.hasBeenRenamed ) {
						continue;
					}

					// The counter is incremented before use, so with renameCount 0 the first
					// temporary name is "DBDIFF_TEMP_RENAME_1", the next _2, and each call gets a
					// fresh number.
					final ObjectName tempOname = ObjectName.getInstance( "\"DBDIFF_TEMP_RENAME_" + ( ++dbdiff.renameCount ) + '"' );

					dbdiff.writeStatement( "ALTER SYNCHRONIZATION SUBSCRIPTION " + srcSubscr.subscriptionOname + Dbdiff.LINE_SEPARATOR + "\tRENAME " + tempOname );

					// The source object keeps the temporary name, so later ALTER and DROP
					// statements for it use the name it now has in the database.
					srcSubscr.subscriptionOname = tempOname;
				}
			}
		}
	},

	/**
	 * Non-primary publication setting for subscriptions without a name or subscriber: groups are
	 * publication owner and name and optional TYPE, ADDRESS and OPTION lines. A change writes one
	 * ALTER with the differences.
	 */
	CREATE_SYNCHRONIZATION_SUBSCRIPTION_TO_PUBLICATION( ObjectType.PUBLICATION, false, "\\ACREATE SYNCHRONIZATION SUBSCRIPTION " + Dbdiff.LINE_SEPARATOR + "\tTO "
			+ "((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\"))" + "(?:" + Dbdiff.LINE_SEPARATOR + "\tTYPE " + "((?:'(?:''|[^'])*'))" + ")?" + "(?:" + Dbdiff.LINE_SEPARATOR
			+ "\tADDRESS " + "((?:'(?:''|[^'])*'))" + ")?" + "(?:" + Dbdiff.LINE_SEPARATOR + "    OPTION "
			+ "((?:[A-Z]+)=(?:'(?:''|[^'])*')(?:,(?:[A-Z]+)=(?:'(?:''|[^'])*'))*)" + ")?", CreateAction.CREATE, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 5;

			final String publicationOwner = matcher.group( 1 );
			assert publicationOwner != null;
			final String publicationName = matcher.group( 2 );
			assert publicationName != null;
			final String type = matcher.group( 3 ); // may be null
			final String address = matcher.group( 4 ); // may be null
			final String options = matcher.group( 5 ); // may be null

			final OwnedObjectName oname = OwnedObjectName.getInstance( publicationOwner, publicationName );
			final SAMobiLinkSettings settings = new SAMobiLinkSettings( type, address, options );
			schema.addStatement( this, otype, oname, oname, sql, settings );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final SAMobiLinkSettings srcSettings = (SAMobiLinkSettings)srcStmt.userData;
			final SAMobiLinkSettings destSettings = (SAMobiLinkSettings)destStmt.userData;
			final StringBuilder builder = new StringBuilder( 256 );

			builder.append( "ALTER SYNCHRONIZATION SUBSCRIPTION TO " ).append( destStmt.oname );

			if ( !Utils.stringsEqual( srcSettings.type, destSettings.type, false ) ) {
				builder.append( Dbdiff.LINE_SEPARATOR ).append( "\tTYPE " ).append( destSettings.type != null ? destSettings.type : "NULL" );
			}

			if ( !Utils.stringsEqual( srcSettings.address, destSettings.address, false ) ) {
				builder.append( Dbdiff.LINE_SEPARATOR ).append( "\tADDRESS " ).append( destSettings.address != null ? destSettings.address : "NULL" );
			}

			if ( !Utils.stringsEqual( srcSettings.options, destSettings.options, true ) ) {
				builder.append( Dbdiff.LINE_SEPARATOR );
				if ( destSettings.options == null ) {
					builder.append( "\tDELETE ALL OPTION" );
				} else {
					builder.append( "\tOPTION " ).append( destSettings.options );
				}
			}

			dbdiff.writeStatement( builder.toString() );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			// Unless recreating, nothing is written when the publication is to be dropped.
			if ( !recreate ) {
				// Skip if the publication is to be dropped.
				final SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
				if ( destStmt != null && destStmt.isToBeDropped() ) {
					return;
				}
			}
			dbdiff.writeStatement( "DROP SYNCHRONIZATION SUBSCRIPTION TO " + srcStmt.oname );
		}
	},

	/**
	 * Primary synchronization profile; a change becomes CREATE OR REPLACE.
	 */
	CREATE_SYNCHRONIZATION_PROFILE( ObjectType.SYNCHRONIZATION_PROFILE, true, "\\ACREATE SYNCHRONIZATION PROFILE ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.REPLACE, DropAction.DROP ),

	/**
	 * Primary integrated login: group 1 is the login name and group 2 the database user, kept as
	 * userData. A change drops and recreates.
	 */
	GRANT_INTEGRATED_LOGIN( ObjectType.INTEGRATED_LOGIN, true, "\\AGRANT INTEGRATED LOGIN TO ((?:\"(?:[^\"])+\")) AS USER ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.DROP_AND_RECREATE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;
			final String ntUser = matcher.group( 1 );
			assert ntUser != null;
			final String baseUser = matcher.group( 2 );
			assert baseUser != null;

			final ObjectName oname = ObjectName.getInstance( ntUser );
			sourceSchema.addStatement( this, otype, oname, null, sql, UserObjectName.getInstance( baseUser ) );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "REVOKE INTEGRATED LOGIN FROM " + srcStmt.oname );
		}

		// USER returns the mapped database user and LOGIN_MAPPING the login name.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					return ( (UserObjectName)stmt.userData );

				case LOGIN_MAPPING:
					return stmt.oname;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Same shape as the integrated login, for Kerberos logins.
	 */
	GRANT_KERBEROS_LOGIN( ObjectType.KERBEROS_LOGIN, true, "\\AGRANT KERBEROS LOGIN TO ((?:\"(?:[^\"])+\")) AS USER ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.DROP_AND_RECREATE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;
			final String kerberosUser = matcher.group( 1 );
			assert kerberosUser != null;
			final String baseUser = matcher.group( 2 );
			assert baseUser != null;

			final ObjectName oname = ObjectName.getInstance( kerberosUser );
			sourceSchema.addStatement( this, otype, oname, null, sql, UserObjectName.getInstance( baseUser ) );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "REVOKE KERBEROS LOGIN FROM " + srcStmt.oname );
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					return ( (UserObjectName)stmt.userData );

				case LOGIN_MAPPING:
					return (stmt.oname);

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Non-primary system privilege grant: group 1 is a privilege name of one or more words, group
	 * 2 the grantee. The name is decoded into an SASystemPrivilege whose role name, in double
	 * quotes, pairs with the grantee.
	 */
	GRANT_SYSPRIV( ObjectType.USER, false, "\\AGRANT ((?:[A-Z]+)(?: (?:[A-Z]+))*) TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.DROP_AND_RECREATE,
			DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;
			final String privName = matcher.group( 1 );
			assert privName != null;
			final String granteeName = matcher.group( 2 );
			assert granteeName != null;

			// The privilege must be known to SASystemPrivilege; the parent name is its role.
			final SASystemPrivilege privilege = SASystemPrivilege.decodeSystemPrivilegeName( privName );
			assert privilege != null;
			final String privilegeRole = Utils.addDoubleQuotes( privilege.roleName );

			final PrivObjectName oname = PrivObjectName.getInstance( privilegeRole, granteeName );
			final UserObjectName roleOname = UserObjectName.getInstance( privilegeRole );
			sourceSchema.addStatement( this, otype, oname, roleOname, sql, privilege );
		}

		// Unless recreating, nothing is written when the grantee is to be dropped; REVOKE uses the
		// privilege's own name.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final PrivObjectName poname = (PrivObjectName)srcStmt.oname;
			final SASystemPrivilege privilege = (SASystemPrivilege)srcStmt.userData;

			if ( !recreate ) {
				// Skip if the grantee is to be dropped.
				SAStatement destUserStmt = sourceSchema.getDiffStatement( GRANT_CONNECT_OR_CREATE_ROLE, poname.granteeOname );
				if ( destUserStmt != null && destUserStmt.isToBeDropped() ) {
					return;
				}
			}

			dbdiff.writeStatement( "REVOKE " + privilege.systemPrivilegeName + " FROM " + poname.granteeOname );
		}

		// Exactly one of PRIV_ROLE and PRIV_GRANTEE must be set.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			assert flags.contains( Flags.PRIV_ROLE ) != flags.contains( Flags.PRIV_GRANTEE );
			final PrivObjectName poname = (PrivObjectName)stmt.oname;
			return flags.contains( Flags.PRIV_ROLE ) ? poname.roleOname : poname.granteeOname;
		}
	},

	/**
	 * Variant with a parenthesized list of users the privilege applies to; the list is kept as
	 * matched in SASystemPrivilegeWithTargets and written back on REVOKE.
	 */
	GRANT_SYSPRIV_WITH_USER_LIST( ObjectType.USER, false,
			"\\AGRANT ((?:[A-Z]+)(?: (?:[A-Z]+))*) \\( ((?:\"(?:[^\"])+\")(?:,(?:\"(?:[^\"])+\"))*) \\) TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.DROP_AND_RECREATE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;
			final String privName = matcher.group( 1 );
			assert privName != null;
			final String targetsStr = matcher.group( 2 );
			assert targetsStr != null;
			final String granteeName = matcher.group( 3 );
			assert granteeName != null;

			final SASystemPrivilege privilege = SASystemPrivilege.decodeSystemPrivilegeName( privName );
			assert privilege != null;
			final String privilegeRole = Utils.addDoubleQuotes( privilege.roleName );

			final PrivObjectName oname = PrivObjectName.getInstance( privilegeRole, granteeName );
			final UserObjectName roleOname = UserObjectName.getInstance( privilegeRole );
			// false marks a user list, true in the next constant a role list; the target text is
			// stored as matched.
			final SASystemPrivilegeWithTargets afp = new SASystemPrivilegeWithTargets( privilege, false, targetsStr );
			sourceSchema.addStatement( this, otype, oname, roleOname, sql, afp );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final PrivObjectName poname = (PrivObjectName)srcStmt.oname;
			final SASystemPrivilegeWithTargets afp = (SASystemPrivilegeWithTargets)srcStmt.userData;

			if ( !recreate ) {
				// Skip if the grantee is to be dropped.
				SAStatement destUserStmt = sourceSchema.getDiffStatement( StatementType.GRANT_CONNECT_OR_CREATE_ROLE, poname.granteeOname );
				if ( destUserStmt != null && destUserStmt.isToBeDropped() ) {
					return;
				}
			}

			dbdiff.writeStatement( "REVOKE " + afp.systemPrivilege.systemPrivilegeName + " ( " + afp.targetNames + " ) FROM " + poname.granteeOname );
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			assert flags.contains( Flags.PRIV_ROLE ) != flags.contains( Flags.PRIV_GRANTEE );
			final PrivObjectName poname = (PrivObjectName)stmt.oname;
			return flags.contains( Flags.PRIV_ROLE ) ? poname.roleOname : poname.granteeOname;
		}
	},

	/**
	 * Variant with ANY WITH ROLES; REVOKE repeats that wording with the stored list.
	 */
	GRANT_SYSPRIV_WITH_ROLE_LIST( ObjectType.USER, false,
			"\\AGRANT ((?:[A-Z]+)(?: (?:[A-Z]+))*) \\( ANY WITH ROLES ((?:\"(?:[^\"])+\")(?:,(?:\"(?:[^\"])+\"))*) \\) TO ((?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.DROP_AND_RECREATE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;
			final String privName = matcher.group( 1 );
			assert privName != null;
			final String targetsStr = matcher.group( 2 );
			assert targetsStr != null;
			final String granteeName = matcher.group( 3 );
			assert granteeName != null;

			final SASystemPrivilege privilege = SASystemPrivilege.decodeSystemPrivilegeName( privName );
			assert privilege != null;
			final String privilegeRole = Utils.addDoubleQuotes( privilege.roleName );

			final PrivObjectName oname = PrivObjectName.getInstance( privilegeRole, granteeName );
			final UserObjectName roleOname = UserObjectName.getInstance( privilegeRole );
			final SASystemPrivilegeWithTargets afp = new SASystemPrivilegeWithTargets( privilege, true, targetsStr );
			sourceSchema.addStatement( this, otype, oname, roleOname, sql, afp );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final PrivObjectName poname = (PrivObjectName)srcStmt.oname;
			final SASystemPrivilegeWithTargets afp = (SASystemPrivilegeWithTargets)srcStmt.userData;

			if ( !recreate ) {
				// Skip if the grantee is to be dropped.
				SAStatement destUserStmt = sourceSchema.getDiffStatement( StatementType.GRANT_CONNECT_OR_CREATE_ROLE, poname.granteeOname );
				if ( destUserStmt != null && destUserStmt.isToBeDropped() ) {
					return;
				}
			}

			dbdiff.writeStatement( "REVOKE " + afp.systemPrivilege.systemPrivilegeName + " ( ANY WITH ROLES " + afp.targetNames + " ) FROM " + poname.granteeOname );
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			assert flags.contains( Flags.PRIV_ROLE ) != flags.contains( Flags.PRIV_GRANTEE );
			final PrivObjectName poname = (PrivObjectName)stmt.oname;
			return flags.contains( Flags.PRIV_ROLE ) ? poname.roleOname : poname.granteeOname;
		}
	},

	/**
	 * Primary event; only the event name is captured, the owner part is matched but not kept. A
	 * change drops and recreates.
	 */
	CREATE_EVENT( ObjectType.EVENT, true, "\\ACREATE EVENT (?:\"(?:[^\"])+\").((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.DROP_AND_RECREATE, DropAction.DROP ),

	/**
	 * Non-primary event schedule: groups are event and schedule name, and the rest of the SQL is
	 * the schedule definition kept as userData. Removal writes DELETE SCHEDULE unless the event
	 * has been or is to be dropped.
	 */
	ALTER_EVENT_ADD_SCHEDULE( ObjectType.EVENT, false,
			"\\AALTER EVENT ((?:\"(?:[^\"])+\"))" + Dbdiff.LINE_SEPARATOR + "    ADD SCHEDULE ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.CUSTOM,
			DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;
			final String eventName = matcher.group( 1 );
			assert eventName != null;
			final String scheduleName = matcher.group( 2 );
			assert scheduleName != null;

			final String scheduleValue = sql.substring( matcher.end() ).trim();

			final ScheduleObjectName oname = ScheduleObjectName.getInstance( eventName, scheduleName );
			final ObjectName poname = ObjectName.getInstance( eventName );
			sourceSchema.addStatement( this, otype, oname, poname, sql, scheduleValue );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			final ScheduleObjectName oname = (ScheduleObjectName)destStmt.oname;
			final String scheduleValue = (String)destStmt.userData;
			final SAStatement srcScheduleStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			// ADD is used when the event statement has already been dropped, as DROP_AND_RECREATE
			// does, and MODIFY otherwise.
			dbdiff.writeStatement( "ALTER EVENT " + oname.eventOname + ( srcScheduleStmt != null && srcScheduleStmt.hasBeenDropped() ? " ADD" : " MODIFY" ) + " SCHEDULE " + oname.scheduleName
					+ ' ' + scheduleValue );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;

			SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null ) {
				if ( destStmt.hasBeenDropped() ) {
					return;
				}

				if ( destStmt.isToBeDropped() ) {
					return;
				}
			}

			final ScheduleObjectName oname = (ScheduleObjectName)srcStmt.oname;
			dbdiff.writeStatement( "ALTER EVENT " + oname.eventOname + " DELETE SCHEDULE " + oname.scheduleName );
		}

		// Every group maps to the event.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			return stmt.poname;
		}
	},

	/**
	 * Primary service; a change drops and recreates.
	 */
	CREATE_SERVICE( ObjectType.SERVICE, true, "\\ACREATE SERVICE ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.DROP_AND_RECREATE, DropAction.DROP ),

	/**
	 * Primary mirror option keyed by name; re-executed on change and set to NULL on removal.
	 */
	SET_MIRROR_OPTION( ObjectType.MIRROR_OPTION, true, "\\ASET MIRROR OPTION ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REEXECUTE,
			DropAction.CUSTOM ) {

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "SET MIRROR OPTION " + srcStmt.oname + " = NULL" );
		}
	},

	/**
	 * Primary mirror server; group 2 is the server type. Creation and change first drop each
	 * source mirror server of the same type.
	 */
	CREATE_MIRROR_SERVER( ObjectType.MIRROR_SERVER, true, "\\ACREATE MIRROR SERVER ((?:\"(?:[^\"])+\")) AS ((?:[A-Z]+))", CreateAction.CUSTOM, AlterAction.CUSTOM,
			DropAction.DROP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 2;

			final String serverName = matcher.group( 1 );
			assert serverName != null;
			final String type = matcher.group( 2 );
			assert type != null;

			ObjectName serverOname = ObjectName.getInstance( serverName );
			sourceSchema.addStatement( this, otype, serverOname, null, sql, type );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			prepareToCreateOrAlterMirrorServer( dbdiff, sourceSchema, destStmt );
			StatementType.CreateAction.CREATE.doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// When the source server has the same type, the helper drops and flags it, and
			// DROP_AND_RECREATE then skips its own drop because hasBeenDropped is set.
			prepareToCreateOrAlterMirrorServer( dbdiff, sourceSchema, destStmt );
			AlterAction.DROP_AND_RECREATE.doAlter( dbdiff, sourceSchema, srcStmt, destSchema, destStmt );
		}

		/**
		 * Any mirror server with the same type must be dropped before creating/altering a mirror server.
		 */
		private void prepareToCreateOrAlterMirrorServer( Dbdiff dbdiff, SASchema sourceSchema, SAStatement destStmt ) throws IOException {
			// Compares the type strings exactly; the server being altered is among those checked.
			String type = (String)destStmt.userData;

			for ( SAStatement stmt : sourceSchema.getStatements( this ) ) {
				if ( stmt.hasBeenDropped() ) {
					continue;
				}

				if ( !( (String)stmt.userData ).equals( type ) ) {
					continue;
				}

				doDrop( dbdiff, sourceSchema, stmt, true );
				stmt.setHasBeenDropped( true );
			}
		}
	},

	/**
	 * Non-primary mirror server change; re-executed on change, nothing on removal.
	 */
	ALTER_MIRROR_SERVER( ObjectType.MIRROR_SERVER, false, "\\AALTER MIRROR SERVER ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.NOP ),

	/**
	 * Primary OData producer; a change becomes CREATE OR REPLACE.
	 */
	CREATE_ODATA_PRODUCER( ObjectType.ODATA_PRODUCER, true, "\\ACREATE ODATA PRODUCER ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REPLACE,
			DropAction.DROP ),

	/**
	 * Primary time zone; a change becomes CREATE OR REPLACE.
	 */
	CREATE_TIME_ZONE( ObjectType.TIME_ZONE, true, "\\ACREATE TIME ZONE ((?:\"(?:[^\"])+\"))", CreateAction.CREATE, AlterAction.REPLACE, DropAction.DROP ),

	/**
	 * Primary db_publisher option: group 1 is "PUBLIC", group 2 "db_publisher" and group 3 the
	 * publisher name from the trailing comment. The numeric value is matched but not kept;
	 * creation looks the id up by name.
	 */
	SET_PUBLIC_DB_PUBLISHER_OPTION( ObjectType.PUBLIC_DB_PUBLISHER_OPTION, true,
			"\\ASET OPTION (\"PUBLIC\")\\.(\"db_publisher\")='(?:-)?(?:[0-9]+)' // (.+)" + Dbdiff.LINE_SEPARATOR, CreateAction.CUSTOM, AlterAction.CUSTOM,
			DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;
			final String publicName = matcher.group( 1 );
			assert publicName != null;
			final String databaseOptionName = matcher.group( 2 );
			assert databaseOptionName != null;
			final String publisherName = matcher.group( 3 );
			assert publisherName != null;

			OwnedObjectName oname = OwnedObjectName.getInstance( publicName, databaseOptionName );

			// The stored SQL replaces the numeric value with "...", keeping only the publisher
			// name, so two databases whose ids differ for the same publisher store the same text.
			sql = "SET OPTION \"PUBLIC\".\"db_publisher\"=... // " + publisherName;

			sourceSchema.addStatement( this, otype, oname, null, sql, UserObjectName.getInstance( Utils.addDoubleQuotes( publisherName ) ) );
		}

		@Override
		/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// Construct something like:
			// CREATE VARIABLE @publisher_id LONG VARCHAR
			// SELECT user_id INTO @publisher_id FROM SYS.SYSUSER WHERE user_name = 'FOOBAR'
			// SET OPTION "PUBLIC"."db_publisher"=@publisher_id
			// DROP VARIABLE @publisher_id

			dbdiff.writeStatement( "CREATE VARIABLE @publisher_id LONG VARCHAR" );
			// The id is read from SYS.SYSUSER by the publisher name with its double quotes
			// removed, so the option receives the id that user has in the database where the SQL
			// runs.
			dbdiff.writeStatement( "SELECT user_id INTO @publisher_id FROM SYS.SYSUSER WHERE user_name = '" + Utils.removeDoubleQuotes( ( (UserObjectName)destStmt.userData ).sqlName ) + "'" );
			dbdiff.writeStatement( "SET OPTION \"PUBLIC\".\"db_publisher\"=@publisher_id" );
			dbdiff.writeStatement( "DROP VARIABLE @publisher_id" );
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			// A change resets the option and then sets it again.
			doDrop( dbdiff, sourceSchema, srcStmt, true );
			doCreate( dbdiff, sourceSchema, destSchema, destStmt );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			// Removal sets the option to '-1'.
			dbdiff.writeStatement( "SET OPTION \"PUBLIC\".\"db_publisher\"='-1'" );
		}

		// USER returns the publisher when PUBLISHER_NAME is set and the PUBLIC owner otherwise.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					if ( flags.contains( Flags.PUBLISHER_NAME ) ) {
						return ( (UserObjectName)stmt.userData );
					} else {
						return ( (OwnedObjectName)stmt.oname ).owner;
					}

				case PUBLIC_OPTION:
					return stmt.oname;

				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Primary PUBLIC option. The pattern accepts an unquoted PUBLIC.name or a quoted
	 * "PUBLIC"."name", but only the quoted form fills groups 1 and 2. Statements starting with an
	 * entry of Dbdiff.OPTIONS_TO_SKIP are ignored.
	 */
	SET_PUBLIC_OPTION( ObjectType.PUBLIC_OPTION, true, "\\ASET OPTION (?:PUBLIC\\.(?:[^ \t\r\n\"./()]+)|(\"PUBLIC\")\\.((?:\"(?:[^\"])+\")))", CreateAction.CREATE,
			AlterAction.REEXECUTE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			// Prefixes are compared case-sensitively against the raw SQL, and a match registers
			// nothing.
			for ( String optionToSkip : Dbdiff.OPTIONS_TO_SKIP ) {
				if ( sql.startsWith( optionToSkip ) ) {
					return;
				}
			}

			assert matcher.groupCount() == 2;
			final String publicName = matcher.group( 1 );
			assert publicName != null;
			final String databaseOptionName = matcher.group( 2 );
			assert databaseOptionName != null;

			OwnedObjectName oname = OwnedObjectName.getInstance( publicName, databaseOptionName );
			sourceSchema.addStatement( this, otype, oname, null, sql, null );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			final OwnedObjectName oname = (OwnedObjectName)srcStmt.oname;
			assert oname.owner.sqlName.equals( "\"PUBLIC\"" );
			final SAPredefinedOption predefinedOption = SAPredefinedOption.getOption( Utils.removeDoubleQuotes( oname.name ) );
			// A predefined option is reset to its default in single quotes; for any other, nothing
			// follows '=', so SET OPTION "PUBLIC"."x"= is written.
			final String defaultValue = ( predefinedOption != null ) ? '\'' + predefinedOption.defaultValue + '\'' : "";
			dbdiff.writeStatement( "SET OPTION " + srcStmt.oname + '=' + defaultValue );
		}

		// USER returns the owner "PUBLIC" and PUBLIC_OPTION the full name.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					return ( (OwnedObjectName)stmt.oname ).owner;
				case PUBLIC_OPTION:
					return stmt.oname;
				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Primary option for an owner other than PUBLIC; only the quoted owner.name form fills the
	 * groups. Removal clears the option with nothing after '='.
	 */
	SET_NON_PUBLIC_OPTION( ObjectType.NON_PUBLIC_OPTION, true, "\\ASET OPTION (?:(?:[^ \t\r\n\"./()]+)|((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")))",
			CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert !sql.startsWith( "SET OPTION \"PUBLIC\"." );

			for ( String optionToSkip : Dbdiff.OPTIONS_TO_SKIP ) {
				if ( sql.startsWith( optionToSkip ) ) {
					return;
				}
			}

			assert matcher.groupCount() == 2;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String optionName = matcher.group( 2 );
			assert optionName != null;

			OwnedObjectName oname = OwnedObjectName.getInstance( ownerName, optionName );
			sourceSchema.addStatement( this, otype, oname, null, sql, null );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			dbdiff.writeStatement( "SET OPTION " + srcStmt.oname + '=' );
		}

		// USER returns the owning user and NON_PUBLIC_OPTION the full name.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			switch ( group ) {
				case USER:
					return ( (OwnedObjectName)stmt.oname ).owner;
				case NON_PUBLIC_OPTION:
					return stmt.oname;
				default:
					throw new AssertionError( "Unexpected ObjectGroup: " + group );
			}
		}
	},

	/**
	 * Column comment: groups are owner, table, column and the comment string. No statement is
	 * registered; the comment is stored on the SAColumn of the parsed table.
	 */
	COMMENT_ON_COLUMN( null, false, "\\ACOMMENT ON COLUMN ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")).((?:\"(?:[^\"])+\")) IS " + Dbdiff.LINE_SEPARATOR + '\t'
			+ "((?:'(?:''|[^'])*'))", CreateAction.CREATE, AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 4;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String tableName = matcher.group( 2 );
			assert tableName != null;
			final String columnName = matcher.group( 3 );
			assert columnName != null;
			final String comments = matcher.group( 4 );
			assert comments != null;

			OwnedObjectName oname = OwnedObjectName.getInstance( ownerName, tableName );
			SAStatement stmt = null;
			// The table may be regular, global temporary or proxy; the first type found wins.
			for ( final StatementType stype : EnumSet.of( CREATE_TABLE, CREATE_GLOBAL_TEMPORARY_TABLE, CREATE_EXISTING_TABLE ) ) {
				stmt = sourceSchema.getStatement( stype, oname );
				if ( stmt != null ) {
					break;
				}
			}

			// If the table does not exist, then add this statement to the set of unmatched comment statements.
			if ( stmt == null ) {
				sourceSchema.addUnmatchedCommentStatement( sql );
				return;
			}

			final SATable table = (SATable)stmt.userData;
			// The column must exist in the parsed table.
			final SAColumn column = table.columnsMap.get( ObjectName.getInstance( columnName ) );
			assert column != null;
			column.comment = comments;
		}

		// No statement of this type is registered, so alter and drop must not be reached.
		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			throw new AssertionError( "Unexpected invocation of StatementType.COMMENT_ON_COLUMN.doAlter()" );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			throw new AssertionError( "Unexpected invocation of StatementType.COMMENT_ON_COLUMN.doDrop()" );
		}

	},

	/**
	 * Primary-key comment; stored the same way on the table's SAPrimaryKey, which must exist.
	 */
	COMMENT_ON_PRIMARY_KEY( null, false,
			"\\ACOMMENT ON PRIMARY KEY ON ((?:\"(?:[^\"])+\"))\\.((?:\"(?:[^\"])+\")) IS " + Dbdiff.LINE_SEPARATOR + '\t' + "((?:'(?:''|[^'])*'))", CreateAction.CREATE,
			AlterAction.CUSTOM, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			assert matcher.groupCount() == 3;
			final String ownerName = matcher.group( 1 );
			assert ownerName != null;
			final String tableName = matcher.group( 2 );
			assert tableName != null;
			final String comments = matcher.group( 3 );
			assert comments != null;

			OwnedObjectName oname = OwnedObjectName.getInstance( ownerName, tableName );
			SAStatement stmt = null;
			for ( StatementType stype : EnumSet.of( CREATE_TABLE, CREATE_GLOBAL_TEMPORARY_TABLE, CREATE_EXISTING_TABLE ) ) {
				stmt = sourceSchema.getStatement( stype, oname );
				if ( stmt != null ) {
					break;
				}
			}

			// If the table does not exist, then add this statement to the set of unmatched comment statements.
			if ( stmt == null ) {
				sourceSchema.addUnmatchedCommentStatement( sql );
				return;
			}

			final SATable table = (SATable)stmt.userData;
			final SAPrimaryKey pkey = table.pkey;
			assert pkey != null;
			pkey.comment = comments;
		}

		@Override
		/* package */ void doAlter( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, SASchema destSchema, SAStatement destStmt ) throws IOException {
			throw new AssertionError( "Unexpected invocation of StatementType.COMMENT_ON_PRIMARY_KEY.doAlter()" );
		}

		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			throw new AssertionError( "Unexpected invocation of StatementType.COMMENT_ON_PRIMARY_KEY.doDrop()" );
		}

	},

	/**
	 * General COMMENT ON: group 1 is the object-type keywords and group 2 the name, which may be
	 * dotted, use the "x" ON "o"."t" form, or be a single-quoted string. The statement is attached
	 * to the commented object's primary statement.
	 */
	COMMENT( null, false, "\\ACOMMENT ON ((?:[A-Z]+)(?: (?:[A-Z]+))*) ((?:(?:(?:\"(?:[^\"])+\")\\.)*(?:\"(?:[^\"])+\"))|(?:(?:\"(?:[^\"])+\") ON (?:\"(?:[^\"])+\")\\.(?:\"(?:[^\"])+\"))|(?:'(?:''|[^'])*')) IS",
			CreateAction.CREATE, AlterAction.REEXECUTE, DropAction.CUSTOM ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromCommentOrSource( sourceSchema, matcher, sql );
		}

		// Writes COMMENT ... IS NULL unless the commented object has been or is to be dropped;
		// userData holds the object name as written in the original comment.
		@Override
		/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
			assert recreate == false;

			final String userData = (String)srcStmt.userData;

			// Skip if the commented object has been or is to be dropped.
			final SAStatement destStmt = sourceSchema.getPrimaryDiffStatement( srcStmt );
			if ( destStmt != null ) {
				if ( destStmt.hasBeenDropped() ) {
					return;
				}

				if ( destStmt.isToBeDropped() ) {
					return;
				}
			}

			// COMMENT ON ROLE handled differently
			if ( srcStmt.sql.startsWith( "COMMENT ON ROLE" ) ) {
				// ROLE comments use the literal ROLE keyword; other types use the object type's
				// keywords for comments.
				dbdiff.writeStatement( "COMMENT ON ROLE " + userData + " IS NULL" );
			} else {
				dbdiff.writeStatement( "COMMENT ON " + srcStmt.otype.sqlKeywordsForComment + ' ' + userData + " IS NULL" );
			}
		}

		// Only groups that list the comment's object type get a name, derived from the stored
		// comment name by that type; other groups get null.
		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			final ObjectType otype = stmt.otype;

			if ( !group.objectTypes.contains( otype ) ) {
				return null;
			}

			final String userData = (String)stmt.userData;

			return otype.getPrimaryObjectNameFromCommentObjectName( userData );
		}
	},

	/**
	 * Preserved-format source statement, parsed like COMMENT; nothing is written on removal and
	 * its candidate names follow COMMENT.
	 */
	SOURCE( null, false, "\\ACOMMENT TO PRESERVE FORMAT ON ((?:[A-Z]+)(?: (?:[A-Z]+))*) ((?:(?:\"(?:[^\"])+\")\\.)*(?:\"(?:[^\"])+\"))", CreateAction.CREATE,
			AlterAction.REEXECUTE, DropAction.NOP ) {
		@Override
		/* package */ void addStatement( Dbdiff dbdiff, SASchema sourceSchema, Matcher matcher, String sql ) {
			addStatementFromCommentOrSource( sourceSchema, matcher, sql );
		}

		@Override
		/* package */ ObjectName getCandidateObjectName( ObjectGroup group, Set<Flags> flags, SAStatement stmt ) {
			return COMMENT.getCandidateObjectName( group, flags, stmt );
		}
	},

	;
	
	/**
	 * Regular-expression building blocks: REG_ fragments are non-capturing and CAP_ fragments wrap
	 * them in one capture group; PAT_DQI is used by parseColumnNames.
	 */
	static class Constants {
		static final String
			REG_WC = "(?:\\s+|//[^\\n]*\\n|--[^\\n]*\\n|/\\*(?:[^*]|\\*[^/])*\\*/)",
			REG_WC0 = "(?:"+REG_WC+"*)",
			REG_WC1 = "(?:"+REG_WC+"+)",
			REG_UI  = "(?:[^ \t\r\n\"./()]+)",
			REG_DQI = "(?:\"(?:[^\"])+\")",
			REG_DQI1C = REG_DQI+"(?:,"+REG_DQI+")*",
			REG_SQS = "(?:'(?:''|[^'])*')",
			REG_NUM = "(?:[0-9]+)",
			REG_SK = "(?:[A-Z]+)",
			REG_SK0S = "(?: "+REG_SK+")*",
			REG_SK1S = REG_SK+REG_SK0S,
			REG_SK1C = REG_SK+"(?:,"+REG_SK+")*",
			REG_AUTH = "(?:GROUP|DBA|RESOURCE|REMOTE DBA|BACKUP|VALIDATE|PROFILE|READFILE|READCLIENTFILE|WRITECLIENTFILE)",
			REG_AUTH1C = REG_AUTH+"(?:,"+REG_AUTH+")*",
			REG_DQCNWO = REG_DQI+"(?: (?:ASC|DESC))?",
			REG_DQCNWO1C = REG_DQCNWO+"(?:,"+REG_DQCNWO+")*",
			REG_TP = "(?:SELECT|INSERT|DELETE|UPDATE|ALTER|REFERENCES|LOAD|TRUNCATE)",
			REG_CP = "(?:SELECT|UPDATE|REFERENCE)",
			REG_TP1C = REG_TP+"(?:,"+REG_TP+")*",
			REG_MLOPT = REG_SK+"="+REG_SQS,
			REG_MLOPT1C = REG_MLOPT+"(?:,"+REG_MLOPT+")*",
			
			CAP_UI = "("+REG_UI+")",
			CAP_DQI = "("+REG_DQI+")",
			CAP_DQI1C = "("+REG_DQI1C+")",
			CAP_SQS = "("+REG_SQS+")",
			CAP_NUM = "("+REG_NUM+")",
			CAP_SK = "("+REG_SK+")",
			CAP_SK1S = "("+REG_SK1S+")",
			CAP_SK1C = "("+REG_SK1C+")",
			CAP_AUTH1C = "("+REG_AUTH1C+")",
			CAP_DQCNWO1C = "("+REG_DQCNWO1C+")",
			CAP_CP = "("+REG_CP+")",
			CAP_MLOPT1C = "("+REG_MLOPT1C+")",
			
			CAP_DATATYPE = "("+REG_SK+"(?: "+REG_SK+")*?|"+REG_SK+"\\((?:[0-9]+)(?: CHAR)?\\)|"+REG_SK+"\\((?:[0-9]+),(?:[0-9]+)\\)|ST_[A-Z]+(?:\\(SRID=(?:[0-9]+)\\))?|"+REG_DQI+")",
			CAP2_OWNER_DOT_NAME = "("+REG_DQI+")\\."+"("+REG_DQI+")",
			CAP3_OWNER_DOT_NAME_DOT_NAME = "("+REG_DQI+")\\."+"("+REG_DQI+")\\."+"("+REG_DQI+")";
		
		// for parseColumnNames()
		static final Pattern PAT_DQI = Pattern.compile(REG_DQI, Pattern.CASE_INSENSITIVE);
	}
	
	/**
	 * Maps each object type to its one primary statement type; filled once in the static block.
	 */
	private static final Map<ObjectType,StatementType> PRIMARY_STMT_TYPE_MAP;
	
	static {
		// Enum static blocks run after all constants exist, so values() is complete here. A
		// non-null result from put means two primary types share an object type, which the assert
		// rejects; the final assert compares the EnumMap keys, iterated in ordinal order, with
		// ObjectType.values(), so it holds only when every object type has a primary type.
		PRIMARY_STMT_TYPE_MAP = new EnumMap<>(ObjectType.class);
		
		for (StatementType stype : values())
			if (stype.otype != null && stype.isPrimary) {
				StatementType prevStype = PRIMARY_STMT_TYPE_MAP.put(stype.otype, stype);
				assert prevStype == null;
			}
		
		// every object type has exactly one primary statement type
		assert Arrays.equals(PRIMARY_STMT_TYPE_MAP.keySet().toArray(new ObjectType[PRIMARY_STMT_TYPE_MAP.size()]), ObjectType.values());
	}
	
	/**
	 * Returns null for an object type with no primary statement type, which the static assert
	 * rules out when assertions are on.
	 */
	static StatementType getPrimaryStatementType(ObjectType otype) {
		return PRIMARY_STMT_TYPE_MAP.get(otype);
	}
	
	/**
	 * Collects each double-quoted identifier in order, skipping commas and ASC or DESC; the text
	 * "a" ASC,"b" gives the names "a" and "b", and text with none gives an empty list.
	 */
	static List<ObjectName> parseColumnNames(String valueStr) {
		List<ObjectName> valueList = new ArrayList<>();
		Matcher dqiMatcher = Constants.PAT_DQI.matcher(valueStr);
		
		while (dqiMatcher.find())
			valueList.add(ObjectName.getInstance(dqiMatcher.group()));
		
		return valueList;
	}
	
	/**
	 * Joins the names' string forms, adding the separator only between items; null gives null and
	 * an empty list gives "".
	 */
	static String buildColumnNames(List<ObjectName> valueList, String separator) {
		if (valueList == null)
			return null;
		
		StringBuilder sb = new StringBuilder();
		
		for (ObjectName value : valueList) {
			if (sb.length() > 0)
				sb.append(separator);
			
			sb.append(value);
		}
		
		return sb.toString();
	}
	
	/**
	 * Only the two catch-all types pass a null pattern; the others compile with CASE_INSENSITIVE,
	 * so keywords match in any case, and DOTALL, so "." and ".*" also cross line breaks.
	 */
	StatementType(ObjectType otype, boolean isPrimary, String pattern, CreateAction createAction, AlterAction alterAction, DropAction dropAction) {
		this.otype = otype;
		this.isPrimary = isPrimary;
		this.pattern = ( pattern != null ) ? Pattern.compile(pattern, Pattern.CASE_INSENSITIVE|Pattern.DOTALL) : null;
		this.createAction = createAction;
		this.alterAction = alterAction;
		this.dropAction = dropAction;
	}
	
	/**
	 * The default expects one capture group holding the name.
	 */
	void addStatement(Dbdiff dbdiff, SASchema schema, Matcher matcher, String sql) {
		addStatementFromName(schema, matcher, sql);
	}
	
	/**
	 * These defaults delegate to the actions chosen in the constructor; a constant choosing CUSTOM
	 * must override the matching method or the call throws AssertionError.
	 */
	void doCreate(Dbdiff dbdiff, SASchema schema, SASchema newSchema, SAStatement newStatement) throws IOException {
		createAction.doCreate(dbdiff, schema, newSchema, newStatement);
	}
	
	void doAlter(Dbdiff dbdiff, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
		alterAction.doAlter(dbdiff, schema, statement, newSchema, newStatement);
	}
	
	void doDrop(Dbdiff dbdiff, SASchema schema, SAStatement statement, boolean recreate) throws IOException {
		dropAction.doDrop(dbdiff, schema, statement, recreate);
	}
	
	/**
	 * Decides whether a statement present in both schemas must be written again. Primary
	 * statements return false here; a non-primary one returns true when its primary statement
	 * differs and that primary's type alters by dropping and recreating. Example:
	 * ALTER_MATERIALIZED_VIEW_ENCRYPTED on a view whose CREATE differs gives true.
	 */
	boolean mustBeReexecuted(Dbdiff dbdiff, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) {
		assert statement.equals(newStatement);
		
		if (statement.stype.isPrimary)
			return false;
		else {
			SAStatement primaryPStmt = schema.getPrimaryStatement(statement);
			SAStatement newPrimaryPStmt = newSchema.getPrimaryStatement(newStatement);
			
			// Both schemas must agree on whether a primary statement exists and, below, whether it
			// is identical.
			assert (primaryPStmt == null) == (newPrimaryPStmt == null);
			
			if (primaryPStmt == null)
				return false;
			else {
				assert primaryPStmt.isIdentical() == newPrimaryPStmt.isIdentical();
				
				return !primaryPStmt.isIdentical() && primaryPStmt.stype.alterAction == AlterAction.DROP_AND_RECREATE;
			}
		}
	}
	
	/**
	 * Resets the four per-pass flags; CREATE_TABLE and CREATE_SYNCHRONIZATION_SUBSCRIPTION extend
	 * it with their own state.
	 */
	void clearFlags(SAStatement statement) {
		statement.setToBeReexecuted(false);
		statement.setToBeDropped(false);
		statement.setToBeAlteredByDropAndRecreate(false);
		statement.setHasBeenDropped(false);
	}
	
	/**
	 * The default accepts no flags and reports the statement's own name for whatever group is
	 * asked.
	 */
	ObjectName getCandidateObjectName(ObjectGroup group, Set<ObjectGroup.Flags> flags, SAStatement statement) {
		assert flags.isEmpty();
		return statement.oname;
	}
	
	/**
	 * A primary statement gets no parent; a non-primary one uses its own name as parent name.
	 */
	void addStatementFromName(SASchema schema, Matcher matcher, String sql) {
		assert matcher.groupCount() == 1;
		String origName = matcher.group(1);
		assert origName != null;
		ObjectName name = ObjectName.getInstance(origName);
		schema.addStatement(this, otype, name, isPrimary ? null : name, sql, null);
	}
	
	/**
	 * Same as addStatementFromName, with the name built as a UserObjectName.
	 */
	void addStatementFromUserName(SASchema schema, Matcher matcher, String sql) {
		assert matcher.groupCount() == 1;
		String origUserName = matcher.group(1);
		assert origUserName != null;
		UserObjectName name = UserObjectName.getInstance(origUserName);
		schema.addStatement(this, otype, name, isPrimary ? null : name, sql, null);
	}
	
	/**
	 * Same rule for two-group owner.name statements, built as an OwnedObjectName.
	 */
	void addStatementFromOwnerName(SASchema schema, Matcher matcher, String sql) {
		assert matcher.groupCount() == 2;
		String origOwner = matcher.group(1);
		assert origOwner != null;
		String origName = matcher.group(2);
		assert origName != null;
		OwnedObjectName name = OwnedObjectName.getInstance(origOwner, origName);
		schema.addStatement(this, otype, name, isPrimary ? null : name, sql, null);
	}
	
	/**
	 * Used for definitions that start with a "// KIND: owner.name" line; everything up to and
	 * including the first line separator is cut, and the statement registers with no parent.
	 */
	void addStatementFromDefinition(SASchema schema, Matcher matcher, String sql) {
		assert matcher.groupCount() == 2;
		String origOwner = matcher.group(1);
		assert origOwner != null;
		String origName = matcher.group(2);
		assert origName != null;
		// skip the first line of the statement
		sql = sql.substring(sql.indexOf(Dbdiff.LINE_SEPARATOR) + Dbdiff.LINE_SEPARATOR.length());
		OwnedObjectName name = OwnedObjectName.getInstance(origOwner, origName);
		schema.addStatement(this, otype, name, null, sql, null);
	}
	
	/**
	 * Attaches a COMMENT or SOURCE statement to the object it names: UNKNOWN LOGIN comments are
	 * ignored, the keywords may decode to several object types, and the first type whose primary
	 * statement exists under the derived name wins.
	 */
	void addStatementFromCommentOrSource(SASchema schema, Matcher matcher, String sql) {
		assert matcher.groupCount() == 2;
		String objectSQLKeywords = matcher.group(1);
		assert objectSQLKeywords != null;
		String origObjectName = matcher.group(2);
		assert origObjectName != null;
		
		if ( objectSQLKeywords.equals( "UNKNOWN LOGIN" ) )
			return;
		
		boolean isInserted = false;
		ObjectType itype = null;
		ObjectName iname = null;
		
		// For each candidate type, the name in the comment is turned into that type's primary name
		// and looked up; iname keeps the last computed name even when nothing is found.
		for ( ObjectType ntype : ObjectType.decodeCommentSQLKeywords( objectSQLKeywords ) ) {
			StatementType istype = getPrimaryStatementType( ntype );
			iname = ntype.getPrimaryObjectNameFromCommentObjectName( origObjectName );
			
			if ( schema.getStatement( istype, iname ) != null ) {
				itype = ntype;
				isInserted = true;
				break;
			}
		}
		
		// comments on Java classes are attached to the jar that installs the class
		if ( !isInserted && objectSQLKeywords.equals( "JAVA CLASS" ) ) {
			for ( SAStatement set_stmt : schema.getStatements( INSTALL_JAVA_UPDATE_JAR ) ) {
				SAInstallJarFileStatement set_jar = (SAInstallJarFileStatement)set_stmt;
				
				// Each class name in the jars is compared with iname; a match stores the comment
				// SQL, trailing whitespace removed, in that jar's comment map under the class
				// name, where the JAR's doAlter compares it.
				for ( String jname : set_jar.setByteCodeSQLsMap.keySet() ) {
					ObjectName jobjName = ObjectName.getInstance( jname );
					
					if ( jobjName.equals( iname ) ) {
						set_jar.setCommentSQLsMap.put( jname, Utils.stripTrailingWhitespace( sql ) );
						isInserted = true;
						break;
					}
				}
			}
			
			// Such a comment must find its class; no statement is registered for it either way.
			assert isInserted;
			return;
		}
		
		// The statement is keyed by the type's comment keywords plus the object name, has the
		// object as parent, and keeps the original comment name as userData, which COMMENT.doDrop
		// writes back.
		if ( itype != null && iname != null )
			schema.addStatement( this, itype, ObjectName.getInstance( itype.sqlKeywordsForComment + ' ' + iname ), iname, sql, origObjectName );
		else
			schema.addUnmatchedCommentStatement( sql );
	}
	
	/**
	 * Drops and flags any not-yet-dropped table, global temporary table, proxy table, view or
	 * materialized view registered in the source schema under the same owner.name, passing
	 * recreate=true.
	 */
	private static void prepareToCreateTableOrView(Dbdiff dbdiff, SASchema schema, SAStatement statement) throws IOException {
		for ( StatementType other_stype : EnumSet.of( CREATE_TABLE, CREATE_GLOBAL_TEMPORARY_TABLE, CREATE_EXISTING_TABLE, CREATE_VIEW, CREATE_MATERIALIZED_VIEW ) ) {
			SAStatement other_stmt = schema.getStatement( other_stype, statement.oname );
			
			if ( other_stmt != null )
				if ( !other_stmt.hasBeenDropped() ) {
					other_stype.doDrop( dbdiff, schema, other_stmt, true );
					other_stmt.setHasBeenDropped( true );
				}
		}
	}
	
	/**
	 * Same for procedures and functions sharing the owner.name.
	 */
	private static void prepareToCreateProcedureOrFunction(Dbdiff dbdiff, SASchema schema, SAStatement statement) throws IOException {
		for ( StatementType other_stype : EnumSet.of( CREATE_PROCEDURE, CREATE_FUNCTION ) ) {
			SAStatement other_stmt = schema.getStatement( other_stype, statement.oname );
			
			if ( other_stmt != null )
				if ( !other_stmt.hasBeenDropped() ) {
					other_stype.doDrop( dbdiff, schema, other_stmt, true );
					other_stmt.setHasBeenDropped( true );
				}
		}
	}
	
	/**
	 * Same for mutexes and semaphores sharing the owner.name.
	 */
	private static void prepareToCreateMutexOrSemaphore(Dbdiff dbdiff, SASchema schema, SAStatement statement) throws IOException {
		for ( StatementType other_stype : EnumSet.of( CREATE_MUTEX, CREATE_SEMAPHORE ) ) {
			SAStatement other_stmt = schema.getStatement( other_stype, statement.oname );
			
			if ( other_stmt != null )
				if ( !other_stmt.hasBeenDropped() ) {
					other_stype.doDrop( dbdiff, schema, other_stmt, true );
					other_stmt.setHasBeenDropped( true );
				}
		}
	}
	
	/**
	 * Ways to write a changed statement; a constant picks one in its constructor and may override
	 * doAlter instead.
	 */
	static enum AlterAction {
		NOT_APPLICABLE {
				// Two versions differing only in letter case are accepted silently; any other
				// difference is treated as impossible for a type that cannot be altered.
				void doAlter(Dbdiff dbdiff, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					if ( statement.sql.toLowerCase().equals( newStatement.sql.toLowerCase() ) )
						return;
					
					throw new AssertionError( "doAlter( Dbdiff, SASchema, SAStatement, SASchema, SAStatement ) not applicable" );
				}
			},
		ALTER {
				void doAlter(Dbdiff dbdiff, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					// Replaces the first six characters, "CREATE", with "ALTER": CREATE REMOTE
					// TYPE ... becomes ALTER REMOTE TYPE ....
					dbdiff.writeStatement( "ALTER" + newStatement.sql.substring( 6 ) );
				}
			},
		REPLACE {
				void doAlter(Dbdiff dbdiff, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					// CREATE PROCEDURE ... becomes CREATE OR REPLACE PROCEDURE ...; the definition
					// types strip their marker line in addStatement, so their SQL starts with the
					// six-character CREATE.
					dbdiff.writeStatement( "CREATE OR REPLACE" + newStatement.sql.substring( 6 ) );
				}
			},
		REEXECUTE {
				void doAlter(Dbdiff dbdiff, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					// Writes the destination SQL unchanged.
					dbdiff.writeStatement( newStatement.sql );
				}
			},
		DROP_AND_RECREATE {
				void doAlter(Dbdiff dbdiff, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					// The source object is dropped at most once: if another step already dropped
					// it, only the destination SQL is written. The drop uses the source
					// statement's own type with recreate=true.
					if ( !statement.hasBeenDropped() ) {
						// A non-empty setuser recorded with the statement is written before the
						// drop and a bare SETUSER after it.
						boolean setUserRequired = !statement.setuser.isEmpty();
						if ( setUserRequired )
							dbdiff.writeStatement( statement.setuser );
						statement.stype.doDrop( dbdiff, schema, statement, true );
						if ( setUserRequired )
							dbdiff.writeStatement( "SETUSER" );
						statement.setHasBeenDropped( true );
					}
					REEXECUTE.doAlter( dbdiff, schema, statement, newSchema, newStatement );
				}
			},
		/**
		 * Marker for constants that override doAlter; reaching it means the override is missing.
		 */
		CUSTOM {
				void doAlter(Dbdiff dbdiff, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					throw new AssertionError( "doAlter( Dbdiff, SASchema, SAStatement, SASchema, SAStatement ) not overridden" );
				}
			};
		
		abstract void doAlter(Dbdiff dbdiff, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException;
	}
	
	/**
	 * True for the one statement type that defines an object of its type; non-primary types
	 * describe settings, grants or comments attached to an object.
	 */
	final boolean isPrimary;
	
	/**
	 * Null only for the two catch-all types.
	 */
	final Pattern pattern;
	
	/**
	 * Defaults used by doCreate, doAlter and doDrop when a constant does not override them.
	 */
	final CreateAction createAction;
	final AlterAction alterAction;
	final DropAction dropAction;

	/**
	 * The type of object associated with this statement type.
	 */
	/* package */ final ObjectType otype;

	/* package */ enum CreateAction {
		/**
		 * Writes the statement's SQL.
		 */
		CREATE {
			// Writes the destination statement's SQL as stored.
			@Override
			/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
				dbdiff.writeStatement( destStmt.sql );
			}
		},

		/**
		 * The statement type must override doCreate.
		 */
		CUSTOM {
			// Marker for constants that override doCreate; reaching it means the override is
			// missing.
			@Override
			/* package */ void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException {
				throw new AssertionError( "doCreate( Dbdiff, SASchema, SASchema, SAStatement ) not overridden" );
			}
		},
		;

		/* package */ abstract void doCreate( Dbdiff dbdiff, SASchema sourceSchema, SASchema destSchema, SAStatement destStmt ) throws IOException;
	}

	/* package */ enum DropAction {
		/**
		 * Nothing is written.
		 */
		NOP {
			// Used by types whose removal writes no SQL.
			@Override
			/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
				// Nothing.
			}
		},

		/**
		 * A generic drop statement works fine.
		 */
		DROP {
			// Builds DROP, the object type's keywords and the name; for an object type whose
			// keywords are FUNCTION and the name "o"."f", it writes DROP FUNCTION "o"."f".
			@Override
			/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
				dbdiff.writeStatement( "DROP " + srcStmt.otype.sqlKeywords + ' ' + srcStmt.oname );
			}
		},

		/**
		 * The statement type must override doDrop.
		 */
		CUSTOM {
			// Marker for constants that override doDrop; reaching it means the override is
			// missing.
			@Override
			/* package */ void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException {
				throw new AssertionError( "doDrop( Dbdiff, SASchema, SAStatement, boolean ) not overridden" );
			}
		},
		;

		/* package */ abstract void doDrop( Dbdiff dbdiff, SASchema sourceSchema, SAStatement srcStmt, boolean recreate ) throws IOException;
	}
}
