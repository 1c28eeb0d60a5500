package gov.va.vba.vadir.milhis.ejb;

import gov.va.vba.vadir.milhis.services.SearchCriteria;
import gov.va.vba.vadir.milhis.services.ServiceNotAvaialbleVADIR;
import gov.va.vba.vadir.milhis.services.VADIR;

import javax.ejb.Local;

/** ESRMilitaryHistoryVADIR Inteface
 * 
 * This interface is used to acquire military history from VADIR.
 * 
 * The only method in this interface takes a person search criteria value object as a parameter
 * and queries the VADIR database.
 * 
 * Based on the result of the operation the method constructs a VADIR as a return value.
 * The result is any found personal military service history.
 * 
 * @return VADIR (object defined in services.VADIR)
 * @exception ServiceNotAvaialbleVADIR
 * @exception Exception
 */

@Local
public interface ESRMilitaryHistoryVADIR {
	/**
	 * Throws whatever the SQL map raises, unchanged. The caller maps SQLException codes 20001,
	 * 20009, 20010 and 20011 to specific faults. May return null when no row is found.
	 */
	public VADIR getMilitaryHistoryVADIR(SearchCriteria criteria)
	throws ServiceNotAvaialbleVADIR, Exception;
}
