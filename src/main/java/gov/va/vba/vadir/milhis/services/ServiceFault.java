/*
 * Fault the service test expects when the request carries a five-digit SSN.
 */
package gov.va.vba.vadir.milhis.services;

public class ServiceFault extends MilitaryHistoryFault {

	private static final long serialVersionUID = 1L;

	public ServiceFault(String message, String description) {
		super(message, description);
	}
}
