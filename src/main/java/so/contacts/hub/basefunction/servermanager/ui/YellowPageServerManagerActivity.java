/*
 * Lets the user choose which functions appear on the home screen, using a drag grid for the home
 * functions and an expand grid for the other enabled functions. The expand grid's list is every
 * category function not already on the home list, de-duplicated by service id. Tapping an item in
 * either grid takes a bitmap snapshot of it and adds the function to the other grid's adapter. It
 * then posts a delayed runnable, while clickLocked blocks further taps. flyToTarget animates a
 * view inside an overlay laid on the window's decor view. On back, both adapters finish editing,
 * and if the home list changed it is saved and a home refresh is requested.
 */
package so.contacts.hub.basefunction.servermanager.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.CategoryConfig;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.cms.constant.PageIds;
import so.contacts.hub.basefunction.servermanager.adapter.ExpandFunAdapter;
import so.contacts.hub.basefunction.servermanager.adapter.HomeFunAdapter;
import so.contacts.hub.basefunction.storage.db.FunConfigManager;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import so.contacts.hub.basefunction.utils.HomeRefreshNotifier;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.widget.DragGridView;
import so.contacts.hub.basefunction.widget.ExpandGridView;

/**
 * 服务管理页面，提供首页功能栏的编辑和更新
 */
public class YellowPageServerManagerActivity extends BaseRemindActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{
    /**
     * Tag for the debug log written in onBackPressed.
     */
    private static final String logTag = YellowPageServerManagerActivity.class.getSimpleName();

    /**
     * Grid bound to dragAdapter, which holds the functions shown on the home screen.
     */
    DragGridView dragGridView = null;

    /**
     * Grid bound to expandAdapter, which holds the spare functions not on the home screen.
     */
    ExpandGridView expandGridView = null;

    HomeFunAdapter dragAdapter = null;

    ExpandFunAdapter expandAdapter = null;

    // 在首页显示功能项集合
    private List<FunView> homeFunViews = new ArrayList<FunView>();

    // 备选区训示功能项集合
    private List<FunView> unusedFunViews = new ArrayList<FunView>();

    // 功能表数据管理器
    private FunConfigManager dataManager = null;

    // 点击锁
    boolean clickLocked = false;

    /**
     * initViews must run before initAdapters, because initAdapters sets adapters on the grids that
     * initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sup_yellow_page_edit_activity);
        initViews();
        initAdapters();
    }

    /**
     * 初始化组件
     */
    private void initViews()
    {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.title_yellowpage_tab_server));

        findViewById(R.id.btn_back).setOnClickListener(YellowPageServerManagerActivity.this);

        dragGridView = (DragGridView) findViewById(R.id.dragGridView);
        dragGridView.setOnItemClickListener(this);

        expandGridView = (ExpandGridView) findViewById(R.id.expandGridView);
        expandGridView.setOnItemClickListener(this);
    }

    /**
     * 初始化Adapter
     */
    private void initAdapters()
    {
        // Kept in a field because saveHomeLayout writes the edited home list back through the same
        // manager.
        dataManager = TaskRunner.getInstance().getFunConfigManager();

        // Replaces the empty initial list, and the home adapter is built on the returned list.
        homeFunViews = dataManager.getHomeFunViews(false);
        dragAdapter = new HomeFunAdapter(this, homeFunViews);
        dragGridView.setAdapter(dragAdapter);

        // 所有可用的功能列表
        List<CategoryConfig> allEnableFunList = dataManager.getCategoryConfigs();
        // With no categories, the spare grid stays empty but the home grid still shows.
        if (allEnableFunList != null && allEnableFunList.size() > 0)
        {
            for (CategoryConfig sortConfig : allEnableFunList)
            {
                List<FunView> funList = sortConfig.getFun_views();
                // Both the home list and the spare list are checked, so a function listed under two
                // categories is added only once.
                for (FunView funView : funList)
                {
                    // 过滤可用的功能列表中，已在首页显示的功能，备选区显示排除首页的其余功能
                    if (!containsFunView(funView, this.homeFunViews) && !containsFunView(funView, unusedFunViews))
                    {
                        unusedFunViews.add(funView);
                    }
                }
            }
        }

        expandAdapter = new ExpandFunAdapter(this, unusedFunViews);
        expandGridView.setAdapter(expandAdapter);
    }

    /**
     * 记录首页常用功能项修改的统计事件（只记录一次）
     */
    private boolean modifyReported = false;

    /**
     * Only the first edit tap while this activity is open sends the event, because the flag is
     * never reset.
     */
    private void reportModifyOnce()
    {
        if (!modifyReported)
        {
            Analytics.onEvent(this, "cnt_home_quick_modify");
            modifyReported = true;
        }
    }

    /**
     * 判断功能是否在列表中
     */
    private boolean containsFunView(FunView func, List<FunView> funList)
    {
        // Linear scan that matches on getServiceId() compared with ==; an empty list always gives
        // false.
        for (FunView fun : funList)
        {
            if (fun.getServiceId() == func.getServiceId())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 按钮点击事件监听
     */
    @Override
    public void onClick(View view)
    {
        // Only the back button is wired to this listener, and it goes through onBackPressed so the
        // save logic runs.
        switch (view.getId())
        {
            case R.id.btn_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * 选项点击监听，实现动画显示，临时屏蔽重复点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
    {
        if (clickLocked)
        {
            // 如果正在添加新的动画，不能添加新的条目
            return;
        }

        // Locked before the item is read, so another tap during the move animation returns early.
        clickLocked = true;

        final FunView funView = (FunView) parent.getAdapter().getItem(position);

        switch (parent.getId())
        {
            // A tap on a home item moves that function to the spare grid.
            case R.id.dragGridView:
            {
                reportModifyOnce();

                ImageView ivTemp = createViewSnapshot(view);
                if (ivTemp != null)
                {
                    TextView textView = (TextView) view.findViewById(R.id.tv_dragGridItemName);
                    // The window position of the item's name text is captured now and handed to
                    // the runnable as the place the move starts from.
                    final int[] funPosInWindow = new int[2];
                    textView.getLocationInWindow(funPosInWindow);

                    // The target adapter is told to hide its last item just before the function is
                    // appended to it.
                    expandAdapter.setLastItemVisible(false);
                    expandAdapter.addFunView(funView, -1);

                    // The 50 ms delay runs the move after this click callback and the adapter
                    // change have returned.
                    new Handler().postDelayed(new MoveToExpandRunnable(this, ivTemp, funPosInWindow, funView, position), 50);
                }
                break;
            }
            // A tap on a spare item moves that function to the home grid, mirroring the branch
            // above.
            case R.id.expandGridView:
            {
                reportModifyOnce();

                ImageView ivTemp = createViewSnapshot(view);
                if (ivTemp != null)
                {
                    TextView textView = (TextView) view.findViewById(R.id.tv_expandGridItemName);
                    final int[] funPosInWindow = new int[2];
                    textView.getLocationInWindow(funPosInWindow);

                    dragAdapter.setLastItemVisible(false);
                    dragAdapter.addFunView(funView, true);

                    new Handler().postDelayed(new MoveToHomeRunnable(this, ivTemp, funPosInWindow, funView, position), 50);
                }

                break;
            }
            default:
                // No animation starts for an unknown grid, so the lock is released at once.
                clickLocked = false;
                break;
        }
    }

    /**
     * 实现条目飞到目标动画，动画完成后再修改数据源
     * 
     * @param origViewPosInParent 动画起点
     * @param origViewPosInWindow 动画终点
     */
    final void flyToTarget(final View animView, final int[] origViewPosInParent, int[] origViewPosInWindow,
            final FunView funView, final GridView currGridView)
    {
        // The view's current window position becomes its margins in the overlay, so it appears
        // where it already is.
        int[] currFunPosInWindow = new int[2];
        animView.getLocationInWindow(currFunPosInWindow);
        final ViewGroup containerView = createOverlayGroup();
        final View funActionView = addViewAt(containerView, animView, currFunPosInWindow);

        // TranslateAnimation takes fromX, toX, fromY, toY as offsets from the laid-out position.
        // For example, from (0,0) to (50,-30) on a view placed at (100,200) ends at (150,170).
        TranslateAnimation tranAnim = new TranslateAnimation(origViewPosInParent[0], origViewPosInWindow[0],
                origViewPosInParent[1], origViewPosInWindow[1]);
        tranAnim.setDuration(300);

        AnimationSet animationSet = new AnimationSet(true);
        // With fillAfter false, the view snaps back to its laid-out position once the animation
        // ends.
        animationSet.setFillAfter(false);
        animationSet.addAnimation(tranAnim);
        funActionView.startAnimation(animationSet);

        // The listener is set after startAnimation but before the next frame is drawn, so it still
        // receives the animation callbacks.
        animationSet.setAnimationListener(new FlyAnimationListener(this, containerView, funActionView, currGridView));
    }

    /**
     * 在容器中增加某个View
     */
    private View addViewAt(ViewGroup containerView, View v, int[] viewPosInWindow)
    {
        // The position is applied as left and top margins, which place the view inside the
        // LinearLayout overlay.
        int x = viewPosInWindow[0];
        int y = viewPosInWindow[1];

        containerView.addView(v);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        v.setLayoutParams(params);

        return v;
    }

    /**
     * 创建View的快照
     * 
     * @param currView 当前View
     * @return 拖动快照
     */
    private ImageView createViewSnapshot(View currView)
    {
        // Clearing the cache first makes the snapshot reflect the view as it looks now.
        currView.destroyDrawingCache();
        currView.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(currView.getDrawingCache());
        currView.setDrawingCacheEnabled(false);

        ImageView iv = new ImageView(this);
        iv.setImageBitmap(bm);
        return iv;
    }

    /**
     * 创建悬浮的容器LinearLayout
     */
    private ViewGroup createOverlayGroup()
    {
        // The overlay fills the decor view, so the animated copy draws above both grids. Each call
        // adds a new container.
        ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout containerView = new LinearLayout(this);
        containerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        decorView.addView(containerView);
        return containerView;
    }

    /**
     * 返回键按下。保存首页图标变化
     */
    @Override
    public void onBackPressed()
    {
        // Both adapters end editing before the change check, so the home list is final when it is
        // saved.
        dragAdapter.finishEdit();
        expandAdapter.finishEdit();

        // Only home-list changes are checked. When they changed, the list is saved, home is told
        // to refresh, and the activity finishes without calling super.
        if (dragAdapter.isDataChanged())
        {
            AppLogger.debug(logTag, "onBackPressed home data has changed. need update home-layout.");
            saveHomeLayout();

            // 刷新首页
            HomeRefreshNotifier.getInstance().notifyRefresh(0);

            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 保存首页布局
     */
    private void saveHomeLayout()
    {
        List<FunView> list = dragAdapter.getFunViews();

        dataManager.saveHomeFunViews(YellowPageServerManagerActivity.this, list);
    }

    /**
     * Identifies this screen by the server-manager page id.
     */
    public Integer getPageType()
    {
        return PageIds.SERVER_MANAGER;
    }
}
