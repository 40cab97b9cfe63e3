/*
 * Click listener that opens the share screen for one seckill item, taking the context from the
 * adapter's owner and the URL, title, description and thumbnail from the SeckillInfo.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.view.View;

import so.contacts.hub.basefunction.operate.cms.bean.SeckillInfo;
import so.contacts.hub.basefunction.share.sharing.ShareHelper;

class SeckillShareClickListener implements View.OnClickListener{
	final SeckillPagerAdapter outer;
	final SeckillInfo info;
	SeckillShareClickListener(SeckillPagerAdapter outer,SeckillInfo info){
		this.outer = outer;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		// The remaining arguments are fixed constants, passed the same for every item.
		ShareHelper.startShareActivityNewTask(outer.owner.context, info.getShare_url(), info.getShare_title(),
				info.getShare_desc(), info.getShare_thumbnail(), "ALL", 4,"seckill");
	}
	
}
