/*
 * Holds a name and a text, set once in the constructor, and prints both in toString.
 */
package so.contacts.hub.services.charge;

public class NameText {

	private String name;
	private String text;

	public NameText(String name, String text) {
		this.name = name;
		this.text = text;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return "name: " + name + " ,text: " + text;
	}
}
