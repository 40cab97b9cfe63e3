package so.contacts.hub.basefunction.paycenter.model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay detail of one kind of order: a title, the rows (label and the order param they show)
 * and the result style per pay state.
 */
public class PayInfo {
    private int titleRes;
    private Class helpClass;
    private final List<PayItem> items = new ArrayList<PayItem>();
    private SparseArray<PayItemStyle> styles = new SparseArray<PayItemStyle>();

    public void setTitle(int titleRes, Class helpClass) {
        this.titleRes = titleRes;
        this.helpClass = helpClass;
    }

    /** valueRes, when set, is the format the param value is shown in. */
    public void addField(int labelRes, int valueRes, String paramKey) {
        items.add(new PayItem(labelRes, valueRes, paramKey));
    }

    public void setItemStyles(SparseArray<PayItemStyle> styles) {
        this.styles = styles;
    }

    public int getTitleRes() { return titleRes; }
    public Class getHelpClass() { return helpClass; }
    public List<PayItem> getItems() { return items; }
    public SparseArray<PayItemStyle> getStyles() { return styles; }
}
