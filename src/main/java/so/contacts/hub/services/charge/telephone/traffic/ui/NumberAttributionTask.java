/*
 * Looks up a name for one phone number off the UI thread and shows it on the charge fragment when
 * done. The number comes from the constructor, and the execute arguments are ignored. A found name
 * is cached by number, while an empty result shows a default string and is not cached.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import so.contacts.hub.R;
import so.contacts.hub.services.charge.telephone.traffic.bean.ContactNameLookup;

class NumberAttributionTask extends AsyncTask<String, Void, String> {
    
    private String number = "";

    final ChargeTelephoneBaseFragment activity;
    
    public NumberAttributionTask(ChargeTelephoneBaseFragment activity,String number) {
        this.activity = activity;
        this.number = number;
    }

    protected String queryAttribution(String... params) {
        String attribution = null;
        // A blank number skips the lookup and yields null.
        if (!TextUtils.isEmpty(number)) {
            attribution = ContactNameLookup.getInstance().getNameByNumber(activity.activity,number);
        }
        return attribution;
    }

    protected void applyAttribution(String attribution) {
        super.onPostExecute(attribution);
        // Once the fragment has no activity, there is no context or view to use, so the result is
        // dropped.
        if(activity.activity == null){
            return;
        }
        if (!TextUtils.isEmpty(attribution)) 
            activity.phoneNameCache.put(number, attribution);
        else
            attribution = activity.activity.getResources().getString(R.string.charge_telephone_attribution_default);
        //检查归属地查询结果对应的电话号码是不是当前的号码，如果是就显示，否则就不显示
        String inputPhone = activity.phoneInput.getText().toString().replace(" ", "");
        // Spaces are stripped first, so the input "138 0013 8000" matches the number
        // "13800138000".
        if (number.equals(inputPhone)) {
        	activity.showMessage(attribution);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return queryAttribution(params);
    }

    @Override
    protected void onPostExecute(String result) {
        applyAttribution(result);
    }

}
