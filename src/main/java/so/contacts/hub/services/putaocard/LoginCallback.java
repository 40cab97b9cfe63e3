package so.contacts.hub.services.putaocard;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

/**
 * The card home needs an account: once logged in it opens again. Cancel and failure do nothing.
 */
class LoginCallback implements so.contacts.hub.basefunction.account.LoginCallback {
    final DrataviaCardHomeActivity activity;

    LoginCallback(DrataviaCardHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ClickAction action = ClickAction.newInstance();
        action.setKey(DrataviaCardHomeActivity.class.getName());
        ServiceNavigator.doClickActionWithFlags(activity, action);
    }

    @Override
    public void onFail(int errorCode, String errorDetail) {
    }

    @Override
    public void onCancel() {
    }
}
