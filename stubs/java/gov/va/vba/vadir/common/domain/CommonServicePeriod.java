// Stand-in for the outside gov.va.vba.vadir.common library, which can't be had here: one period
// of service as BIRLS keeps it, its dates MMddyyyy strings.
package gov.va.vba.vadir.common.domain;

public class CommonServicePeriod {

	private final String branchOfService;
	private final String charOfSvcCode;
	private final String enteredOnDutyDate;
	private final String releasedActiveDutyDate;
	private final String separationReasonCode;

	public CommonServicePeriod(String branchOfService, String charOfSvcCode,
			String enteredOnDutyDate, String releasedActiveDutyDate,
			String separationReasonCode) {
		this.branchOfService = branchOfService;
		this.charOfSvcCode = charOfSvcCode;
		this.enteredOnDutyDate = enteredOnDutyDate;
		this.releasedActiveDutyDate = releasedActiveDutyDate;
		this.separationReasonCode = separationReasonCode;
	}

	public String getBranchOfService() { return branchOfService; }

	public String getCharOfSvcCode() { return charOfSvcCode; }

	public String getEnteredOnDutyDate() { return enteredOnDutyDate; }

	public String getReleasedActiveDutyDate() { return releasedActiveDutyDate; }

	public String getSeparationReasonCode() { return separationReasonCode; }
}
