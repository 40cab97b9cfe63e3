/*
 * Shows the footer of one cart group: the selected total price, a note on how far the selection is
 * from the group's minimum quantity or price, and one of two action buttons. refreshData converts
 * the bean's totals from hundredths to two decimal places and decides whether the primary button
 * is usable. It then builds the tip text with the price coloured and swaps the buttons by edit
 * mode. onFinishInflate must have bound the views before refreshData runs. Clicks forward the
 * stored group id to the listener set through setICartActionCallback.
 */
package so.contacts.hub.basefunction.cart.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.cart.bean.CartListBean;
import so.contacts.hub.basefunction.cart.request.CartActionListener;

/**
 * 
 * 購物車尾部View
 * 
 * 
 */
public class CartFooterItemLayout extends RelativeLayout implements View.OnClickListener
{

    private CartListBean bean;

    private TextView tipText;

    private TextView primaryButton;

    private TextView secondaryButton;

    private CartActionListener callback = null;

    public CartFooterItemLayout(Context context)
    {
        super(context);
        Class<Hack> hackClass = Hack.class;
    }

    public CartFooterItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Class<Hack> hackClass = Hack.class;
    }

    public CartFooterItemLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Mutating the background first keeps the alpha change on this view's own drawable copy
     * instead of on shared drawable state; 255 is fully opaque and 80 dims the disabled button.
     */
    private void setViewEnabled(TextView view, boolean enable)
    {
        view.setEnabled(enable);
        if (enable)
        {
            view.getBackground().mutate().setAlpha(255);
        }
        else
        {
            view.getBackground().mutate().setAlpha(80);
        }
    }

    public void refreshData(CartListBean data, int editMode)
    {
        if (data == null)
        {
            AppLogger.info("CartFooterItemLayout", "refreshData bean is null.");
            return;
        }
        bean = data;

        String tip = getResources().getString(R.string.cart_total_title);
        long totalPrice = bean.getSelect_total_price();
        // Prices are whole hundredths, so a total of 12345 becomes 123.45 and is shown as
        // "123.45".
        double d = totalPrice * 1.0 / 100;
        String money = String.format("%.2f", d);
        String total_price = getResources().getString(R.string.cart_price_text, money);
        boolean enable = true;
        // 最低门槛
        String minRequest = "";

        int select_total_num = bean.getSelect_total_num();
        int cp_min_num = bean.getCp_min_num();
        // The button is disabled when fewer items than the minimum are selected, nothing is
        // selected, or the total is zero. The shortfall text appears only when at least one item
        // is selected, e.g. minimum 3 and selected 1 gives a shortNum of 2.
        if (select_total_num < cp_min_num || select_total_num == 0 || totalPrice == 0)
        {
            enable = false;
            if (select_total_num > 0 && select_total_num < cp_min_num)
            {
                int shortNum = cp_min_num - select_total_num;
                minRequest = getResources().getString(R.string.cart_min_request_str_num, shortNum);
            }
        }

        long cp_min_price = bean.getCp_min_price();
        // This price check runs after the quantity check, so when both fall short its message
        // replaces the quantity one. For example, minimum 5000 and total 3250 gives "17.50".
        if (totalPrice < cp_min_price || totalPrice == 0 || select_total_num == 0)
        {
            enable = false;
            if (totalPrice > 0 && totalPrice < cp_min_price)
            {
                String shortPrice = String.format("%.2f", (cp_min_price - totalPrice) * 1.0 / 100);
                minRequest = getResources().getString(R.string.cart_min_request_str_price, shortPrice);
            }
        }

        // The text is the title, then the price, then the shortfall message, which is empty when
        // no threshold is missed.
        String formatString = tip + total_price + minRequest;

        /* 高亮价格 */
        int start = formatString.lastIndexOf(total_price);
        // start is the last place the formatted price occurs in the combined text, and end adds
        // its length, so the colour span covers exactly that price text.
        int end = start + total_price.length();
        SpannableString ss = new SpannableString(formatString);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.cart_money_text));
        ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipText.setText(ss);
        // Edit mode 0 is the normal mode, and only there is the primary button's enabled state
        // set. In any other mode the secondary button is shown and its state is left as it is.
        if (editMode == 0)
        {
            /* 普通模式下显示主按钮并设置状态 */
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
            setViewEnabled(primaryButton, enable);
        }
        else
        {
            secondaryButton.setVisibility(View.VISIBLE);
            primaryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks do nothing until refreshData has stored a bean, because the group id comes from
        // it.
        if (bean == null)
        {
            return;
        }
        int id = v.getId();
        if (id == R.id.delete_button)
        {
            if (callback != null)
            {
                callback.onGroupCleared(bean.getGroup_id());
            }

        }
        else if (id == R.id.clear_button)
        {
            if (callback != null)
            {
                callback.onGroupDeleted(bean.getGroup_id());
            }
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // These lookups must find views with these ids in the inflated layout, since refreshData
        // and the click handlers use the fields without null checks.
        tipText = (TextView) findViewById(R.id.tip_text);
        primaryButton = (TextView) findViewById(R.id.delete_button);
        secondaryButton = (TextView) findViewById(R.id.clear_button);

        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
    }

    /**
     * The listener may stay null, and then button clicks have no effect.
     */
    public void setICartActionCallback(CartActionListener callback)
    {
        this.callback = callback;
    }

}
