/*
 * Holds one shared, mutable static integer default for city code.
 */
package so.contacts.hub.basefunction.city.data;

/**
 * 城市相关静态变量
 */
public class CityConstants {

    public static int DEFAULT_VALUE = 4;

}
