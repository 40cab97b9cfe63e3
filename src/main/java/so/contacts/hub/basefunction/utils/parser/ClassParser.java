package so.contacts.hub.basefunction.utils.parser;

import com.google.gson.Gson;

/** Parses a JSON reply into an object of the given class. */
public class ClassParser<T> {

	private final Class<T> resultType;

	public ClassParser(Class<T> resultType) {
		this.resultType = resultType;
	}

	public T parse(String json) {
		return new Gson().fromJson(json, resultType);
	}
}
