/*
 * Counts clicks on the about screen in the activity's debugMode field. From the sixth click on,
 * each click reveals the debug_test check box, sets its checked state from the stored
 * "config_envirnment_type" preference, and attaches an EnvironmentCheckListener that writes the
 * user's choice back through the activity.
 */
package so.contacts.hub.services.baseservices.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import so.contacts.hub.R;

/**
 * 关于页面的点击，连续点击多次后显示环境切换开关
 */
class AboutUsClickListener implements View.OnClickListener
{

    final AboutUsActivity activity;
    
    AboutUsClickListener(AboutUsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.debugMode++;
        // debugMode is incremented before this test, so if it starts at 0 the sixth click is the
        // first to pass, and every later click passes again.
        if(activity.debugMode > 5)
        {
            CheckBox cb = (CheckBox)activity.findViewById(R.id.debug_test);
            cb.setVisibility(View.VISIBLE);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            int envTmp = prefs.getInt("config_envirnment_type", 0);
            // Only a stored value of 2 checks the box; the default 0 (nothing stored), 1 or any
            // other value leaves it unchecked.
            if(envTmp == 2)
               cb.setChecked(true);
            else
               cb.setChecked(false);
            
            cb.setOnCheckedChangeListener(new EnvironmentCheckListener(this));
        }
    }

}
