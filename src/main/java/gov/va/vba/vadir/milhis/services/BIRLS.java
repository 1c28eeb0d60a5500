/*
 * Carries the BIRLS half of a military history: five indicator strings, the periods of service and
 * the recurring service numbers. JAXB binds it to XML through the fields, so element names come
 * from the annotations and not from the getters.
 */
package gov.va.vba.vadir.milhis.services;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The part of a military history that comes from BIRLS. The list getters return the same live
 * list on every call; items are added to it in place.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BIRLS {

	/**
	 * The indicators pass through with no check; the BIRLS test expects single letters such as Y
	 * and N.
	 */
	@XmlElement(name = "DisabilityInd")
	protected String disabilityInd;
	@XmlElement(name = "MedalOfHonorInd")
	protected String medalOfHonorInd;
	@XmlElement(name = "PurpleHeartInd")
	protected String purpleHeartInd;
	@XmlElement(name = "VADSInd")
	protected String vadsInd;
	@XmlElement(name = "VerifiedSvcDataInd")
	protected String verifiedSvcDataInd;
	/**
	 * Periods keep the order they were added in, and the tests read the first stored period as
	 * element 0.
	 */
	@XmlElement(name = "PeriodOfService")
	protected List<PeriodOfService> periodOfService;
	@XmlElement(name = "RecurServiceNumber")
	protected List<String> recurServiceNumber;

	public String getDisabilityInd() { return disabilityInd; }
	public void setDisabilityInd(String value) { this.disabilityInd = value; }

	public String getMedalOfHonorInd() { return medalOfHonorInd; }
	public void setMedalOfHonorInd(String value) { this.medalOfHonorInd = value; }

	public String getPurpleHeartInd() { return purpleHeartInd; }
	public void setPurpleHeartInd(String value) { this.purpleHeartInd = value; }

	public String getVADSInd() { return vadsInd; }
	public void setVADSInd(String value) { this.vadsInd = value; }

	public String getVerifiedSvcDataInd() { return verifiedSvcDataInd; }
	public void setVerifiedSvcDataInd(String value) { this.verifiedSvcDataInd = value; }

	/**
	 * There is no setter, so this getter is the only way to fill the list. With field access, JAXB
	 * reads the field itself, so a list that was never fetched stays null and writes no elements.
	 */
	public List<PeriodOfService> getPeriodOfService() {
		if (periodOfService == null) {
			periodOfService = new ArrayList<PeriodOfService>();
		}
		return periodOfService;
	}

	/**
	 * Each entry becomes its own RecurServiceNumber element, in list order, as the service test
	 * checks.
	 */
	public List<String> getRecurServiceNumber() {
		if (recurServiceNumber == null) {
			recurServiceNumber = new ArrayList<String>();
		}
		return recurServiceNumber;
	}
}
