/*
 * Runs a search through the military history bean for one fixed person and checks that a match
 * with service periods comes back, printing its id, indicator and period count.
 */
package gov.va.vba.vadir.milhis.test;

import gov.va.vba.vadir.milhis.ejb.ESRMilitaryHistoryVADIRImpl;
import gov.va.vba.vadir.milhis.services.MilitaryHistory;
import gov.va.vba.vadir.milhis.services.SearchCriteria;
import gov.va.vba.vadir.milhis.services.VADIR;

import java.text.SimpleDateFormat;
import java.util.Date;

import junit.framework.TestCase;

public class ESRVadirImplTest extends TestCase {

	private ESRMilitaryHistoryVADIRImpl vadirEjb;
	private MilitaryHistory testMilhis;

	protected void setUp() throws Exception {
		super.setUp();

		// JUnit calls setUp before each test method, so each test gets its own bean instance.
		vadirEjb = new ESRMilitaryHistoryVADIRImpl();
	}

	public void testFindPersonInVadir() throws Exception {

		SearchCriteria criteria = new SearchCriteria();
		testMilhis = new MilitaryHistory();
	    
		String strDate = "10-03-1952";
		// The pattern reads the day first, so the string is 10 March 1952, not 3 October.
		Date date= new SimpleDateFormat("dd-MM-yyyy").parse(strDate);
		
		criteria.setICN("123");
		criteria.setLastName("johnson");
		criteria.setSSN("810907001");
		criteria.setDateOfBirth(date);
		// Gender and first name are left null, so only ICN, last name, SSN and birth date are
		// given.
		criteria.setGender(null);
		criteria.setFirstName(null);
	    
		VADIR retMilHis = vadirEjb.getMilitaryHistoryVADIR(criteria);
	    // No result or a VA id of zero or less counts as no match, and fails the test, as does a
	    // person with no service periods.
	    if(retMilHis != null && retMilHis.getVaId() > 0) {
	    	assertFalse(retMilHis.getServicePeriods().isEmpty());
	    	System.out.print("    VA_ID:" + retMilHis.getVaId());
	    	System.out.print("    OEF_OIF:" + retMilHis.getOefOifIndicator());
	    	System.out.print("    SERV_PER_CNT:" + retMilHis.getServicePeriods().size());
	    	System.out.println("");
	    	testMilhis.setVADIR(retMilHis);
	    } else {
	    	fail("null return");
	    }
	    
	}

	
}
