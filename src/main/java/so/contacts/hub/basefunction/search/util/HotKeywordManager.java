/*
 * Keeps one process-wide array of hot search keywords and a version number in the c_setting shared
 * preferences. loadKeywords takes a '#'-separated string. If the string contains a separator, it
 * becomes the current array and is saved. Otherwise the saved string is used, then the bundled
 * hot_words array, and either is used only when no array is held yet. getKeywords stays null until
 * loadKeywords has run. saveVersion and getVersion store and read the version through the
 * application context.
 */
package so.contacts.hub.basefunction.search.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

public class HotKeywordManager {
	
	/**
	 * volatile, so the double-checked lock in getInstance never gives another thread a partly
	 * built instance.
	 */
	private static volatile HotKeywordManager instance = null;
	private static String separator = "#";
	private static String prefix ="noPrefix_";
	
	private String[] keywords = null;
	private String hotKeywordsTitle = "";
	private int keywordCount = 0;
	private int spareCount = 0;
	
	public static HotKeywordManager getInstance() {
	  // Double check locking pattern
	  if (instance == null) {                   // Check for the first time
	    synchronized (HotKeywordManager.class) {   // Check for the second time.
	      if (instance == null) {
	    	  instance = new HotKeywordManager();
	      }
	    }
	  }
	  return instance;
	}
	
	public void saveVersion(int version) {
		Context appCxt = ContactsApp.getAppContext()
				.getApplicationContext()
				.getApplicationContext();
		SharedPreferences sp = appCxt.getSharedPreferences(
				"c_setting", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor ed = sp.edit();
		String key = "hot_keywords_version";
		ed.putInt(key, version);
		ed.commit();
	}
	
	public void loadKeywords(Context context, String hotkeys) {
		if(TextUtils.isEmpty(hotKeywordsTitle)){
			hotKeywordsTitle = context.getResources().getString(R.string.dashboard_search_hot_words_title);
		}
		Context appCxt = context.getApplicationContext();
		SharedPreferences sp = appCxt.getSharedPreferences(
				"c_setting", Context.MODE_MULTI_PROCESS);
		

		if(hotkeys != null && hotkeys.contains(separator)){
			// '#' is not special in the regex split, so "a#b#c" gives three keywords; a single
			// word without '#' goes to the else branch and is not saved.
			keywords = hotkeys.split(separator);
			keywordCount = keywords.length;
			
			SharedPreferences.Editor ed = sp.edit();
			String key = "hotkey_words";
			ed.putString(key, hotkeys);
			ed.commit();
		}else{
			String key = "hotkey_words";
			String w = sp.getString(key, "");
			if(!w.equals("")){
				// Fills only an empty array, so stored or bundled words never replace keywords
				// already loaded in this process.
				if(null == keywords){
					keywords = w.split(separator);
					keywordCount = keywords.length;
				}
			}else{
				if(null == keywords){
					keywords = context.getResources().getStringArray(R.array.hot_words);
					keywordCount = keywords.length;
				}
			}
			
		}
	}
	
	public int getVersion() {
		Context appCxt = ContactsApp.getAppContext()
				.getApplicationContext()
				.getApplicationContext();
		SharedPreferences sp = appCxt.getSharedPreferences(
				"c_setting", Context.MODE_MULTI_PROCESS);
		String key = "hot_keywords_version";
		// Returns 0 until saveVersion has stored a value.
		int version = sp.getInt(key, 0);
		return version;
	}

	/** The hot words loadKeywords chose, or null before it ran. */
	public String[] getKeywords() {
		return keywords;
	}
}
