/*
 * Declared fault of getMilitaryHistory, with no fields or checks beyond the base class.
 */
package gov.va.vba.vadir.milhis.services;

public class ServiceNotAvaialbleVADIR extends MilitaryHistoryFault {

	private static final long serialVersionUID = 1L;

	public ServiceNotAvaialbleVADIR(String message, String description) {
		super(message, description);
	}
}
