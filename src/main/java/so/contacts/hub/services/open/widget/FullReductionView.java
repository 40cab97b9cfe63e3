/*
 * Shows a goods item's full-reduction offer row and freight row, hiding any row with nothing to
 * show and hiding the whole view when both are empty. Callers either pass ready-made strings to
 * setTexts, or pass data to bindGoods, which binds freight and then the reduction list. The
 * reduction is picked by the user's current city through findByCity. The chosen reduction stays in
 * reductionInfo for getReductionInfo, and every constructor runs initView so the row fields exist
 * before any bind.
 */
package so.contacts.hub.services.open.widget;

import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.address.AddressManager;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.open.bean.FreightInfo;
import so.contacts.hub.services.open.bean.FullReductionInfo;
import so.contacts.hub.services.open.bean.GoodsInfoDto;

public class FullReductionView extends RelativeLayout {

    private View freightRow;
    private View reductionRow;
    private TextView freightText;
    private TextView reductionNameView;


    /**
     * Last reduction picked by a bind; null before any bind, and also after a bindReductions call
     * whose city matches no entry.
     */
    private FullReductionInfo reductionInfo;

    public FullReductionView(Context context) {
        super(context);
        initView(context);
        // keeps the hotfix Hack class referenced
        Class<Hack> hackClass = Hack.class;
    }

    public FullReductionView(Context context, AttributeSet as) {
        super(context, as);
        initView(context);
        // keeps the hotfix Hack class referenced
        Class<Hack> hackClass = Hack.class;
    }

    public FullReductionView(Context context, AttributeSet as, int defaultStyle) {
        super(context, as, defaultStyle);
        initView(context);
        // keeps the hotfix Hack class referenced
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Returns the first entry, in list order, whose cities contain cityName or the literal "全国",
     * which matches any city. With [A: {Beijing}, B: {"全国"}] and city Shanghai, B is returned, and
     * a "全国" entry placed first wins over a later city-specific one. An empty city or list returns
     * null without scanning.
     */
    static public FullReductionInfo findByCity(String cityName, List<FullReductionInfo> reductions) {

        FullReductionInfo reduction = null;
        if (TextUtils.isEmpty(cityName) || CommonUtils.isListEmpty(reductions))
            return reduction;

        for (FullReductionInfo fr : reductions) {
            if (fr.getCitys().contains(cityName) || fr.getCitys().contains("全国")) {
                reduction = fr;
                break;
            }
        }
        return reduction;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.full_reduce_and_freight, this, true);

        reductionRow = findViewById(R.id.reduction_layout);
        freightRow = findViewById(R.id.dispatching_area_layout);

        reductionNameView = (TextView) findViewById(R.id.reduction_name);
        freightText = (TextView) findViewById(R.id.freight_name);

    }

    public void setTexts(String reductionName, String freight, boolean isFree) {

        // The view is shown when at least one of the two strings is non-empty.
        boolean valid = !TextUtils.isEmpty(reductionName) || !TextUtils.isEmpty(freight);

        if (!valid) {
            setVisibility(View.GONE);
        }else {

            // Both separator lines are hidden on every call, even when both rows are shown.
            findViewById(R.id.line_above_reduction).setVisibility(View.GONE);
            findViewById(R.id.line_above_freight).setVisibility(View.GONE);

            if (TextUtils.isEmpty(reductionName)) {
                reductionRow.setVisibility(View.GONE);
            }else {
                reductionNameView.setSingleLine(false);
                reductionNameView.setText(reductionName);
                reductionRow.setVisibility(View.VISIBLE);
            }


            if (TextUtils.isEmpty(freight)) {
                freightRow.setVisibility(View.GONE);
            }else {
                freightText.setSingleLine(false);
                // isFree only matters when freight text exists, and then it replaces that text
                // with the free-freight string; an empty freight hides the row even if isFree is
                // true.
                if (isFree){
                    freightText.setText(R.string.global_free_freight);
                }else {
                    freightText.setText(freight);
                }

                freightRow.setVisibility(View.VISIBLE);
            }

            setVisibility(View.VISIBLE);

        }
    }


    public void bindGoods(GoodsInfoDto theGood) {
        if (theGood == null){
            setVisibility(View.GONE);
            return;
        }

        // Both binds always run because each one shows or hides its own row; their combined result
        // decides the visibility of the whole view.
        boolean freightSet = bindFreight(theGood.getFreightInfo(), theGood.isFreightFree());
        boolean reductionSet = bindReductions(theGood.getMjList());

        if (reductionSet || freightSet){
            // The analytics event fires on every bind that leaves at least one row visible.
            Analytics.onEvent(getContext(), "cnt_goods_detail_freight_show");
            setVisibility(View.VISIBLE);
        }else {
            setVisibility(View.GONE);
        }

    }

    public boolean bindReductions(List<FullReductionInfo> reductions) {

        boolean set = true;
        if (CommonUtils.isListEmpty(reductions)) {
            reductionRow.setVisibility(View.GONE);
            set = false;
        } else {
            // The city comes from the AddressManager singleton, so the pick follows the current
            // address; if no entry matches, reductionInfo becomes null and the row is hidden.
            String cityName = AddressManager.getInstance().getCityName();
            reductionInfo = findByCity(cityName, reductions);

            set = bindReduction(reductionInfo);
        }
        return set;
    }

    public boolean bindFreight(FreightInfo freight, boolean isFree) {
        boolean set = true;

        if (freight == null){
            freightRow.setVisibility(View.GONE);
            set = false;
        }else {

            if (isFree)
                freightText.setText(R.string.global_free_freight);
            else
                freightText.setText(freight.getName());

            freightRow.setVisibility(View.VISIBLE);
        }

        return set;
    }

    public boolean bindReduction(FullReductionInfo reduction) {
        boolean set = true;

        // Unlike bindReductions, a null here hides the row but leaves reductionInfo unchanged.
        if (reduction != null) {
            this.reductionInfo = reduction;
            reductionNameView.setText(reduction.getName());
            reductionRow.setVisibility(View.VISIBLE);
        } else {
            reductionRow.setVisibility(View.GONE);
            set = false;
        }

        return set;
    }

    public FullReductionInfo getReductionInfo() {
        return reductionInfo;
    }

}
