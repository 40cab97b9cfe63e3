/*
 * Launches ShareActivity with the share details passed as Intent extras. shareFromJson parses a
 * JSON string for the link, title, description and image. It passes them, with platform "ALL" and
 * share type 4, to startShareActivityNewTask. Both start methods initialise ShareSDK and build the
 * same Intent; only the new-task variant adds FLAG_ACTIVITY_NEW_TASK.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.share.ShareActivity;

import com.lorlero.depend.log.AppLogger;

public class ShareHelper
{
    public static void shareFromJson(Context context, String jsonData, String entryStr)
    {
        // Null or empty input shows the busy toast and launches nothing.
        if (TextUtils.isEmpty(jsonData))
        {
            Toast.makeText(context, R.string.dratavia_server_busy, Toast.LENGTH_SHORT).show();
            return;
        }
        
        String shareUrl = ""; // url链接
        String shareTitle = ""; // 标题
        String shareContent = ""; // 具体内容
        String platformIdStr = "ALL";
        int shareType = 4;
        String imageUrl = "http://resource.example/icon/app_logo.png";

        // Only the JSONObject constructor can throw here. On bad JSON every value keeps its
        // initial one: an empty link, title and description and the default image. Sharing still
        // goes ahead after the toast.
        try
        {
            JSONObject json = new JSONObject(jsonData);
            shareUrl = json.optString("url");
            shareTitle = json.optString("title");
            shareContent = json.optString("description");
            json.optString("show_title");
            // optString returns "" for a missing key, so an absent img_url replaces the default
            // image with "". The start method then restores the default because shareType is 4.
            imageUrl = json.optString("img_url");
            
        } catch (JSONException e)
        {
            // 解析失败，仍按已解析的内容继续分享
            Toast.makeText(context, R.string.dratavia_server_busy, Toast.LENGTH_SHORT).show();
        }
        
		AppLogger.debug("ShareUtils","shareToThirdParty");
		startShareActivityNewTask(context, shareUrl, shareTitle, shareContent, imageUrl, platformIdStr, shareType, entryStr);
    }

    public static void startShareActivity(Context context, String url, String title, String description, String imgUrl, String platformIdStr,
            int shareType, String entryStr)
    {
        ShareSDK.initSDK(context);
        Intent i = new Intent(context, ShareActivity.class);
        i.putExtra("title", title);
        i.putExtra("description", description);
        i.putExtra("url", url);
        i.putExtra("platformIdStr", platformIdStr);
        i.putExtra("shareType", shareType);
        i.putExtra("entryStr", entryStr);
        String defaultUrl = "http://resource.example/icon/app_logo.png";
        // The default image is used only for share types 4 and 0 when imgUrl is null or empty. For
        // example, type 4 with "" gets defaultUrl, while type 1 with "" passes "" on.
        imgUrl = ((shareType == 4 || shareType == 0) && TextUtils.isEmpty(imgUrl)) 
                   ? defaultUrl 
                   : imgUrl;
        i.putExtra("imgUrl", imgUrl);

        context.startActivity(i);
    }

    public static void startShareActivityNewTask(Context context, String url, String title, String description, String imgUrl, String platformIdStr,
            int shareType, String entryStr)
    {
        ShareSDK.initSDK(context);
        Intent i = new Intent(context, ShareActivity.class);
        i.putExtra("title", title);
        i.putExtra("description", description);
        i.putExtra("url", url);
        i.putExtra("platformIdStr", platformIdStr);
        i.putExtra("shareType", shareType);
        i.putExtra("entryStr", entryStr);
        String defaultUrl = "http://resource.example/icon/app_logo.png";
        imgUrl = ((shareType == 4 || shareType == 0) && TextUtils.isEmpty(imgUrl)) 
                   ? defaultUrl 
                   : imgUrl;
        i.putExtra("imgUrl", imgUrl);
        // 活动不在当前应用的task中启动
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
