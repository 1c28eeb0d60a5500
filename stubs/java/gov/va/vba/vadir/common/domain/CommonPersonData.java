// Stand-in for the outside gov.va.vba.vadir.common library, which can't be had here: a person as
// a BIRLS lookup returns it.
package gov.va.vba.vadir.common.domain;

import java.sql.Date;
import java.util.ArrayList;

public class CommonPersonData {

	private final Date birthDate;
	private final String gender;
	private final String disabilityInd;
	private final String medalOfHonorInd;
	private final String purpleHeartInd;
	private final String vadsInd;
	private final String verifiedSvcDataInd;
	private final ArrayList<String> shortServiceNumber = new ArrayList<String>();
	private final ArrayList<CommonServicePeriod> servicePeriod = new ArrayList<CommonServicePeriod>();

	public CommonPersonData(Date birthDate, String gender, String disabilityInd,
			String medalOfHonorInd, String purpleHeartInd, String vadsInd,
			String verifiedSvcDataInd) {
		this.birthDate = birthDate;
		this.gender = gender;
		this.disabilityInd = disabilityInd;
		this.medalOfHonorInd = medalOfHonorInd;
		this.purpleHeartInd = purpleHeartInd;
		this.vadsInd = vadsInd;
		this.verifiedSvcDataInd = verifiedSvcDataInd;
	}

	public Date getBirthDate() { return birthDate; }

	public String getGender() { return gender; }

	public String getDisabilityInd() { return disabilityInd; }

	public String getMedalOfHonorInd() { return medalOfHonorInd; }

	public String getPurpleHeartInd() { return purpleHeartInd; }

	public String getVadsInd() { return vadsInd; }

	public String getVerifiedSvcDataInd() { return verifiedSvcDataInd; }

	/** The short service numbers, in their order; the list is live. */
	public ArrayList<String> getshortServiceNumber() { return shortServiceNumber; }

	/** The periods of service; the list is live. */
	public ArrayList<CommonServicePeriod> getServicePeriod() { return servicePeriod; }
}
