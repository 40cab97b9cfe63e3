package so.contacts.hub.services.hotel.bean;

public class XmlRequest  {
	 private String header;
	 private String body;
	 
	 public XmlRequest(String header, String body) {
		super();
		this.header = header;
		this.body = body;
	}

	// Wraps the header and body fragments in an XML request envelope.
	public String toXml() {
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version='1.0' encoding='utf-8' ?>");
        sb.append("<request>");
        // Fragments go in verbatim, header before body; a null fragment is written as the text
        // "null".
        sb.append(header);
        sb.append(body);
        sb.append("</request>");
        return sb.toString();
    }
}
