package sybase.dbcloud.dbdiff;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

enum StatementType {
	;
	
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
	
	private static final Map<ObjectType,StatementType> PRIMARY_STMT_TYPE_MAP;
	
	static {
		PRIMARY_STMT_TYPE_MAP = new EnumMap<>(ObjectType.class);
		
		for (StatementType stype : values())
			if (stype.otype != null && stype.isPrimary) {
				StatementType prevStype = PRIMARY_STMT_TYPE_MAP.put(stype.otype, stype);
				assert prevStype == null;
			}
		
		// every object type has exactly one primary statement type
		assert Arrays.equals(PRIMARY_STMT_TYPE_MAP.keySet().toArray(new ObjectType[PRIMARY_STMT_TYPE_MAP.size()]), ObjectType.values());
	}
	
	static StatementType getPrimaryStatementType(ObjectType otype) {
		return PRIMARY_STMT_TYPE_MAP.get(otype);
	}
	
	static List<ObjectName> parseColumnNames(String valueStr) {
		List<ObjectName> valueList = new ArrayList<>();
		Matcher dqiMatcher = Constants.PAT_DQI.matcher(valueStr);
		
		while (dqiMatcher.find())
			valueList.add(ObjectName.getInstance(dqiMatcher.group()));
		
		return valueList;
	}
	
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
	
	StatementType(ObjectType otype, boolean isPrimary, String pattern, CreateAction createAction, AlterAction alterAction, DropAction dropAction) {
		this.otype = otype;
		this.isPrimary = isPrimary;
		this.pattern = ( pattern != null ) ? Pattern.compile(pattern, Pattern.CASE_INSENSITIVE|Pattern.DOTALL) : null;
		this.createAction = createAction;
		this.alterAction = alterAction;
		this.dropAction = dropAction;
	}
	
	void addStatement(Dbdiff projectThis, SASchema schema, Matcher matcher, String sql) {
		addStatementFromName(schema, matcher, sql);
	}
	
	void doCreate(Dbdiff projectThis, SASchema schema, SASchema newSchema, SAStatement newStatement) throws IOException {
		createAction.doCreate(projectThis, schema, newSchema, newStatement);
	}
	
	void doAlter(Dbdiff projectThis, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
		alterAction.doAlter(projectThis, schema, statement, newSchema, newStatement);
	}
	
	void doDrop(Dbdiff projectThis, SASchema schema, SAStatement statement, boolean setUser) throws IOException {
		dropAction.doDrop(projectThis, schema, statement, setUser);
	}
	
	boolean mustBeReexecuted(Dbdiff projectThis, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) {
		assert statement.equals(newStatement);
		
		if (statement.stype.isPrimary)
			return false;
		else {
			SAStatement primaryPStmt = schema.getPrimaryStatement(statement);
			SAStatement newPrimaryPStmt = newSchema.getPrimaryStatement(newStatement);
			
			assert (primaryPStmt == null) == (newPrimaryPStmt == null);
			
			if (primaryPStmt == null)
				return false;
			else {
				assert primaryPStmt.isIdentical() == newPrimaryPStmt.isIdentical();
				
				return !primaryPStmt.isIdentical() && primaryPStmt.stype.alterAction == AlterAction.DROP_AND_RECREATE;
			}
		}
	}
	
	void clearFlags(SAStatement statement) {
		statement.setToBeReexecuted(false);
		statement.setToBeDropped(false);
		statement.setToBeAlteredByDropAndRecreate(false);
		statement.setHasBeenDropped(false);
	}
	
	ObjectName getCandidateObjectName(ObjectGroup group, Set<ObjectGroup.Flags> flags, SAStatement statement) {
		assert flags.isEmpty();
		return statement.oname;
	}
	
	void addStatementFromName(SASchema schema, Matcher matcher, String sql) {
		assert matcher.groupCount() == 1;
		String origName = matcher.group(1);
		assert origName != null;
		ObjectName name = ObjectName.getInstance(origName);
		schema.addStatement(this, otype, name, isPrimary ? null : name, sql, null);
	}
	
	void addStatementFromUserName(SASchema schema, Matcher matcher, String sql) {
		assert matcher.groupCount() == 1;
		String origUSrName = matcher.group(1);
		assert origUSrName != null;
		UserObjectName name = UserObjectName.getInstance(origUSrName);
		schema.addStatement(this, otype, name, isPrimary ? null : name, sql, null);
	}
	
	void addStatementFromOwnerName(SASchema schema, Matcher matcher, String sql) {
		assert matcher.groupCount() == 2;
		String origOwner = matcher.group(1);
		assert origOwner != null;
		String origName = matcher.group(2);
		assert origName != null;
		OwnedObjectName name = OwnedObjectName.getInstance(origOwner, origName);
		schema.addStatement(this, otype, name, isPrimary ? null : name, sql, null);
	}
	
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
				
				for ( String jname : set_jar.setByteCodeSQLsMap.keySet() ) {
					ObjectName jobjName = ObjectName.getInstance( jname );
					
					if ( jobjName.equals( iname ) ) {
						set_jar.setCommentSQLsMap.put( jname, Utils.stripTrailingWhitespace( sql ) );
						isInserted = true;
						break;
					}
				}
			}
			
			assert isInserted;
			return;
		}
		
		if ( itype != null && iname != null )
			schema.addStatement( this, itype, ObjectName.getInstance( itype.sqlKeywordsForComment + ' ' + iname ), iname, sql, origObjectName );
		else
			schema.addUnmatchedCommentStatement( sql );
	}
	
	private static void prepareToCreateTableOrView(Dbdiff projectThis, SASchema schema, SAStatement statement) throws IOException {
		for ( StatementType other_stype : EnumSet.of( CREATE_TABLE, CREATE_GLOBAL_TEMPORARY_TABLE, CREATE_EXISTING_TABLE, CREATE_VIEW, CREATE_MATERIALIZED_VIEW ) ) {
			SAStatement other_stmt = schema.getStatement( other_stype, statement.oname );
			
			if ( other_stmt != null )
				if ( !other_stmt.hasBeenDropped() ) {
					other_stype.doDrop( projectThis, schema, other_stmt, true );
					other_stmt.setHasBeenDropped( true );
				}
		}
	}
	
	private static void prepareToCreateProcedureOrFunction(Dbdiff projectThis, SASchema schema, SAStatement statement) throws IOException {
		for ( StatementType other_stype : EnumSet.of( CREATE_PROCEDURE, CREATE_FUNCTION ) ) {
			SAStatement other_stmt = schema.getStatement( other_stype, statement.oname );
			
			if ( other_stmt != null )
				if ( !other_stmt.hasBeenDropped() ) {
					other_stype.doDrop( projectThis, schema, other_stmt, true );
					other_stmt.setHasBeenDropped( true );
				}
		}
	}
	
	private static void prepareToCreateMutexOrSemaphore(Dbdiff projectThis, SASchema schema, SAStatement statement) throws IOException {
		for ( StatementType other_stype : EnumSet.of( CREATE_MUTEX, CREATE_SEMAPHORE ) ) {
			SAStatement other_stmt = schema.getStatement( other_stype, statement.oname );
			
			if ( other_stmt != null )
				if ( !other_stmt.hasBeenDropped() ) {
					other_stype.doDrop( projectThis, schema, other_stmt, true );
					other_stmt.setHasBeenDropped( true );
				}
		}
	}
	
	static enum CreateAction {
		CREATE {
				void doCreate(Dbdiff projectThis, SASchema schema, SASchema newSchema, SAStatement newStatement) throws IOException {
					projectThis.writeStatement( newStatement.sql );
				}
			},
		CUSTOM {
				void doCreate(Dbdiff projectThis, SASchema schema, SASchema newSchema, SAStatement newStatement) throws IOException {
					throw new AssertionError( "doCreate( Dbdiff, SASchema, SASchema, SAStatement ) not overridden" );
				}
			};
		
		abstract void doCreate(Dbdiff projectThis, SASchema schema, SASchema newSchema, SAStatement newStatement) throws IOException;
	}
	
	static enum AlterAction {
		NOT_APPLICABLE {
				void doAlter(Dbdiff projectThis, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					if ( statement.sql.toLowerCase().equals( newStatement.sql.toLowerCase() ) )
						return;
					
					throw new AssertionError( "doAlter( Dbdiff, SASchema, SAStatement, SASchema, SAStatement ) not applicable" );
				}
			},
		ALTER {
				void doAlter(Dbdiff projectThis, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					projectThis.writeStatement( "ALTER" + newStatement.sql.substring( 6 ) );
				}
			},
		REPLACE {
				void doAlter(Dbdiff projectThis, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					projectThis.writeStatement( "CREATE OR REPLACE" + newStatement.sql.substring( 6 ) );
				}
			},
		REEXECUTE {
				void doAlter(Dbdiff projectThis, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					projectThis.writeStatement( newStatement.sql );
				}
			},
		DROP_AND_RECREATE {
				void doAlter(Dbdiff projectThis, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					if ( !statement.hasBeenDropped() ) {
						boolean setUserRequired = !statement.setuser.isEmpty();
						if ( setUserRequired )
							projectThis.writeStatement( statement.setuser );
						statement.stype.doDrop( projectThis, schema, statement, true );
						if ( setUserRequired )
							projectThis.writeStatement( "SETUSER" );
						statement.setHasBeenDropped( true );
					}
					REEXECUTE.doAlter( projectThis, schema, statement, newSchema, newStatement );
				}
			},
		CUSTOM {
				void doAlter(Dbdiff projectThis, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException {
					throw new AssertionError( "doAlter( Dbdiff, SASchema, SAStatement, SASchema, SAStatement ) not overridden" );
				}
			};
		
		abstract void doAlter(Dbdiff projectThis, SASchema schema, SAStatement statement, SASchema newSchema, SAStatement newStatement) throws IOException;
	}
	
	static enum DropAction {
		NOP {
				void doDrop(Dbdiff projectThis, SASchema schema, SAStatement statement, boolean setUser) throws IOException {
				}
			},
		DROP {
				void doDrop(Dbdiff projectThis, SASchema schema, SAStatement statement, boolean setUser) throws IOException {
					projectThis.writeStatement( "DROP " + statement.otype.sqlKeywords + ' ' + statement.oname );
				}
			},
		CUSTOM {
				void doDrop(Dbdiff projectThis, SASchema schema, SAStatement statement, boolean setUser) throws IOException {
					throw new AssertionError( "doDrop( Dbdiff, SASchema, SAStatement, boolean ) not overridden" );
				}
			};
		
		abstract void doDrop(Dbdiff projectThis, SASchema schema, SAStatement statement, boolean setUser) throws IOException;
	}
	
	final ObjectType otype;
	
	final boolean isPrimary;
	
	final Pattern pattern;
	
	final CreateAction createAction;
	final AlterAction alterAction;
	final DropAction dropAction;
}
