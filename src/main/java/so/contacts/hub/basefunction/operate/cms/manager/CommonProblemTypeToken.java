/*
 * Carries the List<CommonProblem> generic type so Gson can build typed lists at runtime.
 */
package so.contacts.hub.basefunction.operate.cms.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.CommonProblem;

class CommonProblemTypeToken extends TypeToken<List<CommonProblem>> {

}
