/*
 * Loads bundled asset files into the app's storage. Small JSON assets are read whole into strings,
 * parsed with TaskRunner's Gson and handed to the CMS manager or the database, or returned as a
 * list. The phone area file is copied byte for byte into the files directory. Large lists are
 * parsed straight from an InputStream: the load methods open the bundled asset, the parse methods
 * can also take streams from elsewhere, and each parse method inserts the parsed list through one
 * DAO of the DatabaseHelper that ServiceManager provides.
 */
package so.contacts.hub.basefunction.utils.resource;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.city.bean.City;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.CMSResponseBaseData;
import so.contacts.hub.basefunction.search.bean.ItemBean;
import so.contacts.hub.basefunction.storage.database.DatabaseHelper;
import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WaterElectricityGasBean;
import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;
import so.contacts.hub.services.flight.bean.FlightCity;
import so.contacts.hub.services.trafficoffence.bean.RegionBean;

/**
 * The data the app ships with, read from its assets: the default home tabs, the default CMS
 * services, the category items, the express companies and the phone area file; and the static
 * lists (JSON arrays, bundled or fetched by StaticResourceFetcher) stored into their tables.
 */
public class StaticDataLoader {

	/**
	 * The same name is used for the asset and for the copy in the files directory.
	 */
	static final String TEL_AREA_FILE = "tel_area.dat";

	private static String readAsset(String name) {
		InputStream is = null;
		try {
			is = ContactsApp.getAppContext().getAssets().open(name);
			// The "\A" delimiter matches only at the start of input, so a single next() returns
			// the whole asset.
			Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
			// An empty asset has no token and gives "", the same as a missing asset.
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
		// An empty string means the asset was missing, unreadable or empty, and nothing is
		// inserted.
		if (json.length() > 0) {
			TaskRunner.getInstance().getCmsManager().insertCategoryAndService(ContactsApp.getAppContext(),
					TaskRunner.GSON.fromJson(json, CMSResponseBaseData.class));
		}
	}

	public static void loadCategoryItems() {
		String json = readAsset("category_items.json");
		if (json.length() > 0) {
			// An anonymous TypeToken subclass keeps the List<ItemBean> element type, so Gson
			// builds ItemBean objects and not plain maps.
			List<ItemBean> items = TaskRunner.GSON.fromJson(json, new TypeToken<List<ItemBean>>() {
			}.getType());
			TaskRunner.getInstance().getDatabase().insertItems(items);
		}
	}

	public static List<ExpressCompanyTableBean> loadExpressCompanies() {
		String json = readAsset("express_company.json");
		// A missing asset gives an empty, modifiable list, never null.
		if (json.length() == 0) {
			return new ArrayList<ExpressCompanyTableBean>();
		}
		return TaskRunner.GSON.fromJson(json, new TypeToken<List<ExpressCompanyTableBean>>() {
		}.getType());
	}

	/** Copies the bundled phone area file into the app's files, where PhoneAreaUtils reads it. */
	public static void copyTelAreaFile(Context context) {
		try {
			// A missing asset throws here, before any file is created. It is only logged.
			saveTelAreaFile(context.getAssets().open(TEL_AREA_FILE), context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void saveTelAreaFile(InputStream in, Context context) {
		File file = new File(context.getFilesDir(), TEL_AREA_FILE);
		OutputStream out = null;
		try {
			// Any existing file of the same name is overwritten from its first byte.
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the stream. The loop stops on any value that is not
			// positive.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// A partly written file is removed. PhoneAreaUtils then finds no file and returns no
			// area, instead of searching a truncated table.
			file.delete();
		} finally {
			try {
				// The input stream is closed here, so the caller must not reuse it.
				in.close();
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	private static DatabaseHelper db() {
		return ServiceManager.getInstance().getService();
	}

	/** The JSON array in the stream, or null when it cannot be read. The caller closes the stream. */
	private static <T> List<T> parseList(InputStream in, TypeToken<List<T>> type) {
		try {
			// The reader decodes as UTF-8 whatever the platform default is. Any parse or read
			// error is logged and returns null, which is handed on to the insert call.
			return TaskRunner.GSON.fromJson(new InputStreamReader(in, "UTF-8"), type.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static InputStream openAsset(String name) {
		try {
			return ContactsApp.getAppContext().getAssets().open(name);
		} catch (IOException e) {
			// A missing asset gives null, and each load method then skips its parse.
			return null;
		}
	}

	private static void closeQuietly(InputStream in) {
		try {
			in.close();
		} catch (IOException e) {
		}
	}

	public static void parseCityList(InputStream in) {
		db().getCityDao().insertCities(parseList(in, new TypeToken<List<City>>() {
		}));
	}

	public static void parseExpressCompanies(InputStream in) {
		db().getPageDao().insertCompanies(parseList(in, new TypeToken<List<ExpressCompanyTableBean>>() {
		}));
	}

	/** An array of groups: a city and its stations, the group's position being the city index. */
	public static void parseTrainStations(InputStream in) {
		// Each inner list is one group of strings, so the JSON must be an array of string arrays.
		db().getTrainTicketDao().insertCities(parseList(in, new TypeToken<List<List<String>>>() {
		}));
	}

	public static void parseTrafficOffenceCities(InputStream in) {
		db().getTemplateDao().insertCityList(parseList(in, new TypeToken<List<RegionBean>>() {
		}));
	}

	public static void parseWaterElectricityGas(InputStream in) {
		db().getWegDao().insertAll(parseList(in, new TypeToken<List<WaterElectricityGasBean>>() {
		}));
	}

	public static void parseFlightCities(InputStream in) {
		db().getFlightDao().insertCities(parseList(in, new TypeToken<List<FlightCity>>() {
		}));
	}

	public static void loadCityList() {
		InputStream in = openAsset("city_list.json");
		if (in != null) {
			parseCityList(in);
			// The stream is closed only after parsing, because parseList reads from it but does
			// not close it.
			closeQuietly(in);
		}
	}

	public static void loadTrainTicketStations() {
		InputStream in = openAsset("train_station.json");
		if (in != null) {
			parseTrainStations(in);
			closeQuietly(in);
		}
	}

	public static void loadViolationCities() {
		InputStream in = openAsset("violation_city.json");
		if (in != null) {
			parseTrafficOffenceCities(in);
			closeQuietly(in);
		}
	}

	public static void loadWaterElectricityGas() {
		InputStream in = openAsset("weg_data.json");
		if (in != null) {
			parseWaterElectricityGas(in);
			closeQuietly(in);
		}
	}

	public static void loadFlightCities() {
		InputStream in = openAsset("flight_city.json");
		if (in != null) {
			parseFlightCities(in);
			closeQuietly(in);
		}
	}
}
