/*
 * Hosts DrataviaCardFragment in R.id.container for signed-in users. Without a login, it starts the
 * login flow with LoginCallback and finishes at once, so no fragment is added. The fragment is
 * added only when the container holds none, so a recreated activity keeps the one the
 * FragmentManager restored; a newly added fragment gets key_show_back true.
 */
package so.contacts.hub.services.putaocard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;

public class DrataviaCardHomeActivity extends BaseActivity {

    @Override
    protected boolean needShowHeadLayout() {
        return false;
    }
    
    @Override
    protected boolean needReset() {
        return true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dratavia_address_select_activity);
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountManager2.getInstance().login(this, new LoginCallback(this));
            finish();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(R.id.container);
            if (fragment == null) {
                fragment = new DrataviaCardFragment();
                Bundle args = new Bundle();
                args.putBoolean("key_show_back", true);
                fragment.setArguments(args);
                fm.beginTransaction().add(R.id.container, fragment).commit();
            }
        }
    }
}
