/*
 * Administrative district with a code and a name. Both fields carry Gson's @Expose, so a Gson that
 * skips unexposed fields still fills them.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.annotations.Expose;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 行政区
 */
public class County implements MarkKeepField {

    @Expose
    private String countycode;

    @Expose
    private String countyname;

    public County() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Only the name has a getter; the code shows only through toString.
     */
    public String getCountyname() {
        return countyname;
    }


    @Override
    public String toString() {
        return "County [countycode=" + countycode + ", countyname=" + countyname + "]";
    }
}
