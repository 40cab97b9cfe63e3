/*
 * Holder for one section row's title and two divider views, filled once at inflation by
 * SectionAdapter and kept as the row's tag for reuse.
 */
package so.contacts.hub.basefunction.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

public final class SectionViewHolder {
    ImageView bottomDivider;
    ImageView rightDivider;
    TextView title;
    final SectionAdapter owner;

    public SectionViewHolder(SectionAdapter adapter) {
        owner = adapter;
        Class<Hack> hackClass = Hack.class;
    }
}
