package udesk.core.connection;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionProvider extends ExtensionElementProvider {
	public ActionProvider() {
	}

	public Element parse(XmlPullParser paramXmlPullParser, int paramInt)
			throws IOException, XmlPullParserException {
		return parseAction(paramXmlPullParser, paramInt);
	}

	public ActionElement parseAction(XmlPullParser paramXmlPullParser,
			int paramInt) throws IOException, XmlPullParserException {
		ActionElement actionElement = null;
		boolean mIsDone = false;
		while (!mIsDone) {
			int eventType = paramXmlPullParser.getEventType();
			String name = paramXmlPullParser.getName();
			switch (eventType) {
			case 2:
				if ("action".equals(name)) {
					String mType = paramXmlPullParser.getAttributeValue("",
							"type");
					String mBody = paramXmlPullParser.nextText();
					actionElement = new ActionElement(ActionElement.ELEMENT_NAME,
							ActionElement.NAMESPACE);
					actionElement.setType(mType);
					actionElement.setBody(mBody);
				}
				break;
			case 3:
				if (name.equals("action")) {
					mIsDone = true;
				}
				break;
			}
		}
		return actionElement;
	}
}
