/*
 * Holds shared string keys; the audit handler reads RETURN_CODE as a servlet request attribute.
 */
package gov.va.vba.vadir.milhis.util;

public class ESRConstants {
	
	public static final String RETURN_CODE = "RETURN_CODE";
	public static final String RETURN_CODE_DESC = "RETURN_CODE_DESC";

}
