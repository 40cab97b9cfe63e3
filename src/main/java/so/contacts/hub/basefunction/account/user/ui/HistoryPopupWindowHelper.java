/*
 * Shows a drop-down list of past entries for one habit type (and an optional sub type) under an
 * anchor view while the user types into an EditText. showHistory reads the entries from the
 * HistoryHabitHelper singleton, fills one lazily built HistoryAdapter, shows the popup and hooks a
 * key listener and a text watcher onto the EditText. filterHistory narrows the same adapter by
 * prefix, and dismiss closes the popup and unhooks both listeners. The popup, adapter and listener
 * objects are made once per helper and reused on every call.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.habit.HistoryHabitHelper;

public class HistoryPopupWindowHelper
  {
    private Context context;
    View anchorView;
    EditText editText;
    int habitType;
    PopupWindow popupWindow;
    ValueCallback callback;
    Map<String, String> historyMap;
    private ListView listView;
    private List<String> historyList = new ArrayList();
    /**
     * Stays -1 when the four-argument constructor is used; it is passed with habitType to every
     * getHistoryAccounts call.
     */
    int subType = -1;
    HistoryAdapter historyAdapter = null;

    /**
     * Kept in fields so that showHistory and dismiss remove the very instances they added.
     */
    private View.OnKeyListener keyListener = new HistoryKeyListener(this);

    private TextWatcher textWatcher = new HistoryTextWatcher(this);

    public HistoryPopupWindowHelper(Context context, EditText editText, View anchorView, int habitType)
    {
      init(context, editText, anchorView, habitType, -1);
      Class<Hack> hackClass = Hack.class;
    }

    public HistoryPopupWindowHelper(Context context, EditText editText, View anchorView, int habitType, int subType)
    {
      init(context, editText, anchorView, habitType, subType);
      Class<Hack> hackClass = Hack.class;
    }

    private void init(Context context, EditText editText, View anchorView, int habitType, int subType)
    {
      this.context = context;
      this.editText = editText;
      this.anchorView = anchorView;
      this.habitType = habitType;
      this.subType = subType;
      View contentView = View.inflate(this.context, R.layout.pop_his_list, null);
      this.listView = ((ListView)contentView.findViewById(R.id.listview_history));
      setupPopup(contentView);

      HistoryHabitHelper.getInstance().preloadHistory(this.habitType);
    }

    private void setupPopup(View contentView) {
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the focusable flag given here is
      // turned off on the next line, so the EditText keeps focus and keeps getting key input.
      this.popupWindow = new PopupWindow(contentView, -1, -2, true);
      this.popupWindow.setFocusable(false);
      this.popupWindow.setBackgroundDrawable(null);
      // Mode 1 is PopupWindow.INPUT_METHOD_NEEDED, which keeps the list usable while the soft
      // keyboard is open.
      this.popupWindow.setInputMethodMode(1);
      this.popupWindow.setOutsideTouchable(true);
      this.popupWindow.getContentView().setOnTouchListener(
        new PopupTouchListener(this));
      // Touches that arrive while another window covers the popup are dropped.
      this.popupWindow.getContentView().setFilterTouchesWhenObscured(true);
      this.popupWindow.setOnDismissListener(
        new PopupDismissListener(this));
    }

    public void showHistory() {
      List list = HistoryHabitHelper.getInstance().getHistoryAccounts(this.habitType, this.subType);

      this.historyMap = HistoryHabitHelper.getInstance().getLookupResults();

      this.historyList.clear();
      this.historyList.addAll(list);

      // With no entries the popup is not shown and no listeners are attached, and the adapter
      // keeps whatever it last held.
      if (this.historyList.size() == 0) {
        return;
      }
      if (this.historyAdapter == null) {
        this.historyAdapter = new HistoryAdapter(this, this.context, this.historyList);
        this.listView.setAdapter(this.historyAdapter);
      } else {
        this.historyAdapter.setData(this.historyList);
      }
      if (!isShowing()) {
        this.popupWindow.showAsDropDown(this.anchorView, 0, 0);
      }
      this.editText.setOnKeyListener(this.keyListener);
      // Removing before adding keeps a single watcher registered even when showHistory runs
      // several times.
      this.editText.removeTextChangedListener(this.textWatcher);
      this.editText.addTextChangedListener(this.textWatcher);
    }

    public void addHistoryData(Object data)
    {
      AppLogger.debug("HistoryPopupWindowHelper", 
        "addHistoryData mHabitTypeType =" + this.habitType);

      HistoryHabitHelper.getInstance().addHistoryData(this.habitType, data);
    }

    /**
     * Matching is a case-sensitive prefix test on each entry, cast to String. For entries 13800,
     * 13900 and 2000, filter 13 keeps the first two, an empty filter keeps all three, and a null
     * filter throws. The result goes only to the adapter, not to historyList, and the popup is not
     * shown from here.
     */
    public void filterHistory(String filter)
    {
      ArrayList mFilterList = new ArrayList();

      List list = HistoryHabitHelper.getInstance().getHistoryAccounts(this.habitType, this.subType);

      int listSize = list.size();

      for (int i = 0; i < listSize; i++) {
        String data = (String)list.get(i);
        if (data.startsWith(filter)) {
          mFilterList.add(data);
        }
      }

      if (this.historyAdapter == null) {
        this.historyAdapter = new HistoryAdapter(this, this.context, mFilterList);
        this.listView.setAdapter(this.historyAdapter);
      } else {
        this.historyAdapter.setData(mFilterList);
      }
    }

    public void setCallback(ValueCallback mCallback) {
      this.callback = mCallback;
    }

    public boolean isShowing() {
      return this.popupWindow.isShowing();
    }

    /**
     * Unhooks the EditText listeners even when the popup is already closed.
     */
    public void dismiss() {
      if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
        this.popupWindow.dismiss();
      }
      this.editText.setOnKeyListener(null);
      this.editText.removeTextChangedListener(this.textWatcher);
    }
  }
