/*
 * A clickable row that loads the vouchers for a scope on a background thread, picks one to apply,
 * and shows its name or a "not used" text. One of the setup methods, or bindData, stores the
 * scope, price, callbacks and candidate ids, and startLoading then runs VoucherLoadThread. That
 * thread fills vouchers and posts message 257, so RefreshHandler calls refreshSelection on the
 * main thread. refreshSelection sorts the list, sets currentVoucher and selectedIndex, notifies
 * the VoucherChangeListener and calls updateView, which reports the choice to the VoucherCallback.
 * Tapping the row opens a list dialog whose clicks VoucherItemClickListener handles.
 */
package so.contacts.hub.basefunction.operate.couponcenter.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherCallback;
import so.contacts.hub.basefunction.operate.couponcenter.manager.VoucherManager;
import so.contacts.hub.services.open.ui.GoodsCreateOrderActivity;

public class CouponViewGroup extends LinearLayout implements android.view.View.OnClickListener
{
    private TextView label;
    /**
     * The voucher being applied, or null for none; VoucherItemClickListener writes it too.
     */
    Voucher currentVoucher;
    /**
     * A voucher handed to bindData, to be selected once loading ends; refreshSelection clears it
     * after using it.
     */
    private Voucher pendingVoucher;
    List<Voucher> vouchers;
    Voucher.VoucherScope scope;
    /**
     * Dialog row of the current choice. Row 0 is treated as no voucher, and i + 1 stands for
     * vouchers.get(i); for example, choosing vouchers.get(2) stores 3.
     */
    int selectedIndex;
    private boolean disabled;
    /**
     * Price checked against each voucher's minConsume. A value of 0 or less lets biz types 0 and 1
     * pass that check.
     */
    long productPrice;
    /**
     * While true, isUsable accepts every non-null voucher and both comparators treat the minimum
     * spend as met. The two setup methods set it to false.
     */
    boolean needRefreshProduct;
    private Context context;
    ThemeDialog dialog;
    /**
     * Candidate ids, which VoucherLoadThread joins with commas for the fetch.
     */
    List<String> voucherIds;
    private VoucherLoadThread loadThread;
    Activity activity;
    /**
     * When true, VoucherItemClickListener refuses any voucher whose isMutex is non-zero.
     */
    boolean mutexEnabled;
    /**
     * One-shot flag: the next default pick takes the first voucher with isMutex 0, and the flag is
     * then reset.
     */
    private boolean preferNonMutex;
    private long defaultVoucherId;

    /**
     * When false, the next refreshSelection selects nothing and sets the flag back to true.
     */
    private boolean needSetDefault;
    private View leftView;
    private View rightView;
    private VoucherChangeListener listener;
    Handler refreshHandler;
    private VoucherCallback callback;

    public CouponViewGroup(Context context)
    {
        super(context);
        label = null;
        currentVoucher = null;
        pendingVoucher = null;
        vouchers = new ArrayList<Voucher>();
        scope = null;
        selectedIndex = 0;
        disabled = false;
        productPrice = 0L;
        needRefreshProduct = true;
        dialog = null;
        voucherIds = new ArrayList<String>();
        loadThread = null;
        activity = null;
        mutexEnabled = false;
        preferNonMutex = false;
        defaultVoucherId = -1L;
        needSetDefault = true;
        listener = null;
        refreshHandler = new RefreshHandler(this);
        callback = null;
        initViews(context);
    }

    public CouponViewGroup(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        label = null;
        currentVoucher = null;
        pendingVoucher = null;
        vouchers = new ArrayList<Voucher>();
        scope = null;
        selectedIndex = 0;
        disabled = false;
        productPrice = 0L;
        needRefreshProduct = true;
        dialog = null;
        voucherIds = new ArrayList<String>();
        loadThread = null;
        activity = null;
        mutexEnabled = false;
        preferNonMutex = false;
        defaultVoucherId = -1L;
        needSetDefault = true;
        listener = null;
        refreshHandler = new RefreshHandler(this);
        callback = null;
        initViews(context);
    }

    public CouponViewGroup(Context context, AttributeSet attr, int id)
    {
        super(context, attr, id);
        label = null;
        currentVoucher = null;
        pendingVoucher = null;
        vouchers = new ArrayList<Voucher>();
        scope = null;
        selectedIndex = 0;
        disabled = false;
        productPrice = 0L;
        needRefreshProduct = true;
        dialog = null;
        voucherIds = new ArrayList<String>();
        loadThread = null;
        activity = null;
        mutexEnabled = false;
        preferNonMutex = false;
        defaultVoucherId = -1L;
        needSetDefault = true;
        listener = null;
        refreshHandler = new RefreshHandler(this);
        callback = null;
        initViews(context);
    }

    /**
     * Returns -1, 0 or 1 instead of a difference, so the result fits in an int for any pair of
     * longs.
     */
    int compareLong(long long1, long long2)
    {
        int i;
        if (long1 < long2)
            i = -1;
        else if (long1 == long2)
            i = 0;
        else
            i = 1;
        return i;
    }

    /**
     * Puts the larger amount first, because the arguments are swapped; equal amounts put the
     * earlier end time first. For example, amounts 10 and 5 give compareLong(5, 10) = -1, so the
     * voucher worth 10 sorts ahead.
     */
    int compareVouchers(Voucher voucher1, Voucher voucher2)
    {
        int i;
        if (voucher1.getAmount() == voucher2.getAmount())
            i = compareLong(voucher1.getEndTime(), voucher2.getEndTime());
        else
            i = compareLong(voucher2.getAmount(), voucher1.getAmount());
        return i;
    }

    /**
     * Null is never usable. Otherwise, biz types 0 and 1 pass when minConsume is at most
     * productPrice or the price is 0 or less, and any other biz type always passes. For example, a
     * minConsume of 50 at price 30 fails, while at price 0 it passes.
     */
    boolean isUsable(Voucher voucher)
    {
        boolean v = false;
        if (voucher != null)
        {
            if (needRefreshProduct)
            {
                v = true;
            }
            else
            {
                if (voucher.getBizType() == 0)
                {
                    if (voucher.getMinConsume() <= productPrice || productPrice <= 0)
                        v = true;
                }
                else
                {
                    // 优惠券, 需要商品总价大于最低使用标准。
                    if (voucher.getBizType() != 1
                            || voucher.getMinConsume() <= productPrice || productPrice <= 0)
                        v = true;
                }
            }
        }
        return v;
    }

    /**
     * A false flag hides the row. A true flag shows the chosen voucher's name, or the not-use text
     * when its amount is 0 or when vouchers exist but none is chosen; it hides the row when the
     * list is empty. In every case the callback receives currentVoucher, even when it is null.
     */
    final void updateView(boolean flag)
    {
        if (flag)
        {
            if (currentVoucher != null)
            {
                if (currentVoucher.getAmount() == 0)
                {
                    label.setText(R.string.coupon_text_not_use);
                }
                else
                {
                    label.setText(currentVoucher.getName());
                }
                setVisibility(View.VISIBLE);
            }
            else if (vouchers == null || vouchers.size() == 0)
            {
                setVisibility(View.GONE);
            }
            else
            {
                label.setText(R.string.coupon_text_not_use);
                setVisibility(View.VISIBLE);
            }
        }
        else
        {
            setVisibility(View.GONE);
        }
        if (callback != null)
        {
            callback.onVoucher(currentVoucher);
        }
    }

    /**
     * Runs after each load through RefreshHandler and after a price change. The sort comes first
     * because the default pick below relies on index 0 being the best-ranked voucher. The cases
     * are checked in order: a cleared needSetDefault, then a pending voucher of the same scope,
     * then a default pick.
     */
    final void refreshSelection()
    {
        if (vouchers != null && !vouchers.isEmpty())
        {
            sortVouchers();
            String s = "";
            if (pendingVoucher != null)
                s = pendingVoucher.getScope();

            if (!needSetDefault)
            {
                currentVoucher = null;
                selectedIndex = 0;
                needSetDefault = true;
            }
            else if (pendingVoucher != null && s.equals(scope.value()))
            {
                // If the pending voucher's id is not found in vouchers, selectedIndex keeps its
                // earlier value. A pending voucher whose scope differs is not used and stays
                // pending.
                currentVoucher = pendingVoucher;
                for (int i = 0; i < vouchers.size(); i++)
                {
                    if (currentVoucher.getId() == vouchers.get(i).getId())
                    {
                        selectedIndex = i + 1;
                        break;
                    }
                }
                pendingVoucher = null;
            }
            else if (currentVoucher == null || !needRefreshProduct)
            {
                if (!preferNonMutex)
                {
                    // 按照优先级排序。故第一个就是优先级最高。
                    currentVoucher = vouchers.get(0);
                    selectedIndex = 1;
                }
                else
                {
                    // If no voucher has isMutex 0, currentVoucher and selectedIndex keep their
                    // earlier values until the usability check below.
                    for (int i = 0; i < vouchers.size(); i++)
                    {
                        if (vouchers.get(i).getIsMutex() == 0)
                        {
                            currentVoucher = vouchers.get(i);
                            selectedIndex = i + 1;
                            break;
                        }
                    }
                    preferNonMutex = false;
                }

                // Drop the default if it can't be used at the current price.
                if (!isUsable(currentVoucher))
                {
                    currentVoucher = null;
                }

                // Keeps the dialog's checked row on "no voucher" whenever nothing is chosen.
                if (currentVoucher == null)
                    selectedIndex = 0;
            }
        }
        else
        {
            currentVoucher = null;
            selectedIndex = 0;
        }

        // The listener and the view are both updated on every call, even when the choice did not
        // change.
        if (listener != null)
        {
            listener.onVoucherChanged();
        }
        updateView(true);
    }

    /**
     * The Flow scope sorts with VoucherPriorityComparator, and every other scope with
     * MinConsumeComparator; scope must be non-null here. Both comparators read productPrice and
     * needRefreshProduct, so a change to either only affects the order after the next sort.
     */
    private void sortVouchers()
    {
        if (scope.value().equals(Voucher.VoucherScope.Flow.value()))
            Collections.sort(vouchers, new VoucherPriorityComparator(this));
        else
            Collections.sort(vouchers, new MinConsumeComparator(this));
    }

    public void setViewMargins(int leftMargin, int rightMargin)
    {
        applyViewLayout(leftMargin, leftView);
        applyViewLayout(rightMargin, rightView);
    }

    /**
     * 100 hides the view, 101 gives it a left margin of coupon_margin_size, and any other value
     * clears its margins. Null views are skipped, and the cast expects margin-capable layout
     * params.
     */
    private void applyViewLayout(int type, View view)
    {
        if (view != null)
        {
            if (type == 100)
            {
                view.setVisibility(View.GONE);
            }
            else if (type == 101)
            {
                LinearLayout.MarginLayoutParams params = (MarginLayoutParams) view
                        .getLayoutParams();
                params.setMargins(
                        (int) getResources().getDimension(R.dimen.coupon_margin_size), 0, 0, 0);
                view.setLayoutParams(params);
            }
            else
            {
                LinearLayout.MarginLayoutParams params = (MarginLayoutParams) view
                        .getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Same as setupWithVoucher, except no voucher is pending and the id is stored as
     * defaultVoucherId. Clearing needRefreshProduct turns on the price checks in isUsable and in
     * both comparators.
     */
    public void setupWithVoucherId(Activity activity, Voucher.VoucherScope scope, long id,
            VoucherCallback voucherCallback, VoucherChangeListener voucherChangeListener,
            long productPrice, List<String> voucherIds, boolean isMutexEnabled,
            boolean preferNonMutex)
    {
        this.voucherIds.clear();
        if (voucherIds != null && !voucherIds.isEmpty())
            this.voucherIds.addAll(voucherIds);
        this.defaultVoucherId = id;
        mutexEnabled = isMutexEnabled;
        this.preferNonMutex = preferNonMutex;
        needRefreshProduct = false;
        bindData(activity, scope, null, voucherCallback, voucherChangeListener, productPrice);
    }

    /**
     * Does not touch voucherIds, mutexEnabled or needRefreshProduct, so a direct call keeps
     * whatever an earlier setup left there. Passing false to startLoading means the load starts
     * whenever scope is set and no load is running.
     */
    public void bindData(Activity activity, Voucher.VoucherScope scope, Voucher voucher,
            VoucherCallback voucherCallback, VoucherChangeListener voucherChangeListener,
            long productPrice)
    {
        this.activity = activity;
        this.scope = scope;
        pendingVoucher = voucher;
        callback = voucherCallback;
        this.productPrice = productPrice;
        listener = voucherChangeListener;
        startLoading(false);
    }

    public void setupWithVoucher(Activity activity, Voucher.VoucherScope scope, Voucher voucher,
            VoucherCallback voucherCallback, VoucherChangeListener voucherChangeListener,
            long productPrice, List<String> voucherIds, boolean isMutexEnabled,
            boolean preferNonMutex)
    {
        this.voucherIds.clear();
        if (voucherIds != null && !voucherIds.isEmpty())
            this.voucherIds.addAll(voucherIds);
        mutexEnabled = isMutexEnabled;
        this.preferNonMutex = preferNonMutex;
        needRefreshProduct = false;
        bindData(activity, scope, voucher, voucherCallback, voucherChangeListener, productPrice);
    }

    /**
     * Starts a load only when scope is set, no earlier thread is alive, and, for a true flag, a
     * voucher is already chosen. A call made while a load is running is dropped, not queued.
     */
    public void startLoading(boolean flag)
    {
        if (scope != null && (!flag || currentVoucher != null)
                && (loadThread == null || !loadThread.isAlive()))
        {
            if (listener != null)
                listener.onLoadStarted();

            loadThread = new VoucherLoadThread(this, null);
            loadThread.start();
        }
    }

    /** Whether a voucher load has run to its end. */
    public boolean hasLoaded()
    {
        // False before the first load and after release, because both leave loadThread null.
        return loadThread != null && !loadThread.isAlive();
    }

    public boolean isNeedRefreshProduct()
    {
        return needRefreshProduct;
    }

    /**
     * Nulling refreshHandler makes a thread that is still running skip its final message, so
     * refreshSelection is not called after release.
     */
    public void release()
    {
        if (loadThread != null)
        {
            loadThread.interrupt();
            loadThread = null;
        }
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
        if (refreshHandler != null)
        {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        if (vouchers != null)
        {
            vouchers.clear();
        }
        callback = null;
        removeAllViews();
    }

    public Voucher getCurrentVoucher()
    {
        return currentVoucher;
    }

    /**
     * Returns 0 when no voucher is chosen.
     */
    public float getCurrentVoucherMoney()
    {
        return currentVoucher != null ? currentVoucher.getAmount() : 0.0F;
    }

    /**
     * Clicks are ignored while disabled is set. The dialog is built once and then reused. Its
     * items are replaced only when vouchers is non-empty, so an empty list leaves the earlier
     * items in place.
     */
    @Override
    public void onClick(View view)
    {
        if (!disabled)
        {
            if (activity instanceof GoodsCreateOrderActivity)
            {
                Analytics.onEvent(context, "cnt_open_createorder_choose_coupon");
            }
            if (dialog == null)
            {
                dialog = ThemeDialogFactory.create(activity, R.style.coupon_list);
                dialog.setTitle(R.string.choose_coupon_text);
                dialog.setOnItemClickListener(new VoucherItemClickListener(this));
            }
            if (vouchers != null && !vouchers.isEmpty())
            {
                ArrayList<CharSequence> vouchersStr = VoucherManager.buildVoucherTexts(vouchers,
                        activity);
                dialog.setItems(vouchersStr);
            }
            // Fits the list height to the dialog, with 6 as the row argument, before the current
            // row is checked.
            VoucherManager.fitListViewHeight(dialog.getListView(), activity, 6);

            // 需要指定到已经选中的Item
            dialog.getListView().setItemChecked(selectedIndex, true);
            dialog.show();
        }
    }

    /**
     * Re-selects only when the price changed or while needRefreshProduct is true. For example,
     * after setup, two calls with 3000 re-run the selection only on the first.
     */
    public void setCurrentProductPrice(long price)
    {
        if (price != productPrice || needRefreshProduct)
        {
            productPrice = price;
            refreshSelection();
        }
    }

    /**
     * Clears the choice and the price without redrawing. It takes effect on the next
     * refreshSelection, where a null currentVoucher leads to a default pick, and a price of 0 lets
     * biz types 0 and 1 pass isUsable.
     */
    public void setDefaultNoReject(boolean preferNonMutex)
    {
        pendingVoucher = null;
        this.preferNonMutex = preferNonMutex;
        currentVoucher = null;
        selectedIndex = 0;
        productPrice = 0L;
    }

    @Override
    public void setEnabled(boolean flag)
    {
        disabled = flag;
    }

    /**
     * Inflates coupon_layout into this view; the layout must contain coupon_text. The whole row is
     * the click target.
     */
    private void initViews(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.coupon_layout, this);

        this.context = context;
        label = (TextView) findViewById(R.id.coupon_text);
        setOnClickListener(this);
    }

    /**
     * Passing false makes the next refreshSelection choose no voucher.
     */
    public void setIsNeedSetDefault(boolean flag)
    {
        this.needSetDefault = flag;
    }
    
    /**
     * @desc 
     *   直接修改此变量的数值时，需要谨慎使用引用此类的代码需要小心。因为此变量调整数值后，会带来连锁反应
     */
    public void setNeedRefreshProduct(boolean needRefresh)
    {
        this.needRefreshProduct = needRefresh;
    }

    public void setmDefaultVoucherId(long lng)
    {
        this.defaultVoucherId = lng;
    }

}
