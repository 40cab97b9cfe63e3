// Stand-in for the Udesk SDK: the message pop-up menu; here only its click callback.
package cn.udesk.widget;

public class UdeskMultiMenuHorizontalWindow {
    public interface OnPopMultiMenuClick {
        void onMultiClick(int position);
    }
}
