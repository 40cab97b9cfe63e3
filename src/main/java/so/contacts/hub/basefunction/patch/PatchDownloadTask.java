/*
 * Downloads a patch on a background thread into the app's files directory under ptpatch/<version
 * name>. It writes first to a timestamped .temp file and then renames it to patch.ttt. After a
 * successful download it sets the load flag, resets the crash counter in patch_config and removes
 * every sibling version folder under ptpatch. It also clears the stored patch version and URL, so
 * the next check queries the server again. On failure only the temp file is removed and the stored
 * URL stays, so checkPatch retries the same download.
 */
package so.contacts.hub.basefunction.patch;

import android.content.Context;

import com.lorlero.depend.log.AppLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.basefunction.utils.AppInfoUtils;

class PatchDownloadTask implements Runnable {
    final PatchHelper helper;
    final Context context;
    final String url;

    PatchDownloadTask(PatchHelper helper, Context context, String url) {
        this.helper = helper;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        String tempName=System.currentTimeMillis()+".temp";
        String patchRoot = context.getFilesDir().getAbsolutePath();
        // PatchManager reads patch.ttt from a folder built the same way from its own version name
        // lookup.
        final File plpatch = new File(patchRoot+"/ptpatch/"+AppInfoUtils.getVersionName(context));
        HttpURLConnection connection = null;
        InputStream inputstream = null;
        FileOutputStream stream = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(url);
            // Appends a t=<current millis> parameter: a URL without a query gets ?t=... and one
            // with a query gets &t=..., so each request URL differs.
            if (url.indexOf("?") < 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append("t=" + System.currentTimeMillis());
            connection = (HttpURLConnection) new URL(sb.toString()).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept-Encoding","gzip,deflate");

            inputstream = connection.getInputStream();

            if(!plpatch.exists())
                plpatch.mkdirs();

            File file=new File(plpatch,tempName);
            stream=new FileOutputStream(file);
            int readlen=-1;
            byte[] buffer=new byte[4096];

            while((readlen=inputstream.read(buffer))!=-1){
                stream.write(buffer,0,readlen);
            }
            stream.close();
            inputstream.close();
            File newFile=new File(plpatch,"patch.ttt");
            if(file.renameTo(newFile)){
                file.delete();
            }

            // Marks the patch for the next PatchManager.loadPatch and resets crash_times to 0.
            ContactsApp.setInitFlag(true);
            PreferenceStore.putBoolean("patch_config", "needloadPatch", true);
            //清零
            PreferenceStore.putInt("patch_config", "crash_times", 0);
            // Keeps only the current version's folder, deleting every other entry under ptpatch
            // recursively.
            File[] files=plpatch.getParentFile().listFiles();
            for(File f:files){
                if(!f.getName().equals(plpatch.getName())){
                    helper.deleteRecursively(f);
                }
            }

            AppLogger.info("PatchHelper", "dowload success." + file.getName());

            // With URL and version cleared, a later checkPatch goes to queryPatchInfo instead of
            // downloading again.
            PreferenceStore.putString("patch_setting",
                    "patch_version", "", 0);
            PreferenceStore.putString("patch_setting",
                    "patch_url", "", 0);
        } catch (Exception e) {

            AppLogger.warn("PatchHelper", "dowload fail.", e);
            // Rebuilds the temp path from tempName to remove a partial download. A patch.ttt from
            // an earlier download is left alone.
            File file = new File(plpatch, tempName);
            if(file.exists()){
                file.delete();
            }

        } finally {
            closeQuietly(stream);
            closeQuietly(inputstream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
