package sybase.mlprofiler;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Database is the abstract base class for representing implementation-dependent details of connecting
 * and storing Exchange data to a specific type of database.
 *
 * @see DatabaseExchange
 *
 */
abstract class Database
{

	/** The chosen implementation puts a limit on string values of 128 bytes.*/
	static final int MAX_STRING_LENGTH = 128;
	/** The chosen implementation puts a limit on message values of 1K bytes.*/
	static final int MAX_MESSAGE_LENGTH = 1024;

	/** The ODBC constant for a SQL_TIMESTAMP column value binding */
	static final short ODBC2_TIMESTAMP = 11;	// SQL_TIMESTAMP

	/** Every function has this common prefix */
	static final String FUNCTION_PREFIX = "mlp_get_";

	/** The database table name that represents connection events */
	static final String TABLE_CONNECTION = "--connection--";

	/** The quote character used for quoting strings */
	static final String _quote = "\"";

	/** The standard text resources */
	Resources _resources = null;


	/**
	 * Load the general text resources.
	 */
	Database()
	{
		// Loaded once per instance and used for all user-visible text.
		_resources = Resources.getResources("GeneralResources");
	}


	/**
	 * Enable the quoted_identifier option if the connection does not already quote identifiers.
	 *
	 * @param metaData the current connection meta data
	 * @param stmnt the current statement object
	 * @throws SQLException on any error, or if quoted identifiers still are not enabled
	 */
	final void enableQuote(DatabaseMetaData metaData, Statement stmnt)
		throws SQLException
	{
		// JDBC reports a single space when identifier quoting is unsupported. Enabling
		// quoted_identifier should switch it to a double quote. Any other result is treated as
		// failure. A driver that already quotes with some other character is left as is.
		if (metaData.getIdentifierQuoteString().equals(" "))
		{
			stmnt.execute("set quoted_identifier on");
			if (!metaData.getIdentifierQuoteString().equals(_quote))
			{
				throw new SQLException();
			}
		}
	}


	/**
	 * Escape special characters in the stringValue
	 *
	 * @param stringValue the string value to be quoted
	 * @param escapeCharacter the escape character to be added
	 * @param characterToEscape the character to be quoted
	 * @return the string with any quotes escaped
	 */
	final String escapeCharacter(String stringValue, String escapeCharacter, String characterToEscape)
	{
		String result = stringValue;
		// An empty escape or an empty target returns the input unchanged.
		if ((escapeCharacter.length() != 0) && (characterToEscape.length() != 0))
		{
			StringBuilder sb = new StringBuilder(stringValue.length());
			int current = 0;
			int prev = 0;
			boolean done;
			done = ((current = stringValue.indexOf(characterToEscape)) < 0);
			while (!done)
			{
				// With a one-character escape, count is current - prev, the text before the match.
				// For a\"b: current=1, prev=0, count=1, giving a, then the escape, then the quote:
				// a""b.
				int count = current + escapeCharacter.length() - prev - 1;
				// Copy the unprocessed value
				sb.append(stringValue.substring(prev, prev + count));
				// Add the escape character
				sb.append(escapeCharacter);
				// Copy the "quote" character
				sb.append(stringValue.substring(prev + count, current + 1));
				// The search resumes after the matched character, so inserted escapes are never
				// rescanned. Two adjacent quotes each get doubled.
				prev = current + 1;
				current = stringValue.indexOf(characterToEscape, prev);
				done = (current < 0);
			}
			// Copy any remaining unprocessed value
			if (prev < stringValue.length())
			{
				// Tail after the last match. If there is no match at all, the whole value is
				// copied here.
				sb.append(stringValue.substring(prev, stringValue.length()));
			}
			result = sb.toString();
		}
		return result;
	}


	/**
	 * Quote the value.  If the value contains quotes, escape the occurances of quotes.
	 * Place quotes around the value.
	 *
	 * @param value the value to be quoted
	 * @return value with enough quotes added to make it appear as a value enclosed in quotes
	 */
	final String quoteString(String value)
	{
		// For ab"c this yields "ab""c". Capacity is only a starting size; the builder grows.
		StringBuilder sb = new StringBuilder(value.length());
		// Start with the quote character
		sb.append(_quote);
		// Now the string with quotes quoted
		sb.append(escapeCharacter(value, _quote, _quote));
		// Finish with the quote character
		sb.append(_quote);
		return sb.toString();
	}


	/**
	 * Construct an ArrayList of table column labels (ColumnData) representing the labels and data
	 * values of a Database table of the given export table's type.
	 *
	 * @param  tblType the ExportTable whose type selects the table
	 * @return an ArrayList of ColumnData that represents the column labels and values of the specified table
	 *
	 * @see sybase.mlprofiler.ColumnData
	 */
	final ArrayList<ColumnData> getTableLabels(ExportTable tblType)
	{
		return getTableLabels(tblType.getType());
	}


	/**
	 * Construct an ArrayList of table column labels (ColumnData) representing the labels and data
	 * values of a Database table with the given table type.
	 *
	 * @param  tblType the TableType of the table
	 * @return an ArrayList of ColumnData objects that represents the column labels and values of the specified table
	 *
	 * @see sybase.mlprofiler.ColumnData
	 */
	final ArrayList<ColumnData> getTableLabels(TableType tblType)
	{
		ArrayList<ColumnData> tableLabels;
		// Each TableType needs a case here. A missing one hits the assert, or returns null when
		// assertions are disabled.
		switch (tblType)
		{
			case CATEGORIES: tableLabels = ColumnData.getCategoriesLabels(); break;
			case DIAGS: tableLabels = ColumnData.getDiagsLabels(); break;
			case EVENTS: tableLabels = ColumnData.getEventsLabels(); break;
			case EVENT_TIMES: tableLabels = ColumnData.getEventTimesLabels(); break;
			case PHASES: tableLabels = ColumnData.getPhasesLabels(); break;
			case PHASE_TIMES: tableLabels = ColumnData.getPhaseTimesLabels(); break;
			case REMOTE_IDS: tableLabels = ColumnData.getRemoteIDsLabels(); break;
			case SESSIONS: tableLabels = ColumnData.getSessionsLabels(); break;
			case SPIDS: tableLabels = ColumnData.getSPIDsLabels(); break;
			case STATS: tableLabels = ColumnData.getStatsLabels(); break;
			case STAT_COUNTS: tableLabels = ColumnData.getStatCountsLabels(); break;
			case SYNCS: tableLabels = ColumnData.getSyncsLabels(); break;
			case TABLES: tableLabels = ColumnData.getTablesLabels(); break;
			case SYNC_TABLES: tableLabels = ColumnData.getSyncTablesLabels(); break;
			case USERS: tableLabels = ColumnData.getUsersLabels(); break;
			case VERSIONS: tableLabels = ColumnData.getVersionsLabels(); break;
			case CLIENTS: tableLabels = ColumnData.getClientsLabels(); break;
			case EVENT_SAMPLES: tableLabels = ColumnData.getEventSamplesLabels(); break;
			case SAMPLES: tableLabels = ColumnData.getSamplesLabels(); break;
			case SERVERS: tableLabels = ColumnData.getServersLabels(); break;
			case BLOCKED: tableLabels = ColumnData.getBlockedLabels(); break;
			default:
				assert(false);
				tableLabels = null;
		}
		return tableLabels;
	}


}
