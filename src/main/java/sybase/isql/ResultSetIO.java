package sybase.isql;

/**
 * An IO that shows whether rows of a result set are being fetched.
 */
interface ResultSetIO {

    /**
     * fetching: whether rows are being fetched at this moment.
     */
    void updateFetchingStatus(boolean fetching);
}
