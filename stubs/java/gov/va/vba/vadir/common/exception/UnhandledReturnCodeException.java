// Stand-in for the outside gov.va.vba.vadir.common library, which can't be had here.
package gov.va.vba.vadir.common.exception;

public class UnhandledReturnCodeException extends CommonException {

	private static final long serialVersionUID = 1L;

	public UnhandledReturnCodeException(String message, int errorCode) {
		super(message, errorCode);
	}
}
