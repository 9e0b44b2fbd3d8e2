// Stand-in for the maker's ianywhere.ml.protocol.ConnectException (MobiLink client library, not served by
// any registry): a MobiLink connection could not be made.
package ianywhere.ml.protocol;

public class ConnectException extends Exception {
	public ConnectException(String message) {
		super(message);
	}
}
