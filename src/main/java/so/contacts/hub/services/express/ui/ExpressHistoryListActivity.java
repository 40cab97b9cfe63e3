/*
 * Lists saved express query history and lets the user open or delete entries. A tap opens
 * ExpressQueryReslutActivity with request code 1, and a RESULT_OK answer reloads the list through
 * refreshHistory. A long press enters edit mode. There, taps toggle each bean's selected flag, the
 * title's right text switches between select all and cancel, and the delete button asks for
 * confirmation before DeleteConfirmListener acts. Selection lives on the adapter's items, so
 * counting and select-all read those items directly. Back, from the key or the title, leaves edit
 * mode first and finishes only when not editing.
 */
package so.contacts.hub.services.express.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.express.adapter.ExpressAdapter;
import so.contacts.hub.services.express.bean.ExpressQueryHistoryTableBean;
import so.contacts.hub.services.express.bean.ExpressDto;
import so.contacts.hub.services.express.util.ExpressUtil;

public class ExpressHistoryListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	ListView listView;
	ExpressAdapter adapter;
	RelativeLayout bottomLayout;
	private View selectAllButton;
	private TextView selectAllText;
	private ThemeDialog dialog;
	private boolean editMode = false;
	private HistoryQueryTask queryTask;
	private HistoryLoadTask loadTask;

	/**
	 * Wires the list to this activity for both tap and long press. The title's right text may be
	 * absent, so every later use of selectAllText is null-checked.
	 */
	private void initViews() {
		setTitle(R.string.title_query_record);

		listView = (ListView) findViewById(R.id.exp_history_list);
		adapter = new ExpressAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(this);

		// selectAllButton holds the delete button view, whose clicks reach onClick.
		selectAllButton = findViewById(R.id.exp_delete_button);
		selectAllButton.setOnClickListener(this);
		selectAllText = getTitleRightText();
		if (selectAllText != null) {
			selectAllText.setTextColor(getResources().getColor(R.color.common_mainstyle));
		}
		setTitleRightVisible(true);

		bottomLayout = (RelativeLayout) findViewById(R.id.rl_exp_bottom);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_exp_history_list);

		initViews();
		refreshHistory();
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
	}

	/**
	 * The dto is null when the history row has no saved details. The number and company code
	 * extras are sent as well, so the result screen can query again; request code 1 is matched in
	 * onActivityResult.
	 */
	private void openQueryResult(ExpressQueryHistoryTableBean h) {
		Intent intent = new Intent(this, ExpressQueryReslutActivity.class);
		ExpressDto dto = ExpressUtil.toExpressDto(h);
		intent.putExtra("extra_exp_com_name", h.getCode());
		intent.putExtra("extra_exp_num", h.getNo());
		intent.putExtra("extra_exp_param", dto);
		startActivityForResult(intent, 1);
	}

	// 加载历史记录
	final void refreshHistory() {
		showLoadingDialog();
		queryTask = new HistoryQueryTask(this);
		queryTask.execute();
	}

	/**
	 * Calls the overridden dismissDialog first, which closes the base dialog and any delete
	 * confirmation, before showing the loading indicator and starting HistoryLoadTask.
	 */
	final void loadHistory() {
		dismissDialog();
		showLoadingDialog();
		loadTask = new HistoryLoadTask(this);
		loadTask.execute();

	}

	// 切换编辑模式
	final void setEditMode(boolean mode) {
		// Both branches push the flag to the adapter and show or hide the select-all text and the
		// delete button together, keeping them in step with editMode.
		if (mode) {
			editMode = true;

			adapter.setSelectMode(editMode);
			if (selectAllText != null) {
				selectAllText.setVisibility(View.VISIBLE);
			}
			selectAllButton.setVisibility(View.VISIBLE);
		} else {
			editMode = false;

			adapter.setSelectMode(editMode);
			if (selectAllText != null) {
				selectAllText.setVisibility(View.GONE);
			}
			selectAllButton.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets the flag on every adapter item without refreshing the list, so callers call
	 * notifyDataSetChanged themselves.
	 */
	private void setAllChecked(boolean isSelect) {
		List<ExpressQueryHistoryTableBean> data = adapter.getItems();
		if (data != null) {
			for (ExpressQueryHistoryTableBean item : data) {
				item.setSelected(isSelect);
			}
		}
	}

	/**
	 * Extends the base dismissal to also close the delete confirmation dialog if one was created.
	 */
	@Override
	public void dismissDialog() {
		super.dismissDialog();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	private int countChecked() {
		int count = 0;
		List<ExpressQueryHistoryTableBean> data = adapter.getItems();
		if (data != null) {
			for (ExpressQueryHistoryTableBean item : data) {
				if (item.isSelected()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Shows the cancel label only when every item is checked. For example, three items with three
	 * checked give cancel, and two checked give select all. An empty list compares 0 to 0 and also
	 * shows cancel.
	 */
	private void updateSelectAllText() {
		if (selectAllText == null) {
			return;
		}
		if (adapter.getItems() != null && adapter.getItems().size() == countChecked()) {
			selectAllText.setText(R.string.cancel_choose_all);
		} else {
			selectAllText.setText(R.string.choose_all);
		}
	}

	// 退出编辑模式
	private boolean exitEditMode() {
		// Returns true when edit mode was active and has been cleared, with every item unchecked,
		// so callers know the back action was used up.
		if (editMode) {
			setEditMode(false);
			setAllChecked(false);
			adapter.notifyDataSetChanged();
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Cancels outstanding history tasks with interruption allowed and drops the references
		// before the base teardown.
		if (queryTask != null) {
			queryTask.cancel(true);
			queryTask = null;
		}
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onBackClicked() {
		// The title back button first leaves edit mode; only a press outside edit mode finishes.
		if (!exitEditMode()) {
			finish();
		}
	}

	@Override
	protected void onRightButtonClick() {
		// 全选 / 取消全选
		if (selectAllText != null) {
			// The current label is the select-all state. If it reads cancel, everything is
			// unchecked; otherwise everything is checked, and the label flips to match.
			if (selectAllText.getText().toString().equals(getString(R.string.cancel_choose_all))) {
				setAllChecked(false);
				selectAllText.setText(R.string.choose_all);
			} else {
				setAllChecked(true);
				selectAllText.setText(R.string.cancel_choose_all);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from openQueryResult. The result screen returns RESULT_OK when its
		// company changed, so the list is reloaded.
		if (1 == requestCode && resultCode == Activity.RESULT_OK) {
			refreshHistory();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exp_delete_button:
			// With nothing checked, a toast is shown and no dialog is created.
			if (countChecked() == 0) {
				ToastUtil.showShortToast(this, R.string.qiuying_title_no_delete);
				break;
			}
			dialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog_OkCancel);
			dialog.setTitle(R.string.exp_delete_title);
			dialog.setMessage(R.string.exp_delete_content);
			dialog.setPositiveButton(R.string.comm_confirm, new DeleteConfirmListener(this));
			dialog.setNegativeButton(R.string.comm_cancel, null);

			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While editing, the first back key event leaves edit mode and is consumed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (exitEditMode()) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	// 点击item
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExpressQueryHistoryTableBean bean = (ExpressQueryHistoryTableBean) parent.getAdapter().getItem(position);
		// In edit mode a tap toggles the item's selection and refreshes the select-all label;
		// otherwise it opens the saved result and logs an analytics event.
		if (editMode) {
			bean.setSelected(!bean.isSelected());
			adapter.notifyDataSetChanged();
			updateSelectAllText();
		} else {
			openQueryResult(bean);
			Analytics.onEvent(this, "cnt_express_exphistorylist_item");
		}
	}

	// 长按item 进入编辑模式
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ExpressQueryHistoryTableBean bean = (ExpressQueryHistoryTableBean) parent.getAdapter().getItem(position);
		// Entering edit mode preselects the pressed item and returns true to consume the press.
		// Already in edit mode, it returns false, leaving the press unconsumed.
		if (!editMode) {
			bean.setSelected(true);
			setEditMode(true);
			updateSelectAllText();
			return true;
		}
		return false;
	}
}
