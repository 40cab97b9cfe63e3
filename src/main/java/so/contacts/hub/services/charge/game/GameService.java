/*
 * Fetches game catalog, goods and template data and serves them through the game cache held by
 * TaskRunner. Each fetch reads the cache's last-update time for the item, sends it as a parameter,
 * inserts any parsed response into the cache, and then returns what the cache holds, so callers
 * get cache contents rather than the raw response. A null response leaves the cache as it was, and
 * the method still returns the cached data. A DrataviaException is passed on to the caller.
 */
package so.contacts.hub.services.charge.game;

import java.util.Map;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.services.charge.game.bean.CatalogList;
import so.contacts.hub.services.charge.game.bean.CatalogListResp;
import so.contacts.hub.services.charge.game.bean.GoodsList;
import so.contacts.hub.services.charge.game.bean.GoodsListResp;
import so.contacts.hub.services.charge.game.bean.TemplateData;
import so.contacts.hub.services.charge.game.bean.TemplateResp;

public class GameService {

    private static final String tag = GameService.class.getSimpleName();

    private static GameService instance;

    /**
     * Creates the instance on first use; synchronized so concurrent first calls still create only
     * one.
     */
    public static synchronized GameService getInstance() {
        if (instance == null) {
            instance = new GameService();
        }
        return instance;
    }

    public GoodsList fetchGoodsList(long catalogId) throws DrataviaException {
        long lastTime = TaskRunner.getInstance().getGameCache().getGoodsLastTime(catalogId);
        Map<String, String> params = GameApi.buildCatalogParams(lastTime, catalogId);
        GoodsListResp resp = new GameRequest<GoodsListResp>(GameApi.goodsListUrl, 
                params, GoodsListResp.class).syncParse();
        // A null response skips the insert; the goods already cached for this catalog are still
        // returned.
        if (resp != null) {
            TaskRunner.getInstance().getGameCache().insertGoods(resp.getData());
        }
        return TaskRunner.getInstance().getGameCache().getGoodsByCatalog(catalogId);
    }

    public CatalogList fetchCatalog() throws DrataviaException {
        long lateLastTime = TaskRunner.getInstance().getGameCache().getCatalogLastTime();
        Map<String, String> params = GameApi.buildLastTimeParams(lateLastTime);
        CatalogListResp resp = new GameRequest<CatalogListResp>(GameApi.catalogListUrl, 
                params, CatalogListResp.class).syncParse();
        if (resp != null) {
            TaskRunner.getInstance().getGameCache().insertCatalog(resp.getData());
        }
        return TaskRunner.getInstance().getGameCache().getCatalog();
    }

    /**
     * Same flow as the other fetches, keyed by template id: the cached last time for tempId goes
     * into the request, and the result is read back from the cache.
     */
    public TemplateData fetchTemplate(long tempId) throws DrataviaException {
        long lastTime = TaskRunner.getInstance().getGameCache().getTemplateLastTime(tempId);
        Map<String, String> params = GameApi.buildTempParams(lastTime, tempId);
        TemplateResp resp = new GameRequest<TemplateResp>(GameApi.templateUrl, params, 
                TemplateResp.class).syncParse();
        if(resp != null){
        	TaskRunner.getInstance().getGameCache().insertTemplate(resp.getData());
        }
        return TaskRunner.getInstance().getGameCache().getTemplate(tempId);
    }



}
