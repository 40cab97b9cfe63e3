/*
 * Handles the reply to the TouchBalance dot-info request made by
 * VipCenterFragment.loadTouchBalance. When the reply's code is 0, its data field is parsed with
 * Gson into SyncDataInfo entries, and updateDotInfo compares them with the stored version to
 * decide whether the balance dot shows. Errors, empty bodies, nonzero codes and malformed JSON
 * leave the dot as it is.
 */
package so.contacts.hub.basefunction.homepage;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.SyncDataInfo;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import com.lorlero.depend.log.AppLogger;

class DotListCallback implements RequestListener {
 final VipCenterFragment fragment;

 DotListCallback(VipCenterFragment vipCenterFragment) {
     this.fragment = vipCenterFragment;
     Class<Hack> hackClass = Hack.class;
 }
 @Override
 public void onError(int errorCode) {
 }

 @Override
 public void onSuccess(String result) {
     // The async reply can arrive after the fragment has detached or its activity has started
     // finishing, and touching views at that point would fail.
     if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
         return;
     }
     if (!TextUtils.isEmpty(result)) {
         try {
             JSONObject obj = new JSONObject(result);
             int status = obj.getInt("code");
             if (status == 0) {
                 String dataStr = obj.getString("data");
                 List<SyncDataInfo> contactDataVersionList = TaskRunner.GSON.fromJson(dataStr,
                         new DotListTypeToken(this).getType());
                 
                 fragment.updateDotInfo(contactDataVersionList);
                 AppLogger.debug(fragment.TAG, "refresh dot success");
             }
         } catch (JSONException e) {
             e.printStackTrace();
         }
     }
 }
}
