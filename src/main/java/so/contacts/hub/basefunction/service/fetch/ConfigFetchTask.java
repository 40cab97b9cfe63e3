/*
 * Fetches the server configuration on its own thread and applies it to local state. When started,
 * run does nothing unless an account is logged in; otherwise it posts requestData to the config
 * URL, resumes push and re-registers alias and tags, then parses the reply. It applies four parts
 * in order: hot keywords, recommend words, remind info and op_config. Between stages it checks for
 * interruption so a caller can stop it. Each path through run that returns normally calls
 * notifyListener once, passing whether op_config was applied.
 */
package so.contacts.hub.basefunction.service.fetch;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.bean.GetRequestData;
import so.contacts.hub.basefunction.net.bean.GetResponse;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.push.PushConfigHandler;
import so.contacts.hub.basefunction.operate.push.alias.PushTagHelper;
import so.contacts.hub.basefunction.operate.push.bean.OpConfig;
import so.contacts.hub.basefunction.operate.remind.RemindHelper;
import so.contacts.hub.basefunction.search.util.HotKeywordManager;
import so.contacts.hub.basefunction.search.util.RecommendWordManager;
import so.contacts.hub.basefunction.search.util.SearchSolutions;
import com.lorlero.depend.log.AppLogger;

/**
 * Fetches the server configuration for a logged-in user, applies it and
 * reports the result to the listener.
 */
public class ConfigFetchTask extends Thread {
	/**
	 * Created once per task by the default constructor and posted unchanged as the request body.
	 */
	private GetRequestData requestData = new GetRequestData();
	private ConfigFetchListener listener;
	/**
	 * Stays false unless op_config with non-empty data is handled without throwing; this is the
	 * value the listener receives.
	 */
	private boolean configApplied;
	
	public ConfigFetchTask(ConfigFetchListener listener) {
		this.listener = listener;
		configApplied = false;
	}
	
	/**
	 * A null listener is allowed, and then the result is dropped; when the task is started, the
	 * callback runs on this worker thread.
	 */
	private void notifyListener() {
		if (listener != null) {
			listener.onFetchFinished(configApplied);
		}
	}
	
	/**
	 * Resumes push only when it is stopped, but always re-registers alias and tags;
	 * TagAliasResultHandler receives the registration result.
	 */
	private void resumePushAndSetAlias(Context context){
	    if(JPushInterface.isPushStopped(context)){
	    	AppLogger.debug("GetRequestAsyncTask", "resumePush isPushStopped="+JPushInterface.isPushStopped(context));
	    	JPushInterface.resumePush(context);
	    }
		
		PushTagHelper.setAliasAndTags(context, new TagAliasResultHandler());
	}

	/**
	 * Replaces the local hotKey word cache.
	 */
	protected void applyHotKeyWords(GetResponse.HotKeyWordsConfig d) {
		// With null config, loading null replaces the cached keywords but leaves the saved version
		// unchanged, since saveVersion is skipped.
		if (d != null) {
			HotKeywordManager.getInstance().saveVersion(d.version);
			HotKeywordManager.getInstance().loadKeywords(ContactsApp.getAppContext(), d.key_words);//缓存热词
			AppLogger.info("GetRequestAsyncTask", "get hotword=" + d.key_words);
		} else {//返回的热词配置为空时
			HotKeywordManager.getInstance().loadKeywords(ContactsApp.getAppContext(), null);
		}
	}

	/**
	 * Replaces the local recommendWord cache.
	 */
	protected void applyRecommendWords(GetResponse.RecommendSearchWordsConfig d) {
		// Same pattern as applyHotKeyWords: null config clears the cached words and keeps the old
		// version.
		if (d != null) {
			AppLogger.info("GetRequestAsyncTask", "get recommendWord=" + d.recommend_search_words);
			RecommendWordManager.getInstance().saveVersion(d.version);
			RecommendWordManager.getInstance().loadWords(ContactsApp.getAppContext(), d.recommend_search_words);
		} else {
			AppLogger.info("GetRequestAsyncTask", "get recommendWord is null");
			RecommendWordManager.getInstance().loadWords(ContactsApp.getAppContext(), null);
		}
	}

	/**
	 * Nonzero integer flags map to true. A max_remind of 0 falls back to 6, so 0 gives 6 and 3
	 * stays 3. With null info, tab remind is off, the maximum is 6 and net search is on.
	 */
	protected void applyRemindInfo(GetResponse.RemindInfo d) {
		if (d != null) {
			AppLogger.info("GetRequestAsyncTask", "remind_info.tab_remind=" + d.tab_remind + " push_m_s=" + d.push_m_s
			        + " remind_max=" + d.max_remind + " use_net_search_strategy=" + d.use_net_search_strategy
			        + " wx_open=" + d.wx_open);
			RemindHelper.setTabRemind((d.tab_remind != 0));
			int maxRemind = d.max_remind == 0 ? 6 : d.max_remind;
			RemindHelper.setMaxRemind(maxRemind);
			SearchSolutions.setUseNetSearchStrategy((d.use_net_search_strategy != 0));
		} else {
			AppLogger.info("GetRequestAsyncTask", "remind_info.tab_remind = null");
			RemindHelper.setTabRemind(false);
			RemindHelper.setMaxRemind(6);
			SearchSolutions.setUseNetSearchStrategy(true);
		}
	}

	/**
	 * Executes the op_config push function.
	 */
	protected void applyOpConfig(OpConfig op) {
		// Null op changes nothing; the version is recorded only after handleOpConfig returns
		// without throwing.
		if (op != null) {
			AppLogger.info("GetRequestAsyncTask", "doOpConfig version=" + op.getVersion());
			PushConfigHandler.handleOpConfig(ContactsApp.getAppContext(), op.getData(), "");
			RemindHelper.setConfigVersion(op.getVersion());
		}
	}

	@Override
	public void run() {
		// Skips the network entirely and reports false when no one is logged in.
		if (!AccountManager2.getInstance().isLoggedIn()) {
			AppLogger.warn("GetRequestAsyncTask", "user not login, return");
			notifyListener();
			return;
		}
		GetResponse response = null;
		String result = null;
		try {
			// A DrataviaException leaves result null, which is handled like an empty reply below.
			result = HttpClientFactory.getDefault().postParams(TaskRunner.CONFIG_URL, requestData);
		} catch (DrataviaException e) {
			AppLogger.warn("GetRequestAsyncTask", "catch DrataviaException throw by run", e);
			result = null;
		}
		
		// resume push and register alias and tags
		resumePushAndSetAlias(ContactsApp.getAppContext());
		
		// Push setup above has already run, even when the request failed; an empty reply ends here
		// with false.
		if(TextUtils.isEmpty(result)){
			notifyListener();
			return;
		}
		
		try {
			JSONObject jResponse = new JSONObject(result);
			// getString throws JSONException when ret_code is absent; the catch below leaves
			// response null.
			String eCode = jResponse.getString("ret_code");

			// Only a ret_code of "0000" lets the reply be mapped; any other code reports false.
			if (!"0000".equals(eCode)) {
				notifyListener();
				return;
			}
			// The reply is parsed twice: org.json reads ret_code, then Gson maps the whole text to
			// GetResponse.
			response = TaskRunner.GSON.fromJson(result, GetResponse.class);
		} catch (JSONException e) {
			AppLogger.warn("GetRequestAsyncTask", "catch JSONException throw by run.", e);
		} catch (JsonSyntaxException e) {
			AppLogger.warn("GetRequestAsyncTask", "catch JsonSyntaxException throw by run.", e);
		}

		// A null response covers every parse failure; the interrupt check lets a cancel land
		// before any local cache is touched.
		if (response == null || isInterrupted()) {
			notifyListener();
			return;
		}

		// These three share one try, so a throw in one skips the rest: if applyHotKeyWords throws,
		// recommend words and remind info are not applied, but op_config is still tried.
		try {
			applyHotKeyWords(response.hotkey_words);
			applyRecommendWords(response.recommend_searchWords);
			applyRemindInfo(response.remind_info);
		} catch (Exception e) {
			AppLogger.warn("GetRequestAsyncTask", "catch Exception throw by run.", e);
		}
		if (isInterrupted()) {
			notifyListener();
			return;
		}
		try {
			// configApplied is set after applyOpConfig so a throw during handling keeps it false.
			if (response.op_config != null && !TextUtils.isEmpty(response.op_config.getData())) {
				applyOpConfig(response.op_config);
				configApplied = true;
			}
		} catch (Exception e) {
			AppLogger.warn("GetRequestAsyncTask", "catch Exception throw by run.", e);
		}
		if (isInterrupted()) {
			notifyListener();
			return;
		}
		
		if (isInterrupted()) {
			notifyListener();
			return;
		}
		
		notifyListener();
	}
}
