/*
 * Shows the update offer built from the extras that VersionManager sets. Its confirm button is
 * wired with the version, url and size. startDownload swaps in a progress dialog and queues the
 * download with DownloadHelper. updateProgress turns byte counts into a percentage on that dialog,
 * and hideProgress closes it. A forced update gets no cancel button and cannot be cancelled.
 */
package com.lorlero.depend.version;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lorlero.depend.R;
import com.lorlero.depend.theme.dialog.CustomDialog;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

/**
 * 新版本提示: 确认后下载安装包并显示进度, 下载完成后安装
 */
public class VersionUpdateActivity extends Activity {

    public static final String EXTRA_VERSION = "version";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SIZE = "size";
    public static final String EXTRA_FORCE = "force";
    public static final String EXTRA_DESC = "desc";

    ThemeDialog updateDialog;

    SharedPreferences preferences;

    boolean forceUpdate;

    boolean dialogClosed;

    private CustomDialog progressDialog;

    /**
     * Size from the server reply. It is used as the progress total when the download reports none.
     */
    private long fileSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("dratavia_version_update", MODE_PRIVATE);
        String version = getIntent().getStringExtra(EXTRA_VERSION);
        String url = getIntent().getStringExtra(EXTRA_URL);
        long size = getIntent().getLongExtra(EXTRA_SIZE, 0);
        forceUpdate = getIntent().getBooleanExtra(EXTRA_FORCE, false);

        updateDialog = ThemeDialogFactory.create(this, R.style.Theme_Ptui_Dialog);
        updateDialog.setTitle(R.string.dratavia_vupdate_check_title);
        updateDialog.setMessage(getIntent().getStringExtra(EXTRA_DESC));
        updateDialog.setPositiveButton(R.string.dratavia_vupdate_check_confirm_update,
                new DownloadClickListener(this, version, url, size));
        // Without force, the offer gets a cancel button and is cancelable. With force, it has
        // neither.
        if (!forceUpdate) {
            updateDialog.setNegativeButton(R.string.dratavia_vupdate_check_cancel_update, new CancelClickListener(this));
        }
        updateDialog.setCancelable(!forceUpdate);
        updateDialog.setOnDismissListener(new DismissListener(this));
        updateDialog.show();
    }

    void startDownload(String version, String url, long size) {
        fileSize = size;
        progressDialog = new CustomDialog(this, R.style.Theme_Ptui_Dialog_Progress_Download,
                R.layout.dratavia_version_update_download, false);
        progressDialog.setTitle(R.string.dratavia_vupdate_downloading);
        // The download dialog can only be left through its cancel button.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dratavia_vupdate_cancel),
                new ConfirmClickListener(this));
        progressDialog.setOnDismissListener(new ExitDismissListener(this));
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        // The dialog is shown before the download is queued, so early progress reports have a
        // dialog to fill.
        progressDialog.show();
        DownloadHelper.enqueue(this, url, new DownloadCallbackImpl(this, version));
    }

    void updateProgress(long total, long current) {
        // A total of 0 or less falls back to the reply's size. If that is 0 too, nothing is
        // updated. Example: 512 of 2048 bytes gives 25.
        if (total <= 0) {
            total = fileSize;
        }
        if (progressDialog != null && total > 0) {
            // The product is computed as a long before the int cast, so large byte counts do not
            // overflow it.
            progressDialog.setProgress((int) (current * 100 / total));
        }
    }

    void hideProgress() {
        // Only a dialog that is showing is dismissed, so repeated calls do nothing extra.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
