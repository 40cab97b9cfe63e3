/*
 * Parses an action extension element from an XMPP stream into an ActionElement carrying the
 * element's type attribute and its text body. parse delegates to parseAction, which reads events
 * at the parser's current position until the closing action tag.
 */
package udesk.core.connection;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionProvider extends ExtensionElementProvider {
	public ActionProvider() {
	}

	public Element parse(XmlPullParser parser, int initialDepth)
			throws IOException, XmlPullParserException {
		return parseAction(parser, initialDepth);
	}

	public ActionElement parseAction(XmlPullParser parser,
			int initialDepth) throws IOException, XmlPullParserException {
		ActionElement actionElement = null;
		boolean mIsDone = false;
		// No explicit advance happens in the loop: nextText leaves the parser on the action end
		// tag, so the next pass sees END_TAG "action" and stops.
		while (!mIsDone) {
			int eventType = parser.getEventType();
			String name = parser.getName();
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("action".equals(name)) {
					String mType = parser.getAttributeValue("",
							"type");
					// For <action type="t">hi</action> the result has type "t" and body "hi".
					String mBody = parser.nextText();
					actionElement = new ActionElement(ActionElement.ELEMENT_NAME,
							ActionElement.NAMESPACE);
					actionElement.setType(mType);
					actionElement.setBody(mBody);
				}
				break;
			case XmlPullParser.END_TAG:
				if (name.equals("action")) {
					mIsDone = true;
				}
				break;
			}
		}
		return actionElement;
	}
}
