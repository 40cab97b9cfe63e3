/*
 * Sits between the hotel beans and the network. A caller posts a finished XML string with request
 * and gets back an object built by parse, which callers cast to the class they passed. parse keeps
 * a stack of the objects open at each element depth. ListHolder stands in for a list while its
 * items are read. findField, isSimple and setSimple decide how each element maps onto its owner's
 * field.
 */
package so.contacts.hub.services.hotel.net;

import android.util.Xml;

import com.lorlero.depend.log.AppLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Posts a hotel XML request and reads the XML reply into a TC_Response_* bean: an element sets the
 * field of the same name (any case) on the bean it sits in, other elements (header, body) pass
 * through; a List field's element holds one bean per child. Null when the call or reading fails.
 */
public class HotelApiClient {

    private static final String TAG = "HotelApiClient";

    public static Object request(String url, String xml, Class<?> responseClass) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read limits of 15 s each; a timeout throws and ends in the catch,
            // returning null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // The body is sent as UTF-8 bytes, matching the charset in the Content-Type header.
            out.write(xml.getBytes("UTF-8"));
            out.close();
            // Any non-200 status returns null without reading the reply; the outer finally still
            // disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return parse(in, responseClass);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Network, parse and reflection failures all end here, logged with the URL. Callers
            // see only null and cannot tell the causes apart.
            AppLogger.error(TAG, "hotel request " + url + " failed", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static Object parse(InputStream in, Class<?> rootClass) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        // The response class needs an accessible no-arg constructor; if newInstance fails, the
        // exception reaches request's catch.
        Object root = rootClass.newInstance();
        Deque<Object> stack = new ArrayDeque<Object>();
        // The stack holds one entry per open element that pushed, so each END_TAG pops what its
        // START_TAG pushed. Simple fields push nothing and are consumed by nextText.
        for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
            if (ev == XmlPullParser.START_TAG) {
                Object owner = stack.peek();
                if (owner == null) {
                    // The document's first element maps to the root bean whatever its name.
                    stack.push(root);
                } else if (owner instanceof ListHolder) {
                    // Inside a list, every child element becomes a new item appended to the list,
                    // whatever its tag.
                    stack.push(((ListHolder) owner).newItem());
                } else {
                    Field field = findField(owner.getClass(), parser.getName());
                    if (field == null) {
                        // An unmatched element pushes its owner again, so its children still land
                        // there. For example, in <r><x><totalPage>3</totalPage></x></r>, with no
                        // field x, totalPage is set to 3 on the root.
                        stack.push(owner);
                    } else if (List.class.isAssignableFrom(field.getType())) {
                        // A fresh list replaces any earlier value, so a repeated list element
                        // keeps only the items of its last occurrence.
                        List<Object> list = new ArrayList<Object>();
                        field.set(owner, list);
                        // The item class is the first type argument. A raw List field has no
                        // ParameterizedType, so this cast throws and request returns null.
                        stack.push(new ListHolder((Class<?>) ((ParameterizedType) field.getGenericType())
                                .getActualTypeArguments()[0], list));
                    } else if (isSimple(field.getType())) {
                        // nextText stops on this element's END_TAG, and the loop's next() moves
                        // past it, so nothing is pushed or popped. A simple field's element must
                        // hold only text, or nextText throws.
                        setSimple(owner, field, parser.nextText());
                    } else {
                        // Any other field type is treated as a nested bean: it is created, set on
                        // the owner, and made the owner of the inner elements.
                        Object child = field.getType().newInstance();
                        field.set(owner, child);
                        stack.push(child);
                    }
                }
            } else if (ev == XmlPullParser.END_TAG && !stack.isEmpty()) {
                stack.pop();
            }
        }
        // The root is returned even if no field matched, so a non-null result does not prove any
        // data arrived.
        return root;
    }

    /** The list being filled and the class of its items. */
    private static class ListHolder {
        /**
         * This is the first type argument of the List field being filled.
         */
        final Class<?> itemClass;
        final List<Object> list;

        ListHolder(Class<?> itemClass, List<Object> list) {
            this.itemClass = itemClass;
            this.list = list;
        }

        /**
         * The item is added before its fields are read, so list order follows document order and
         * the item is filled in place.
         */
        Object newItem() throws Exception {
            Object item = itemClass.newInstance();
            list.add(item);
            return item;
        }
    }

    /**
     * Walks from the class up to, but not including, Object. Subclass fields win over superclass
     * ones, and within one class the first case-insensitive match in getDeclaredFields order wins.
     */
    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(name)) {
                    // Needed because the bean fields are private.
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * char counts as primitive, and Number subclasses such as BigDecimal count too, but setSimple
     * has no branch for them, so such fields are left unchanged.
     */
    private static boolean isSimple(Class<?> t) {
        return t == String.class || t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class;
    }

    private static void setSimple(Object owner, Field f, String text) throws Exception {
        Class<?> t = f.getType();
        // The text is trimmed first. String fields take it even when empty, while numeric and
        // boolean fields keep their default for empty text.
        text = text.trim();
        if (t == String.class) {
            f.set(owner, text);
        } else if (text.length() == 0) {
            return;
        } else if (t == int.class || t == Integer.class) {
            // Text such as "12.5" for an int throws NumberFormatException, which aborts the whole
            // parse so request returns null.
            f.set(owner, Integer.valueOf(text));
        } else if (t == long.class || t == Long.class) {
            f.set(owner, Long.valueOf(text));
        } else if (t == float.class || t == Float.class) {
            f.set(owner, Float.valueOf(text));
        } else if (t == double.class || t == Double.class) {
            f.set(owner, Double.valueOf(text));
        } else if (t == boolean.class || t == Boolean.class) {
            // "1" or any casing of "true" gives true; anything else, "0" included, gives false.
            f.set(owner, "1".equals(text) || Boolean.parseBoolean(text));
        }
    }
}
