/*
 * Pairs a parse type code with the parsed string. The type defaults to the failure code until set.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

public class ParseResult implements Serializable {
    public static final int PARSE_TYPE_TRA = 1;
    public static final int PARSE_TYPE_EXP = 2;
    public static final int PARSE_TYPE_CHR = 3;
    /**
     * The type field starts at this value, -1, so a fresh instance reads as failed.
     */
    public static final int PARSE_TYPE_FAIL = -1;// 无解析

    private static final long serialVersionUID = 1L;
    private int type = -1;
    private String parsed_str;

    public String getParsed_str() {
        return parsed_str;
    }

    public int getType() {
        return type;
    }

    public void setParsed_str(String parsed_str) {
        this.parsed_str = parsed_str;
    }

    public void setType(int type) {
        this.type = type;
    }

}
