/*
 * Shared base that lets every getMilitaryHistory fault carry a second text beside its message.
 */
package gov.va.vba.vadir.milhis.services;

/**
 * The faults of getMilitaryHistory: the message is the fault string, and the description travels
 * to the caller in the fault detail.
 */
public abstract class MilitaryHistoryFault extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and set only by the constructor, so it may be null but never changes.
	 */
	private final String description;

	protected MilitaryHistoryFault(String message, String description) {
		super(message);
		this.description = description;
	}

	/**
	 * The service test checks that this text reaches the caller.
	 */
	public String getDescription() {
		return description;
	}
}
