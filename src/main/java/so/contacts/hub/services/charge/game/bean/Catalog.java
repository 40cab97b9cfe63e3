/*
 * A plain bean for one recharge catalog, holding a numeric id and a name. Each value is set and
 * read through its own accessor, and until set the id is 0 and the name is null.
 */
package so.contacts.hub.services.charge.game.bean;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class Catalog implements MarkKeepField {

    private long id;
    
    private String catalogname;

    public Catalog() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }
    
    public long getId() {
        return id;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setCatalogName(String catalogname) {
        this.catalogname = catalogname;;
    }
    
    public String getCatalogName() {
        return this.catalogname;
    }
}
