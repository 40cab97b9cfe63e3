package so.contacts.hub.basefunction.utils.resource;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.search.bean.ItemBean;
import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;

/**
 * The data the app ships with, read from its assets: the default home tabs, the default CMS
 * services, the category items, the express companies and the phone area file.
 */
public class StaticDataLoader {

	static final String TEL_AREA_FILE = "tel_area.dat";

	private static String readAsset(String name) {
		InputStream is = null;
		try {
			is = ContactsApp.getAppContext().getAssets().open(name);
			Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			return "";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The JSON array of the home screen's tabs used until the server sends its own. */
	public static String readDefaultTab() {
		return readAsset("default_tab.json");
	}

	public static void loadCmsDefaultData() {
		String json = readAsset("cms_default_data.json");
		if (json.length() > 0) {
			TaskRunner.getInstance().getCmsManager().insertCategoryAndService(ContactsApp.getAppContext(),
					TaskRunner.GSON.fromJson(json, CMSResponseBaseData.class));
		}
	}

	public static void loadCategoryItems() {
		String json = readAsset("category_items.json");
		if (json.length() > 0) {
			List<ItemBean> items = TaskRunner.GSON.fromJson(json, new TypeToken<List<ItemBean>>() {
			}.getType());
			TaskRunner.getInstance().getDatabase().insertItems(items);
		}
	}

	public static List<ExpressCompanyTableBean> loadExpressCompanies() {
		String json = readAsset("express_company.json");
		if (json.length() == 0) {
			return new ArrayList<ExpressCompanyTableBean>();
		}
		return TaskRunner.GSON.fromJson(json, new TypeToken<List<ExpressCompanyTableBean>>() {
		}.getType());
	}

	/** Copies the bundled phone area file into the app's files, where PhoneAreaUtils reads it. */
	public static void copyTelAreaFile(Context context) {
		try {
			saveTelAreaFile(context.getAssets().open(TEL_AREA_FILE), context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveTelAreaFile(InputStream in, Context context) {
		File file = new File(context.getFilesDir(), TEL_AREA_FILE);
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			file.delete();
		} finally {
			try {
				in.close();
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}
}
