package gov.va.vba.vadir.milhis.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.servlet.ServletRequest;
import javax.xml.namespace.QName;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.Node;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeader;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.NodeList;

/**
 * Handler that writes audit information for WS requests, taken from the SOAP
 * message and the servlet request.
 */
public class SOAPAuditHandler implements SOAPHandler<SOAPMessageContext> {

 		private static final Logger logger = Logger
			.getLogger(SOAPAuditHandler.class);

	private static final Logger auditLogger = Logger
			.getLogger("auditLogging");
			
	
	private static final String USER_ID_KEY = "UserID";

	private static final String URI_KEY = "URI";

	private static final String SYSTEM_KEY = "System";

	private static final String SERVICE_NAME_KEY = "Operation";

	private static final String CALLING_PARAM_KEY = "Param";

	private static final String RETURN_CODE_KEY = "ReturnCode";

	private static final String CRITERIA = "criteria";

	private static final String FAILURE_MSG_KEY = "Failure";

	/**
	 * Each inbound message creates a new map for its thread, so requests that the shared handler
	 * serves at the same time keep their own. Outbound handling, fault handling and close, on the
	 * same thread, write to or read that map.
	 */
	private final ThreadLocal<HashMap<String, String>> auditMap = new ThreadLocal<HashMap<String, String>>();

	public SOAPAuditHandler() throws Exception {
		super();

	}

	@PostConstruct
	public void init() {

	}

	@PreDestroy
	public void destroy() {

	}

	/**
	 * Inbound messages record the user, URI, operation and parameters. Outbound messages record
	 * the return code. Always returns true so handler processing continues.
	 */
	public boolean handleMessage(final SOAPMessageContext ctx) {

		Boolean outbound = (Boolean) ctx
				.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

		SOAPHeader soapHeader = null;

		SOAPBody soapBody = null;

		if (!outbound) {

			auditMap.set(new HashMap<String, String>());

			try {

				soapHeader = ctx.getMessage().getSOAPHeader();

				soapBody = ctx.getMessage().getSOAPBody();

				if (soapBody != null) {
					extractServiceInfoBody(ctx);
				}

			} catch (SOAPException e) {

				// The random id links the server log entry to the generic message the caller sees,
				// so exception details stay out of the response.
				UUID id = UUID.randomUUID();
				logger.error(e.getMessage() + id);
				throw new WebServiceException(
						"An internal server exception has occurred (ID #" + id
								+ ").");
			}

		} else {

			ServletRequest request = null;

			String returnCode = null;

			try {
				soapHeader = ctx.getMessage().getSOAPHeader();

				soapBody = ctx.getMessage().getSOAPBody();

				request = (ServletRequest) ctx
						.get(MessageContext.SERVLET_REQUEST);

				returnCode = (String) request
						.getAttribute(ESRConstants.RETURN_CODE);

				// A missing or empty RETURN_CODE attribute is audited as "200".
				if (returnCode == null || returnCode.equals("")) {

					auditMap.get().put(RETURN_CODE_KEY, "200");

				} else {
					auditMap.get().put(RETURN_CODE_KEY, returnCode);

				}

			} catch (SOAPException e) {
				UUID id = UUID.randomUUID();
				logger.error(e.getMessage() + id);
				throw new WebServiceException(
						"An internal server exception has occurred (ID #" + id
								+ ").");
			}

		}
		return true;
	}

	private void extractServiceInfoBody(final SOAPMessageContext ctx)
			throws DOMException, SOAPException {

		SOAPBody body = ctx.getMessage().getSOAPBody();

		QName serviceQName = (QName) ctx
				.get(MessageContext.WSDL_OPERATION);

		// The first element child of the body is taken as the operation's wrapper element;
		// whitespace text nodes before it have no local name.
		Node parentNode = (Node) body.getFirstChild();
		while (parentNode != null && parentNode.getLocalName() == null) {
			parentNode = (Node) parentNode.getNextSibling();
		}

		StringBuffer criteriaParam = new StringBuffer("");

		String callingMethodName = serviceQName == null ? null : serviceQName.getLocalPart();
		String uri = serviceQName == null ? null : serviceQName.getNamespaceURI();

		String param = null;

		if (parentNode != null) {

			// The default parameter text is the wrapper's text with newlines and spaces removed.
			// For example, "1 2\n3" becomes "123".
			param = escape(parentNode.getTextContent().replaceAll("\\n",
					"").replaceAll(" ", ""));
		}

		NodeList paramNodeList = parentNode == null ? null : parentNode.getChildNodes();
		if (paramNodeList != null) {
			for (int i = 0; i < paramNodeList.getLength(); i++) {
				Node paramNode = (Node) paramNodeList.item(i);
				String localName = paramNode.getLocalName();

				// A child named "criteria", in any letter case, replaces that default with "name =
				// value , " pairs, e.g. "ssn = 1 , icn = 2 , ". The buffer is never cleared, so
				// each later criteria element also carries the earlier pairs.
				if (localName != null
						&& localName.equalsIgnoreCase(CRITERIA)) {

					NodeList criteriaList = paramNode.getChildNodes();

					if (criteriaList != null) {

						for (int j = 0; j < criteriaList.getLength(); j++) {
							String criteriaName = criteriaList.item(j)
									.getLocalName();
							String criteriaValue = criteriaList.item(j)
									.getTextContent();

							// Text nodes and other nodes with no local name are skipped.
							if (criteriaName != null && criteriaValue != null)
								criteriaParam.append(criteriaName + " = "
										+ escape(criteriaValue) + " , ");
						}

						param = criteriaParam.toString();
					}
				}
			}
		}

		auditMap.get().put(URI_KEY, uri);
		auditMap.get().put(SERVICE_NAME_KEY, callingMethodName);
		auditMap.get().put(CALLING_PARAM_KEY, param);
		auditMap.get().put(USER_ID_KEY,
				escape(getUserNameFromHeader(ctx.getMessage().getSOAPHeader())));

	}

	/**
	 * Escapes a caller's value for the audit line: a backslash goes before each backslash and each
	 * separator ("|", ",", "="), and line breaks are written as \r and \n, so the value can neither
	 * end the line nor add fields or pairs to it.
	 */
	private static String escape(String value) {
		return value.replaceAll("([\\\\|,=])", "\\\\$1").replace("\r", "\\r").replace("\n", "\\n");
	}

	/**
	 * For outbound faults: store the return code, strip the exception detail, log the fault code
	 * and string, and keep the fault string under "Failure". Always returns true.
	 */
	public boolean handleFault(final SOAPMessageContext ctx) {

		Boolean outbound = (Boolean) ctx
				.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);

		if (outbound) {

			SOAPBody soapBody;
			try {
				soapBody = ctx.getMessage().getSOAPBody();
				if (soapBody != null) {
					SOAPFault soapFault = soapBody.getFault();
					// The attribute is stored as-is here, so a missing one audits as null rather
					// than the "200" that handleMessage uses.
					setReturnCode(ctx);
					removeStackTrace(soapFault);
					if (soapFault != null && soapFault.hasChildNodes()) {
						String faultCode = soapFault.getFaultCode();
						String faultString = soapFault.getFaultString();

						if (faultCode != null)
							logger.error("Outbound SOAP Fault  - Fault Code "
									+ faultCode);

						if (faultString != null)
							logger.error("Outbound SOAP Fault  - Fault String "
									+ faultString);

						auditMap.get().put(FAILURE_MSG_KEY, faultString);

					}

				}

			} catch (SOAPException e) {

			}

		}
		return true;
	}
	
	
	  /**
	   * Removes only the first detail entry named "exception", so it is not sent to the client.
	   * Any error is ignored, including a fault with no detail.
	   */
	  private void removeStackTrace(SOAPFault soapFault) {
	      try {
	           // remove the "exception" detail entry from the fault
	         Iterator detailElements = soapFault.getDetail().getDetailEntries();

	            DetailEntry detailEntry = null;
	            DetailEntry tempEntry = null;

	            while (detailElements.hasNext()) {
	                tempEntry = (DetailEntry) detailElements.next();
	                if (tempEntry.getElementName().getLocalName().equals(
	                        "exception")) {
	                    detailEntry = tempEntry;
	                    break;
	                }
	            }
	            if (detailEntry != null) {
	                soapFault.getDetail().removeChild(detailEntry);
	            }
	        } catch (Throwable t) {
	      }
	   }

	/**
	 * Writes one audit line per exchange: " | user | uri | operation | params | code | ". Absent
	 * entries print as "null".
	 */
	public void close(final MessageContext s) {

		String log = " | "+auditMap.get().get(USER_ID_KEY )+" | "+auditMap.get().get(URI_KEY);
		log+=" | " + auditMap.get().get(SERVICE_NAME_KEY);
		log+=" | " + auditMap.get().get(CALLING_PARAM_KEY);
		log+=" | " + auditMap.get().get(RETURN_CODE_KEY)  + " | ";
		auditLogger.info(log);
		auditMap.remove();
	}

	public Set<QName> getHeaders() {
		// Null here means the handler declares no header QNames.
		return null;
	}

	/**
	 * Walks Header, then Security, then UsernameToken, then Username, matching local names without
	 * regard to case or namespace. Returns "" if the element is absent or any error occurs.
	 */
	private String getUserNameFromHeader(SOAPHeader header) {
		String username = "";
		System.out.println("Header id is " + header);
		try {
			org.w3c.dom.Node firstChild;
			org.w3c.dom.Node firstNode;
			NodeList secondChild;
			org.w3c.dom.Node secondNode;

			NodeList nl = header.getChildNodes();
			if (nl.getLength() > 0) {
				// Steps one sibling at a time from the first child at each level. Text nodes have no
				// local name, so only elements match, however the request is laid out.
				firstChild = nl.item(0);
				firstNode = firstChild;

				// traverse through children
				while (firstNode != null) {
					// this is the Security node
					if (firstNode.getLocalName() != null
							&& firstNode.getLocalName().equalsIgnoreCase(
									"Security")) {
						secondChild = firstNode.getChildNodes();
						if (secondChild.getLength() > 0) {
							secondNode = secondChild.item(0);
							while (secondNode != null) {
								// this is the UsernameToken node
								if (secondNode.getLocalName() != null
										&& secondNode.getLocalName()
												.equalsIgnoreCase(
														"UsernameToken")) {
									NodeList thirdChild = secondNode
											.getChildNodes();
									if (thirdChild.getLength() > 0) {
										org.w3c.dom.Node thirdNode = thirdChild.item(0);

										while (thirdNode != null) {
											if (thirdNode.getLocalName() != null
													&& thirdNode
															.getLocalName()
															.equalsIgnoreCase(
																	"Username")) {
												username = thirdNode
														.getTextContent();
												break; // so we don't have to
														// check the rest of
														// the nodes
											}
											if (thirdNode.getNextSibling() == null)
												break;

											thirdNode = thirdNode
													.getNextSibling();

										}
									}
									break; // so we don't have to check the rest
											// of the nodes
								}
								if (secondNode.getNextSibling() == null)
									break;
								secondNode = secondNode.getNextSibling();
							}
						}
						break; // so we don't have to check the rest of the
								// nodes
					}
					if (firstNode.getNextSibling() == null)
						break;
					firstNode = firstNode.getNextSibling();
				}

			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		System.out.println("User id is " + username);
		return username;
	}

	// puts the RETURN_CODE attribute of the servlet request into the audit map

	private void setReturnCode(SOAPMessageContext smc) {

		ServletRequest request = (ServletRequest) smc
				.get(MessageContext.SERVLET_REQUEST);
		String returnCode = (String) request
				.getAttribute(ESRConstants.RETURN_CODE);
		auditMap.get().put(RETURN_CODE_KEY, returnCode);
	}

}
