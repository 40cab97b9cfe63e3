/*
 * Maps an int resource type code to the handling for one static data set, in two ways.
 * handleStream parses a freshly downloaded stream, while dispatchType goes to StaticDataLoader
 * only when the matching DAO reports that no data is stored. Both switches handle codes 0, 1 and 3
 * through 7, and code 2 or any other value does nothing.
 */
package so.contacts.hub.basefunction.utils.resource;

import java.io.InputStream;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.utils.ServiceManager;

public class ResourceTypeDispatcher {
    /**
     * Loads the bundled data for the given resource type when none is stored yet.
     */
    public static void dispatchType(int type) {
        switch (type) {
            // Code 5 copies the phone area file with no emptiness check, unlike the other codes.
            case 5:
                StaticDataLoader.copyTelAreaFile(ContactsApp.getAppContext());
                break;
            case 0:
                ResourceTypeDispatcher.refreshCityList();
                break;
            case 1:
                ResourceTypeDispatcher.refreshExpressCompanies();
                break;
            case 3:
                ResourceTypeDispatcher.refreshTrainStations();
                break;
            case 4:
                ResourceTypeDispatcher.refreshViolationCities();
                break;
            case 6:
                ResourceTypeDispatcher.refreshWaterElectricityGas();
                break;
            case 7:
                ResourceTypeDispatcher.refreshFlightCities();
                break;
            default:
                break;
        }
    }

    /**
     * Each refresher asks its DAO first, so the load runs only while the store reports no data.
     * The service is looked up through ServiceManager on every call.
     */
    private static void refreshFlightCities() {
        if (!ServiceManager.getInstance().getService().getFlightDao().hasCities()) {
            StaticDataLoader.loadFlightCities();
        }
    }

    private static void refreshWaterElectricityGas() {
        if (!ServiceManager.getInstance().getService().getWegDao().hasData()) {
            StaticDataLoader.loadWaterElectricityGas();
        }
    }

    private static void refreshViolationCities() {
        if (!ServiceManager.getInstance().getService().getTemplateDao().hasCities()) {
            StaticDataLoader.loadViolationCities();
        }
    }

    private static void refreshTrainStations() {
        if (!ServiceManager.getInstance().getService().getTrainTicketDao().hasData()) {
            StaticDataLoader.loadTrainTicketStations();
        }
    }

    /**
     * Here the loaded companies come back to this method and are inserted through the page DAO.
     */
    private static void refreshExpressCompanies() {
        if (!ServiceManager.getInstance().getService().getPageDao().hasCompanies()) {
            ServiceManager.getInstance().getService().getPageDao().insertCompanies(StaticDataLoader.loadExpressCompanies());
        }
    }

    private static void refreshCityList() {
        if (!ServiceManager.getInstance().getService().getCityDao().hasData()) {
            StaticDataLoader.loadCityList();
        }
    }

    /**
     * Used for a 200 response body, with the same codes as dispatchType. The stream is not closed
     * here, because handleResponse closes it after this returns.
     */
    public static void handleStream(InputStream inputStream, int type) {
        switch (type) {
            case 0:
                StaticDataLoader.parseCityList(inputStream);
                break;
            case 1:
                StaticDataLoader.parseExpressCompanies(inputStream);
                break;
            case 3:
                StaticDataLoader.parseTrainStations(inputStream);
                break;
            case 4:
                StaticDataLoader.parseTrafficOffenceCities(inputStream);
                break;
            case 5:
                StaticDataLoader.saveTelAreaFile(inputStream, ContactsApp.getAppContext());
                break;
            case 6:
                StaticDataLoader.parseWaterElectricityGas(inputStream);
                break;
            case 7:
                StaticDataLoader.parseFlightCities(inputStream);
                break;
            default:
                break;
        }
    }
}
