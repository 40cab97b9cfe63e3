/*
 * Fills the card chooser with the user's cards. The pull-to-refresh indicator is stopped first.
 * Usable cards, then unusable ones, form a new cardList, and refreshCardList redraws in every
 * case, errors included.
 */
package so.contacts.hub.services.putaocard;

import org.json.JSONObject;

import java.util.ArrayList;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.putaocard.bean.DrataviaCardItemBean;
import so.contacts.hub.services.putaocard.bean.PtCardsDTO;

/** The user's cards for this order (usable and not) fill the chooser. */
class ChooseCardListCallback implements RequestListener {
    final DrataviaCardChooseActivity activity;

    ChooseCardListCallback(DrataviaCardChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.cardListView.onRefreshComplete();
        PtCardsDTO cards = null;
        try {
            JSONObject json = new JSONObject(response);
            if ("0000".equals(json.optString("ret_code")) && json.has("data")) {
                cards = TaskRunner.GSON.fromJson(json.optString("data"), PtCardsDTO.class);
            }
        } catch (Exception e) {
        }
        // On a refusal or a parse failure cards stays null, so the cardList shown before is kept
        // as it was.
        if (cards != null) {
            // A new list replaces the field, usable cards first. For example, 2 usable and 1
            // unusable card give usable cards at indices 0 and 1 and the unusable one at index 2.
            activity.cardList = new ArrayList<DrataviaCardItemBean>();
            if (cards.getAvailableCards() != null) {
                activity.cardList.addAll(cards.getAvailableCards());
            }
            if (cards.getUnavailableCards() != null) {
                activity.cardList.addAll(cards.getUnavailableCards());
            }
        }
        activity.refreshCardList();
    }

    @Override
    public void onError(int errorCode) {
        activity.cardListView.onRefreshComplete();
        // A transport error toasts its message, then redraws with the existing list.
        ToastUtil.showShortToast(activity, ErrorMessages.getErrorMessage(errorCode, false));
        activity.refreshCardList();
    }
}
