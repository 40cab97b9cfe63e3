/*
 * Shows the header row of a cart group, with the group title and a group selection checkbox.
 * refreshData stores the bean, sets the title, and shows the checkbox only in edit mode 0. It sets
 * the checkbox state from the bean while the change listener is detached. onCheckedChanged reports
 * only changes that differ from the last bound state. A click anywhere on the row sends the bean's
 * cp id to the listener's onItemDeleted.
 */
package so.contacts.hub.basefunction.cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.cart.bean.CartListBean;
import so.contacts.hub.basefunction.cart.request.CartActionListener;

/**
 * 
 * 购物车头部view（商户名、选择按钮）
 * 
 * 
 */
public class CartHeaderItemLayout extends RelativeLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener
{

    private TextView titleView;

    private CheckBox checkBox;

    private CartListBean bean;

    private CartActionListener callback = null;

    /**
     * Holds the checked state last read from the bean. onCheckedChanged compares against it, so a
     * change that matches the bound state is not reported.
     */
    private boolean hasChecked = false;

    public CartHeaderItemLayout(Context context)
    {
        super(context);
        Class<Hack> hackClass = Hack.class;
    }

    public CartHeaderItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Class<Hack> hackClass = Hack.class;
    }

    public CartHeaderItemLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Class<Hack> hackClass = Hack.class;
    }

    private void updateVisibility(int editMode)
    {
        if (editMode == 0)
        {
            checkBox.setVisibility(View.VISIBLE);
        }
        else
        {
            checkBox.setVisibility(View.GONE);
        }
    }

    public void refreshData(CartListBean bean, int editMode)
    {
        if (bean == null)
        {
            AppLogger.info("CartHeaderItemLayout", "refreshData bean is null.");
            return;
        }
        this.bean = bean;
        String data = this.bean.getCp_name();

        titleView.setText(data);

        /** 根据当前是否处于编辑状态，设置控件的显示状态 */
        updateVisibility(editMode);

        // The listener is detached so that the setChecked calls below do not reach
        // onCheckedChanged. It is attached again at the end.
        checkBox.setOnCheckedChangeListener(null);

        if (this.bean.isEnable())
        {
            checkBox.setEnabled(true);
            hasChecked = this.bean.isHas_checked();
            /** 根据购物车中的是否选中对应的条目，设置控件的选中状态 */
            if (hasChecked)
            {
                checkBox.setChecked(true);
            }
            else
            {
                checkBox.setChecked(false);
            }
        }
        else
        {
            // A disabled group is always shown unchecked and cannot be toggled. hasChecked is not
            // updated in this branch, so it keeps the value from the previous bind.
            checkBox.setEnabled(false);
            checkBox.setChecked(false);
        }

        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Needs a bound bean, a listener, and a state that differs from the bound one before it
        // reports the group id with the new state.
        if (bean != null && callback != null && hasChecked != isChecked)
        {
            AppLogger.info("ZJH_TEST", "Data: " + bean.getCp_name() + " ,isChecked: " + isChecked);
            callback.onGroupChecked(bean.getGroup_id(), isChecked);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (callback != null && bean != null)
        {
            callback.onItemDeleted(bean.getCp_id());
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        checkBox = (CheckBox) findViewById(R.id.select_checkbox);
        titleView = (TextView) findViewById(R.id.title_text);

        checkBox.setOnCheckedChangeListener(this);
        // The whole header is the click target, not a child view.
        this.setOnClickListener(this);
    }

    public void setICartActionCallback(CartActionListener callback)
    {
        this.callback = callback;
    }
}
