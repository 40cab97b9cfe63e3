/*
 * Holds the weg type number, city, company name and product id with no logic or checks. Each
 * string stays null and weg_type stays 0 until set.
 */
package so.contacts.hub.services.charge.water.electricity.gas.bean;

/**
 * A company taking water, electricity or gas bills in a city (a row of yellow_weg).
 */
public class WaterElectricityGasBean {

    private int weg_type;
    private String city;
    private String company;
    private String product_id;

    public int getWeg_type() {
        return weg_type;
    }

    public void setWeg_type(int weg_type) {
        this.weg_type = weg_type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
