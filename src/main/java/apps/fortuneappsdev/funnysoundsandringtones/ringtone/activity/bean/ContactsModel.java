package apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.bean;

/**
 * Holds one contact of the contact picker: its id, display name and mobile number.
 */
public class ContactsModel {
	
	String id;
	String name;
	String number;
	
	public ContactsModel(String id, String name, String number) {
		super();
		this.id = id;
		this.name = name;
		this.number = number;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getNumber() {
		return number;
	}

}
