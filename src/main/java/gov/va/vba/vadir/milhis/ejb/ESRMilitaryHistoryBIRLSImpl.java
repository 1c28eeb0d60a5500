package gov.va.vba.vadir.milhis.ejb;

import gov.va.vba.vadir.common.domain.CommonPersonData;
import gov.va.vba.vadir.common.domain.CommonServicePeriod;
import gov.va.vba.vadir.common.exception.MultipleRecordsFoundException;
import gov.va.vba.vadir.common.exception.PersonNotFoundException;
import gov.va.vba.vadir.common.exception.ProcessException;
import gov.va.vba.vadir.common.exception.UnhandledReturnCodeException;
import gov.va.vba.vadir.common.sessionbeans.PersonService;
import gov.va.vba.vadir.milhis.services.BIRLS;
import gov.va.vba.vadir.milhis.services.PeriodOfService;
import gov.va.vba.vadir.milhis.services.SearchCriteria;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/** ESRMilitaryHistoryBIRLS Inteface Implementation
 * 
 * Stateless Session Bean used when access is needed into the BIRLS system.
 * 
 * The only method takes a person search criteria value object as a parameter
 * and queries the BIRLS system.
 * 
 * Based on the result of the operation the method constructs a BIRLS object as a return value.
 * The result is any found personal military service history from BIRLS.
 * 
 * @return BIRLS (object defined in services.BIRLS)
 * @exception MultipleRecordsFoundException
 * @exception PersonNotFoundException
 * @exception UnhandledReturnCodeException
 * @exception ProcessException
 */
@Stateless
public class ESRMilitaryHistoryBIRLSImpl implements ESRMilitaryHistoryBIRLS {

	@EJB
	PersonService birlsPersonservice;

	/**
	 * method getMilitaryHistoryBIRLS in ESRMilitaryHistoryBIRLSImpl class
	 * 
	 * @see gov.va.vba.vadir.milhis.ejb.ESRMilitaryHistoryBIRLS#getMilitaryHistoryBIRLS(gov.va.vba.vadir.milhis.services.SearchCriteria,
	 *      java.lang.String)
	 * @param (SearchCriteria,
	 *            String(SSOID))
	 * @return BIRLS
	 * @throws MultipleRecordsFoundException,
	 *             PersonNotFoundException,
	 *             UnhandledReturnCodeException, ProcessException
	 */
	@Override
	public BIRLS getMilitaryHistoryBIRLS(SearchCriteria criteria, String ssoid)
			throws MultipleRecordsFoundException, PersonNotFoundException,
			UnhandledReturnCodeException, ProcessException {
		
		// Fixed values sent with every BIRLS lookup. They are not taken from the criteria.
		String applicationName = "VADIRMSDS";
		String stationNumber = "281";
		
		BIRLS birls = new BIRLS();
		CommonPersonData  personData = null;
		
		// The criteria must carry a date of birth, or this fails before the lookup. Checked
		// exceptions from the lookup reach the caller unchanged.
		personData = birlsPersonservice.findPersonInBirls(applicationName, stationNumber, ssoid,
				criteria.getSSN(), "", criteria.getFirstName(),
				criteria.getLastName(), new java.sql.Date(criteria
						.getDateOfBirth().getTime()), criteria.getQueryId());
		// The lookup result is accepted only if both the birth date and the gender match the
		// criteria. Date equality compares exact milliseconds. The criteria gender must not be
		// null.
		if (new java.sql.Date(criteria.getDateOfBirth().getTime()).equals(personData.getBirthDate()) && criteria.getGender().equals(personData.getGender())){
			birls.setDisabilityInd(personData.getDisabilityInd());
			birls.setMedalOfHonorInd(personData.getMedalOfHonorInd());
			birls.setPurpleHeartInd(personData.getPurpleHeartInd());
			birls.setVADSInd(personData.getVadsInd());
			birls.setVerifiedSvcDataInd(personData.getVerifiedSvcDataInd()); 
			// Items are added to the lists returned by these getters and never set back on birls.
			// The emptiness check below reads the same getter.
			ArrayList periodOfServiceList = (ArrayList)birls.getPeriodOfService();
			ArrayList arrSvcNumber = (ArrayList)birls.getRecurServiceNumber();
			ArrayList shSvcNumber = personData.getshortServiceNumber();
			
			// Short service numbers are copied in their original order.
			for(int shortSvcNumberCount=0;shortSvcNumberCount<shSvcNumber.size(); shortSvcNumberCount ++){
				arrSvcNumber.add((shSvcNumber.get(shortSvcNumberCount)));
			}
			
			ArrayList arrSvcPeriodCommon = personData.getServicePeriod();
			
			for(int svcPeriodCount=0;svcPeriodCount<arrSvcPeriodCommon.size();svcPeriodCount++){
			    CommonServicePeriod svcPeriodCommon  = (CommonServicePeriod)arrSvcPeriodCommon.get(svcPeriodCount);
			    
			    PeriodOfService rtnPeriodOfService = new PeriodOfService();
			    try{
				    rtnPeriodOfService.setBranchOfService(svcPeriodCommon.getBranchOfService());
				    rtnPeriodOfService.setCharacterOfService(svcPeriodCommon.getCharOfSvcCode());
				    String dutyDate = svcPeriodCommon.getEnteredOnDutyDate();
				    // For example, "06151970" parses to June 15, 1970. The formatter is lenient by
				    // default, so a month of 13 rolls into the next year instead of failing.
				    DateFormat formatter = new SimpleDateFormat("MMddyyyy");
					try{
				    	// A null date string throws NullPointerException, not ParseException. The
				    	// outer catch then drops the whole period, while an unparsable string only
				    	// leaves this date unset.
				    	java.util.Date date = formatter.parse(dutyDate);
					    rtnPeriodOfService.setEnteredOnDutyDate(new java.util.Date(date.getTime()));
					}
					catch(ParseException pE){
						// an unparsable entered on duty date is left unset
					}
	
				    rtnPeriodOfService.setBranchOfService(svcPeriodCommon.getBranchOfService());
				    String releaseDate = svcPeriodCommon.getReleasedActiveDutyDate();
					try{
				    	java.util.Date date = formatter.parse(releaseDate);		    
					    rtnPeriodOfService.setReleasedActiveDutyDate(new java.util.Date(date.getTime()));
					}
					catch(ParseException pE){
						// an unparsable released active duty date is left unset
					}
					rtnPeriodOfService.setSeparationReason(svcPeriodCommon.getSeparationReasonCode());
			    }
			    catch(Exception e){
			    	// Any other failure discards this period, and the remaining periods are still
			    	// processed.
			    	rtnPeriodOfService = null;
			    }
			    if(rtnPeriodOfService != null){ //Don't add empty or corrupted objects
				    periodOfServiceList.add(rtnPeriodOfService);
			    }
	         }
			// If service history is not found, then it shouldn't return empty BIRLS
			if(birls.getPeriodOfService().isEmpty()){
				// Returns null rather than an empty BIRLS. The caller reports that as
				// NoDataFoundInBIRLS, not as an error.
				birls = null;
			}
		}
		else{
			// A birth date or gender mismatch is reported the same way as no person found.
			throw new PersonNotFoundException();
		}			
		return birls;
	}

}
