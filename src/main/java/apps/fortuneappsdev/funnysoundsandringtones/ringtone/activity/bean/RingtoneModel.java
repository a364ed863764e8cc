/*
 * Pairs a ringtone name with an int mySounds value; the constructor sets both, and the getters and
 * setters read or replace them unchecked.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.bean;

public class RingtoneModel {
	
	String ringName;
	int mySounds;
	
	public RingtoneModel(String ringName, int mySounds) {
		super();
		this.ringName = ringName;
		this.mySounds = mySounds;
	}
	public String getRingName() {
		return ringName;
	}
	public void setRingName(String ringName) {
		this.ringName = ringName;
	}
	public int getMySounds() {
		return mySounds;
	}
	public void setMySounds(int mySounds) {
		this.mySounds = mySounds;
	}

}
