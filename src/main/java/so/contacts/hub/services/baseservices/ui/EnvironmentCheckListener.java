/*
 * Writes the debug environment switch back to the about screen. Checking the box sets environment
 * type 2 and unchecking it sets 1, through the activity that is reached via the
 * AboutUsClickListener that created this listener.
 */
package so.contacts.hub.services.baseservices.ui;

import android.widget.CompoundButton;

/**
 * 环境选择开关
 */
class EnvironmentCheckListener implements CompoundButton.OnCheckedChangeListener
{

    final AboutUsClickListener outer;
    
    EnvironmentCheckListener(AboutUsClickListener outer)
    {
        this.outer = outer;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked)
        {
           outer.activity.setEnvironmentType(2);
        }
        else
        {
           outer.activity.setEnvironmentType(1);
        }
    }

}
