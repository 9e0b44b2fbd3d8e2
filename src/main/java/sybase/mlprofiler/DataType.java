package sybase.mlprofiler;

/**
 * DataType is an enumeration that lists the distinct data type constants that are used internally to
 * publish ColumnData descriptions.  A proxy object should get these and map each to a data type for
 * its database.
 *
 * @see ColumnData
 *
 */
enum DataType
{
	/**
	 * Adding a constant requires a mapping in each proxy that consumes these.
	 */
	VARCHAR,
	VARCHARL,
	TIMESTAMP,
	BIGINT,
	INTEGER,
	BIT,
	IDENTITY,
	IDENTITY_REF,

}
