package so.contacts.hub.basefunction.utils.parser;

public class BaseResponse2 extends BaseResponse {

	private static final long serialVersionUID = 1L;
}
