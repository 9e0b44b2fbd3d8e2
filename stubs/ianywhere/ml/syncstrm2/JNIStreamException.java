// Stand-in for the maker's ianywhere.ml.syncstrm2.JNIStreamException (native MobiLink stream library,
// not served by any registry): a network stream could not be created or opened.
package ianywhere.ml.syncstrm2;

public class JNIStreamException extends Exception {
	public JNIStreamException(String message) {
		super(message);
	}
}
