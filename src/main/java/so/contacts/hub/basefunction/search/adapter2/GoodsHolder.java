/*
 * Caches the child views of one goods row so rebinding avoids repeated lookups. Context and item
 * are rewritten on every bind and read back by the click handler.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.basefunction.operate.cms.widget.FixViewGroup;
import so.contacts.hub.services.open.widget.EllipsisTextView;

final class GoodsHolder {
	Context context;
	Object item;
	ImageView iconView;
	TextView seckillView;   //秒杀
	EllipsisTextView nameView;
	TextView operationMsgView;//运营信息
	TextView priceView;
	TextView cpNameView;
	View view;
	ImageView recommendIconView;//编辑推荐
	FixViewGroup tagGroup;
	TextView commentCountView;
}
