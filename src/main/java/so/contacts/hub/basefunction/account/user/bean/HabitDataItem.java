package so.contacts.hub.basefunction.account.user.bean;

import java.io.Serializable;

/**
 * One habit record exchanged with the server: where it came from, what kind it is, its data, and
 * whether it has been uploaded (1) or not (0).
 */
public class HabitDataItem implements Serializable {

    private String source_type;
    private String content_type;
    private String content_data;
    private int isupload;

    public HabitDataItem(String source_type, String content_type, String content_data) {
        this.source_type = source_type;
        this.content_type = content_type;
        this.content_data = content_data;
    }

    public String getSource_type() {
        return source_type;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getContent_data() {
        return content_data;
    }

    public int getIsupload() {
        return isupload;
    }

    public void setIsupload(int isupload) {
        this.isupload = isupload;
    }
}
