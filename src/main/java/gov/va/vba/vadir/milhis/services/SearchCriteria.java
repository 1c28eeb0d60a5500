/*
 * Carries the fields a caller can search by. Nothing here is required or checked, so any field may
 * arrive null.
 */
package gov.va.vba.vadir.milhis.services;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The person search criteria sent with a getMilitaryHistory request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchCriteria {

	/**
	 * ICN and QueryId come back unchanged in the answer, and the audit line records them along
	 * with the SSN.
	 */
	@XmlElement(name = "ICN")
	protected String icn;
	@XmlElement(name = "QueryId")
	protected String queryId;
	/**
	 * The BIRLS test finds a person by SSN alone, then needs the birth date and gender to agree
	 * with the record.
	 */
	@XmlElement(name = "SSN")
	protected String ssn;
	/**
	 * The service test requests set LastName and leave FirstName out.
	 */
	@XmlElement(name = "FirstName")
	protected String firstName;
	@XmlElement(name = "LastName")
	protected String lastName;
	/**
	 * In the BIRLS test, a birth date one day off from the record is treated as person not found.
	 */
	@XmlElement(name = "DateOfBirth")
	protected Date dateOfBirth;
	/**
	 * Must match the record's gender, M or F in the tests, or the person counts as not found.
	 */
	@XmlElement(name = "Gender")
	protected String gender;

	public String getICN() { return icn; }
	public void setICN(String value) { this.icn = value; }

	public String getQueryId() { return queryId; }
	public void setQueryId(String value) { this.queryId = value; }

	public String getSSN() { return ssn; }
	public void setSSN(String value) { this.ssn = value; }

	public String getFirstName() { return firstName; }
	public void setFirstName(String value) { this.firstName = value; }

	public String getLastName() { return lastName; }
	public void setLastName(String value) { this.lastName = value; }

	public Date getDateOfBirth() { return dateOfBirth; }
	public void setDateOfBirth(Date value) { this.dateOfBirth = value; }

	public String getGender() { return gender; }
	public void setGender(String value) { this.gender = value; }
}
