/*
 * Fault whose fault string and audited return code the service tests both check.
 */
package gov.va.vba.vadir.milhis.services;

public class NoPersonFound extends MilitaryHistoryFault {

	private static final long serialVersionUID = 1L;

	public NoPersonFound(String message, String description) {
		super(message, description);
	}
}
