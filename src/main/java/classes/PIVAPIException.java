/*
 * A checked exception that carries a numeric error code along with its message.
 */
package classes;

public class PIVAPIException extends Exception {
	private final int errorCode;

	public PIVAPIException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
