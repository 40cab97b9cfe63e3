package so.contacts.hub.basefunction.utils.parser;

import java.io.Serializable;

/** Base of the beans a server reply is parsed into. */
public class ParseResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
