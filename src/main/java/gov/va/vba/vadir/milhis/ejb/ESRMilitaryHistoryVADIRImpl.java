package gov.va.vba.vadir.milhis.ejb;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import gov.va.vba.vadir.milhis.services.SearchCriteria;
import gov.va.vba.vadir.milhis.services.ServiceNotAvaialbleVADIR;
import gov.va.vba.vadir.milhis.services.VADIR;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.Stateless;

import org.apache.log4j.Logger;

/** ESRMilitaryHistoryVADIR Inteface Implementation
 * 
 * Acquires military history from VADIR.
 * 
 * The only method takes a person search criteria value object as a parameter
 * and queries the VADIR database through an iBATIS SQL map.
 * 
 * Based on the result of the operation the method constructs a VADIR as a return value.
 * The result is any found personal military service history.
 * 
 * @return VADIR (object defined in services.VADIR)
 * @exception ServiceNotAvaialbleVADIR
 * @exception Exception
 */
@Stateless
public class ESRMilitaryHistoryVADIRImpl implements ESRMilitaryHistoryVADIR {

	// =================
	// Member Variables
	// =================
	private static final String mapFile = "gov/va/vba/vadir/milhis/ibatis/sqlMapConfig.xml";

	/**
	 * Static, so one map is shared by every bean instance and built at most once.
	 */
	private static SqlMapClient sqlMap = null;
	
	private static final Logger logger = Logger.getLogger(ESRMilitaryHistoryVADIRImpl.class);
	private static final Logger auditLogger = Logger.getLogger("auditLogging");
	
	/*
	 * Builds the shared SQL map once from the configuration resource.
	 */
	public void initSqlMap() {

		// Once built, the map is never rebuilt.
		if (sqlMap != null) {
			return;
		}

		Reader reader = null;
		try {
			reader = Resources.getResourceAsReader(mapFile);
			if (reader != null) {
				// If the resource is missing or the build fails, sqlMap stays null, and the next
				// call tries again.
				sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
			}
		} catch (IOException e) {
			// Failures are only printed here. The caller detects them by sqlMap still being null.
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed whether the build succeeds or fails.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see gov.va.vba.vadir.milhis.ejb.ESRMilitaryHistoryVADIR#getMilitaryHistoryVADIR(gov.va.vba.vadir.milhis.services.SearchCriteria)
	 */
	@Override
	public VADIR getMilitaryHistoryVADIR(SearchCriteria criteria)
		throws Exception  {

		initSqlMap();

		if (sqlMap == null) {
			logger.error("Unable to connect to VADIR - Service not available!  Please contact System administrator!");
			throw new ServiceNotAvaialbleVADIR("Service not available!", "Please contact System administrator!");
		} 
		
		VADIR vadirResult = new VADIR();
		// These keys must match the parameter names used by the MilitaryService.getMilhis
		// statement.
		Map<String,Object> args = new HashMap<String,Object>();
		args.put("ssn",criteria.getSSN());
		args.put("fname",criteria.getFirstName());
		args.put("lname",criteria.getLastName());
		args.put("dob",criteria.getDateOfBirth());
		args.put("gender",criteria.getGender());

		try {
			vadirResult = (VADIR) sqlMap.queryForObject("MilitaryService.getMilhis", args);
		} catch (Exception e) {
			logger.error("Service Fault - General Exception");
			logger.error(""+e.getMessage());		
			// The exception is rethrown as is, so SQLException error codes reach the caller.
			throw e;
		}
		finally {
			// The data cache is flushed after every query, whether it succeeds or fails, so later
			// calls never reuse a cached result.
			if (sqlMap != null)
				sqlMap.flushDataCache();
		}

		return vadirResult;
	}

}
