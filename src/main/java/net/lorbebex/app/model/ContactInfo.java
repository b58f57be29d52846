/*
 * Immutable holder for one picked contact: display name, given name, phone number, and the contact
 * and raw contact IDs as strings. ContactInfoLoader builds it after its last query; toString
 * prints all five fields in constructor order.
 */
package net.lorbebex.app.model;

public class ContactInfo {
	private final String _displayName;
	private final String _givenName;
	private final String _phoneNumber;
	private final String _contactId;
	private final String _rawContactId;

	public ContactInfo(String displayName, String givenName, String phoneNumber, String contactId, String rawContactId) {
		_displayName = displayName;
		_givenName = givenName;
		_phoneNumber = phoneNumber;
		_contactId = contactId;
		_rawContactId = rawContactId;
	}

	public String getDisplayName() {
		return _displayName;
	}

	public String getGivenName() {
		return _givenName;
	}

	public String getPhoneNumber() {
		return _phoneNumber;
	}

	public String getContactId() {
		return _contactId;
	}

	public String getRawContactId() {
		return _rawContactId;
	}
	
	@Override
	public String toString() {
			return "ContactInfo(" + _displayName + "," + _givenName + "," + _phoneNumber + "," + _contactId + "," + _rawContactId + ")";
		}
}
