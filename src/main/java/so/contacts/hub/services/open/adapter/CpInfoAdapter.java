/*
 * Binds provider entries into a grid of columnCount columns and pads getCount with hidden cells so
 * the last row is full. Row 0 shows only the best-choice label, while later rows show a logo, a
 * status label and a description line. bindView uses the ViewHolder-based flow of ItemListAdapter
 * and reads that adapter's items, context and imageLoader.
 */
package so.contacts.hub.services.open.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.bean.CpInfo;

public class CpInfoAdapter extends ItemListAdapter<CpInfo> {
    /**
     * Used only by getCount to pad the last row. The padding fills the row exactly only when this
     * value equals the grid's number of columns.
     */
    private int columnCount = 3;

    public CpInfoAdapter(AbsListView listView, int layoutId) {
        super(listView, layoutId);
        // Assigns the inherited imageLoader after the base constructor has run.
        imageLoader = new ImageLoaderBuilder(context).build(true, 
                0);
    }

    @Override
    protected void bindView(ViewHolder viewHolder, CpInfo cpInfo, int position) {
        final View container = viewHolder.findView(R.id.container);
        ImageView imgLogo = viewHolder.findView(R.id.cp_logo_iv);
        TextView tagTextView = viewHolder.findView(R.id.tag_tv);
        TextView cpCloseTextView = viewHolder.findView(R.id.cp_close_tv);
        TextView cpNameTextView = viewHolder.findView(R.id.cp_name_tv);
        TextView bestChoiceTextView = viewHolder.findView(R.id.best_choice_tv);
        TextView finelySelectedTextView = viewHolder.findView(R.id.finely_selected_tv);

        // Positions at or beyond items.size() are padding cells and only get their container
        // hidden.
        if (position < items.size()) {
            container.setVisibility(View.VISIBLE);
            if (position == 0) {
                bestChoiceTextView.setVisibility(View.VISIBLE);
                tagTextView.setVisibility(View.GONE);
                cpCloseTextView.setVisibility(View.GONE);
                cpNameTextView.setVisibility(View.GONE);
                imgLogo.setVisibility(View.GONE);
                finelySelectedTextView.setVisibility(View.GONE);
            } else {
                bestChoiceTextView.setVisibility(View.GONE);
                imgLogo.setVisibility(View.VISIBLE);

                // With no image URL, the logo slot shows a plain line-colored background instead.
                // The image is cleared so a recycled cell does not keep an old logo.
                if (!TextUtils.isEmpty(cpInfo.getImgUrl())) {
                    imageLoader.load(cpInfo.getImgUrl(), imgLogo);
                    imgLogo.setBackgroundColor(0);
                } else {
                    imgLogo.setBackgroundColor(context.getResources().getColor(R.color.common_view_line));
                    imgLogo.setImageResource(0);
                }

                // An is_available value of 0 marks a closed provider: the closed label shows, and
                // the logo and name are dimmed to 30% and 5% opacity.
                if (cpInfo.getIs_available() == 0) {
                    cpCloseTextView.setVisibility(View.VISIBLE);
                    tagTextView.setVisibility(View.GONE);
                    finelySelectedTextView.setVisibility(View.GONE);
                    imgLogo.setAlpha(0.3f);
                    cpNameTextView.setAlpha(0.05f);
                } else {
                    // Open providers show the finely-selected label when is_fine is 1, and
                    // otherwise the trimmed list tag if it is not blank. The closed label is made
                    // invisible so it keeps its space, and full opacity is restored for recycled
                    // cells.
                    if (cpInfo.getIs_fine() == 1) {
                        finelySelectedTextView.setVisibility(View.VISIBLE);
                        tagTextView.setVisibility(View.GONE);
                    } else {
                        finelySelectedTextView.setVisibility(View.GONE);
                        if (CommonUtils.isBlank(cpInfo.getTag_in_list())) {
                            tagTextView.setVisibility(View.GONE);
                        } else {
                            tagTextView.setVisibility(View.VISIBLE);
                            tagTextView.setText(cpInfo.getTag_in_list().trim());
                        }
                    }
                    cpCloseTextView.setVisibility(View.INVISIBLE);
                    imgLogo.setAlpha(1f);
                    cpNameTextView.setAlpha(1);
                }
            }
            final String desc = cpInfo.getDesc();
            RelativeLayout.LayoutParams lmlp = (RelativeLayout.LayoutParams) imgLogo.getLayoutParams();
            // This runs for row 0 too, so the name line stays hidden there regardless of desc.
            if (position == 0 || TextUtils.isEmpty(desc)) {
                cpNameTextView.setVisibility(View.GONE);
            } else {
                cpNameTextView.setVisibility(View.VISIBLE);
                cpNameTextView.setText(desc);
            }
        } else {
            container.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getCount() {
        // No items means no cells at all, not even padding.
        if (items == null) {
            return 0;
        }

        // 补齐为整行
        int needVirtualCount = 0;
        // Example with 3 columns: 8 items leave a remainder of 2, so 1 virtual cell is added and 9
        // is returned.
        int remainCount = items.size() % columnCount;
        if (remainCount != 0) {
            needVirtualCount = columnCount - remainCount;
            return items.size() + needVirtualCount;
        } else {
            return items.size();
        }
    }
}
