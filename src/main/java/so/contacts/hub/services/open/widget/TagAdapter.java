package so.contacts.hub.services.open.widget;

import android.view.View;

import java.util.List;

/**
 * Gives a TagFlowLayout its tags: one view per item, made again when the data changes.
 */
public abstract class TagAdapter<T> {

	private final List<T> datas;

	private TagFlowLayout host;

	public TagAdapter(List<T> datas) {
		this.datas = datas;
	}

	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	public T getItem(int position) {
		return datas.get(position);
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	void attach(TagFlowLayout host) {
		this.host = host;
	}

	public void notifyDataSetChanged() {
		if (host != null) {
			host.refresh();
		}
	}
}
