/*
 * Builds one MilitaryHistory from two lookups: the BIRLS bean runs first, then the VADIR bean, and
 * their results are set on the response object. BIRLS misses that are not errors are recorded in
 * returnStatus, and the VADIR "not found" handlers read that status to decide whether both sources
 * missed, so the BIRLS call must come first. Every failure becomes one of the declared service
 * exceptions, and most branches also leave RETURN_CODE and RETURN_CODE_DESC attributes on the
 * caller's HttpServletRequest for the caller to read after the call.
 */
package gov.va.vba.vadir.milhis.ejb;

import com.ibatis.sqlmap.client.SqlMapClient;

import gov.va.vba.vadir.common.exception.MultipleRecordsFoundException;
import gov.va.vba.vadir.common.exception.PersonNotFoundException;
import gov.va.vba.vadir.common.exception.ProcessException;
import gov.va.vba.vadir.common.exception.UnhandledReturnCodeException;
import gov.va.vba.vadir.milhis.services.BIRLS;
import gov.va.vba.vadir.milhis.services.MilitaryHistory;
import gov.va.vba.vadir.milhis.services.MultiplePeopleFoundinBIRLS;
import gov.va.vba.vadir.milhis.services.MultiplePeopleFoundinVADIR;
import gov.va.vba.vadir.milhis.services.NoDataFound;
import gov.va.vba.vadir.milhis.services.NoPersonFound;
import gov.va.vba.vadir.milhis.services.SearchCriteria;
import gov.va.vba.vadir.milhis.services.ServiceFault;
import gov.va.vba.vadir.milhis.services.ServiceNotAvaialbleBIRLS;
import gov.va.vba.vadir.milhis.services.ServiceNotAvaialbleVADIR;
import gov.va.vba.vadir.milhis.services.VADIR;

import java.sql.SQLException;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/** ESRMilitaryHistoryEAO Inteface Implementation
 * 
 * The only method takes a person search criteria value object as a parameter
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

@Stateless
public class ESRMilitaryHistoryEAOImpl implements ESRMilitaryHistoryEAO {
	// =================
	// Member Variables
	// =================
	private static final String mapFile = "gov/va/vba/vadir/milhis/ibatis/sqlMapConfig.xml";
	private static SqlMapClient sqlMap = null;
	
	private static final Logger logger = Logger.getLogger(ESRMilitaryHistoryEAOImpl.class);

	/**
	 * Throws PersonNotFoundException when the BIRLS record's birth date or gender does not match
	 * the criteria, and returns null when the person matches but no service period could be built.
	 */
	@EJB
	ESRMilitaryHistoryBIRLS birlsService;

	/**
	 * Signals VADIR outcomes as SQLExceptions whose vendor error codes are sorted in the handler
	 * below.
	 */
	@EJB
	ESRMilitaryHistoryVADIR vadirService;
	
	/**
	 * method getMilitaryHistory in ESRMilitaryHistoryEAOImpl class
	 * 
	 * @see gov.va.vba.vadir.milhis.ejb.ESRMilitaryHistoryEAO#getMilitaryHistory(gov.va.vba.vadir.milhis.services.SearchCriteria,
	 *      java.lang.String, javax.servlet.http.HttpServletRequest)
	 * @param (SearchCriteria, String(SSOID), HttpServletRequest) 
	 * @return MilitaryHistory
	 * @throws ServiceFault, MultiplePeopleFoundinBIRLS, ServiceNotAvaialbleBIRLS, 
	 *		ServiceNotAvaialbleVADIR, MultiplePeopleFoundinVADIR, NoDataFound, NoPersonFound 
	 */
	@Override
	public MilitaryHistory getMilitaryHistory(SearchCriteria criteria, String ssoid, HttpServletRequest httpServletRequest) 
		throws  ServiceFault, MultiplePeopleFoundinBIRLS,
		ServiceNotAvaialbleBIRLS, ServiceNotAvaialbleVADIR, MultiplePeopleFoundinVADIR, NoDataFound, NoPersonFound {

	// The criteria string comes from the helper at the end of the class, which skips empty fields
	// and masks the SSN.
	logger.info("Inside getMilitaryHistory with param " + getInputCriteriaString(criteria));
		
		// Stays SUCCESS unless BIRLS has no person or no data, or VADIR has no person or no
		// periods while BIRLS succeeded.
		String returnStatus = new String("SUCCESS");
		
		MilitaryHistory milhis = new MilitaryHistory();
		VADIR vadir = new VADIR();
		BIRLS birls = new BIRLS();

		try {
			birls = birlsService.getMilitaryHistoryBIRLS(criteria, ssoid);
			// A null result means the person matched but had no usable service periods; this is
			// only a status, not an error, so the VADIR lookup still runs.
			if(birls!=null){
				milhis.setBIRLS(birls);
			}
			else{
				logger.error("No Service History Found in BIRLS - set returnStaus to NoDataFoundInBIRLS");
				logger.error("NoDataFoundInBIRLS - No Exception");				
				returnStatus = new String("NoDataFoundInBIRLS");
			}
		} catch (ProcessException e){
			logger.error("BIRLS Comunication Exception - throw ServiceNotAvaialbleBIRLS");
			logger.error(""+e.getMessage());
			// RETURN_CODE joins the outcome name and the exception's error code with "::"; the
			// same pattern is used for every code below.
			httpServletRequest.setAttribute("RETURN_CODE",
					"ServiceNotAvaialbleBIRLS::"+e.getErrorCode());			
			httpServletRequest.setAttribute("RETURN_CODE_DESC", e.getMessage());
			throw new ServiceNotAvaialbleBIRLS("ServiceNotAvaialbleBIRLS",
							e.getMessage());
		}
		catch (MultipleRecordsFoundException mre){
			logger.error("Multiple Match in BIRLS Exception - throw MultiplePeopleFoundinBIRLS");
			logger.error(""+mre.getMessage());	
			httpServletRequest.setAttribute("RETURN_CODE",
					"MultiplePeopleFoundinBIRLS::"+mre.getErrorCode());				
			httpServletRequest.setAttribute("RETURN_CODE_DESC", mre.getMessage());
			throw new MultiplePeopleFoundinBIRLS ("MultiplePeopleFoundinBIRLS",
					"Multiple Match in BIRLS based on provided criteria");
		}
		catch (PersonNotFoundException pnfE){
			logger.error("No Service Periods Found in BIRLS - set returnStaus to NoPersonInBirls");
			logger.error(""+pnfE.getMessage());				
			// Not fatal here: the request fails with NoPersonFound only if VADIR also reports no
			// person or no periods.
			returnStatus = new String("NoPersonFoundInBIRLS");
		}
		catch (UnhandledReturnCodeException urce){
			logger.error("Unknown Return Code Returned from BIRLS "+urce.getMessage());				
			httpServletRequest.setAttribute("RETURN_CODE",
					"UnknownReturnCodeBIRLS::"+urce.getErrorCode());				
				httpServletRequest.setAttribute("RETURN_CODE_DESC", urce.getMessage());
				throw new ServiceFault("ServiceFault","General service fault during BIRLS operation.  Please contact service administrator");
		}
		catch (Exception e){
			// Reached by any other exception from the BIRLS call, such as a runtime exception,
			// which becomes a generic ServiceFault.
			logger.error("General BIRLS Exception - throw ServiceFault");		
			logger.error(""+e.getMessage());					
			throw new ServiceFault("ServiceFault","General service fault during BIRLS operation.  Please contact service administrator");
		}
		
		try{
			// VADIR is queried even after a BIRLS miss, because the combined "no person" outcome
			// needs both answers.
			vadir = vadirService.getMilitaryHistoryVADIR(criteria);
			if(vadir != null){
				milhis.setVADIR(vadir);
			}
		} 
		catch (SQLException sqlE){
			// Vendor code 20009 means no person in VADIR. If BIRLS also missed, the whole request
			// fails; otherwise the BIRLS data is still returned. Example: BIRLS returns periods
			// and VADIR raises 20009, so returnStatus becomes "NoPersonFoundInVADIR", RETURN_CODE
			// becomes "NoPersonFoundInVADIR::20009", and milhis carries only BIRLS data.
			if(sqlE.getErrorCode()==20009){
				logger.error("Oracle Code "+Integer.toString(sqlE.getErrorCode())+". No Person Found in VADIR - Check condition - throw NoPersonFound if no in BIRLS");
				logger.error(""+sqlE.getMessage());	
				if("NoPersonFoundInBIRLS".equals(returnStatus)||"NoDataFoundInBIRLS".equals(returnStatus)){
					httpServletRequest.setAttribute("RETURN_CODE", "NoPersonFound::"+sqlE.getErrorCode());				
					httpServletRequest.setAttribute("RETURN_CODE_DESC", "No Person Found in BIRLS or VADIR based on provided criteria");
					throw new NoPersonFound("NoPersonFound", "No Person Found in BIRLS or VADIR based on provided criteria");
				}
				returnStatus = new String("NoPersonFoundInVADIR");	
				httpServletRequest.setAttribute("RETURN_CODE", "NoPersonFoundInVADIR::"+sqlE.getErrorCode());				
			}
			else if(sqlE.getErrorCode()==20010){
				// Code 20010, a multiple match in VADIR, fails the request whatever BIRLS
				// returned.
				logger.error("Oracle Code "+Integer.toString(sqlE.getErrorCode())+" Multiple Match in VADIR Exception - Multiple Match in VADIR based on provided criteria");
				logger.error(""+sqlE.getMessage());
				httpServletRequest.setAttribute("RETURN_CODE", "MultiplePeopleFoundinVADIR::"+sqlE.getErrorCode());				
				httpServletRequest.setAttribute("RETURN_CODE_DESC", "Multiple Match in VADIR based on provided criteria");
				throw new MultiplePeopleFoundinVADIR ("MultiplePeopleFoundinVADIR",
						"Multiple Match in VADIR based on provided criteria");
			}
			else if(sqlE.getErrorCode()==20011){
				// Code 20011, no service periods in VADIR, follows the same two-way rule as 20009.
				logger.error("Oracle Code "+Integer.toString(sqlE.getErrorCode())+". No Service Periods Found in VADIR - No Service Periods Found in VADIR based on provided criteria");
				logger.error(""+sqlE.getMessage());	
				if("NoPersonFoundInBIRLS".equals(returnStatus)||"NoDataFoundInBIRLS".equals(returnStatus)){
					httpServletRequest.setAttribute("RETURN_CODE", "NoPersonFound::"+sqlE.getErrorCode());				
					httpServletRequest.setAttribute("RETURN_CODE_DESC", "No Person Found in BIRLS or VADIR based on provided criteria");
					throw new NoPersonFound("NoPersonFound", "No Person Found in BIRLS or VADIR based on provided criteria");
				}
				returnStatus = new String("NoPersonFoundInVADIR");	
				httpServletRequest.setAttribute("RETURN_CODE", "NoPersonFoundInVADIR::"+sqlE.getErrorCode());										
			}
			else if (sqlE.getErrorCode()==20001){
				// Code 20001 marks invalid input to VADIR and is reported as BadInput::20001
				// inside a ServiceFault.
				logger.error("Bad Response Invalid Argument throw ServiceFault");
				logger.error(""+sqlE.getMessage());		
				httpServletRequest.setAttribute("RETURN_CODE", "BadInput::"+sqlE.getErrorCode());				
				httpServletRequest.setAttribute("RETURN_CODE_DESC", "Bad Response Invalid Argument");
				throw new ServiceFault("ServiceFault", "Bad Response , Invalid Argument");
			}
			else{
				// Any other vendor code is treated as VADIR being unreachable.
				logger.error("VADIR Comunication Exception - throw ServiceNotAvaialbleVADIR");
				logger.error(""+sqlE.getMessage());	
				httpServletRequest.setAttribute("RETURN_CODE", "ServiceNotAvaialbleVADIR::"+sqlE.getErrorCode());				
				httpServletRequest.setAttribute("RETURN_CODE_DESC", "Service not available, failed to contact VADIR.  Please contact service administrator");
				throw new ServiceNotAvaialbleVADIR("ServiceNotAvaialbleVADIR",
						"Service not available, failed to contact VADIR.  Please contact service administrator");
			}
		}
		catch (Exception e){
			// Java applies this catch only to the try block, not to exceptions thrown by the
			// SQLException handler above, so those keep their specific types. This clause catches
			// non-SQL failures from the VADIR bean, including its ServiceNotAvaialbleVADIR when
			// the SQL map could not be built, and reports them all as ServiceFault.
			logger.error("General VADIR Exception - throw ServiceFault");
			logger.error(""+e.getMessage());	
			httpServletRequest.setAttribute("RETURN_CODE", "ServiceFault");
			httpServletRequest.setAttribute("RETURN_CODE_DESC", "Please contact service administrator");
			throw new ServiceFault("ServiceFault","Please contact service administrator");
		}

		// ICN and query id are copied from the criteria so the caller can match the response to
		// its request.
		milhis.setICN(criteria.getICN());
		milhis.setQueryId(criteria.getQueryId());
		// At this point the status can only be SUCCESS, NoDataFoundInBIRLS, NoPersonFoundInBIRLS
		// (when VADIR succeeded) or NoPersonFoundInVADIR (when BIRLS succeeded).
		milhis.setReturnStatus(returnStatus);
		logger.info("========== returning milhis ==========");
		return milhis;
    } 

    /**
     * Builds a single log line, adding each field only when it is non-null and non-empty, so a
     * fully empty criteria object logs just the prefix.
     */
    private String getInputCriteriaString(SearchCriteria criteria) {
    	StringBuffer inputCriteria = new StringBuffer();
		inputCriteria.append("Input Search Criteria: ");
		if (criteria.getICN() != null && !"".equals(criteria.getICN())) {
			inputCriteria.append("  | ICN= " + criteria.getICN());
		}

		if (criteria.getQueryId() != null && !"".equals(criteria.getQueryId())) {
			inputCriteria.append("  | QueryId= " + criteria.getQueryId());
		}

		if (criteria.getSSN() != null && !"".equals(criteria.getSSN())) {
			// only the last four digits of the SSN are logged
			String ssn = criteria.getSSN();
			// A value longer than four characters logs five asterisks plus its last four
			// characters, so a nine-character SSN shows only its last four. A value of four
			// characters or fewer logs "****" and reveals nothing.
			String maskedSsn = ssn.length() > 4 ? "*****" + ssn.substring(ssn.length() - 4) : "****";
			inputCriteria.append("  | Social Security Number= " + maskedSsn);
		}

		if (criteria.getFirstName() != null && !"".equals(criteria.getFirstName())) {
			inputCriteria.append("  | First Name= " + criteria.getFirstName());
		}

		if (criteria.getLastName() != null && !"".equals(criteria.getLastName())) {
			inputCriteria.append("  | Last Name= " + criteria.getLastName());
		}

		if (criteria.getDateOfBirth() != null) {
			// Uses Date.toString, so the logged format follows the JVM's default time zone.
			inputCriteria.append("  | Date of Birth= " + criteria.getDateOfBirth().toString());
		}
		
		if (criteria.getGender() != null && !"".equals(criteria.getGender())) {
			inputCriteria.append("  | Gender= " + criteria.getGender());
		}

		return inputCriteria.toString();

    }
	
}
