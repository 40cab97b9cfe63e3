// Stand-in for the GrowingIO SDK agent: no tracking; the calls that replace show() and
// setWebChromeClient() do what they replaced, the event hooks do nothing.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Toast;

public class VdsAgent {
    public static void onClick(Object host, View v) {
    }

    public static void onItemClick(Object host, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    public static void setWebChromeClient(WebView view, WebChromeClient client) {
        view.setWebChromeClient(client);
    }

    public static void onFragmentResume(Fragment f) {
    }

    public static void onFragmentPause(Fragment f) {
    }

    public static void onFragmentHiddenChanged(Fragment f, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Fragment f, boolean visible) {
    }
}
