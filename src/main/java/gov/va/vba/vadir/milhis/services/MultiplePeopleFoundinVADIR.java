/*
 * Fault for several VADIR matches; the service test finds its description in the reply.
 */
package gov.va.vba.vadir.milhis.services;

public class MultiplePeopleFoundinVADIR extends MilitaryHistoryFault {

	private static final long serialVersionUID = 1L;

	public MultiplePeopleFoundinVADIR(String message, String description) {
		super(message, description);
	}
}
