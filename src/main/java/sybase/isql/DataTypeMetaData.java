package sybase.isql;

/**
 * A data type of a database: one row of DatabaseMetaData.getTypeInfo.
 */
class DataTypeMetaData {
    /** The type takes a length, e.g. varchar(n). */
    private static final int LENGTH = 1;
    /** The type takes a precision, e.g. numeric(p). */
    private static final int PRECISION = 2;
    /** The type takes a scale, e.g. numeric(p,s). */
    private static final int SCALE = 4;

    private final int _sqlType;
    private final String _name;
    private final int _maxPrecision;
    private final int _minScale;
    private final int _maxScale;
    private final boolean _unsigned;
    private final int _annotationFlags;

    /**
     * @param sqlType
     *            the java.sql.Types code (DATA_TYPE)
     * @param name
     *            the type name (TYPE_NAME)
     * @param maxPrecision
     *            the maximum precision or length (PRECISION)
     * @param minScale
     *            MINIMUM_SCALE
     * @param maxScale
     *            MAXIMUM_SCALE
     * @param unsigned
     *            UNSIGNED_ATTRIBUTE
     * @param createParams
     *            the parameters used in creating the type (CREATE_PARAMS), e.g.
     *            "length" or "precision,scale"
     */
    DataTypeMetaData(int sqlType, String name, int maxPrecision, int minScale, int maxScale, boolean unsigned,
            String createParams) {
        _sqlType = sqlType;
        _name = name;
        _maxPrecision = maxPrecision;
        _minScale = minScale;
        _maxScale = maxScale;
        _unsigned = unsigned;

        // Without CREATE_PARAMS the flags stay 0, meaning the type name takes no parameters.
        int flags = 0;
        if (createParams != null) {
            // The match ignores case and looks for words anywhere in the text. For example,
            // "precision,scale" gives PRECISION | SCALE = 6, and "max length" gives LENGTH = 1.
            String params = createParams.toLowerCase();
            // A "size" parameter counts as a length too.
            if (params.contains("length") || params.contains("size")) {
                flags |= LENGTH;
            }
            if (params.contains("precision")) {
                flags |= PRECISION;
            }
            if (params.contains("scale")) {
                flags |= SCALE;
            }
        }
        // Only the flags are kept; the CREATE_PARAMS text itself is dropped.
        _annotationFlags = flags;
    }

    int getSQLType() {
        return _sqlType;
    }

    String getName() {
        return _name;
    }

    int getMaxPrecision() {
        return _maxPrecision;
    }

    int getMinScale() {
        return _minScale;
    }

    int getMaxScale() {
        return _maxScale;
    }

    boolean isUnsigned() {
        return _unsigned;
    }

    /** Which of LENGTH, PRECISION and SCALE the type name takes. */
    int getAnnotationFlags() {
        return _annotationFlags;
    }

    @Override
    public String toString() {
        return _name;
    }
}
