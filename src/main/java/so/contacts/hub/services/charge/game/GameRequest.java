/*
 * Request that parses a game endpoint's response into the given BaseResponse subclass, with the
 * timeout set to 3000 ms on every instance.
 */
package so.contacts.hub.services.charge.game;

import java.util.Map;

import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;

public class GameRequest<T extends BaseResponse> extends BaseParseTask<T> {

    public GameRequest(String url, Map<String, String> params, Class<T> respClass) {
        super(url, params, 0, respClass, null, null);
        setCurrentTimeoutMs(3000);
    }

}
