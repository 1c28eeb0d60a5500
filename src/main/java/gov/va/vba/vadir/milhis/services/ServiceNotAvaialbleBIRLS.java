/*
 * Declared fault of getMilitaryHistory, holding only what the base class keeps.
 */
package gov.va.vba.vadir.milhis.services;

public class ServiceNotAvaialbleBIRLS extends MilitaryHistoryFault {

	private static final long serialVersionUID = 1L;

	public ServiceNotAvaialbleBIRLS(String message, String description) {
		super(message, description);
	}
}
