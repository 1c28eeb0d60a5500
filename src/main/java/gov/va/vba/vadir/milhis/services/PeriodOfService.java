/*
 * Holds one period of service for both sources. BIRLS lists it under PeriodOfService and VADIR
 * under ServicePeriods, with the same child elements in each.
 */
package gov.va.vba.vadir.milhis.services;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One period of military service, as BIRLS and VADIR report it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PeriodOfService {

	/**
	 * Every field here may be null; nothing is checked or defaulted.
	 */
	@XmlElement(name = "BranchOfService")
	protected String branchOfService;
	/**
	 * Passed through as a code, HON in the BIRLS test.
	 */
	@XmlElement(name = "CharacterOfService")
	protected String characterOfService;
	/**
	 * java.util.Date maps to xs:dateTime, so a day goes out with a time and a zone offset
	 * attached.
	 */
	@XmlElement(name = "EnteredOnDutyDate")
	protected Date enteredOnDutyDate;
	/**
	 * Stays null when the source date can't be read; the BIRLS test shows that the period itself
	 * is still kept.
	 */
	@XmlElement(name = "ReleasedActiveDutyDate")
	protected Date releasedActiveDutyDate;
	/**
	 * A code such as EOT in the BIRLS test, not a text.
	 */
	@XmlElement(name = "SeparationReason")
	protected String separationReason;

	public String getBranchOfService() { return branchOfService; }
	public void setBranchOfService(String value) { this.branchOfService = value; }

	public String getCharacterOfService() { return characterOfService; }
	public void setCharacterOfService(String value) { this.characterOfService = value; }

	public Date getEnteredOnDutyDate() { return enteredOnDutyDate; }
	public void setEnteredOnDutyDate(Date value) { this.enteredOnDutyDate = value; }

	public Date getReleasedActiveDutyDate() { return releasedActiveDutyDate; }
	public void setReleasedActiveDutyDate(Date value) { this.releasedActiveDutyDate = value; }

	public String getSeparationReason() { return separationReason; }
	public void setSeparationReason(String value) { this.separationReason = value; }
}
