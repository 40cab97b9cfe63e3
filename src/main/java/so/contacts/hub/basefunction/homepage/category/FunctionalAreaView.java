/*
 * A vertical LinearLayout with a title row first and then icon rows. setAdapter lays out the
 * adapter's views in horizontal rows of getColumnCount() equal-width cells and pads the last row
 * with invisible items. setSpacing must be called before setAdapter, because the rows are built at
 * once from the spacing values.
 */
package so.contacts.hub.basefunction.homepage.category;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

/**
 * 生活服务具体某个功能项目的view，自定义ViewGroup，方便各模块调用.
 * 
 */
public class FunctionalAreaView extends LinearLayout {

    /** 行间上边距 */
    private int topMargin = 16;

    /** 间隔 */
    private int itemSpacing = 16;

    /** 图标适配器 */
    private AreaAdapter adapter;

    /** 上下文 */
    private Context context;

    /** 功能项目名称 */
    private TextView functionName;

    /** 构造函数 */
    public FunctionalAreaView(Context context) {
        super(context);
        initView(context);
        Class<Hack> hackClass = Hack.class;
    }

    /** 设置图标间距和行间距 */
    public void setSpacing(int hspace, int vspace) {
        // The arguments map across: hspace becomes the gap between cells and vspace the top margin
        // of the rows; rows already built are not changed.
        topMargin = vspace;
        itemSpacing = hspace;
    }

    /** 动态创建每一格item 并放到相对应的位置上. */
    private void buildRows() {
        if (null == adapter) {
            return;
        }
        int itemNum = adapter.getCount();
        int itemNumCol = adapter.getColumnCount();

        // Ceiling division: 7 items in 4 columns gives 7/4 = 1 plus 1 for the remainder 3, so 2
        // rows.
        int rowNumber = itemNum / itemNumCol;
        if (itemNum % itemNumCol != 0) {
            ++rowNumber;
        }
        LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Rows after the first get this top margin; the first row uses lp with no margin, since
        // the title already has its own spacing.
        ll.setMargins(0, topMargin, 0, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // Width 0 with weight 1 gives every cell an equal share of the row; cells after the first
        // also get a left margin of itemSpacing.
        LayoutParams lllc = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        LayoutParams lll = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        lll.setMargins(itemSpacing, 0, 0, 0);

        for (int i = 0; i < rowNumber; ++i) {
            LinearLayout lnl = new LinearLayout(context);
            lnl.setOrientation(LinearLayout.HORIZONTAL);
            if (i > 0) {
                addView(lnl, ll);
            } else {
                addView(lnl, lp);
            }

            for (int j = 0; j < itemNumCol; ++j) {
                LayoutParams lp1 = (j > 0) ? lll : lllc;
                int index = i * itemNumCol + j;
                if (index < itemNum) {
                    View v = adapter.getView(index);
                    lnl.addView(v, lp1);
                } else {
                    // 末行不足时用不可见的占位项补齐
                    View v = adapter.getView(0);
                    // INVISIBLE keeps the placeholder's space, so the last row's cells stay
                    // aligned with the rows above. Example: with 7 items in 4 columns, index 7 is
                    // a copy from getView(0).
                    v.setVisibility(View.INVISIBLE);
                    lnl.addView(v, lp1);
                }
            }
        }
    }

    /** 初始化标题view */
    private void initView(Context context) {
        this.context = context;
        // The title is added before any rows, so it always stays above them.
        View rootView = View.inflate(this.context, 2130903096, null);
        functionName = (TextView) rootView.findViewById(2131493255);
        LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, this.context.getResources().getDimensionPixelSize(2131165296), 0,
                this.context.getResources().getDimensionPixelSize(2131165295));
        addView(rootView, ll);
    }

    /** 设置适配器并生成各行图标. */
    public void setAdapter(AreaAdapter adapter) {
        this.adapter = adapter;
        buildRows();
    }

    /** 设置功能项目名称. */
    public void setFunctionName(String name) {
        functionName.setText(name);
    }

}
