package gov.va.vba.vadir.milhis.ejb;

import gov.va.vba.vadir.common.exception.MultipleRecordsFoundException;
import gov.va.vba.vadir.common.exception.PersonNotFoundException;
import gov.va.vba.vadir.common.exception.ProcessException;
import gov.va.vba.vadir.common.exception.UnhandledReturnCodeException;
import gov.va.vba.vadir.milhis.services.BIRLS;
import gov.va.vba.vadir.milhis.services.SearchCriteria;

import javax.ejb.Local;

/** ESRMilitaryHistoryBIRLS Inteface
 * 
 * This interface is designed as a Stateless Session Bean interface.  It is used
 * when access is needed into the BIRLS system.
 * 
 * The only method in this interface takes a person search criteria value object as a parameter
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

@Local
public interface ESRMilitaryHistoryBIRLS {
    /**
     * Only the person search criteria and SSOID are passed in. Returns null when BIRLS matches the
     * person but no period of service could be built. Throws PersonNotFoundException when the
     * birth date or gender from BIRLS differs from the criteria.
     */
    public BIRLS getMilitaryHistoryBIRLS(SearchCriteria criteria, String ssoid)
    throws MultipleRecordsFoundException, PersonNotFoundException, 
           UnhandledReturnCodeException, ProcessException;
}
