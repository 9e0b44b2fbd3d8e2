package sybase.isql;

/**
 * The kinds of object the DESCRIBE statement describes.
 */
enum DescribeOption {
    /** A table or view, or else a procedure, of the given name. */
    ANYTHING,
    /**
     * Unlike ANYTHING, each of the following names one kind of object.
     */
    TABLE,
    PROCEDURE,
    INDEX,
    CONNECTION
}
