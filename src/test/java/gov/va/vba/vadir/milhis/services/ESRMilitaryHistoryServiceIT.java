/*
 * Sends raw SOAP envelopes over HTTP to the deployed service, checks the answers by substring,
 * then reads the server log to check the audit line each call writes. Requests are built as text
 * and posted, and their reply bodies are returned whatever the status. The audit checks count the
 * tagged log lines before a call and wait for new ones after it. Because lines are matched by
 * count, these tests assume no other request reaches the server while they run; the concurrent
 * test counts all 40 of its own.
 */
package gov.va.vba.vadir.milhis.services;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import junit.framework.TestCase;

/**
 * getMilitaryHistory over SOAP, against the war that mvn verify deploys in TomEE embedded, with
 * the seeded stand-in BIRLS and VADIR data. The server's console goes to target/tomee.log.
 */
public class ESRMilitaryHistoryServiceIT extends TestCase {

	/**
	 * The fixed port and context path of the deployed war; setUp fails if nothing answers there.
	 */
	private static final String ADDRESS = "http://localhost:8080/milhis/ESRMilitaryHistoryService";

	/**
	 * Runs before every test method, polling the WSDL up to 300 times one second apart, about five
	 * minutes. Once the server is up, it returns on the first try.
	 */
	protected void setUp() throws Exception {
		for (int second = 0; second < 300; second++) {
			try {
				if (((HttpURLConnection) new URL(ADDRESS + "?wsdl").openConnection()).getResponseCode() == 200) {
					return;
				}
			} catch (java.io.IOException notYet) {
			}
			// A refused connection throws IOException and a non-200 status falls through; both
			// wait a second and retry.
			Thread.sleep(1000);
		}
		fail("no WSDL at " + ADDRESS);
	}

	/** A request for the person, laid out with whitespace as SoapUI sends it, or compact. */
	private static String request(String ssn, String lastName, String dateOfBirth, String gender,
			boolean pretty) {
		// Values are inserted without XML escaping, so callers must pass text that is safe in
		// element content; a pipe or a newline is safe. The QueryId is built from the SSN, so each
		// case's answer and audit line can be told apart.
		String xml = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"\n"
				+ "    xmlns:ser=\"http://services.milhis.vadir.vba.va.gov/\">\n"
				+ "  <soapenv:Header>\n"
				+ "    <wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">\n"
				+ "      <wsse:UsernameToken>\n"
				+ "        <wsse:Username>auditor</wsse:Username>\n"
				+ "      </wsse:UsernameToken>\n"
				+ "    </wsse:Security>\n"
				+ "  </soapenv:Header>\n"
				+ "  <soapenv:Body>\n"
				+ "    <ser:getMilitaryHistory>\n"
				+ "      <criteria>\n"
				+ "        <ICN>1012345678V123456</ICN>\n"
				+ "        <QueryId>Q-" + ssn + "</QueryId>\n"
				+ "        <SSN>" + ssn + "</SSN>\n"
				+ "        <LastName>" + lastName + "</LastName>\n"
				+ "        <DateOfBirth>" + dateOfBirth + "</DateOfBirth>\n"
				+ "        <Gender>" + gender + "</Gender>\n"
				+ "      </criteria>\n"
				+ "      <ssoid>auditor</ssoid>\n"
				+ "    </ser:getMilitaryHistory>\n"
				+ "  </soapenv:Body>\n"
				+ "</soapenv:Envelope>\n";
		// The compact form drops whitespace between tags, so a line break followed by spaces and
		// then a tag becomes ><. Text added to a value afterwards, like the newline in
		// testAuditLines, survives because it is inserted after compaction.
		return pretty ? xml : xml.replaceAll(">\\s+<", "><").trim();
	}

	/**
	 * Posts one envelope and returns the reply body as text, whether it is an answer or a fault.
	 */
	private static String call(String request) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(ADDRESS).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		try (OutputStream out = http.getOutputStream()) {
			out.write(request.getBytes(StandardCharsets.UTF_8));
		}
		// A SOAP fault comes back with a non-200 status, so its body is read from the error stream
		// instead.
		try (InputStream in = http.getResponseCode() == 200 ? http.getInputStream() : http.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Rereads the whole log on every call and keeps only the lines tagged as audit lines, in file
	 * order.
	 */
	private static List<String> auditLines() throws Exception {
		return Files.readAllLines(Paths.get("target", "tomee.log")).stream()
				.filter(line -> line.contains("[auditLogging]")).collect(Collectors.toList());
	}

	/** Waits for at least count audit lines after the first before, and returns those after it. */
	private static List<String> auditLinesAfter(int before, int count) throws Exception {
		// Polls up to 50 times, 100 ms apart, about five seconds, because the audit line can be
		// written after the reply has arrived.
		for (int tries = 0; tries < 50; tries++) {
			List<String> lines = auditLines();
			if (lines.size() >= before + count) {
				// Returns every line after the first before, which may be more than count: with
				// before 10, count 1 and 12 lines in the log, two lines come back.
				return lines.subList(before, lines.size());
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no audit line");
	}

	/** Sends the request and returns the audit line that it adds. */
	private static String auditLineOf(String request) throws Exception {
		// Counts before sending, and get(0) takes the first new line, so a request from elsewhere
		// at the same moment could be read in its place.
		int before = auditLines().size();
		call(request);
		return auditLinesAfter(before, 1).get(0);
	}

	public void testSuccessFromBothSystems() throws Exception {
		String answer = call(request("810907001", "JOHNSON", "1952-03-10", "M", true));
		assertTrue(answer, answer.contains("<ReturnStatus>SUCCESS</ReturnStatus>"));
		// ICN and QueryId must be echoed from the criteria and sit next to each other.
		assertTrue(answer, answer.contains("<ICN>1012345678V123456</ICN><QueryId>Q-810907001</QueryId>"));
		assertTrue(answer, answer.contains("<RecurServiceNumber>RA1234567</RecurServiceNumber>"
				+ "<RecurServiceNumber>US7654321</RecurServiceNumber>"));
		assertTrue(answer, answer.contains("<PeriodOfService><BranchOfService>ARMY</BranchOfService>"
				+ "<CharacterOfService>HON</CharacterOfService>"));
		// The VADIR part follows, with its periods under ServicePeriods.
		assertTrue(answer, answer.contains("<VaId>1001</VaId><OefOifIndicator>N</OefOifIndicator>"
				+ "<ServicePeriods><BranchOfService>ARMY</BranchOfService>"));
	}

	public void testPartialStatusesAndFaults() throws Exception {
		// Each row holds the SSN, last name, birth date, gender and the fragment expected in the
		// reply. Missing data in one system gives a normal answer with a ReturnStatus; the other
		// rows give SOAP faults.
		String[][] cases = {
			{ "810907002", "SMITH", "1960-01-20", "F", "<ReturnStatus>NoDataFoundInBIRLS</ReturnStatus>" },
			{ "810907003", "BROWN", "1955-05-05", "M", "<ReturnStatus>NoPersonFoundInBIRLS</ReturnStatus>" },
			{ "810907005", "WILSON", "1948-11-11", "M", "<ReturnStatus>NoPersonFoundInVADIR</ReturnStatus>" },
			{ "810907009", "TAYLOR", "1980-01-01", "M", "<faultstring>NoPersonFound</faultstring>" },
			{ "810907008", "CLARK", "1950-04-04", "M", "<faultstring>MultiplePeopleFoundinBIRLS</faultstring>" },
			{ "810907006", "MILLER", "1970-02-02", "M", "<faultstring>MultiplePeopleFoundinVADIR</faultstring>" },
			{ "12345", "JONES", "1970-01-01", "M", "<faultstring>ServiceFault</faultstring>" },
		};
		for (String[] c : cases) {
			String answer = call(request(c[0], c[1], c[2], c[3], true));
			assertTrue(c[0] + ": " + answer, answer.contains(c[4]));
		}
		// A fault's description reaches the caller.
		String answer = call(request("810907006", "MILLER", "1970-02-02", "M", false));
		// The match from > to </ requires the description to be the whole text of one element.
		assertTrue(answer, answer.contains(">Multiple Match in VADIR based on provided criteria</"));
	}

	/** A pretty-printed request that succeeds and a compact one that faults. */
	public void testAuditLines() throws Exception {
		String success = auditLineOf(request("810907001", "JOHNSON", "1952-03-10", "M", true));
		// Fields are separated by " | ": the user from the security header, the namespace, the
		// operation, then the parameters as a comma-separated list.
		assertTrue(success, success.contains(" | auditor | http://services.milhis.vadir.vba.va.gov/"
				+ " | getMilitaryHistory | ICN = 1012345678V123456 , QueryId = Q-810907001 , SSN = 810907001 ,"));
		// The line ends with the return code, 200 for a success, followed by an empty last field.
		assertTrue(success, success.endsWith(" | 200 | "));
		String fault = auditLineOf(request("810907009", "TAYLOR", "1980-01-01", "M", false));
		assertTrue(fault, fault.contains(" | auditor | http://services.milhis.vadir.vba.va.gov/"
				+ " | getMilitaryHistory | ICN = 1012345678V123456 , QueryId = Q-810907009 , SSN = 810907009 ,"));
		// For a fault, the return code is the fault name and its code joined by a double colon.
		assertTrue(fault, fault.endsWith(" | NoPersonFound::20009 | "));
		// A line break or separator in a value stays, escaped, inside the one audit line.
		String broken = auditLineOf(request("810907001", "JOHNSON", "1952-03-10", "M", false)
				.replace("Q-810907001", "Q-810907001|\nretry"));
		// The pipe and the newline are written as \| and \n, so the line keeps its field count and
		// stays on one line.
		assertTrue(broken, broken.contains(" , QueryId = Q-810907001\\|\\nretry , SSN = 810907001 ,"));
	}

	/** Requests that run at the same time each audit their own parameters and return code. */
	public void testConcurrentAuditLines() throws Exception {
		int before = auditLines().size();
		// Eight threads send 40 requests that alternate between a success and a fault, so requests
		// overlap in the handler.
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<String>> answers = new ArrayList<Future<String>>();
		for (int i = 0; i < 40; i++) {
			// Even i gives the SSN that succeeds, odd i the SSN that faults, so exactly 20 of each
			// are sent.
			String ssn = i % 2 == 0 ? "810907001" : "810907009";
			answers.add(pool.submit(() -> call(request(ssn, "JOHNSON", "1952-03-10", "M", false))));
		}
		for (Future<String> answer : answers) {
			// get waits for each call and rethrows any exception it raised, which fails the test.
			answer.get();
		}
		pool.shutdown();
		List<String> lines = auditLinesAfter(before, 40);
		int successes = 0;
		for (String line : lines) {
			// A line has the successful SSN exactly when it has return code 200, so a code
			// attached to the wrong concurrent request fails here.
			assertEquals(line, line.contains("SSN = 810907001 ,"), line.endsWith(" | 200 | "));
			successes += line.endsWith(" | 200 | ") ? 1 : 0;
		}
		// Exactly 40 lines means one audit line per request and none from elsewhere.
		assertEquals(40, lines.size());
		assertEquals(20, successes);
	}
}
