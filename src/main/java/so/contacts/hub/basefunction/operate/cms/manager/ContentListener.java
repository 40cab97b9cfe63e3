package so.contacts.hub.basefunction.operate.cms.manager;

import android.os.Handler;
import android.view.View;

import java.util.List;

/** The screen ContentManager loads for: type 1 is a first page, 2 a further one. */
public interface ContentListener {
	void onContentLoaded(List<?> beans, int type);
	/** Results are posted through it. */
	Handler getHandler();
	/** The ad slot shown in the header view, or null for none. */
	Integer getCategoryId();
	View getHeaderView();
}
