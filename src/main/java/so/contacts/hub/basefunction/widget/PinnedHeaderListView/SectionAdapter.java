package so.contacts.hub.basefunction.widget.PinnedHeaderListView;

import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器
 */
public interface SectionAdapter {
    /**
     * 列表条目总数（含分组Header）
     */
    public int getCount();

    /**
     * position所在的分组
     */
    public int getSectionForPosition(int position);

    /**
     * 是否是分组Header
     *
     * @param position
     * @return
     */
    public boolean isSectionHeader(int position);

    /**
     * 该section的HeaderView
     *
     * @param section
     * @param convertView
     * @param parent
     * @return
     */
    public View getHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * 该section的Header视图类型
     */
    public int getHeaderViewType(int section);



}
