package so.contacts.hub.services.putaocard;

/** Activation needs an account: once logged in, the card is activated. */
class ActivateLoginCallback implements so.contacts.hub.basefunction.account.LoginCallback {
    final DrataviaCardDetailActivity activity;

    ActivateLoginCallback(DrataviaCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.activateCard();
    }

    @Override
    public void onFail(int errorCode, String errorDetail) {
    }

    @Override
    public void onCancel() {
    }
}
