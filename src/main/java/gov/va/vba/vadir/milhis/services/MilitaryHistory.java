/*
 * A plain holder that the lookup fills and JAXB writes through its fields, with no checks or
 * defaults of its own.
 */
package gov.va.vba.vadir.milhis.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The answer to getMilitaryHistory: the BIRLS and VADIR parts, the echoed ICN and query id, and
 * the return status.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MilitaryHistory {

	/**
	 * Either part may stay null, and a null field writes no element.
	 */
	@XmlElement(name = "BIRLS")
	protected BIRLS birls;
	@XmlElement(name = "VADIR")
	protected VADIR vadir;
	/**
	 * The service test expects ICN directly followed by QueryId in the answer, so keep these two
	 * fields adjacent and in this order.
	 */
	@XmlElement(name = "ICN")
	protected String icn;
	@XmlElement(name = "QueryId")
	protected String queryId;
	/**
	 * The tests see SUCCESS or a per-system status such as NoPersonFoundInVADIR; a fault replaces
	 * the whole answer instead of setting this field.
	 */
	@XmlElement(name = "ReturnStatus")
	protected String returnStatus;

	public BIRLS getBIRLS() { return birls; }
	public void setBIRLS(BIRLS value) { this.birls = value; }

	public VADIR getVADIR() { return vadir; }
	public void setVADIR(VADIR value) { this.vadir = value; }

	public String getICN() { return icn; }
	public void setICN(String value) { this.icn = value; }

	public String getQueryId() { return queryId; }
	public void setQueryId(String value) { this.queryId = value; }

	public String getReturnStatus() { return returnStatus; }
	public void setReturnStatus(String value) { this.returnStatus = value; }
}
