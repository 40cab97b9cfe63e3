/*
 * Shows a home-screen panel of operation activities. refresh drops every bean whose click action
 * lacks a key or whose start-to-end window does not contain the current time. It picks a layout
 * resource by how many beans remain, inflates it, and binds each bean into numbered title,
 * subtitle, image and click views. It then replaces its children and shows itself. An empty input,
 * or a remaining count with no layout, hides the panel instead. release clears the image loader's
 * cache and drops it, and only the constructor creates a loader.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ActiviteBean;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.CommonUtils;
import com.lorlero.depend.log.AppLogger;

public class ActivityOperateLayout extends LinearLayout
{

    /**
     * Package-visible so ActivityClickListener can pass it to the navigator; it holds the
     * constructor's context once init has run.
     */
    Context context;
    private DataLoader imageLoader;
    private LayoutInflater inflater;

    /**
     * The fields are nulled first, so init's null check on imageLoader always passes here and a
     * loader is built.
     */
    public ActivityOperateLayout(Context context1)
    {
        super(context1);
        context = null;
        imageLoader = null;
        inflater = null;
        init(context1);
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Returns 1 when the activity has not started, 0 while it runs and -1 after it ends. For
     * example, start 1000 s, end 2000 s and now 1 500 000 ms gives 0. Both bounds count as
     * running.
     */
    private int getActiviteState(ActiviteBean activitebean)
    {
        // A missing click action or an empty key gives -1, the same as an expired activity, so
        // filterActive drops it.
        if (activitebean.getClick_action() != null && !TextUtils.isEmpty(activitebean.getClick_action().getKey()))
        {
            long l = System.currentTimeMillis();
            // Start and end times are stored in seconds; multiplying by 1000 makes them comparable
            // with currentTimeMillis.
            long l1 = activitebean.getStart_time() * 1000L;
            long l2 = activitebean.getEnd_time() * 1000L;
            if (l < l1)
            {
                return 1;
            }
            if (l > l2)
            {
                return -1;
            } else
            {
                return 0;
            }
        } else
        {
            return -1;
        }
    }

    private void init(Context context1)
    {
        context = context1;
        inflater = LayoutInflater.from(context);
        if (imageLoader == null)
        {
            imageLoader = (new ImageLoaderBuilder(context1)).build(false, false, false);
        }
    }

    /**
     * Binds one bean into the views whose ids are named with the one-based index i, such as
     * "title3" or "imageView3". The ids are resolved by name at runtime, so any view the inflated
     * layout lacks is skipped by the null checks.
     */
    private void bindItem(ActiviteBean activitebean, View view, int i)
    {
        // Beans past the sixth are never bound, even though inflateManyItems passes the whole
        // list.
        if (i <= 6)
        {
            ClickAction clickaction = activitebean.getClick_action();
            String s = activitebean.getMainTitle();
            Object obj = (TextView)view.findViewById(context.getResources().getIdentifier((new StringBuilder("title")).append(i).toString(), "id", context.getPackageName()));
            if (obj != null)
            {
                ((TextView) (obj)).setText(s);
                // The title color must be a string Color.parseColor accepts, such as "#FF8800";
                // other non-empty values make it throw IllegalArgumentException.
                if (!TextUtils.isEmpty(activitebean.getTitlecolor()))
                {
                    ((TextView) (obj)).setTextColor(Color.parseColor(activitebean.getTitlecolor()));
                }
            }
            obj = (TextView)view.findViewById(context.getResources().getIdentifier((new StringBuilder("subtitle")).append(i).toString(), "id", context.getPackageName()));
            if (obj != null)
            {
                ((TextView) (obj)).setText(activitebean.getSubTitle());
            }
            obj = (ImageView)view.findViewById(context.getResources().getIdentifier((new StringBuilder("imageView")).append(i).toString(), "id", context.getPackageName()));
            if (obj != null)
            {
                imageLoader.load(activitebean.getImgUrl(), ((ImageView) (obj)));
            }
            View layoutView = view.findViewById(context.getResources().getIdentifier((new StringBuilder("operatelayout")).append(i).toString(), "id", context.getPackageName()));
            if (layoutView != null)
            {
                // The listener reports i, the same one-based index used for the view ids, as the
                // click position.
                layoutView.setOnClickListener(new ActivityClickListener(this, i, activitebean, clickaction));
            }
            // Only the first slot can drive the countdown view, and only when the open or close
            // time is nonzero.
            if (i == 1 && (activitebean.getOpen_time() != 0L || activitebean.getClose_time() != 0L))
            {
                CountDownLayout countdownlayout = (CountDownLayout)view.findViewById(R.id.countDownTimer);
                if (countdownlayout != null)
                {
                    countdownlayout.setCountdownRange(activitebean.getOpen_time(), activitebean.getClose_time());
                    countdownlayout.loadCountdown();
                    return;
                }
            }
        }
    }

    private View buildView(List<ActiviteBean> list)
    {
        return selectLayout(list);
    }

    /**
     * Chooses a layout by list size. An empty list and a single bean both give null, which makes
     * refresh hide the panel. Sizes 2, 3 and 4 have their own layouts. Five or more share the
     * five-to-six layout; for example, eight beans inflate it and bind only the first six.
     */
    private View selectLayout(List<ActiviteBean> list)
    {
        View view;
label0:
        {
            View view1 = null;
            if (!CommonUtils.isListEmpty(list))
            {
                switch (list.size())
                {
                default:
                    return inflateManyItems(list);

                case 1:
                    return null;

                case 2:
                    view = inflateTwoItems(list);
                    break label0;

                case 3:
                    view = inflateThreeItems(list);
                    break label0;

                case 4:
                    view = inflateFourItems(list);
                    break label0;

                case 5:
                    return inflateManyItems(list);

                case 6:
                    view = inflateManyItems(list);
                    break label0;
                }
            }
            view = view1;
        }
        return view;
    }

    /**
     * Always returns a new list, possibly empty, holding only the beans whose state is 0
     * (running), in input order.
     */
    private List<ActiviteBean> filterActive(List<ActiviteBean> list)
    {
        ArrayList<ActiviteBean> arraylist = new ArrayList<ActiviteBean>();
        if (!CommonUtils.isListEmpty(list))
        {
            for (ActiviteBean activitebean : list)
            {
                if (getActiviteState(activitebean) == 0)
                {
                    arraylist.add(activitebean);
                }
            }

        }
        return arraylist;
    }

    private View inflateTwoItems(List<ActiviteBean> list)
    {
        View view = inflater.inflate(R.layout.dratavia_operate_item_2, null);
        for (int i = 0; i < list.size(); i++)
        {
            bindItem(list.get(i), view, i + 1);
        }

        return view;
    }

    private View inflateThreeItems(List<ActiviteBean> list)
    {
        View view = inflater.inflate(R.layout.dratavia_operate_item_3, null);
        for (int i = 0; i < list.size(); i++)
        {
            bindItem(list.get(i), view, i + 1);
        }

        return view;
    }

    private View inflateFourItems(List<ActiviteBean> list)
    {
        View view = inflater.inflate(R.layout.dratavia_operate_item_4, null);
        for (int i = 0; i < list.size(); i++)
        {
            bindItem(list.get(i), view, i + 1);
        }

        return view;
    }

    /**
     * Used for every size from 5 up, via both the explicit cases and the default branch.
     */
    private View inflateManyItems(List<ActiviteBean> list)
    {
        View view = inflater.inflate(R.layout.dratavia_operate_item_5_6, null);
        for (int i = 0; i < list.size(); i++)
        {
            bindItem(list.get(i), view, i + 1);
        }

        return view;
    }

    /**
     * Clears the image cache and children. Nothing but the constructor assigns a new loader
     * afterwards.
     */
    public void release()
    {
        if (imageLoader != null)
        {
            imageLoader.clearCache();
            imageLoader = null;
        }
        removeAllViews();
    }

    /**
     * Checks emptiness on the unfiltered list first. A non-empty list that filters down to zero or
     * one bean still hides, through the null from buildView.
     */
    public void refresh(List<ActiviteBean> list)
    {
        AppLogger.debug("OperateNewLayout", "refresh");
        if (CommonUtils.isListEmpty(list))
        {
            hide();
            AppLogger.debug("OperateNewLayout", "refresh null");
            return;
        }
        View view = buildView(filterActive(list));
        if (view == null)
        {
            hide();
            AppLogger.debug("OperateNewLayout", "refresh false");
            return;
        } else
        {
            // The old panel is removed before the new one is added, so the layout holds at most
            // one child view.
            removeAllViews();
            addView(view);
            show();
            AppLogger.debug("OperateNewLayout", "refresh success");
            return;
        }
    }

    /**
     * Drops the top padding along with the children, so a hidden panel takes no space.
     */
    public void hide()
    {
        setPadding(0, 0, 0, 0);
        removeAllViews();
        setVisibility(View.GONE);
    }

    /**
     * Restores the top margin padding that hide removed before making the panel visible.
     */
    public void show()
    {
        setPadding(0, getResources().getDimensionPixelSize(R.dimen.dratavia_item_margin), 0, 0);
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }
}
