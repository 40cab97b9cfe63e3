/*
 * Keeps one process-wide array of recommended search words and a version number in the c_setting
 * shared preferences. loadWords adopts and saves a '#'-separated string that contains a separator.
 * Otherwise it reloads the saved string, replacing any array already held. getWords returns the
 * array behind a leading title entry.
 */
package so.contacts.hub.basefunction.search.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.ContactsApp;

public class RecommendWordManager {
	
	private static volatile RecommendWordManager instance = null;
	private static String separator = "#";
	private static String titlePrefix = "【热词】";
	
	private String[] words = null;

	public static RecommendWordManager getInstance() {
		// Double check locking pattern
		if (instance == null) {                   // Check for the first time
			synchronized (RecommendWordManager.class) {   // Check for the second time.
				if (instance == null) {
					instance = new RecommendWordManager();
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
		String key = "recommend_words_version";
		ed.putInt(key, version);
		ed.commit();
	}
	public void loadWords(Context context, String recedWords) {

		Context appCxt = context.getApplicationContext();
		SharedPreferences sp = appCxt.getSharedPreferences(
				"c_setting", Context.MODE_MULTI_PROCESS);
		
		if(recedWords != null && recedWords.contains(separator)){
			words = recedWords.split(separator);
			
			SharedPreferences.Editor ed = sp.edit();
			String key = "recommend_words";
			ed.putString(key, recedWords);
			ed.commit();
		}else{
			String key = "recommend_words";
			String w = sp.getString(key, "");
			// An empty saved string leaves words as it was, possibly null.
			if(w !=null && w.length()>0){
				words = w.split(separator);
			}
			
		}
	}
	
	public List<String> getWords() {
		// Reads the field once, so the loop walks one array even if loadWords swaps words
		// meanwhile.
		String[] keywords = words;
		List<String> listWords = new ArrayList<String>();
		if(keywords != null){
			// The title is added only when words exist: "a#b" yields [title, a, b], while no words
			// yields an empty list.
			listWords.add(titlePrefix);
			for(int i=0;i<keywords.length;i++){
				listWords.add(keywords[i]);
			}
		}
		return listWords;
	}
	
	public int getVersion() {
		Context appCxt = ContactsApp.getAppContext()
				.getApplicationContext()
				.getApplicationContext();
		SharedPreferences sp = appCxt.getSharedPreferences(
				"c_setting", Context.MODE_MULTI_PROCESS);
		String key = "recommend_words_version";
		// Returns 0 until saveVersion has stored a value.
		int version = sp.getInt(key, 0);
		return version;
	}
}
