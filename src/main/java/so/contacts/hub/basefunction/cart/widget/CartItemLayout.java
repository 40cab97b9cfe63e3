/*
 * Shows one cart line: a selection checkbox, the image, the name with its spec, the price, the
 * quantity with plus and minus controls, and a delete text. refreshData takes the group bean,
 * switches the controls for the edit mode, and formats prices from hundredths. It enables or
 * disables the controls and colours by the item's status, then starts an image load whose callback
 * reads a sold-out tag set here. Clicks work out the new quantity within the item's minimum and
 * maximum and report it, along with deletions, to the CartActionListener. Check changes are also
 * reported to that listener.
 */
package so.contacts.hub.basefunction.cart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataFillListener;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.cart.bean.CartItem;
import so.contacts.hub.basefunction.cart.bean.CartListBean;
import so.contacts.hub.basefunction.cart.request.CartActionListener;
import so.contacts.hub.basefunction.utils.ToastUtil;

/**
 * 购物车每个货品项的listitem
 * 
 * 
 */
public class CartItemLayout extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener
{

    private String tag = "CartItemLayout";

    private CheckBox checkBox;

    private ImageView goodsImage;

    private TextView nameView;

    private TextView priceView;

    private TextView discountView;

    private ImageView plusButton;

    private ImageView minusButton;

    private TextView quantityView;

    private TextView deleteButton;

    private TextView statusDescView;

    private LinearLayout statusLayout;

    /* 背景 layout */
    private LinearLayout backgroundLayout;

    private Context context = null;

    private CartItem item = null;

    private CartListBean listBean = null;

    private CartActionListener callback = null;

    /**
     * Created once in init from every constructor and reused for each image load of this row.
     */
    private DataFillListener imageCallback;

    /**
     * Holds the bean's checked state as last applied in updateEditMode. onCheckedChanged compares
     * against it.
     */
    private boolean checked = false;

    public CartItemLayout(Context context)
    {
        super(context);
        init(context);
        Class<Hack> hackClass = Hack.class;
    }

    public CartItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
        Class<Hack> hackClass = Hack.class;
    }

    public CartItemLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Reads listBean, so it must run only after refreshData has assigned it. Mode 0 shows the
     * selection and quantity controls, and any other mode shows only the delete text.
     */
    private void updateEditMode(int editMode)
    {
        if (editMode == 0)
        {
            checked = listBean.isHas_checked();
            // The listener stays attached here, but checked was just set to the same value. So
            // onCheckedChanged sees no difference and reports nothing.
            if (checked)
            {
                checkBox.setChecked(true);
            }
            else
            {
                checkBox.setChecked(false);
            }

            checkBox.setVisibility(View.VISIBLE);
            plusButton.setVisibility(View.VISIBLE);
            minusButton.setVisibility(View.VISIBLE);
            quantityView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
        else
        {
            checkBox.setVisibility(View.GONE);
            plusButton.setVisibility(View.GONE);
            minusButton.setVisibility(View.GONE);
            quantityView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    private void init(Context context)
    {
        this.context = context;
        imageCallback = new CartItemImageCallback(this);
    }

    /**
     * Called from CartItemImageCallback with the sold-out flag. true sets alpha 0x7f (127 of 255)
     * and false sets 0xff (fully opaque).
     */
    final void setImageEnabled(ImageView image, boolean enabled)
    {
        image.setEnabled(enabled);

        if (enabled)
        {
            image.setAlpha(0x7f);
        }
        else
        {
            image.setAlpha(0xff);
        }
    }

    public void refreshData(CartListBean listBean, DataLoader loader, int editMode)
    {
        // Stops without changing any view when the bean or its item is missing, so the row keeps
        // whatever it showed before.
        if (listBean == null || listBean.getItems() == null)
        {
            AppLogger.info(tag, "refreshData cartItem is null.");
            return;
        }
        this.listBean = listBean;
        this.item = listBean.getItems();
        /** 根据是否处于编辑状态进行对控件的设置 */
        updateEditMode(editMode);

        String name = item.getGoods_name();
        String sku_name = item.getSku_name();

        /**
         * 拼接字符串，货品名称+规格名称
         */
        StringBuilder sb = new StringBuilder(name);
        // For example, a goods name "Shirt" with spec "XL" gives "Shirt-XL", and an empty spec
        // leaves just "Shirt".
        if (!TextUtils.isEmpty(sku_name))
        {
            sb.append("-").append(sku_name);
        }

        nameView.setText(sb.toString());

        int original_price = item.getCost_price();// 成本价格
        int real_price = item.getReal_price();//实际价格，已考虑折扣
        // Real price in hundredths, so 1999 becomes "19.99".
        double dotDouble = real_price * 1.0 / 100;
        String dotStr = String.format("%.2f", dotDouble);
        /**
         * 设置打折信息，但不显示
         */
        if (real_price > 0 && real_price < original_price)
        {
            // For example, cost 2500 and real 1999 gives a discount of 5.01. The discount view is
            // hidden in both branches, so this text is set but not shown.
            double discount = (original_price - real_price) * 1.0 / 100;
            discountView.setText(getResources().getString(R.string.cart_discount_price, discount));
            discountView.setVisibility(View.GONE);
        }
        else
        {
            discountView.setText("");

            /** 隐藏打折后的价格，原价无需显示 */
            discountView.setVisibility(View.GONE);
        }
        priceView.setText(context.getString(R.string.cart_price_text, dotStr));

        int quantity = item.getQuantity();
        quantityView.setText(String.valueOf(quantity));

        /** 货品状态 */
        int status = item.getStatus();
        boolean isSoldOut = false;// 是否售罄
        // Status 1 is the normal state. A positive minimum disables minus once the quantity is at
        // or below it, and a positive maximum disables plus at or above it. A limit of 0 means no
        // limit, e.g. minimum 2 with quantity 2 disables minus.
        if (status == 1)
        {
            /** 根据最小购买量、最大购买量来设置对应的+、-按钮的状态 */
            int min = item.getGoods_min_num();
            if (min > 0 && quantity <= min)
            {
                minusButton.setEnabled(false);
            }
            else
            {
                minusButton.setEnabled(true);
            }

            int max = item.getGoods_max_num();
            if (max > 0 && quantity >= max)
            {
                plusButton.setEnabled(false);
            }
            else
            {
                plusButton.setEnabled(true);
            }
            statusLayout.setVisibility(View.GONE);
            checkBox.setEnabled(true);
            nameView.setTextColor(getResources().getColor(R.color.cart_item_title_text));
            priceView.setTextColor(getResources().getColor(R.color.cart_money_text));
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.cart_item_bg));
            quantityView.setEnabled(true);
        }
        else
        {
            // Statuses 0 and 2 mark the item as sold out. This greys the row, disables every
            // control, and sets the flag that is later stored on the image.
            if (status == 2 || status == 0)
            {
                isSoldOut = true;
                /** 对于已经失效的商品，禁用加减按钮 */
                minusButton.setEnabled(false);
                plusButton.setEnabled(false);
                checkBox.setEnabled(false);
                discountView.setVisibility(View.GONE);// 打折信息不再显示(失效)
                quantityView.setEnabled(false);
                nameView.setTextColor(getResources().getColor(R.color.cart_item_title_disable_text));
                priceView.setTextColor(getResources().getColor(R.color.cart_item_disable_price_text));
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.cart_item_disable_bg));
                quantityView.setEnabled(false);
            }
            else
            {
                /**
                 * 其他状态下，按状态禁用减按钮、加按钮或两者
                 */
                if (status == 4)
                {
                    minusButton.setEnabled(false);
                    plusButton.setEnabled(true);
                    quantityView.setEnabled(true);
                }
                else if (status == 5)
                {
                    minusButton.setEnabled(true);
                    plusButton.setEnabled(false);
                    quantityView.setEnabled(true);
                }
                else
                {
                    minusButton.setEnabled(false);
                    plusButton.setEnabled(false);
                    quantityView.setEnabled(false);
                }

                nameView.setTextColor(getResources().getColor(R.color.cart_item_title_text));
                priceView.setTextColor(getResources().getColor(R.color.cart_money_text));
                backgroundLayout.setBackgroundColor(getResources().getColor(R.color.cart_item_bg));
            }

            // A non-empty status description shows the status bar, and an empty one hides it.
            String statusDesc = item.getStatus_desc();
            if (!TextUtils.isEmpty(statusDesc))
            {
                statusDescView.setText(statusDesc);
                statusLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                statusLayout.setVisibility(View.GONE);
            }
            // Every status other than 1 ends with the checkbox disabled.
            checkBox.setEnabled(false);
        }

        /** 显示每条购物车具体货品的图片 */

        String goodsUrl = item.getGoods_icon();
        // The flag is tagged before the load starts so that CartItemImageCallback can read it when
        // the bitmap arrives.
        goodsImage.setTag(R.string.cart_multy_image_tag, isSoldOut); // 是否售罄

        // Without a URL or a loader, the fixed placeholder drawable is shown and no callback runs.
        if (TextUtils.isEmpty(goodsUrl) || loader == null)
        {
            goodsImage.setImageResource(R.drawable.cart_item_disable);
        }
        else
        {
            loader.load(goodsUrl, goodsImage, imageCallback);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Needs the bound bean and item, a listener, and a state that differs from the bound one
        // before it reports the group id, item id and new state.
        if (listBean != null && item != null && callback != null && checked != isChecked)
        {
            AppLogger.info("ZJH_TEST", "Data: " + item.getGoods_name() + " - " + item.getSku_name() + " ,isChecked: " + isChecked);
            callback.onGroupItemChecked(listBean.getGroup_id(), item.getItem_id(), isChecked);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (item == null)
        {
            return;
        }
        int id = v.getId();
        int quantity = item.getQuantity();

        if (id == R.id.add_quantity_image)
        {
            // A quantity below a positive minimum jumps straight to the minimum, e.g. minimum 3
            // and quantity 1 gives 3. Otherwise the quantity goes up by one. If that passes a
            // positive maximum, a toast is shown and nothing is reported, e.g. maximum 5 and
            // quantity 5 gives 6.
            int min = item.getGoods_min_num();
            if (min > 0 && quantity < min)
            {
                quantity = min;
            }
            else
            {
                quantity = quantity + 1;
                int max = item.getGoods_max_num();
                if (quantity > max && max > 0)
                {
                    ToastUtil.showToast(context, context.getString(R.string.cart_input_too_max, max), false);
                    return;
                }
            }
            if (quantity > 0&&callback!=null)
            {
                // The final argument is true for an increase and false for a decrease.
                callback.onQuantityChanged(item.getItem_id(), quantity, true);
            }

        }
        else if (id == R.id.remove_quantity_image)
        {
            // Decreasing stops silently when the result would fall below the minimum or below 1.
            // For example, minimum 2 and quantity 2 gives 1, which stops, and minimum 0 and
            // quantity 1 gives 0, which also stops.
            quantity = quantity - 1;
            int min = item.getGoods_min_num();
            if (quantity < min)
            {
                return;
            }
            if (quantity < 1)
            {
                return;
            }
            if (quantity > 0&&callback!=null)
            {
                callback.onQuantityChanged(item.getItem_id(), quantity, false);
            }
        }
        else if (id == R.id.item_delete_text)
        {
            // The delete text is visible only outside edit mode 0, and tapping it sends the item
            // id to onItemSelected.
            if (callback != null)
            {
                /** 编辑模式下执行的删除操作 */
                callback.onItemSelected(item.getItem_id());
            }
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        checkBox = (CheckBox) findViewById(R.id.item_select_checkbox);
        goodsImage = (ImageView) findViewById(R.id.goods_image);
        nameView = (TextView) findViewById(R.id.goods_name_text);
        priceView = (TextView) findViewById(R.id.goods_price_text);
        discountView = (TextView) findViewById(R.id.discount_text);
        statusDescView = (TextView) findViewById(R.id.status_desc_text);
        plusButton = (ImageView) findViewById(R.id.add_quantity_image);
        minusButton = (ImageView) findViewById(R.id.remove_quantity_image);
        quantityView = (TextView) findViewById(R.id.goods_quantity_text);
        deleteButton = (TextView) findViewById(R.id.item_delete_text);
        statusLayout = (LinearLayout) findViewById(R.id.status_layout);
        backgroundLayout = (LinearLayout) findViewById(R.id.cart_item_layout);

        // Listeners are attached once here, so the layout must contain all of these ids before
        // refreshData or any click runs.
        checkBox.setOnCheckedChangeListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * The listener may stay null, and then clicks and check changes are not reported.
     */
    public void setICartActionCallback(CartActionListener callback)
    {
        this.callback = callback;
    }

}
