/*
 * Logs in with a phone number and captcha on a worker thread. It reports through
 * owner.notifyResult with message 100 for success and 101 for failure, which AccountHandler then
 * delivers to the login callback. On success it saves the login info and the raw response as the
 * session before reporting, then looks up the related user to record either a registration or a
 * login event. Server codes map to the client codes 1001, 1004, 1007 and 1008, and a
 * DrataviaException passes its own error code through.
 */
package so.contacts.hub.basefunction.account;

import android.content.Context;

import com.tendcloud.appcpa.TalkingDataAppCpa;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.bean.CheckCaptchaRequest;
import so.contacts.hub.basefunction.net.bean.CheckCaptchaResponse;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import com.lorlero.depend.log.AppLogger;

class LoginByCaptchaTask implements Runnable {
    final AccountManager owner;
    final String phone;
    final String captcha;
    final Context context;

    LoginByCaptchaTask(AccountManager owner,
                       String phone, String captcha, Context context) {
        this.owner = owner;
        this.phone = phone;
        this.captcha = captcha;
        this.context = context;
    }

    @Override
    public void run() {
        String responseString = null;
        CheckCaptchaRequest request = new CheckCaptchaRequest(
                phone, captcha);
        CheckCaptchaResponse response = null;
        try {
            responseString = HttpClientFactory.getDefault().postObject(TaskRunner.SERVER_URL,
                    request);
            response = request.parse(responseString);
        } catch (DrataviaException e) {
            // 101: login failed
            owner.notifyResult(101, e.getErrorCode(),
                    e.getMessage());
            AppLogger.warn("DrataviaAccountImpl", "catch DrataviaException throw by loginByCaptcha.", e);
        }
        // Null after a DrataviaException, which has already been reported as 101.
        if (response != null) {
            if (response.isSuccess()) {
                // A successful response with a registerStatus other than 0 still counts as a
                // failure and is reported as 1001.
                if (response.registerStatus == 0) {
                    // Login info and the session are stored before notifyResult, so the code that
                    // handles message 100 runs after they are saved.
                    owner.saveLoginInfo(context);
                    owner.saveSession(responseString);
                    // isFirst on the fetched user chooses onRegister over onLogin. A null user is
                    // recorded as a login.
                    RelateUserResponse user = owner.fetchRelateUser(1);
                    if (user != null && user.isFirst()) {
                        TalkingDataAppCpa.onRegister(owner.userInfo.getUserId());
                    } else {
                        TalkingDataAppCpa.onLogin(owner.userInfo.getUserId());
                    }

                    // 100: login succeeded
                    owner.notifyResult(100, -1, null);
                } else {
                    owner.notifyResult(101,
                            1001, response.error_remark);
                }
            } else {
                // -100015 maps to 1007 and -100016 to 1008. Every other failing ret_code falls
                // back to 1004.
                if (response.ret_code.equals("-100015")) {
                    owner.notifyResult(101,
                            1007,
                            response.error_remark);
                } else if (response.ret_code.equals("-100016")) {
                    owner.notifyResult(101,
                            1008, response.error_remark);
                } else {
                    owner.notifyResult(101,
                            1004,
                            response.error_remark);
                }
            }
        }
    }
}
