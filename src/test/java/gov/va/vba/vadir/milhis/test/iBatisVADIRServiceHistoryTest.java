/*
 * Runs the mapped statement MilitaryService.getMilhis through an SqlMapClient built from the JUnit
 * SQL map configuration and expects exactly one person with service periods for fixed criteria.
 */
package gov.va.vba.vadir.milhis.test;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import gov.va.vba.vadir.milhis.services.VADIR;

import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class iBatisVADIRServiceHistoryTest extends TestCase {

	
	 Reader reader;
	  SqlMapClient sqlMap;

	  protected void setUp() throws Exception {
	    super.setUp();
	    // A new client is built before each test method; if the configuration resource can't be
	    // read, setUp throws and the test errors before it runs.
	    sqlMap = SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("gov/va/vba/vadir/milhis/test/junitSqlMapConfig.xml"));
	  }

	  
	
	  
	public iBatisVADIRServiceHistoryTest() {
		super();
	
	}

	public void testIBatisVADIRServiceHistory() {
	
		  // Any exception fails this test, as does anything but one person with service periods.
		  try
		    {
		    
		    String strDate = "10-03-1952";
		    // The pattern reads the day first, so the birth date is 10 March 1952.
		    Date date= new SimpleDateFormat("dd-MM-yyyy").parse(strDate);
		    // The keys are the parameter names the mapped statement reads, so renaming one here
		    // changes what the query receives.
		    Map searchCriteria = new HashMap();
			    searchCriteria.put("ssn", "810907001");
			    searchCriteria.put("icn", "123");
			    searchCriteria.put("lname", "JOHNSON");
		    searchCriteria.put("dob", date);

		    
		    List<VADIR> results =  sqlMap.queryForList("MilitaryService.getMilhis", searchCriteria);
		    // queryForList returns every mapped row, so this fails if no person or more than one
		    // matches.
		    assertEquals(1, results.size());
			    for( VADIR vadir : results )
			    {
			    	assertFalse(vadir.getServicePeriods().isEmpty());
			    	System.out.print("    VA_ID:" + vadir.getVaId());
			    	System.out.print("    OEF_OIF:" + vadir.getOefOifIndicator());
			    	System.out.print("    SERV_PER_CNT:" + vadir.getServicePeriods().size());
			    	System.out.println("");
			    }

		    }
		    catch (Exception e)
		    {
			e.printStackTrace();
			fail(e.toString());

		    }
		    finally {
	            // No changes made to db so no need to confirm
	            sqlMap.flushDataCache();
		    
	        }

	     
		}
}
