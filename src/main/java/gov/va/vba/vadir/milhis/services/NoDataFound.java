/*
 * Checked fault of getMilitaryHistory, built from a fault string and a description.
 */
package gov.va.vba.vadir.milhis.services;

public class NoDataFound extends MilitaryHistoryFault {

	private static final long serialVersionUID = 1L;

	public NoDataFound(String message, String description) {
		super(message, description);
	}
}
