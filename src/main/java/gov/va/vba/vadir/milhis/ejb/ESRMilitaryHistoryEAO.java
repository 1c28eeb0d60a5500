package gov.va.vba.vadir.milhis.ejb;

import gov.va.vba.vadir.milhis.services.MilitaryHistory;
import gov.va.vba.vadir.milhis.services.MultiplePeopleFoundinBIRLS;
import gov.va.vba.vadir.milhis.services.MultiplePeopleFoundinVADIR;
import gov.va.vba.vadir.milhis.services.NoDataFound;
import gov.va.vba.vadir.milhis.services.NoPersonFound;
import gov.va.vba.vadir.milhis.services.SearchCriteria;
import gov.va.vba.vadir.milhis.services.ServiceFault;
import gov.va.vba.vadir.milhis.services.ServiceNotAvaialbleBIRLS;
import gov.va.vba.vadir.milhis.services.ServiceNotAvaialbleVADIR;

import javax.ejb.Local;
import javax.servlet.http.HttpServletRequest;

/** ESRMilitaryHistoryEAO Inteface
 * 
 * The only method in this interface takes a person search criteria value object as a parameter
 * and queries two military service databases, BIRLS and VADIR.  These systems are accessed
 * through two other interfaces, one for each service.
 * 
 * Based on the result of the two operations the method constructs a MilitaryHistory value
 * object as a return value.  The result is any found personal military service history.
 * 
 * @return MilitaryHistory (object defined in services.MilitaryHistory)
 * @exception ServiceFault
 * @exception MultiplePeopleFoundinBIRLS
 * @exception ServiceNotAvaialbleBIRLS
 * @exception ServiceNotAvaialbleVADIR
 * @exception MultiplePeopleFoundinVADIR
 * @exception NoDataFound
 * @exception NoPersonFound
 */

@Local
public interface ESRMilitaryHistoryEAO {
	/**
	 * BIRLS is queried before VADIR. The returned status is SUCCESS, NoDataFoundInBIRLS,
	 * NoPersonFoundInBIRLS or NoPersonFoundInVADIR. NoPersonFound is thrown only when neither
	 * system yields the person. Failures also set RETURN_CODE and usually RETURN_CODE_DESC on the
	 * request.
	 */
	public MilitaryHistory getMilitaryHistory(SearchCriteria criteria, String ssoid, HttpServletRequest httpServletRequest)
	throws ServiceFault, MultiplePeopleFoundinBIRLS,
	ServiceNotAvaialbleBIRLS, ServiceNotAvaialbleVADIR, MultiplePeopleFoundinVADIR, NoDataFound, NoPersonFound;
}
