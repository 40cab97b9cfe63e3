/*
 * Click handler that is put only on the guide's last page. A tap finishes the guide activity,
 * which is reached through the pager adapter.
 */
package so.contacts.hub.services.baseservices.ui;

import android.view.View;

/**
 * 导航完成事件，点击最后一页时关闭导航
 */
class GuideFinishListener implements View.OnClickListener
{

    final GuidePagerAdapter pager;
    
    GuideFinishListener(GuidePagerAdapter pager)
    {
        this.pager = pager;
    }
    
    @Override
    public void onClick(View v)
    {
        pager.activity.finish();
    }

}
