// Stand-in for the maker's ianywhere.ml.protocol.AuthenticationException (MobiLink client library, not
// served by any registry): the server refused the login; status and value are what it answered.
package ianywhere.ml.protocol;

public class AuthenticationException extends ConnectException {
	private final long _status;
	private final long _value;

	public AuthenticationException(String message) {
		super(message);
		_status = 0;
		_value = 0;
	}

	public AuthenticationException(long status, long value) {
		super("authentication status " + status + ", value " + value);
		_status = status;
		_value = value;
	}

	public long getStatus() {
		return _status;
	}

	public long getValue() {
		return _value;
	}
}
