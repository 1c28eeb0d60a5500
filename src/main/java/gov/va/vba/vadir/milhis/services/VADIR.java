/*
 * Holds the VADIR half of a military history: an id, an indicator string and a list of service
 * periods, bound to XML through its fields.
 */
package gov.va.vba.vadir.milhis.services;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The part of a military history that comes from VADIR.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class VADIR {

	/**
	 * A primitive, so it defaults to 0 and is always written, even if it was never set.
	 */
	@XmlElement(name = "VaId")
	protected long vaId;
	@XmlElement(name = "OefOifIndicator")
	protected String oefOifIndicator;
	/**
	 * Each period is written as its own ServicePeriods element holding the PeriodOfService
	 * children, as the service test shows.
	 */
	@XmlElement(name = "ServicePeriods")
	protected List<PeriodOfService> servicePeriods;

	public long getVaId() { return vaId; }
	public void setVaId(long value) { this.vaId = value; }

	public String getOefOifIndicator() { return oefOifIndicator; }
	public void setOefOifIndicator(String value) { this.oefOifIndicator = value; }

	/**
	 * Created on the first call so that callers can add to it, since there is no setter.
	 */
	public List<PeriodOfService> getServicePeriods() {
		if (servicePeriods == null) {
			servicePeriods = new ArrayList<PeriodOfService>();
		}
		return servicePeriods;
	}
}
