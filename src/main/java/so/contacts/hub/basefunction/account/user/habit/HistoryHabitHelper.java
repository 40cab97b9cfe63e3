/*
 * Keeps a per-type in-memory cache of recent entries and mirrors changes to UserInfoManager
 * through Runnables given to TaskRunner. preloadHistory fills a type once via HistoryLoadTask;
 * addHistoryData and deleteHistoryData change the cache immediately and then queue HistorySaveTask
 * or HistoryDeleteTask. Mobile entries also get contact-name lookups cached in lookupResults.
 * Entries are Strings, except for the utility type, whose entries are UserHabitWEGBean objects.
 */
package so.contacts.hub.basefunction.account.user.habit;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.account.user.bean.UserHabitItem;
import so.contacts.hub.basefunction.account.user.bean.UserHabitWEGBean;

/**
 * 
 * Description 用户设置的历史记录
 */
public class HistoryHabitHelper {

	/**
	 * volatile is needed for the double-checked locking below, so no thread sees a partly built
	 * instance.
	 */
	private static volatile HistoryHabitHelper instance = null;
	/** 用SparseArray来存储，用int作为key值 */
	SparseArray<List<Object>> historyLists = null;
	/**
	 * Replaced wholesale by HistoryLoadTask and extended one number at a time by putLookupResult;
	 * null until one of them runs.
	 */
	Map<String, String> lookupResults = null;

	public static HistoryHabitHelper getInstance() {
		// Double check locking pattern
		if (instance == null) { // Check for the first time
			synchronized (HistoryHabitHelper.class) { // Check for the second
														// time.
				// if there is no instance available... create new one
				if (instance == null) {
					instance = new HistoryHabitHelper();
				}
			}
		}
		return instance;
	}

	private HistoryHabitHelper() {
	}

	/**
	 * The element's class decides the comparison, not habitType. A bean matches on equal account
	 * number and utility kind, and a String matches on equals.
	 */
	private boolean isNewEntry(int habitType, List<Object> list,
			Object historyData) {
		boolean isValid = true;
		for (Object data : list) {
			if (data instanceof UserHabitWEGBean) {
				UserHabitWEGBean dataItem = (UserHabitWEGBean) data;
				UserHabitWEGBean newItem = (UserHabitWEGBean) historyData;
				if (dataItem.getAccountNum().equals(newItem.getAccountNum())
						&& dataItem.getWeg_type() == newItem.getWeg_type()) {
					isValid = false;
					break;
				}
			} else if (data instanceof String) {
				if (data.equals(historyData)) {
					isValid = false;
					break;
				}
			}
		}
		return isValid;
	}

	/**
	 * 同步读取历史记录
	 */
	final synchronized List<Object> loadHistory(int habitType) {
		List<Object> results = new ArrayList<Object>();
		switch (habitType) {
		case UserHabitItem.HABIT_TYPE_NAME:
		case UserHabitItem.HABIT_TYPE_QQ:
		case UserHabitItem.HABIT_TYPE_MOBILE:

			/* 本地加载 */
			List<String> habitValueList = UserInfoManager.getInstance()
					.getHabitNames(habitType);
			if (habitValueList == null || habitValueList.size() < 1) {
				return null;
			}
			for (String value : habitValueList) {
				if (!TextUtils.isEmpty(value)) {
					results.add(value);
				}
			}
			break;

		case UserHabitItem.HABIT_TYPE_GAME_ACCOUNT:

			List<String> gameAccount = UserInfoManager.getInstance()
					.getGameAccounts();
			if (gameAccount == null || gameAccount.size() < 1) {
				return null;
			}
			for (String value : gameAccount) {
				results.add(value);
			}

			break;

		case UserHabitItem.HABIT_TYPE_WEG:
			List<UserHabitWEGBean> weg = UserInfoManager.getInstance()
					.getWegList();
			if (weg != null) {
				results.addAll(weg);
			}
			break;
		default:
			break;
		}
		return results;
	}

	private void saveHistory(final int habitType, final Object historyData) {
		TaskRunner.execute(new HistorySaveTask(this, habitType, historyData));

	}

	/**
	 * An empty result means a null entry or an object of the wrong class for the type, and
	 * addHistoryData rejects it.
	 */
	private String getAccountKey(int habitType, Object historyData) {
		String result = "";
		if (historyData == null) {
			return result;
		}
		if (habitType == UserHabitItem.HABIT_TYPE_WEG) {
			if (historyData instanceof UserHabitWEGBean) {
				UserHabitWEGBean itemBean = (UserHabitWEGBean) historyData;
				result = itemBean.getAccountNum();
			}
		} else {
			if (historyData instanceof String) {
				result = (String) historyData;
			}
		}

		return result;
	}

	/**
	 * 
	 * @param wegType
	 *            输入的是什么类型？用来确定查询那一部分数据
	 */
	public List<String> getHistoryAccounts(int type, int wegType) {
		if (historyLists == null) {
			historyLists = new SparseArray<List<Object>>();
		}
		List<Object> list = historyLists.get(type);
		List<String> result = new ArrayList<String>();

		String accountNum = "";

		if (list != null) {
			for (Object obj : list) {
				if (obj == null) {
					continue;
				} else {
					if (type == UserHabitItem.HABIT_TYPE_WEG) {
						if (obj instanceof UserHabitWEGBean) {
							UserHabitWEGBean info = (UserHabitWEGBean) obj;
							if (info.getWeg_type() == wegType) {
								accountNum = info.getAccountNum();
							} else {
								accountNum = "";
							}
						} else {
							accountNum = "";
						}
					} else {
						if (obj instanceof String) {
							accountNum = (String) obj;
						} else {
							accountNum = "";
						}
					}
				}

				if (!TextUtils.isEmpty(accountNum)) {
					result.add(accountNum);
				}
				if (result.size() == 5) {
					break;
				}
			}
		}
		return result;
	}

	public void preloadHistory(int habitType) {
		if (historyLists == null) {
			historyLists = new SparseArray<List<Object>>();
		}
		List<Object> historys = historyLists.get(habitType);
		// Only a missing list starts a load; an existing empty list counts as already loaded.
		if (historys == null) {
			TaskRunner.execute(new HistoryLoadTask(this, habitType));
		}
	}

	/**
	 * 添加历史记录
	 */
	public void addHistoryData(int habitType, Object historyData) {
		if (!AccountManager2.getInstance().isLoggedIn()){
			return;
		}
		String accountKey = getAccountKey(habitType, historyData);
		if (TextUtils.isEmpty(accountKey)) {
			AppLogger.info("HistoryHabitHelper",
					"addHistoryData historyData is not valid.");
			return;
		}

		if (historyLists == null) {
			historyLists = new SparseArray<List<Object>>();
		}
		List<Object> list = historyLists.get(habitType);
		// The first entry for a type creates the list and skips the duplicate and size checks.
		if (list == null) {
			list = new ArrayList<Object>();

		} else {
			if (!isNewEntry(habitType, list, historyData)) {
				AppLogger.info("HistoryHabitHelper",
						"addHistoryData filterCurrentData is false.");
				return;
			}
			// 手机、QQ、姓名最多保存4个，其他类型最多保存5个
			int maxsize = 5;
			if (habitType == UserHabitItem.HABIT_TYPE_MOBILE
					|| habitType == UserHabitItem.HABIT_TYPE_QQ
					|| habitType == UserHabitItem.HABIT_TYPE_NAME) {
				maxsize = 4;
			}

			// Removing index 0 drops the oldest entry before appending, so a full mobile list of 4
			// stays at 4. A list already larger than the cap is not trimmed.
			if (list.size() == maxsize) {
				list.remove(0);
			}
		}
		list.add(historyData);
		historyLists.put(habitType, list);
		// 添加手机号后，异步查询该号码并缓存查询结果
		if (habitType == UserHabitItem.HABIT_TYPE_MOBILE) {
			// The cast holds because getAccountKey returns a non-empty key for this type only when
			// a String was passed.
			String mobile = (String) historyData;
			new AccountLookupTask(this, mobile).execute();
		}
		saveHistory(habitType, historyData);
	}

	/**
	 * 删除记录
	 * 
	 */
	public void deleteHistoryData(int habitType, String historyData, int wegType) {
		if (TextUtils.isEmpty(historyData)) {
			AppLogger.info("HistoryHabitHelper",
					"deleteHistoryData historyData is not valid.");
			return;
		}

		List<Object> historyList = null;
		if (historyLists != null) {
			historyList = historyLists.get(habitType);
		}
		if (historyList == null || historyList.size() == 0) {
			AppLogger.info("HistoryHabitHelper",
					"deleteHistoryData historyList is null or size is 0.");
			return;
		}

		// Each removal is followed immediately by break, so the iterator never advances over a
		// changed list, and only the first match is removed.
		for (Object obj : historyList) {
			if (obj == null) {
				continue;
			} else {
				if (obj instanceof UserHabitWEGBean) {
					UserHabitWEGBean info = (UserHabitWEGBean) obj;
					String accountNum = info.getAccountNum();
					if (info.getWeg_type() == wegType
							&& accountNum.equals(historyData)) {
						historyList.remove(obj);
						break;
					}

				} else if (obj instanceof String) {
					if (historyData.equals(obj)) {
						historyList.remove(obj);
						break;
					}
				} else {
					continue;
				}
			}
		}
		// The storage delete is queued even when nothing in memory matched.
		historyLists.put(habitType, historyList);

		// 异步删除本地历史缓存数据
		TaskRunner.execute(new HistoryDeleteTask(this, historyData, habitType,
				wegType));
	}

	public void putLookupResult(String number, String result) {
		if (lookupResults == null) {
			lookupResults = new HashMap<String, String>();
		}
		lookupResults.put(number, result);
	}

	public Map<String, String> getLookupResults() {
		return lookupResults;
	}

}
