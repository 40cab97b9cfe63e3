/*
 * Keeps per-account user habits (names, phone numbers, QQ numbers, game accounts, addresses,
 * vehicles, travelers and weg entries) as JSON text in CoreDao rows keyed by account token and a
 * habit type number, behind a lazily created singleton. Name, mobile and QQ lists hold entries
 * with a "#1" or "#0" suffix, and the "#1" entry is the current choice. Most writes re-read the
 * whole list for a type, edit it in memory and store the full JSON again, so a change is a
 * read-modify-write of one row. Without a login, addresses, vehicles and weg entries fall back to
 * a "not_login" token while other types are skipped. buildUploadHabits and buildHabitItems convert
 * between stored rows and UserHabit objects for sync, and uploadHabitData posts HabitDataItems and
 * stores what the server returns.
 */
package so.contacts.hub.basefunction.account.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.user.bean.HabitDataItem;
import so.contacts.hub.basefunction.account.user.bean.UserHabitItem;
import so.contacts.hub.basefunction.account.user.bean.UserHabitWEGBean;
import so.contacts.hub.basefunction.account.user.bean.UserServiceAddress;
import so.contacts.hub.basefunction.database.CoreDao;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.net.bean.ReportHabitRequest;
import so.contacts.hub.basefunction.net.bean.ReportHabitResponse;
import so.contacts.hub.basefunction.net.bean.UserAddressHabitDataItem;
import so.contacts.hub.basefunction.net.bean.UserHabit;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.services.trafficoffence.query.ViolationStore;
import so.contacts.hub.services.train.bean.OffenTraveler;

/**
 * 记录用户习惯
 **/
public class UserInfoManager {

	private static final String TAG = "UserInfoManager";
	/**
	 * Cap on the size of a suffixed string list; saveHabitItem evicts once a list reaches it, and
	 * buildHabitItems stops merging at it.
	 */
	private static final int MAX_HABIT = 5;
	private static UserInfoManager sInstance;

	/**
	 * Synchronized so that concurrent first calls create one shared instance.
	 */
	public static synchronized UserInfoManager getInstance() {
		if (sInstance == null)
			sInstance = new UserInfoManager();
		return sInstance;
	}

	/**
	 * Adds value to the list for type, keeping at most MAX_HABIT entries, and marks it current
	 * when isCurrent is set; nothing is stored when no account token is present.
	 */
	private void saveHabitItem(String value, int type, boolean isCurrent) {

		String token = AccountManager2.getInstance().getToken();
		if (TextUtils.isEmpty(token)) {
			return;
		}
		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		List<String> list = getHabitList(type);

		// A value counts as present whether it is stored with "#1", with "#0" or bare, so no
		// second copy is added.
		if (!(list.contains(value + "#1") || list.contains(value + "#0") || list
				.contains(value))) {
			// When the list is full, the oldest entry is dropped unless it is the current "#1" one
			// or has no suffix, in which case the second entry goes. Example:
			// ["a#1","b#0","c#0","d#0","e#0"] plus "f" drops "b#0" and gives
			// ["a#1","c#0","d#0","e#0","f#0"].
			if (list.size() == MAX_HABIT) {
				String[] beanSplit = list.get(0).split("#");
				if (beanSplit.length > 1 && !beanSplit[1].equals("1")) {
					list.remove(0);// 默认删除第一条
				} else {
					list.remove(1);
				}
			}
			if (isCurrent) {
				list.add(value + "#1");
			} else {
				list.add(value + "#0");
			}
		}

		// Also runs when the value was already in the list, so choosing an old value moves the
		// "#1" mark to it.
		if (isCurrent) {// 标记当前数据
			list = markSelectedItem(list, value);
		}
		String content = new Gson().toJson(list);
		// The last argument is 1 here, as in every logged-in write in this class.
		daoService.insertUserHabit(new UserHabitItem(AccountManager2
				.getInstance().getToken(), content, type, 1));

	}

	/**
	 * Stores the list exactly as given, with no cap and no suffix changes; a missing token means
	 * nothing is written.
	 */
	private void saveHabitList(List<String> list, int type) {

		String token = AccountManager2.getInstance().getToken();
		if (TextUtils.isEmpty(token)) {
			return;
		}
		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();

		String content = new Gson().toJson(list);
		daoService.insertUserHabit(new UserHabitItem(AccountManager2
				.getInstance().getToken(), content, type, 1));

	}

	/**
	 * Replaces the first stored address whose own type equals type, or appends the item when none
	 * matches, so home (1) and company (2) keep one entry each.
	 */
	private void saveAddressHabit(final UserAddressHabitDataItem item, int type) {
		List<UserAddressHabitDataItem> list = getAddressList();
		boolean isContain = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null && list.get(i).type == type) {
				list.set(i, item);
				isContain = true;
				break;
			}
		}
		if (!isContain) {
			list.add(item);
		}
		// saveAddressList picks the "not_login" token when there is no login, so this write
		// happens either way.
		saveAddressList(list);
	}

	public String getCurrentName() {
		return getSelectedHabit(1);
	}

	/**
	 * Returns the bare values of the list, leaving out the current "#1" entry. Example:
	 * ["a#1","b#0","c"] gives ["b","c"].
	 */
	public List<String> getHabitNames(int type) {

		List<String> list = getHabitList(type);
		AppLogger.debug(TAG, "jsy getUserHabitByType =" + list);
		List<String> habitList = null;

		if (list == null) {
			habitList = new ArrayList<String>();
			return habitList;
		} else {
			habitList = new ArrayList<String>();
			for (String item : list) {
				String[] beanSplit = item.split("#");
				if (beanSplit.length > 1 && beanSplit[1].equals("1")) {
					// 跳过当前选中项
				} else {
					habitList.add(beanSplit[0]);
				}
			}
		}
		return habitList;
	}

	/**
	 * Rebuilds the list with every entry rewritten as prefix plus "#0", except entries whose
	 * prefix equals beanValue, which get "#1". Example: ["a#1","b#0"] with "b" gives
	 * ["a#0","b#1"]; bare entries also come back with "#0".
	 */
	private List<String> markSelectedItem(List<String> list, String beanValue) {
		List<String> habitList = new ArrayList<String>();
		for (String bean : list) {
			String[] beanSplit = bean.split("#");
			if (beanSplit[0].equals(beanValue)) {
				bean = beanSplit[0] + "#1";
			} else {
				bean = beanSplit[0] + "#0";
			}
			habitList.add(bean);
		}
		return habitList;
	}

	/**
	 * Returns the prefix of the "#1" entry, or "" when there is none; if several entries carry
	 * "#1", the last one wins.
	 */
	private String getSelectedHabit(int type) {
		List<String> list = getHabitList(type);
		String beanValue = "";
		if (list.size() > 0) {
			for (String bean : list) {
				String[] beanSplit = bean.split("#");
				if (beanSplit.length > 1 && beanSplit[1].equals("1")) {
					beanValue = beanSplit[0];
				}
			}
		} else {
			beanValue = "";
		}

		return beanValue;
	}

	/**
	 * Returns a new mutable list; it is empty without a token or when nothing is stored for the
	 * type.
	 */
	private List<String> getHabitList(int type) {
		List<String> list = new ArrayList<String>();

		if (!TextUtils.isEmpty(AccountManager2.getInstance()
				.getToken())) {
			CoreDao daoService = ServiceManager.getInstance()
					.getService().getCoreDao();
			String content = daoService
					.queryUserHabitContent(AccountManager2.getInstance().getToken(),
							type);

			if (!TextUtils.isEmpty(content)) {
				try {
					Gson gson = new Gson();
					// Content that is not a JSON string list is kept whole as a single entry
					// instead of being lost.
					list = gson.fromJson(content, new StringListTypeA(this).getType());

				} catch (JsonSyntaxException e) {
					list.add(content);
				}
				// fromJson yields null for JSON text "null", which buildHabitItems can store for a
				// missing field.
				if (list == null) {
					list = new ArrayList<String>();
				}

			}
		}
		return list;
	}

	/**
	 * Returns the first address whose own type matches, or null; the list itself comes from the
	 * type 3 row.
	 */
	private UserAddressHabitDataItem findAddressHabit(int type) {
		List<UserAddressHabitDataItem> list = getAddressList();
		if (list != null) {
			for (UserAddressHabitDataItem item : list) {
				if (item.type == type) {
					return item;
				}
			}
		}
		return null;

	}

	/**
	 * Removes only the first entry whose prefix equals value, ignoring its suffix, and stores the
	 * list again even when nothing matched.
	 */
	public void removeHabitItem(int type, String value) {
		List<String> list = getHabitList(type);
		if (list == null)
			return;
		for (int i = 0; i < list.size(); i++) {
			String currentName = list.get(i) + "";
			String[] nameSplit = currentName.split("#");
			if (nameSplit[0].equals(value)) {
				list.remove(i);
				break;
			}
		}
		saveHabitList(list, type);
	}

	/**
	 * Types 1, 2, 6 and 7 are string lists handled by prefix; type 8 is the weg list, where value
	 * is the account number and beanType the weg type. Any other type is ignored.
	 */
	public void removeHabitOfType(int type, String value, int beanType) {
		switch (type) {
			case 1:
			case 2:
			case 6:
			case 7:
				removeHabitItem(type, value);
				break;
			case 8:
				removeWegBean(value, beanType);
				break;
			default:
				break;
		}
	}

	public void saveNameHabit(String name, boolean isCurrent) {
		saveHabitItem(name, 1, isCurrent);
	}

	public void saveMobileHabit(String mobile, boolean isCurrent) {
		saveHabitItem(mobile, 2,
				isCurrent);
	}

	public String getCurrentAddress() {
		return getSelectedHabit(2);
	}

	public void saveHomeAddress(final UserAddressHabitDataItem item) {
		saveAddressHabit(item, 1);
	}

	public void saveCompanyAddress(final UserAddressHabitDataItem item) {
		saveAddressHabit(item, 2);
	}

	public String getCurrentQq() {
		return getSelectedHabit(6);
	}

	public void saveQqHabit(String qq, boolean isCurrent) {
		saveHabitItem(qq, 6, isCurrent);
	}

	/**
	 * The lock covers only scheduling; NameInputTask does the work on TaskRunner, and a null field
	 * is ignored.
	 */
	public synchronized void saveNameInputAsync(final EditText input) {
		if (input != null) {
			TaskRunner.execute(new NameInputTask(this, input));
		}
	}

	/** Fills the field with the current contact name, when there is one. */
	public void fillBooker(EditText input) {
		TaskRunner.execute(new FillEditTextFromCacheTask(this, input));
	}

	/** Fills the field with the default phone: the current one, the account's, or the SIM's. */
	public void fillMobile(EditText input) {
		TaskRunner.execute(new FillEditTextFromContextTask(this, input));
	}

	/**
	 * Same pattern as saveNameInputAsync, running MobileInputTask for a non-null field.
	 */
	public synchronized void saveMobileInputAsync(final EditText input) {
		if (input != null) {
			TaskRunner.execute(new MobileInputTask(this, input));
		}
	}

	/**
	 * Reads the type 3 row under the current token or "not_login", so addresses saved without a
	 * login are still found. Unparseable or absent content yields an empty mutable list, never
	 * null.
	 */
	public List<UserAddressHabitDataItem> getAddressList() {
		String token = AccountManager2.getInstance().getToken();

		if (TextUtils.isEmpty(token)) {
			token = "not_login";
		}

		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		String content = daoService.queryUserHabitContent(token,
				3);
		List<UserAddressHabitDataItem> list = null;

		try {
			Gson gson = new Gson();
			UserAddressHabitListTypeB idType = new UserAddressHabitListTypeB(this);
			list = gson.fromJson(content, idType.getType());

		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list == null)
			list = new ArrayList<UserAddressHabitDataItem>();

		return list;
	}

	/**
	 * Keeps only entries whose own type is 3, leaving out the home (1) and company (2) entries.
	 */
	public List<UserAddressHabitDataItem> getAddressItems() {
		List<UserAddressHabitDataItem> list = getAddressList();

		if (list == null)
			return null;

		List<UserAddressHabitDataItem> addressList = new ArrayList<UserAddressHabitDataItem>();
		for (UserAddressHabitDataItem item : list) {
			if (item.type == 3) {
				addressList.add(item);
			}
		}
		return addressList;
	}

	public UserAddressHabitDataItem getHomeAddressItem() {
		return findAddressHabit(1);
	}

	public UserAddressHabitDataItem getCompanyAddressItem() {
		return findAddressHabit(2);
	}

	/**
	 * True when CoreDao reports at least one pending habit row.
	 */
	public boolean hasPendingHabit() {
		List<UserHabitItem> dataItem = ServiceManager.getInstance()
				.getService().getCoreDao().queryPendingUserHabits();
		return dataItem != null && dataItem.size() > 0;
	}

	/**
	 * Groups pending rows by token, so each token gives one UserHabit whose fields are filled by
	 * applyHabitItem from that token's rows. Example: rows (t1,type 1), (t1,type 2), (t2,type 1)
	 * give two objects, t1 with names and mobiles and t2 with names. When nothing is pending the
	 * result is an empty list.
	 */
	public List<JSONObject> buildUploadHabits() {
		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		List<UserHabitItem> queue = daoService.queryPendingUserHabits();

		AppLogger.debug(TAG, "[UploadUserHabit]=" + queue);

		List<JSONObject> jsonStringList = new ArrayList<JSONObject>();
		if (queue != null) {
			List<UserHabit> userHabitList = new ArrayList<UserHabit>();
			for (UserHabitItem uploadItem : queue) {
				boolean isHabitExist = false;
				for (int i = 0; i < userHabitList.size(); i++) {
					// Linear search over the merged objects; a later row of the same token and
					// type overwrites the field set by an earlier one.
					if (uploadItem.token.equals(userHabitList.get(i).token)) {
						applyHabitItem(uploadItem, userHabitList.get(i));

						AppLogger.debug(TAG, "uploadItem :"
								+ uploadItem);
						AppLogger.debug(
								TAG,
								"userHabitList.get(i) :"
										+ userHabitList.get(i));
						isHabitExist = true;
						break;
					}
				}
				if (!isHabitExist) {
					UserHabit userHabit = new UserHabit();

					userHabit.token = uploadItem.token;
					applyHabitItem(uploadItem, userHabit);
					AppLogger.debug(TAG, "userHabit :" + userHabit);
					userHabitList.add(userHabit);
				}
			}
			for (UserHabit userhabit : userHabitList) {
				jsonStringList.add(userhabit.toJsonObject());
			}
		}
		AppLogger.debug(TAG, "[UploadUserHabit]=" + jsonStringList);
		return jsonStringList;
	}

	/**
	 * Parses the row content into the UserHabit field that matches the row type (1 names, 2
	 * mobiles, 3 addresses, 4 vehicles, 5 travelers, 6 QQ, 7 game accounts, 8 weg). On a parse
	 * error the field keeps its previous value, and unknown types change nothing.
	 */
	public void applyHabitItem(UserHabitItem uploadItem, UserHabit userhabit) {
		switch (uploadItem.type) {
			case 1:
				// build name list
				try {
					Gson gson = new Gson();
					StringListTypeD idType = new StringListTypeD(this);
					userhabit.name_list = gson.fromJson(uploadItem.content,
							idType.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// build mobile list
				try {
					Gson gson = new Gson();
					StringListTypeE idType = new StringListTypeE(this);
					userhabit.mobile_list = gson.fromJson(uploadItem.content,
							idType.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				// build address list
				try {
					Gson gson = new Gson();
					UserAddressHabitListType idType = new UserAddressHabitListType(this);
					userhabit.address = gson.fromJson(uploadItem.content,
							idType.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

				break;
			case 4:
				try {
					Gson gson = new Gson();
					VehicleListType idType = new VehicleListType(this);
					userhabit.car = gson.fromJson(uploadItem.content,
							idType.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				break;

			case 5:
				try {
					Gson gson = new Gson();
					OffenTravelerListType idType = new OffenTravelerListType(this);
					userhabit.passenger = gson.fromJson(uploadItem.content,
							idType.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				break;

			case 6:
				try {
					Gson gson = new Gson();
					StringListTypeF idType = new StringListTypeF(this);
					userhabit.qq = gson.fromJson(uploadItem.content,
							idType.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

				break;
			case 7:
				AppLogger.debug(TAG, "content: " + uploadItem.content);
				try {

					Gson gson = new Gson();
					StringListTypeB idType = new StringListTypeB(this);

					userhabit.game_account = gson.fromJson(uploadItem.content,
							idType.getType());

					AppLogger.debug(TAG, "userhabit.game_account: " + userhabit.game_account);
				} catch (JsonSyntaxException e) {
					AppLogger.debug(TAG, "error: " + userhabit.game_account);
					e.printStackTrace();
				}

				break;

			case 8:
				try {
					Gson gson = new Gson();
					UserHabitWegListType idType = new UserHabitWegListType(this);
					userhabit.weg = gson.fromJson(uploadItem.content,
							idType.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Turns a UserHabit into eight rows, one per type 1 to 8, all with a last argument of 0;
	 * returns null when there is no token.
	 */
	public List<UserHabitItem> buildHabitItems(UserHabit habit) {
		String token = AccountManager2.getInstance().getToken();
		if (TextUtils.isEmpty(token)) {
			return null;
		}
		List<UserHabitItem> items = new ArrayList<UserHabitItem>();
		List<String> values = new ArrayList<String>();
		if (habit.name_list != null) {
			values.addAll(habit.name_list);
		}
		// The single name is merged only when it is absent in every suffix form and the list is
		// below MAX_HABIT. Example: name_list ["a#1"] and name "b" gives ["a#1","b"], while a full
		// list of five leaves "b" out.
		if (!TextUtils.isEmpty(habit.name) && !values.contains(habit.name)
				&& !values.contains(habit.name + "#1")
				&& !values.contains(habit.name + "#0")
				&& values.size() < MAX_HABIT) {
			values.add(habit.name);
		}
		items.add(new UserHabitItem(token, new Gson().toJson(values), 1, 0));
		// values is reused for the mobile list, so it must be cleared after the name row has been
		// serialized.
		values.clear();
		if (habit.mobile_list != null) {
			values.addAll(habit.mobile_list);
		}
		if (!TextUtils.isEmpty(habit.mobile)
				&& !values.contains(habit.mobile + "#1")
				&& !values.contains(habit.mobile + "#0")
				&& !values.contains(habit.mobile)
				&& values.size() < MAX_HABIT) {
			values.add(habit.mobile);
		}
		items.add(new UserHabitItem(token, new Gson().toJson(values), 2, 0));
		// These fields are serialized as they stand; a null field is stored as the JSON text
		// "null".
		items.add(new UserHabitItem(token, new Gson().toJson(habit.qq), 6, 0));
		items.add(new UserHabitItem(token, new Gson().toJson(habit.game_account), 7, 0));
		items.add(new UserHabitItem(token, new Gson().toJson(habit.address), 3, 0));
		items.add(new UserHabitItem(token, new Gson().toJson(habit.car), 4, 0));
		items.add(new UserHabitItem(token, new Gson().toJson(habit.passenger), 5, 0));
		items.add(new UserHabitItem(token, new Gson().toJson(habit.weg), 8, 0));
		return items;
	}

	/**
	 * Wraps the objects from buildUploadHabits in one JSON array; with nothing pending the text is
	 * "[]".
	 */
	public String getJsonString() {
		List<JSONObject> jsonsList = buildUploadHabits();

		// build jsonString
		JSONArray jsonArray = new JSONArray();
		for (JSONObject s : jsonsList) {
			jsonArray.put(s);
		}

		return jsonArray.toString();
	}

	public void flushHabits() {
		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		daoService.flushUserHabits();
	}

	/**
	 * Starts a new FlushHabitThread on each call, so repeated calls run concurrently.
	 */
	public void uploadInBackground() {
		FlushHabitThread thread = new FlushHabitThread(this);
		thread.start();
	}

	/**
	 * Game accounts are stored bare, with no suffix and no size cap; an empty value, an existing
	 * value or a missing token leads to no change.
	 */
	public void addGameAccount(String value) {
		String token = AccountManager2.getInstance().getToken();
		if (TextUtils.isEmpty(token)) {
			return;
		}

		if (TextUtils.isEmpty(value))
			return;

		List<String> list = getGameAccounts();
		if (!list.contains(value)) {
			list.add(value);
		}
		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		String content = new Gson().toJson(list);
		daoService.insertUserHabit(new UserHabitItem(AccountManager2
				.getInstance().getToken(), content,
				7, 1));
	}

	/**
	 * Unlike vehicles, addresses and weg entries, this needs a login; otherwise, or when content
	 * is unparseable, it returns an empty mutable list.
	 */
	public List<String> getGameAccounts() {
		List<String> list = null;
		if (TextUtils.isEmpty(AccountManager2.getInstance().getToken())) {
			list = new ArrayList<String>();
			return list;
		}

		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		String content = daoService
				.queryUserHabitContent(AccountManager2.getInstance().getToken(),
						7);

		try {
			Gson gson = new Gson();
			StringListTypeC idType = new StringListTypeC(this);

			list = gson.fromJson(content, idType.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<String>();
		}

		return list;
	}

	/**
	 * Reads the type 5 row in the same way as getGameAccounts, returning an empty mutable list
	 * without a token or on a parse error.
	 */
	public List<OffenTraveler> getTravelers() {
		List<OffenTraveler> list = null;
		if (TextUtils.isEmpty(AccountManager2.getInstance().getToken())) {
			list = new ArrayList<OffenTraveler>();
			return list;
		}

		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		String content = daoService
				.queryUserHabitContent(AccountManager2.getInstance().getToken(),
						5);

		try {
			Gson gson = new Gson();
			OffenTravelerListTypeB idType = new OffenTravelerListTypeB(this);

			list = gson.fromJson(content, idType.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<OffenTraveler>();
		}

		return list;
	}

	/**
	 * Deletes entries carrying the "#1" mark, so the type has no current choice, then stores the
	 * rest.
	 */
	public void removeSelectedHabit(int type) {
		List<String> oldList = getHabitList(type);
		if (oldList == null)
			return;

		for (int i = 0; i < oldList.size(); i++) {
			String currentName = oldList.get(i) + "";
			String[] nameSplit = currentName.split("#");
			if (nameSplit.length > 1 && nameSplit[1].equals("1")) {
				oldList.remove(i);
			}
		}
		saveHabitList(oldList, type);
	}

	/**
	 * Travelers are stored only under a login; there is no "not_login" fallback for type 5.
	 */
	public void saveTravelers(List<OffenTraveler> travelers) {
		if (TextUtils.isEmpty(AccountManager2.getInstance().getToken()))
			return;

		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		String content = new Gson().toJson(travelers);
		daoService.insertUserHabit(new UserHabitItem(AccountManager2
				.getInstance().getToken(), content,
				5, 1));
	}

	/**
	 * Passes each violation to ViolationStore one by one; a null list does nothing.
	 */
	public void saveViolations(List<ViolationInfoBean> violationInfoBeans) {
		if (violationInfoBeans != null) {
			for (ViolationInfoBean violationInfoBean : violationInfoBeans) {
				ViolationStore.saveViolation(violationInfoBean);
			}
		}
	}

	/**
	 * Reads type 4 under the current token or "not_login", the same token rule saveVehicles writes
	 * with.
	 */
	public List<Vehicle> getVehicles() {
		List<Vehicle> list = null;
		String token = TextUtils.isEmpty(AccountManager2.getInstance()
				.getToken()) ? "not_login" : AccountManager2.getInstance()
				.getToken();

		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		String content = daoService.queryUserHabitContent(token,
				4);

		try {
			Gson gson = new Gson();
			VehicleListTypeB idType = new VehicleListTypeB(this);

			list = gson.fromJson(content, idType.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<Vehicle>();
		}
		return list;
	}

	/**
	 * A logged-in save is written with 1 as its last argument, a "not_login" save with 0, which
	 * keeps the local-only row apart from the account rows.
	 */
	public void saveVehicles(List<Vehicle> vehicles) {
		UserHabitItem pendingItem = null;
		if (!TextUtils.isEmpty(AccountManager2.getInstance()
				.getToken())) {
			pendingItem = new UserHabitItem(
					AccountManager2.getInstance().getToken(),
					new Gson().toJson(vehicles),
					4, 1);
		} else {// 没有登录的时候将车辆信息保存在本地
			pendingItem = new UserHabitItem("not_login", new Gson().toJson(vehicles),
					4, 0);
		}

		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		daoService.insertUserHabit(pendingItem);
	}

	public List<UserHabitWEGBean> getWegList() {

		List<UserHabitWEGBean> list = null;
		String token = TextUtils.isEmpty(AccountManager2.getInstance()
				.getToken()) ? "not_login" : AccountManager2.getInstance()
				.getToken();

		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		String content = daoService.queryUserHabitContent(token,
				8);

		try {
			Gson gson = new Gson();
			UserHabitWegListTypeB idType = new UserHabitWegListTypeB(this);

			list = gson.fromJson(content, idType.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list == null) {
			list = new ArrayList<UserHabitWEGBean>();
		}
		return list;
	}

	public void saveWegList(List<UserHabitWEGBean> list) {
		UserHabitItem pendingItem = null;
		if (!TextUtils.isEmpty(AccountManager2.getInstance()
				.getToken())) {
			pendingItem = new UserHabitItem(
					AccountManager2.getInstance().getToken(),
					new Gson().toJson(list),
					8, 1);
		} else {// 没有登录的时候保存在本地
			pendingItem = new UserHabitItem("not_login", new Gson().toJson(list),
					8, 0);
		}

		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		daoService.insertUserHabit(pendingItem);
	}

	public void saveAddressList(List<UserAddressHabitDataItem> addressList) {
		UserHabitItem pendingItem = null;
		if (!TextUtils.isEmpty(AccountManager2.getInstance()
				.getToken())) {
			pendingItem = new UserHabitItem(
					AccountManager2.getInstance().getToken(),
					new Gson().toJson(addressList),
					3, 1);
		} else {// 没有登录的时候保存在本地
			pendingItem = new UserHabitItem("not_login", new Gson().toJson(addressList),
					3, 0);
		}

		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		daoService.insertUserHabit(pendingItem);
	}

	/**
	 * Mutates list in place and returns it, or returns null when either argument is null. Example:
	 * a vehicle with id -1 and plate, province and city equal to a stored one is not added, while
	 * one with id 7 overwrites the fields of every entry with id 7.
	 */
	public List<Vehicle> mergeVehicle(Vehicle c, List<Vehicle> list) {
		if (c == null || list==null) {
			return null;
		}
		// An id of -1 marks a vehicle not yet known, so it is matched by plate, province and city
		// rather than by id.
		if (c.getId() == -1L) {// 无效id，需要先检测是否重复
			boolean isExist = false;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCar_no().equals(c.getCar_no())
						&& list.get(i).getCar_province()
								.equals(c.getCar_province())
						&& list.get(i).getCity_name().equals(c.getCity_name())) {
					isExist= true;
					break;
				}
			}
			if (!isExist) {
				list.add(c);
			}
			return list;
		}

		// Nothing to update when the list is empty; a vehicle with a real id is never appended.
		if (list.size() == 0) {
			return list;
		}

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == c.getId()) {
				list.get(i).setCar_no(c.getCar_no());
				list.get(i).setCar_province(c.getCar_province());
				list.get(i).setCity_name(c.getCity_name());
				list.get(i).setCity_pinyin(c.getCity_pinyin());
				list.get(i).setEngine_no(c.getEngine_no());
				list.get(i).setProvince_name(c.getProvince_name());
				list.get(i).setProvince_pinyin(c.getProvince_pinyin());
				list.get(i).setVin_no(c.getVin_no());

			}

		}
		return list;
	}

	/**
	 * Hands the habit to an UploadViolationTask run by TaskRunner and returns at once.
	 */
	public void saveHabitAsync(final UserHabit habit) {

		UploadViolationTask task = new UploadViolationTask(this, habit);
		TaskRunner.execute(task);
	}

	/**
	 * Hands the item to a SaveHabitItemTask run by TaskRunner and returns at once.
	 */
	public void saveHabitItemAsync(final HabitDataItem item) {
		SaveHabitItemTask task = new SaveHabitItemTask(this, item);
		TaskRunner.execute(task);
	}

	/**
	 * A weg entry is identified by account number together with weg type; a duplicate returns
	 * before any write.
	 */
	public void addWegBean(UserHabitWEGBean weg) {

		List<UserHabitWEGBean> list = getWegList();
		boolean isContain = false;
		for (UserHabitWEGBean bean : list) {
			if (weg.getAccountNum().equals(bean.getAccountNum())
					&& weg.getWeg_type() == bean.getWeg_type()) {
				isContain = true;
				break;
			}
		}
		if (!isContain) {
			list.add(weg);
		} else {
			return;
		}
		saveWegList(list);
	}

	/**
	 * Removes the first entry with both the given weg type and account number; breaking right
	 * after the removal keeps the for-each loop from iterating the changed list.
	 */
	public void removeWegBean(String accountNum, int type) {
		List<UserHabitWEGBean> oldList = getWegList();
		if (oldList == null)
			return;

		for (UserHabitWEGBean bean : oldList) {
			if (bean.getWeg_type() == type
					&& bean.getAccountNum().equals(accountNum)) {
				oldList.remove(bean);
				break;
			}
		}
		saveWegList(oldList);
	}

	/**
	 * Delegates the query and its arguments unchanged to CoreDao.
	 */
	public List<HabitDataItem> queryHabitData(String value, String category, boolean isCompress) {
		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		return daoService.queryHabitData(value, category, isCompress);

	}

	public void deleteHabitType(int type) {

		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();
		daoService.deleteUserHabitByType(type);

	}

	/**
	 * Posts all stored HabitDataItems to REPORT_HABIT_URL and stores what comes back. A network or
	 * parse error leaves the response null, so nothing local changes.
	 */
	final void uploadHabitData() {
		CoreDao daoService = ServiceManager.getInstance().getService()
				.getCoreDao();

		List<HabitDataItem> dataItems = daoService.queryHabitDataItems();
		if (dataItems == null) {
			Log.w(TAG, "uploadHabitData dataItem is null");
			return;
		} else if (dataItems != null && dataItems.size() == 0) {
			Log.i(TAG, "uploadHabitData dataItem size = 0");
			return;
		}
		ReportHabitRequest request = new ReportHabitRequest(dataItems);
		ReportHabitResponse response = null;
		try {
			String readJson = HttpClientFactory.getDefault().postObject(
					TaskRunner.REPORT_HABIT_URL, request);
			response = (ReportHabitResponse) request.parse(readJson);
		} catch (DrataviaException e) {
			AppLogger.error(TAG, "uploadHabitData failed errorMsg:" + e.getMessage());
		}

		if (response != null) {
			if (response.isSuccess()) {
				int habitVersion = response.habit_version;
				// A version of 0 counts as failure, and the returned data is not stored.
				if (habitVersion == 0) {
					AppLogger.error(TAG, "uploadHabitData failed version = 0");
					return;
				}
				// The version is saved before the list is checked, so a success with an empty list
				// updates the version but skips finishHabitDataSync.
				daoService.saveIntValue(CoreDao.HABIT_VERSION_KEY, habitVersion);

				List<HabitDataItem> itemList = response.habit_data_list;
				if (itemList == null || itemList.size() == 0) {
					AppLogger.error(TAG, "uploadHabitData failed errorMsg:" + response.error_remark);
					return;
				}
				// Each returned item is inserted in order, and finishHabitDataSync runs only after
				// all of them.
				for (int i = 0; i < itemList.size(); i++) {
					HabitDataItem item = itemList.get(i);
					daoService.insertHabitData(item);
				}
				daoService.finishHabitDataSync();

			} else {
				AppLogger.error(TAG, "uploadHabitData failed errorMsg:" + response.error_remark);
			}
		}

	}

	/**
	 * Stores the address as JSON under "pt_user"/"last_user_service_addr", one value shared by all
	 * accounts; a later save replaces it.
	 */
	public void saveServiceAddress(final Context context,
			final UserServiceAddress addr) {
		PreferenceStore
				.getInstance()
				.putString(false,
						"pt_user",
						"last_user_service_addr", new Gson().toJson(addr));
	}

	/**
	 * Returns null when nothing is stored or when the stored text is not valid JSON for
	 * UserServiceAddress.
	 */
	public UserServiceAddress getServiceAddress() {
		UserServiceAddress address = null;
		String userAddrJsonStr = PreferenceStore
				.getInstance()
				.getString(false,
						"pt_user",
						"last_user_service_addr", "");
		AppLogger.debug(TAG, "getServiceAddress:" + userAddrJsonStr);
		try {
			if (!TextUtils.isEmpty(userAddrJsonStr)) {
				address = new Gson().fromJson(userAddrJsonStr,
						UserServiceAddress.class);
			}
		} catch (JsonSyntaxException e) {
			AppLogger.error(TAG, "catch JsonSyntaxException throw by getServiceAddress.", e);
			address = null;
		}

		return address;
	}

	/**
	 * Removes the key read by getServiceAddress, which then returns null.
	 */
	public void clearServiceAddress() {
		PreferenceStore.getInstance().remove("pt_user", "last_user_service_addr");
	}

	public String getDefaultAddress(Context context) {
		String addr = getSelectedHabit(2);
		if (TextUtils.isEmpty(addr)) {
			addr = AccountManager2.getInstance().getAccountName();
		}
		if (TextUtils.isEmpty(addr)) {
			addr = PhoneUtils.getLine1PhoneNumber(context);
		}
		return TextUtils.isEmpty(addr) ? "" : addr;
	}

}
