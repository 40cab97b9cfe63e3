// Stand-in for the Udesk SDK: one answer of a satisfaction survey and whether it is chosen.
package cn.udesk.model;

public class OptionsModel {
    private String text;
    private boolean check;

    public String getText() {
        return text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
