/*
 * Callback interface whose one method receives a boolean success result.
 */
package sybase.isql;

interface BooleanCallback {
    void booleanCallback(boolean success);
}
