/*
 * Runnable that fills YellowPageSearchMoreActivity.searchImage. It prefers the image held by the
 * activity's solution. Otherwise it looks up the item named searchName in the TaskRunner database
 * and parses that item's target params JSON into YellowParams with Gson. If no source yields an
 * image, searchImage keeps its previous value.
 */
package so.contacts.hub.basefunction.search.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.search.bean.ItemBean;
import so.contacts.hub.basefunction.search.bean.SearchItemImage;
import so.contacts.hub.services.baseservices.bean.YellowParams;
import com.lorlero.depend.log.AppLogger;

class YellowPageItemImageLoader implements Runnable
{
	final YellowPageSearchMoreActivity activity;

	YellowPageItemImageLoader(YellowPageSearchMoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// When the solution has an image, searchImage is taken from it. Otherwise the database
		// lookup runs when searchName is non-empty.
		if (activity.solution != null && activity.solution.getItemImageStr() != null)
		{
			activity.searchImage = activity.solution.getItemImageStr();
		}
		else if (!TextUtils.isEmpty(activity.searchName))
		{
			ItemBean item = TaskRunner.getInstance().getDatabase().queryItemBean(activity.searchName);
			if (item != null)
			{
				YellowParams yparam = null;
				try
				{
					// Malformed JSON is logged and leaves yparam null, so the lookup ends without
					// touching searchImage.
					yparam = new Gson().fromJson(item.getTarget_params(), YellowParams.class);
				}
				catch (JsonSyntaxException e)
				{
					AppLogger.warn("YellowPageSearchMoreActivity", "catch JsonSyntaxException throw by initItemImage.", e);
				}
				if (yparam != null)
				{
					// A null image in the parsed params also leaves searchImage unchanged.
					SearchItemImage image = yparam.getItemImageStr();
					if (image != null)
					{
						activity.searchImage = image;
					}
				}
			}
		}
	}
}
