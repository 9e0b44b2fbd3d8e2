/*
 * Holds the TableType of an export table and maps each DataType to the SQL column type text used
 * for it.
 */
package sybase.mlprofiler;

final class ExportTable {
	private final static int _varcharLength = 128;
	private final static int _varcharLLength = 1024;

	private final static String _varchar =
		"varchar( "	+ String.valueOf(_varcharLength) + " )";

	private final static String _varcharL =
		"varchar( " + String.valueOf(_varcharLLength) +  " )";

	private final static String _timeStamp = "timestamp";

	private final static String _bigInt = "bigint";

	private final static String _integer = "integer";

	private final static String _bit = "bit";

	private final static String _identity =
		_integer + " DEFAULT AUTOINCREMENT";


	private final TableType _type;




	ExportTable(TableType type) {
		_type = type;
	}

	final String getTableName() {
		return _type.getName();
	}

	final TableType getType() {
		return _type;
	}

	/**
	 * The two text types get fixed lengths of 128 and 1024 characters. IDENTITY becomes an
	 * auto-incrementing integer, and IDENTITY_REF becomes a plain integer. Any other DataType
	 * throws IllegalArgumentException.
	 */
	static String getTypeName(DataType type) {
		String retStr;
		switch (type) {
		case VARCHAR : retStr = _varchar; break;
		case VARCHARL : retStr = _varcharL; break;
		case TIMESTAMP: retStr = _timeStamp; break;
		case BIGINT: retStr = _bigInt; break;
		case INTEGER: retStr = _integer; break;
		case BIT: retStr = _bit; break;
		case IDENTITY: retStr = _identity; break;
		case IDENTITY_REF: retStr = _integer; break;
		default :
			throw new IllegalArgumentException(
			"Looking for a TokenType that doesn't Exist");
		}
		return retStr;
	}
}
