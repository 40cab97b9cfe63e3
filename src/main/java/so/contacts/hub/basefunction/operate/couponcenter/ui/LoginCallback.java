package so.contacts.hub.basefunction.operate.couponcenter.ui;

/**
 * The picker closed itself for lack of a user; a successful login opens it again with the same
 * launch intent. Failure or cancel leaves it closed.
 */
class LoginCallback implements so.contacts.hub.basefunction.account.LoginCallback {

    final SelectCouponActivity activity;

    LoginCallback(SelectCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.startActivity(activity.getIntent());
    }

    @Override
    public void onFail(int errorCode, String errorDetail) {
    }

    @Override
    public void onCancel() {
    }
}
