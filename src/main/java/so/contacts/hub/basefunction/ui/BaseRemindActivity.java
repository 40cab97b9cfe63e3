/*
 * Base activity that reports page lifecycle to RemindManager: on pause it records the page's
 * remind type and then signals pause, and on destroy it signals destroy. Subclasses override
 * getRemindType and isRemindEnabled, whose defaults are null and false.
 */
package so.contacts.hub.basefunction.ui;

import android.os.Bundle;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.operate.remind.RemindManager;

public abstract class BaseRemindActivity extends BaseActivity
{

    public Integer getRemindType()
    {
        return null;
    }

    /** Pages that show remind marks return true. */
    protected boolean isRemindEnabled()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        RemindManager.getInstance().onPageDestroy();

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The remind type is set before onPagePause, so the manager sees this page's type, which
        // is null unless overridden.
        RemindManager.setCurrentRemindType(getRemindType());
        RemindManager.getInstance().onPagePause();
    }
}
