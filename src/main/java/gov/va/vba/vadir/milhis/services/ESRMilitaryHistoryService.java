/*
 * Receives getMilitaryHistory SOAP calls and hands the criteria, the caller's ssoid and the
 * current HTTP request to the EAO bean. It returns the bean's answer unchanged, and any declared
 * fault the bean throws leaves as a SOAP fault.
 */
package gov.va.vba.vadir.milhis.services;

import gov.va.vba.vadir.milhis.ejb.ESRMilitaryHistoryEAO;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

/** ESRMilitaryHistoryService SOAP endpoint
 * 
 * Exposes getMilitaryHistory over SOAP and hands each request to the ESRMilitaryHistoryEAO bean,
 * with the servlet request on which it sets the audited return code. The handler chain registers
 * SOAPAuditHandler.
 */
@WebService(serviceName = "ESRMilitaryHistoryService")
@HandlerChain(file = "handler-chain.xml")
public class ESRMilitaryHistoryService {

	/**
	 * The container sets this field; an instance built with new has it null and fails on the first
	 * call.
	 */
	@EJB
	ESRMilitaryHistoryEAO militaryHistoryEAO;

	/**
	 * Inside a web method, its message context belongs to the request that this thread is serving,
	 * so concurrent calls each see their own servlet request.
	 */
	@Resource
	WebServiceContext context;

	@WebMethod
	@WebResult(name = "MilitaryHistory")
	public MilitaryHistory getMilitaryHistory(@WebParam(name = "criteria") SearchCriteria criteria,
			@WebParam(name = "ssoid") String ssoid)
	throws ServiceFault, MultiplePeopleFoundinBIRLS, ServiceNotAvaialbleBIRLS,
	ServiceNotAvaialbleVADIR, MultiplePeopleFoundinVADIR, NoDataFound, NoPersonFound {
		// The context is valid only while a web method runs, so it is read here on every call and
		// never kept in a field.
		HttpServletRequest request = (HttpServletRequest) context.getMessageContext()
				.get(MessageContext.SERVLET_REQUEST);
		return militaryHistoryEAO.getMilitaryHistory(criteria, ssoid, request);
	}
}
