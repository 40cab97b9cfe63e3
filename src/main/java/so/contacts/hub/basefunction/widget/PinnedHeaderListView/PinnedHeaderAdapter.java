/*
 * Flattens sectioned data into one list position space, where each section takes one header row
 * followed by its child rows. Subclasses supply section and item counts, views, items and ids per
 * (section, index) pair, and the final BaseAdapter methods turn a flat position into that pair.
 * The section count, section sizes, total count and per-position lookups are memoised in fields.
 * Both notify methods clear all of them, so a subclass must call one of them after its data
 * changes or the old mappings keep being returned.
 */
package so.contacts.hub.basefunction.widget.PinnedHeaderListView;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表框的适配器
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter implements SectionAdapter {

    /**
     * These are static, so the default type values are shared by every instance of every subclass;
     * getItemViewType turns them into the list's view types.
     */
    private static int headerViewType = 0; //0~Integer.MAX_VALUE。 抽象子类不应覆盖该变量。
    private static int childViewType = 0; //0~Integer.MAX_VALUE。 抽象子类不应覆盖该变量。

    /**
     * The first two caches are keyed by flat list position and the third by section index. Each is
     * filled lazily on first lookup and emptied by the notify methods.
     */
    private SparseArray<Integer> sectionIndexCache = new SparseArray<Integer>();
    private SparseArray<Integer> positionCache = new SparseArray<Integer>();
    private SparseArray<Integer> sectionSizeCache = new SparseArray<Integer>();
    /**
     * A value of -1 means not yet computed. getCount and getCachedSectionCount fill these on first
     * use.
     */
    private int cachedCount = -1;
    private int cachedSectionCount = -1;

    public PinnedHeaderAdapter() {
    }

    /**
     * 多少个Section分组总数
     */
    public abstract int getSectionCount();

    /**
     * 这是第{@code section}分组的条目总数
     */
    public abstract int getItemCountInSection(int section);

    public abstract View getChildView(int section, int position, View convertView, ViewGroup parent);

    /**
     * 这是每一个分组的Header
     */
    @Override
    public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

    public abstract Object getChildItem(int section, int position);

    /**
     * 有几个Header就需要至少有多少中viewType
     */
    public int getHeaderTypeCount() {
        // This value is also added to every header type in getItemViewType. With the defaults,
        // child rows get list type 0, header rows get type 1, and getViewTypeCount returns 2.
        return 1;
    }

    /**
     * 只有一个viewType
     */
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public int getHeaderViewType(int section) {
        return headerViewType;
    }

    /**
     * 根据position获取该条目的子条目事件ID
     */
    public abstract long getChildItemId(int section, int position);

    /**
     * return message child type
     */
    public int getChildViewType(int section, int position) {
        return childViewType;
    }

    @Override
    public final boolean isSectionHeader(int position) {
        boolean result = false;
        // Section i's header sits at the sum of (size + 1) over all earlier sections. With section
        // sizes 2 and 3, the headers are at 0 and 3. Position 1 passes offset 0, then falls below
        // the next offset 3 and stops as false.
        for (int i = 0, sectionOffset = 0; i < getCachedSectionCount(); i++) {

            if (position == sectionOffset) {
                result = true;
                break;
            } else if (position < sectionOffset) break;
            sectionOffset += getCachedItemCount(i) + 1;

        }
        return result;
    }

    /**
     * 获取position所在的分组
     */
    @Override
    public final int getSectionForPosition(int position) {
        // A remembered answer for this position is returned without walking the sections.
        Integer pos = sectionIndexCache.get(position);
        if (pos == null) {
            int sectionStart = 0;
            pos = 0;
            // Each section spans its header plus its items, the half-open range [sectionStart,
            // sectionEnd). With sizes 2 and 3, section 0 covers 0–2 and section 1 covers 3–6, so
            // position 5 gives 1. Positions past the end fall through to 0 and are not cached.
            for (int i = 0; i < getCachedSectionCount(); i++) {
                int sectionEnd = sectionStart + getCachedItemCount(i) + 1;
                if (position >= sectionStart && position < sectionEnd) {
                    sectionIndexCache.put(position, pos);
                    return pos;
                }
                sectionStart = sectionEnd;
                pos++;
            }
            return 0;
        } else {
            return pos;
        }
    }

    /**
     * 在分组列表中的位置，-1表示分组Header
     */
    public int getPositionInSection(int position) {
        Integer pos = positionCache.get(position);
        if (pos == null) {
            int sectionStart = 0;
            for (int i = 0; i < getCachedSectionCount(); i++) {
                int sectionEnd = sectionStart + getCachedItemCount(i) + 1;
                if (position >= sectionStart && position < sectionEnd) {
                    // Subtracting the header row makes the header -1 and the first child 0. With
                    // sizes 2 and 3, position 5 gives 5 - 3 - 1 = 1.
                    pos = position - sectionStart - 1;
                    positionCache.put(position, pos);
                    return pos;
                }
                sectionStart = sectionEnd;
            }
            // A position outside every section returns 0 without caching it.
            return 0;
        } else {
            return pos;
        }
    }

    @Override
    public final int getCount() {
        int result;
        if (cachedCount >= 0) {
            result = cachedCount;
        } else {
            result = 0;
            // The total is every section's item count plus one header row per section, so sizes 2
            // and 3 give 7.
            for (int i = 0; i < getCachedSectionCount(); i++) result += getCachedItemCount(i) + 1;  // (+1 for header)
            cachedCount = result;
        }
        return result;
    }

    @Override
    public final Object getItem(int position) {
        return getChildItem(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final long getItemId(int position) {
        return getChildItemId(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final int getItemViewType(int position) {
        // Header rows get the header type offset by getHeaderTypeCount, while child rows get the
        // child type unchanged. ListView uses the result to pick a convertView of the same type.
        return isSectionHeader(position) ? getHeaderTypeCount() + getHeaderViewType(getSectionForPosition(position)) : getChildViewType(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return isSectionHeader(position) ? getHeaderView(getSectionForPosition(position), convertView, parent) : getChildView(getSectionForPosition(position), getPositionInSection(position), convertView, parent);
    }

    @Override
    public final int getViewTypeCount() {
        return getHeaderTypeCount() + getChildTypeCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // Caches are cleared before super notifies, so the list's callbacks that follow recompute
        // against the new data.
        sectionIndexCache.clear();
        positionCache.clear();
        sectionSizeCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        // The same cache reset as notifyDataSetChanged, done before the list is told its data is
        // invalid.
        sectionIndexCache.clear();
        positionCache.clear();
        sectionSizeCache.clear();
        cachedCount = -1;
        cachedSectionCount = -1;
        super.notifyDataSetInvalidated();
    }

    /**
     * The subclass's getSectionCount is called once per data generation.
     */
    private int getCachedSectionCount() {
        if (cachedSectionCount >= 0) return cachedSectionCount;
        else {
            cachedSectionCount = getSectionCount();
            return cachedSectionCount;
        }
    }

    /**
     * Each section's size is asked of the subclass once and then served from sectionSizeCache.
     */
    private int getCachedItemCount(int section) {
        Integer count = sectionSizeCache.get(section);
        if (count != null) return count;
        count = getItemCountInSection(section);
        sectionSizeCache.put(section, count);
        return count;
    }
}
