// Stand-in for BIRLS, the VA record system that can't be had here: looks the person up by SSN in
// the BIRLS tables of the local MariaDB server (stubs/birls.sql), set in birls.properties.
package gov.va.vba.vadir.common.sessionbeans;

import gov.va.vba.vadir.common.domain.CommonPersonData;
import gov.va.vba.vadir.common.domain.CommonServicePeriod;
import gov.va.vba.vadir.common.exception.MultipleRecordsFoundException;
import gov.va.vba.vadir.common.exception.PersonNotFoundException;
import gov.va.vba.vadir.common.exception.ProcessException;
import gov.va.vba.vadir.common.exception.UnhandledReturnCodeException;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.ejb.Stateless;

@Stateless
public class PersonServiceBean implements PersonService {

	@Override
	public CommonPersonData findPersonInBirls(String applicationName, String stationNumber,
			String ssoid, String ssn, String fileNumber, String firstName, String lastName,
			Date birthDate, String queryId)
	throws MultipleRecordsFoundException, PersonNotFoundException,
	UnhandledReturnCodeException, ProcessException {

		Connection connection;
		try (InputStream in = PersonServiceBean.class.getResourceAsStream("/birls.properties")) {
			Properties settings = new Properties();
			settings.load(in);
			Class.forName(settings.getProperty("driver"));
			connection = DriverManager.getConnection(settings.getProperty("url"),
					settings.getProperty("username"), settings.getProperty("password"));
		} catch (SQLException e) {
			throw new ProcessException("BIRLS not available: " + e.getMessage(), e.getErrorCode());
		} catch (Exception e) {
			throw new ProcessException("BIRLS not available: " + e, 0);
		}

		try (Connection c = connection) {
			PreparedStatement person = c.prepareStatement("SELECT id, birth_date, gender,"
					+ " disability_ind, medal_of_honor_ind, purple_heart_ind, vads_ind,"
					+ " verified_svc_data_ind FROM person WHERE ssn = ?");
			person.setString(1, ssn);
			ResultSet rs = person.executeQuery();
			if (!rs.next()) {
				throw new PersonNotFoundException();
			}
			long id = rs.getLong("id");
			CommonPersonData personData = new CommonPersonData(rs.getDate("birth_date"),
					rs.getString("gender"), rs.getString("disability_ind"),
					rs.getString("medal_of_honor_ind"), rs.getString("purple_heart_ind"),
					rs.getString("vads_ind"), rs.getString("verified_svc_data_ind"));
			if (rs.next()) {
				throw new MultipleRecordsFoundException("More than one BIRLS record for the SSN", 0);
			}

			PreparedStatement numbers = c.prepareStatement(
					"SELECT service_number FROM service_number WHERE person_id = ? ORDER BY seq");
			numbers.setLong(1, id);
			rs = numbers.executeQuery();
			while (rs.next()) {
				personData.getshortServiceNumber().add(rs.getString(1));
			}

			PreparedStatement periods = c.prepareStatement("SELECT branch_of_service,"
					+ " char_of_svc_code, entered_on_duty_date, released_active_duty_date,"
					+ " separation_reason_code FROM service_period WHERE person_id = ? ORDER BY seq");
			periods.setLong(1, id);
			rs = periods.executeQuery();
			while (rs.next()) {
				personData.getServicePeriod().add(new CommonServicePeriod(rs.getString(1),
						rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5)));
			}
			return personData;
		} catch (SQLException e) {
			throw new UnhandledReturnCodeException(e.getMessage(), e.getErrorCode());
		}
	}
}
