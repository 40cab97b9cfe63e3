/*
 * Serializable response holding a status code and a list of items.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;
import java.util.List;

public class City58Response implements Serializable {
    private static final long serialVersionUID = 2660651000387373411L;
    public List<City58Item> data;
    public int status;

    @Override
    public String toString() {
        // Requires data to be non-null, because size() is called on it directly.
        String s = "status = " + status + " ,items size: " + data.size();
        return s;
    }

}
