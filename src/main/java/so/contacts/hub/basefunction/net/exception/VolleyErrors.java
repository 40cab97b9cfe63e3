/*
 * Translates Volley errors into this package's codes and exceptions: toErrorCode returns a code,
 * while throwDrataviaException unwraps an ExecutionException and throws the matching subclass.
 * Both test the types in the same order and send unmatched errors to the parse case.
 */
package so.contacts.hub.basefunction.net.exception;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.concurrent.ExecutionException;

public class VolleyErrors {

	/**
	 * 将volley包中的错误转换成自定义异常错误编号
	 * 
	 * @param ve
	 * @return
	 */
	public static int toErrorCode(VolleyError ve) {
		// In Volley NoConnectionError extends NetworkError, so it must be tested before
		// NetworkError or it would map to EC_NET; a null argument matches nothing and returns
		// EC_PARSE.
		if (ve instanceof TimeoutError)
			return ErrorMessages.EC_TIMEOUT;
		else if (ve instanceof NoConnectionError)
			return ErrorMessages.EC_NOCONNECTION;
		else if (ve instanceof ServerError)
			return ErrorMessages.EC_SERVER;
		else if (ve instanceof NetworkError)
			return ErrorMessages.EC_NET;
		else
			return ErrorMessages.EC_PARSE;
	}

	/**
	 * 将ExecutionException中获得的根错误抛出成我们自定义的PutaoException异常
	 * 
	 * @param e
	 * @throws DrataviaParseException
	 * @throws DrataviaServerException
	 * @throws DrataviaNetException
	 * @throws DrataviaNoConnectionException
	 * @throws DrataviaTimeOutException
	 * @throws DrataviaException
	 */
	public static void throwDrataviaException(ExecutionException e) throws DrataviaParseException, DrataviaServerException,
			DrataviaNetException, DrataviaNoConnectionException, DrataviaTimeOutException, DrataviaException
	{
		if (e == null)
			throw new DrataviaException();

		// The thrown exceptions carry no message or cause, so getMessage supplies the text for
		// their code; a null cause ends at DrataviaParseException.
		Throwable t = e.getCause();

		/* 可能抛出的异常类型 */
		/* TimeoutError, NoConnectionError, ServerError, ParseError, NetworkError */
		if (t instanceof TimeoutError)
			throw new DrataviaTimeOutException();
		if (t instanceof NoConnectionError)
			throw new DrataviaNoConnectionException();
		if (t instanceof ServerError)
			throw new DrataviaServerException();
		if (t instanceof NetworkError)
			throw new DrataviaNetException();
		throw new DrataviaParseException();
	}
}
