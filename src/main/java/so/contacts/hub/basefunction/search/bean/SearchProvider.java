/*
 * Plain holder for one search source, filled through setters and read through getters with no
 * checks. SolutionFactory fills one for the Dianping source and puts DianpingSearchFactory's class
 * name in serviceName.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

/** A search source: its id and name, and the factory class (serviceName) that searches it. */
public class SearchProvider implements Serializable {
    private int id;
    private String name;
    private int entryType;
    private int status;
    private String serviceName;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getEntryType() { return entryType; }
    public void setEntryType(int entryType) { this.entryType = entryType; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }

    @Override
    public String toString() {
        // Only id, name and serviceName go into the text, so entryType and status never show when
        // a task or solution is printed.
        return "SearchProvider[" + id + "," + name + "," + serviceName + "]";
    }
}
