/*
 * Holds one city district's id, name, pinyin prefix and English name as strings, with a toString
 * for debugging.
 */
package so.contacts.hub.services.hotel.bean;

public class TC_CountyBean extends TC_BaseData {

    private static final long serialVersionUID = 1L;

    /** Id */
    private String id;
    /** 城区名称 */
    private String name;
    /** 城区名称 ：拼音 */
    private String prefixLetter;
    
    private String enName;

    public TC_CountyBean() {

    }

    public String getId() {

        return id;
    }

    public void setId(String id) {

        this.id = id;
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getPrefixLetter() {
        return prefixLetter;
    }

    public void setPrefixLetter(String prefixLetter) {
        this.prefixLetter = prefixLetter;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    @Override
    public String toString() {

        // Prints only id and name, with no separator between them: id 12 and name A give
        // CountyBean:[id=12name=A], and null fields print as null.
        return "CountyBean:[id=" + id + "name=" + name + "]";
    }
}
