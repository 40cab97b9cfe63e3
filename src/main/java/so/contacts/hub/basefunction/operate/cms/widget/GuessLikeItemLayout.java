/*
 * Shows a titled grid of recommended FunView items. onFinishInflate builds the grid in code
 * together with its FunAdapter, and setData then hands in a GuessLikeBean. If the bean's list is
 * empty, the whole block is hidden. onItemClick records analytics for a picked item and opens it
 * through ActionRouter. Detaching from the window releases the adapter and drops the grid, so
 * setData depends on onFinishInflate having run and on no detach since.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.adapter.FunAdapter;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.cms.bean.GuessLikeBean;
import so.contacts.hub.basefunction.utils.ActionRouter;
import so.contacts.hub.basefunction.utils.Analytics;
import so.contacts.hub.basefunction.utils.DensityUtils;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.widget.ExpandGridView;

public class GuessLikeItemLayout extends LinearLayout implements
		OperatItemView {
	private Context context = null;
	private DataLoader dataLoader = null;
	private TextView titleView = null;
	private ExpandGridView gridView = null;
	private FunAdapter adapter = null;
	List<FunView> funViews = null;
	private GuessLikeBean guessLikeBean = null;

	public GuessLikeItemLayout(Context paramContext) {
		super(paramContext);
		setContext(paramContext);
	}

	public GuessLikeItemLayout(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		setContext(paramContext);
	}

	public GuessLikeItemLayout(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		setContext(paramContext);
	}

	private void setContext(Context paramContext) {
		this.context = paramContext;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void setData(Object data) {
		if (data == null) {
			hide();
		} else if (data instanceof GuessLikeBean) {
			guessLikeBean = (GuessLikeBean) data;
			funViews = guessLikeBean.getFun_views();
			if (funViews != null && funViews.size() > 0) {
				// The column count equals the item count, so all items share one row.
				gridView.setNumColumns(funViews != null ? funViews.size() : 0);
				titleView.setText(guessLikeBean.getTitle());
				try {
					// The title color and size are always reset to the default resources. Any
					// failure is ignored and leaves the text as already set.
					titleView.setTextColor(getContext().getResources().getColor(R.color.cms_title_default));
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.cms_default_text_size));
				}catch (Exception e) {
				}
				
				adapter.setFunViews(funViews);
				show();
			} else {
				hide();
			}
		}
	}
	
	/** 猜你喜欢的跳转链接 */
	public void onItemClick(FunView fun){
		AppLogger.debug("GuessLikeItemLayout", "onclick 2");
		if (fun != null) {
			// One event is keyed by the item id, and the other by its open cp, service and goods
			// ids.
			Analytics.onEvent(getContext(), "cnt_home_guesslike_"+fun.getId());
			Analytics.onEventValue(context, "cnt_goods_guess_click_"+fun.getOpen_cp_id()
					+"_"+fun.getOpen_service_id()
					+"_"+fun.getOpen_goods_id());
			ActionRouter.open(context, fun);
		}
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After detach, the adapter and grid are gone, and only onFinishInflate creates them.
		if(adapter != null){
			adapter.release();
			adapter = null;
		}
		
		if(!DensityUtils.isEmpty(funViews)){
			funViews = null;
		}
		
		gridView = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.titleView = ((TextView) findViewById(R.id.com_title));
		
		// The grid is appended after the inflated children, title included, and before the views
		// inflated from page_bottom.
		gridView = new ExpandGridView(context);
		gridView.setNumColumns(3);
        gridView.setBackgroundResource(R.color.cms_guessLayout_bg);
        gridView.setSelector(2131361815);
		gridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.cms_half_ad_single_marginH));
		gridView.setOnItemClickListener(new GuessLikeItemClickListener(this));
		addView(gridView);
		inflate(getContext(), R.layout.page_bottom, this);
		

		// funViews is still null here unless setData ran earlier. setData passes the real list to
		// the adapter later.
		if(adapter == null){
			adapter = new FunAdapter(context, funViews);
			gridView.setAdapter(adapter);
		}else{
			adapter.setFunViews(funViews);
		}
		
	}

	public void setDataLoader(DataLoader loader) {
		this.dataLoader = loader;
	}
}
