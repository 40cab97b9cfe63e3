/*
 * Shows a titled block of quick order shortcuts. setQuickOrders hides the block for an empty list,
 * uses a fixed three-slot layout from a ViewStub for exactly three orders, and otherwise fills a
 * GridView through a new QuickOrderAdapter. In the three-slot path each slot's views are collected
 * once into rows, and setData then writes names, remarks, colours, icons and a
 * QuickOrderClickListener into them. A tap ends in onQuickOrderClick, which logs an analytics
 * event and navigates through the order's own click action or, without one, to
 * GoodsCreateOrderActivity. A category prefix stored as a view tag is passed on as event tags or
 * to the grid adapter.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.adapter.QuickOrderAdapter;
import so.contacts.hub.services.open.bean.QuickOrderBean;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;

public class QuickOrderView extends LinearLayout
{
    Context context;

    private DataLoader imageLoader;

    private TextView titleView;

    private GridView gridView;
    
    private QuickOrderAdapter gridAdapter;
    
    private View contentView;
    
    private ViewStub viewStub;
    
    /**
     * Null until the first three-slot bind. Each entry lists one slot's views in the order title,
     * subtitle, second title, icon and background, matching the indices setData switches on.
     */
    private ArrayList<List> rows;

    /**
     * Null or blank strings become an empty string; all others are trimmed.
     */
    private String trimOrEmpty(String str)
    {
        if (CommonUtils.isBlank(str))
        {
            return "";
        }
        else
        {
            return str.trim();
        }
    }

    /**
     * Reuses the order's own click action and params when present, so the extras below are written
     * into that bean's objects; without an action, the default action targets
     * GoodsCreateOrderActivity.
     */
    void onQuickOrderClick(QuickOrderBean mQuickOrder)
    {
        Analytics.onEventWithValue(context, "cnt_category_home_shortcut_click_", mQuickOrder.getName());
        ClickAction clickAction = new ClickAction();
        ClickParam clickParams = new ClickParam();
        if (mQuickOrder.getClick_action()!=null)
        {
            clickAction = mQuickOrder.getClick_action();
            clickParams = mQuickOrder.getClick_action().getParams();
            // An action without params gets a new params object, which setParams then attaches.
            if(clickParams==null)
            {
                clickParams = new ClickParam();
            }
        }
        else
        {
            clickAction.setKey(GoodsCreateOrderActivity.class.getName());
        }
        clickParams.putExtra("quick_order_id", mQuickOrder.getQuick_order_id());
        clickParams.putExtra("quick_order_name", mQuickOrder.getName());
        clickParams.putExtra("type_goods_create_type",2);

        // An empty or absent tag adds no event tags.
        String categoryPrefix = (String) getTag(R.string.category_prefix_key);
        if(!TextUtils.isEmpty(categoryPrefix))
        {
            CommonUtils.setEventTags(clickParams,categoryPrefix+"-d_homecategory");
        }
        clickAction.setParams(clickParams);
        ServiceNavigator.doClickActionWithFlags(context, clickAction);
    }

    public QuickOrderView(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        imageLoader = new ImageLoaderBuilder(this.context).build(
                false,false,false);

        View.inflate(this.context, R.layout.layout_quick_order_container, this);
        contentView=findViewById(R.id.quick_order_content);
        titleView = (TextView) findViewById(R.id.quick_order_title);
        gridView = (GridView) findViewById(R.id.quick_order_gridview);
        viewStub = (ViewStub) findViewById(R.id.quick_order_three_items);
    }
    
    private void show()
    {
        this.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Slot views are gathered only on the first call; later calls reuse rows and only rewrite the
     * data.
     */
    private void bindThreeItems(List<QuickOrderBean> quickOrderList)
    {
        if (rows == null)
        {
            rows = new ArrayList<List>();
            
            // inflate removes the stub from its parent, so the stub is inflated only once per view.
            viewStub.inflate();
            
            // Called third, second, first, so rows index 0 holds the quick_order_3 views and the
            // first order fills that slot.
            initThirdRow();
            initSecondRow();
            initFirstRow();
        }
        // After inflation this reaches the inflated layout, undoing the GONE set when the grid was
        // last used.
        viewStub.setVisibility(View.VISIBLE);
        
        setData(quickOrderList);
        
    }
    
    private void hide()
    {
        this.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
    }
    
    
    private void initFirstRow()
    {
        List viewItems=new ArrayList();
        TextView nameTv=(TextView)findViewById(R.id.quick_order_1_title);
        TextView remarkTv=(TextView)findViewById(R.id.quick_order_1_subtitle);
        TextView name2Tv=(TextView)findViewById(R.id.quick_order_1_title2);
        ImageView imgView=(ImageView)findViewById(R.id.quick_order_1_iconView);
        View backgroundView =findViewById(R.id.quick_order_1_layout);
        viewItems.add(nameTv);
        viewItems.add(remarkTv);
        viewItems.add(name2Tv);
        viewItems.add(imgView);
        viewItems.add(backgroundView);
        rows.add(viewItems);
    }
    
    private void initSecondRow()
    {
        List viewItems=new ArrayList();
        TextView nameTv=(TextView)findViewById(R.id.quick_order_2_title);
        TextView remarkTv=(TextView)findViewById(R.id.quick_order_2_subtitle);
        TextView name2Tv=(TextView)findViewById(R.id.quick_order_2_title2);
        ImageView imgView=(ImageView)findViewById(R.id.quick_order_2_iconView);
        View backgroundView =findViewById(R.id.quick_order_2_layout);
        viewItems.add(nameTv);
        viewItems.add(remarkTv);
        viewItems.add(name2Tv);
        viewItems.add(imgView);
        viewItems.add(backgroundView);
        rows.add(viewItems);
    }
    
    private void initThirdRow()
    {
        List viewItems=new ArrayList();
        TextView nameTv=(TextView)findViewById(R.id.quick_order_3_title);
        TextView remarkTv=(TextView)findViewById(R.id.quick_order_3_subtitle);
        TextView name2Tv=(TextView)findViewById(R.id.quick_order_3_title2);
        ImageView imgView=(ImageView)findViewById(R.id.quick_order_3_iconView);
        View backgroundView =findViewById(R.id.quick_order_3_layout);
        
        viewItems.add(nameTv);
        viewItems.add(remarkTv);
        viewItems.add(name2Tv);
        viewItems.add(imgView);
        viewItems.add(backgroundView);
        rows.add(viewItems);
    }
    
    /**
     * Indexes rows by order position, so the list must not hold more than three orders;
     * setQuickOrders only calls it with exactly three.
     */
    private void setData(List<QuickOrderBean> quickOrderList)
    {
        for(int i=0;i<quickOrderList.size();i++)
        {
            List rowItemList = rows.get(i);
            QuickOrderBean orderBean=quickOrderList.get(i);
            for(int j=0;j<rowItemList.size();j++)
            {
                switch(j)
                {
                    case 0:
                        TextView nameTv=(TextView)rowItemList.get(j);
                        nameTv.setText(trimOrEmpty(orderBean.getName()));
                        
                        break;
                    case 1:
                        TextView remarkTv=(TextView)rowItemList.get(j);
                        remarkTv.setText(trimOrEmpty(orderBean.getRemark()));
                        
                        break;
                    // Only the second title's text colour is set here, never its text.
                    case 2:
                        TextView name2Tv=(TextView)rowItemList.get(j);
                        try
                        {
                            // Color.parseColor throws on a missing or malformed style string, and
                            // the colour then falls back to color_blue.
                            name2Tv.setTextColor(Color.parseColor(orderBean.getOrder_style()));
                            
                        }
                        catch (Exception e)
                        {
                            name2Tv.setTextColor(context.getResources().getColor(R.color.color_blue));
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        ImageView imgView=(ImageView)rowItemList.get(j);
                        imageLoader.load(orderBean.getImg_url(), imgView);
                        break;
                    case 4:
                        View backgroundView =(View)rowItemList.get(j);
                        try
                        {
                            backgroundView.setBackgroundColor(Color.parseColor(orderBean.getBackground_style()));
                        }
                        catch (Exception e)
                        {
                            backgroundView.setBackgroundColor(context.getResources().getColor(R.color.color_blue));
                            e.printStackTrace();
                        }
                        // A new listener on every bind ties the slot to its current order.
                        backgroundView.setOnClickListener(new QuickOrderClickListener(this, orderBean));
                        break;
                    default:
                    break;
                }
            }
        }
    }

    /**
     * 释放Item中占用的资源
     */
    public void refreshGrid()
    {
        // Does nothing before the grid path has created an adapter.
        if (gridAdapter != null)
        {
            gridAdapter.release();
        }
    }

    public void setQuickOrders(List<QuickOrderBean> newList)
    {
        if (CommonUtils.isListEmpty(newList))
        {
            hide();
        }
        else
        {
           // Logged for every non-empty list.
           Analytics.onEvent(getContext(), "cnt_category_home_shortcut_show");
            show();
            // Exactly three orders take the fixed layout; one, two, four or more use the grid.
            if(newList.size()==3)
            {
                gridView.setVisibility(View.GONE);
                bindThreeItems(newList);
            }
            else
            {
                // Before the stub is first inflated this only hides the stub itself; afterwards it
                // hides the three-slot layout.
                viewStub.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                
                // Each grid call builds an adapter for newList with the current category prefix.
                if (gridAdapter == null)
                {
                    gridAdapter = new QuickOrderAdapter(context, newList, imageLoader);
                    String categoryPrefix = (String) getTag(R.string.category_prefix_key);
                    gridAdapter.setCategoryPrefix(categoryPrefix);
                    gridView.setAdapter(gridAdapter);
                }
                else
                {
                    gridAdapter = new QuickOrderAdapter(context, newList, imageLoader);
                    gridAdapter.setCategoryPrefix((String) getTag(R.string.category_prefix_key));
                    gridView.setAdapter(gridAdapter);
                }
            }
        }
    }

}
