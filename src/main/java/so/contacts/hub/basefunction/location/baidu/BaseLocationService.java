/*
 * Empty abstract base through which the Baidu service implements LocationService.
 */
package so.contacts.hub.basefunction.location.baidu;

public abstract class BaseLocationService implements LocationService {

}
