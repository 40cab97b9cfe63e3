package so.contacts.hub.services.putaocard.bean;

import java.util.List;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.services.open.bean.GoodsBean;
import so.contacts.hub.services.open.bean.GoodsCategory;

/**
 * One page of the card goods: the categories (tags) and the goods of the chosen one.
 */
public class DrataviaCardGoodsResponse {
    private List<GoodsCategory> tag_list;
    private List<GoodsBean> goods_list;

    /** The page's "data" JSON as it is cached; null when it can't be read. */
    public static DrataviaCardGoodsResponse parse(String data) {
        try {
            return TaskRunner.GSON.fromJson(data, DrataviaCardGoodsResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    public List<GoodsCategory> getCategories() {
        return tag_list;
    }

    public List<GoodsBean> getGoodsList() {
        return goods_list;
    }
}
