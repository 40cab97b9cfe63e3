/*
 * Serializable data bean describing how to present and perform a share: a dialog flag, dialog
 * title, text and image, a click mode with an optional ClickAction, the share title, content, hint
 * and link, a details link and icon URLs. It mirrors OrderCashbackShareData field for field and
 * adds is_dialog, details_url and a setter for icon. Every getter returns its field unchanged and
 * every setter stores its argument with no checks.
 */
package so.contacts.hub.basefunction.share.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ShareDtlVo implements Serializable,MarkKeepField
{
    /**
     * These are the values for show_style. SHOW_STYLE_CAN_SHARE and CLICK_MODE_CLICK_ACTION are
     * both 1 but apply to different fields, so compare each constant only with its own field.
     */
    public static final int SHOW_STYLE_NOT_CAN_SHARE = 0;//不可分享
    public static final int SHOW_STYLE_CAN_SHARE=1;//可分享
    public static final int CLICK_MODE_CLICK_ACTION=1;

    /**
     * Kept fixed at 1 so that serialized instances still match after compatible field changes.
     * Changing it breaks reading forms serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * is_dialog has a getter but no setter, and no constant here describes its values.
     */
    private int is_dialog;
    //0	没有分享权限;1或没有此字段有分享权限
    private int show_style;
    private String dialog_title;
    private String dialog_content;
    private String dialog_img;
    
    private int click_mode;//1:点击动作
    //点击动作
    private ClickAction click_action;
    private String share_title;
    private String share_content;
    /**
     * details_url is a link separate from share_url. Nothing in this class derives one from the
     * other.
     */
    private String details_url;
    private String share_hint;
    
    private String share_url;
    private String share_imgurl;

    private String icon;
    private String show_icon_url;

    
    public ClickAction getClick_action() {
	
        return click_action;
    }

    public int getClick_mode() {
        return click_mode;
    }

    public String getDetails_url() {
        return details_url;
    }

    public String getDialog_content() {
        return dialog_content;
    }

    public String getDialog_img() {
        return dialog_img;
    }

    public String getDialog_title() {
        return dialog_title;
    }

    /**
     * getIcon and getSharebtnImgurl both return the same icon field, so setIcon changes what both
     * of them report.
     */
    public String getIcon() {
        return icon;
    }

    public int getIs_dialog() {
        return is_dialog;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_hint() {
        return share_hint;
    }

    public String getShare_imgurl() {
        return share_imgurl;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSharebtnImgurl() {
        return icon;
    }

    /**
     * show_icon_url can only be read here, because there is no matching setter.
     */
    public String getShow_icon_url() {
        return show_icon_url;
    }

    public int getShow_style() {
        return show_style;
    }

    public void setClick_action(ClickAction click_action) {
        this.click_action = click_action;
    }

    public void setClick_mode(int click_mode) {
        this.click_mode = click_mode;
    }

    public void setDetails_url(String details_url) {
        this.details_url = details_url;
    }

    public void setDialog_content(String dialog_content) {
        this.dialog_content = dialog_content;
    }

    public void setDialog_img(String dialog_img) {
        this.dialog_img = dialog_img;
    }

    public void setDialog_title(String dialog_title) {
        this.dialog_title = dialog_title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setShare_hint(String share_hint) {
        this.share_hint = share_hint;
    }

    public void setShare_imgurl(String share_imgurl) {
        this.share_imgurl = share_imgurl;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShow_style(int show_style) {
        this.show_style = show_style;
    }

}
