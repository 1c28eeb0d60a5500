// Stand-in for the outside gov.va.vba.vadir.common library, which can't be had here.
package gov.va.vba.vadir.common.exception;

public class ProcessException extends CommonException {

	private static final long serialVersionUID = 1L;

	public ProcessException(String message, int errorCode) {
		super(message, errorCode);
	}
}
