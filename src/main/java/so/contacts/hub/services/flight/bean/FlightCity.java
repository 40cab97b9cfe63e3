/*
 * Plain bean holding a city's name, pinyin and type as strings; FlightCityDao copies each field to
 * and from one row of the flight_city table.
 */
package so.contacts.hub.services.flight.bean;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 航班城市信息
 */
public class FlightCity implements MarkKeepField {

    /**
     * 城市名字
     */
    private String name;

    /**
     * 城市拼音
     */
    private String pinyin;


    /**
     * Saved as city_type; queryCitiesByType filters on it and hasCity matches only the value "0".
     */
    private String type;


    public String getName() {
        return name;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "FlightCity [name=" + name + ", pinyin=" + pinyin + ", type="
                + type + "]";
    }

}
