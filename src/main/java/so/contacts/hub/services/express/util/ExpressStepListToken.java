/*
 * Carries the generic type List<ExpressStepDto> so Gson can read saved step details.
 */
package so.contacts.hub.services.express.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.services.express.bean.ExpressStepDto;

final class ExpressStepListToken extends TypeToken<List<ExpressStepDto>> {
}
