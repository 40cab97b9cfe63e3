/*
 * Loads the category screen's data on a background thread. It builds one CategoryBean from the
 * activity's serviceId and title, makes it the only entry of categoryBeans, reads that category's
 * items from the database, and stores them in itemsByCategory under that bean. It then sends
 * message 8193 so CategoryHandler calls refreshItems on the handler's thread.
 */
package so.contacts.hub.services.baseservices.ui;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.database.CoreDao;
import so.contacts.hub.basefunction.search.bean.ItemBean;
import so.contacts.hub.basefunction.utils.resource.StaticDataLoader;
import so.contacts.hub.services.baseservices.bean.CategoryBean;

/**
 * 
 * 加载类别线程
 */
class CategoryLoadThread extends Thread
{

    final YellowPageCategoryActivity activity;
    
    CategoryLoadThread(YellowPageCategoryActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        CategoryBean  category = new CategoryBean();
        category.setCategory_id(activity.serviceId);
        category.setName(String.valueOf(activity.getTitle()));
        List<ItemBean> items;
        // categoryBeans is replaced with a new list on each run, so a repeated load never piles up
        // duplicate category entries.
        activity.categoryBeans = new ArrayList<CategoryBean>();
        activity.categoryBeans.add(category);
        // 查询不到数据时先加载静态数据再重新查询
        CoreDao database = TaskRunner.getInstance().getDatabase();
        items = database.getItemsByCategoryId(activity.serviceId);
        // A null or empty result triggers one load of the static category data and a second query.
        // If that is still empty, the null or empty result is stored as it is.
        if(items == null || items.size() == 0)
        {
            StaticDataLoader .loadCategoryItems();
            items = database.getItemsByCategoryId(activity.serviceId);
        }
        activity.itemsByCategory.put(category, items);
        // Without a handler the items are still stored, but no refresh is requested.
        if (activity.handler != null)
            activity.handler.sendEmptyMessage(8193);
    }
}
