// Stand-in for the outside gov.va.vba.vadir.common library, which can't be had here: the checked
// exceptions of a BIRLS lookup carry a message and an error code.
package gov.va.vba.vadir.common.exception;

public abstract class CommonException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	protected CommonException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
