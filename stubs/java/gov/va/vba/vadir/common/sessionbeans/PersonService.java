// Stand-in for the outside gov.va.vba.vadir.common library, which can't be had here: the session
// bean interface of a BIRLS person lookup.
package gov.va.vba.vadir.common.sessionbeans;

import gov.va.vba.vadir.common.domain.CommonPersonData;
import gov.va.vba.vadir.common.exception.MultipleRecordsFoundException;
import gov.va.vba.vadir.common.exception.PersonNotFoundException;
import gov.va.vba.vadir.common.exception.ProcessException;
import gov.va.vba.vadir.common.exception.UnhandledReturnCodeException;

import java.sql.Date;

import javax.ejb.Local;

@Local
public interface PersonService {

	public CommonPersonData findPersonInBirls(String applicationName, String stationNumber,
			String ssoid, String ssn, String fileNumber, String firstName, String lastName,
			Date birthDate, String queryId)
	throws MultipleRecordsFoundException, PersonNotFoundException,
	UnhandledReturnCodeException, ProcessException;
}
