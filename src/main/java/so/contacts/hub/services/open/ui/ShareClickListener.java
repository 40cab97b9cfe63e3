/*
 * Click handler that opens the share screen for the current goods with its share URL, the given
 * title, its description and its icon.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import so.contacts.hub.basefunction.share.sharing.ShareHelper;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.UrlUtils;

class ShareClickListener implements android.view.View.OnClickListener
{

    final GoodsDetailActivity activity;
    final String title;

    ShareClickListener(GoodsDetailActivity goodsdetailactivity, String s)
    {
        activity = goodsdetailactivity;
        title = s;
    }

    @Override
    public void onClick(View view)
    {
        // The icon URL gets size parameters of 60 dp converted to pixels for width and height;
        // goodsInfo is read at click time.
        ShareHelper.startShareActivityNewTask(activity, activity.goodsInfo.getShareUrl(), title, activity.goodsInfo.getGoodsDesc(), UrlUtils.appendImageParams(activity.goodsInfo.getIcon(), CommonUtils.dip2px(activity, 60F), CommonUtils.dip2px(activity, 60F)), "ALL", 4, "GoodsDetailActivity");
    }
}
