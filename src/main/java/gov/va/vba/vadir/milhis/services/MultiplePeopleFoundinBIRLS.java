/*
 * Fault for more than one BIRLS match; the service test expects its name as the fault string.
 */
package gov.va.vba.vadir.milhis.services;

public class MultiplePeopleFoundinBIRLS extends MilitaryHistoryFault {

	private static final long serialVersionUID = 1L;

	public MultiplePeopleFoundinBIRLS(String message, String description) {
		super(message, description);
	}
}
