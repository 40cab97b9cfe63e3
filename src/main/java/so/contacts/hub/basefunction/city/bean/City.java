/*
 * Serializable holder for one city's identifier, full name and short pinyin string, each exposed
 * through plain getters and setters. The list adapters read only the name, for display.
 */
package so.contacts.hub.basefunction.city.bean;

import java.io.Serializable;

/**
 * 城市信息类
 */
public class City implements Serializable {

    /**
     * Fixed serialization version, so saved instances stay readable while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 城市ID
     */
    private String cityId;

    /**
     * 城市全名
     */
    private String cityName;

    /**
     * 城市简拼
     */
    private String cityPY;


    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityPY() {
        return cityPY;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityPY(String cityPY) {
        this.cityPY = cityPY;
    }

}
