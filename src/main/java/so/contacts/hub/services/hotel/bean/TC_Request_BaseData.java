package so.contacts.hub.services.hotel.bean;

/**
 * Base of the TC_Request_* beans: getBody writes the body fragment of the XML request, one
 * element per name and value given; null values are left out.
 */
public abstract class TC_Request_BaseData extends TC_BaseData {

    private static final long serialVersionUID = 1L;

    public abstract String getBody();

    protected static String body(Object... namesAndValues) {
        StringBuilder sb = new StringBuilder("<body>");
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                sb.append('<').append(namesAndValues[i]).append('>').append(namesAndValues[i + 1])
                        .append("</").append(namesAndValues[i]).append('>');
            }
        }
        return sb.append("</body>").toString();
    }
}
