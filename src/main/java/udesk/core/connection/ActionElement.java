/*
 * An action extension with an optional type attribute and text body, carried inside Smack stanzas;
 * the setters fill the fields before toXML writes them.
 */
package udesk.core.connection;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * 消息中的 &lt;action type="..."&gt;body&lt;/action&gt; 扩展
 */
public class ActionElement implements ExtensionElement {

	public static final String ELEMENT_NAME = "action";

	public static final String NAMESPACE = "udesk:action";

	private final String elementName;

	private final String namespace;

	private String type;

	private String body;

	/**
	 * getElementName and getNamespace return these caller-given values, not the constants above.
	 */
	public ActionElement(String elementName, String namespace) {
		this.elementName = elementName;
		this.namespace = namespace;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setBody(String body) {
		this.body = body;
	}

	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String getNamespace() {
		return namespace;
	}

	@Override
	public CharSequence toXML(String enclosingNamespace) {
		XmlStringBuilder xml = new XmlStringBuilder(this, enclosingNamespace);
		xml.optAttribute("type", type);
		xml.rightAngleBracket();
		xml.optEscape(body);
		xml.closeElement(this);
		return xml;
	}
}
