/*
 * Calls getMilitaryHistoryBIRLS on a bean made with new, outside any container, and checks against
 * the seeded BIRLS rows how indicators, service numbers and periods are mapped. It also checks
 * that a person with no periods gives null, and that a birth date or gender unlike the record ends
 * in PersonNotFoundException.
 */
package gov.va.vba.vadir.milhis.ejb;

import gov.va.vba.vadir.common.exception.PersonNotFoundException;
import gov.va.vba.vadir.common.sessionbeans.PersonServiceBean;
import gov.va.vba.vadir.milhis.services.BIRLS;
import gov.va.vba.vadir.milhis.services.PeriodOfService;
import gov.va.vba.vadir.milhis.services.SearchCriteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * The BIRLS lookup through the seeded stand-in BIRLS tables, with PersonService wired into the
 * bean's @EJB field as the container does.
 */
public class ESRMilitaryHistoryBIRLSImplTest extends TestCase {

	/**
	 * SimpleDateFormat isn't thread-safe, but JUnit 3 makes a new test object for each test
	 * method, so each test has its own formatter.
	 */
	private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
	private final ESRMilitaryHistoryBIRLSImpl birlsEjb = new ESRMilitaryHistoryBIRLSImpl();

	protected void setUp() throws Exception {
		// Runs before each test on that fresh object; each lookup then opens its own database
		// connection from birls.properties.
		birlsEjb.birlsPersonservice = new PersonServiceBean();
	}

	/**
	 * Sets only the SSN, birth date and gender, so these tests show that the lookup needs no ICN,
	 * query id or names.
	 */
	private BIRLS lookUp(String ssn, String dateOfBirth, String gender) throws Exception {
		SearchCriteria criteria = new SearchCriteria();
		criteria.setSSN(ssn);
		criteria.setDateOfBirth(day.parse(dateOfBirth));
		criteria.setGender(gender);
		return birlsEjb.getMilitaryHistoryBIRLS(criteria, "ssoid");
	}

	public void testPeriodsAndServiceNumbersMapped() throws Exception {
		BIRLS birls = lookUp("810907001", "1952-03-10", "M");
		// Service numbers come back in their stored seq order.
		assertEquals(Arrays.asList("RA1234567", "US7654321"), birls.getRecurServiceNumber());
		assertEquals("Y", birls.getDisabilityInd());
		assertEquals("N", birls.getVADSInd());
		assertEquals(2, birls.getPeriodOfService().size());
		PeriodOfService army = birls.getPeriodOfService().get(0);
		assertEquals("ARMY", army.getBranchOfService());
		assertEquals("HON", army.getCharacterOfService());
		assertEquals(day.parse("1970-06-15"), army.getEnteredOnDutyDate());
		assertEquals(day.parse("1972-06-14"), army.getReleasedActiveDutyDate());
		assertEquals("EOT", army.getSeparationReason());
		// The second period's release date is unparsable: left unset, the period kept.
		PeriodOfService navy = birls.getPeriodOfService().get(1);
		assertEquals(day.parse("1975-01-02"), navy.getEnteredOnDutyDate());
		assertNull(navy.getReleasedActiveDutyDate());
	}

	/**
	 * An SSN whose record has no periods gives null rather than an empty BIRLS.
	 */
	public void testNoPeriodsGivesNull() throws Exception {
		assertNull(lookUp("810907002", "1960-01-20", "F"));
	}

	public void testBirthDateOrGenderMismatchIsPersonNotFound() throws Exception {
		// Each pair changes only one value: first the birth date by a day, then the gender.
		for (String[] sent : new String[][] { { "1952-03-11", "M" }, { "1952-03-10", "F" } }) {
			try {
				lookUp("810907001", sent[0], sent[1]);
				// fail throws AssertionFailedError, which the catch below doesn't take, so a
				// person who is found fails the test.
				fail("found with " + Arrays.toString(sent));
			} catch (PersonNotFoundException expected) {
			}
		}
	}
}
