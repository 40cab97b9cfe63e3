/*
 * Holds the marking information for one phone number: the number, its mark text and source, a
 * type, a mark count and an icon. The bean is serializable, but the icon is not written out.
 */
package so.contacts.hub.basefunction.search.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PTNumber implements Serializable {
    private static final long serialVersionUID = 1L;

    private String number;
    /**
     * Marked transient because Bitmap is not Serializable, so after deserialization iconBitmap is
     * null and must be set again.
     */
    private transient Bitmap iconBitmap;
    private String markContent;
    private String markSource;
    private int type;
    private int markNumber;

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public String getMarkContent() {
        return markContent;
    }

    public int getMarkNumber() {
        return markNumber;
    }

    public String getMarkSource() {
        return markSource;
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public void setMarkNumber(int markNumber) {
        this.markNumber = markNumber;
    }

    public void setMarkSource(String markSource) {
        this.markSource = markSource;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Leaves out the number and the icon, printing only the type and the mark fields.
        return "{type : " + type + ",markContent : " + markContent + ",markSource : " + markSource + ",markNumber : "
                + markNumber + "}";
    }
}
