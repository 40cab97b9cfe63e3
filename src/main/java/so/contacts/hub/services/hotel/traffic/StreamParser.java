/*
 * Defines a parser that turns an input stream into a result object.
 */
package so.contacts.hub.services.hotel.traffic;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public interface StreamParser {
    public Object parse(InputStream stream) throws IOException, XmlPullParserException;
}
