/*
 * Holds four display strings (title, subtitle, content and footer) as a plain mutable bean whose
 * getters return whatever the matching setter last stored.
 */
package so.contacts.hub.services.open.bean;

public class ContactInfo {
    
    private String title;
    
    private String subtitle;
    
    private String content;
    
    private String footer;

    /**
     * Leaves all four fields null; callers fill them through the setters, and nothing here checks
     * for missing values.
     */
    public ContactInfo() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
    
    
}
