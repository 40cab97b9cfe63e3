/*
 * Turns the card-list reply into the fragment's two shared lists and then switches the fragment to
 * its card view or its empty view. Transport errors show the net-error view instead. Both lists
 * are cleared before they are refilled, so a refusal or a parse failure also ends in the empty
 * view and no stale cards stay on screen.
 */
package so.contacts.hub.services.putaocard;

import org.json.JSONObject;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.putaocard.bean.PtCardsDTO;

/**
 * The user's cards: usable ones first, then those that cannot be used; none shows the empty page.
 */
class CardListCallback implements RequestListener {
    final DrataviaCardFragment fragment;

    CardListCallback(DrataviaCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // A detached fragment has no activity to draw into, so the reply is dropped before any
        // list is touched.
        if (fragment.getActivity() == null) {
            return;
        }
        PtCardsDTO cards = null;
        try {
            JSONObject json = new JSONObject(response);
            // Only ret_code "0000" with a data key counts. Any other code, or any exception while
            // parsing, leaves cards null.
            if ("0000".equals(json.optString("ret_code")) && json.has("data")) {
                cards = TaskRunner.GSON.fromJson(json.optString("data"), PtCardsDTO.class);
            }
        } catch (Exception e) {
        }
        fragment.cardItems.clear();
        fragment.secondaryCardItems.clear();
        if (cards != null && cards.getAvailableCards() != null) {
            fragment.cardItems.addAll(cards.getAvailableCards());
        }
        if (cards != null && cards.getUnavailableCards() != null) {
            fragment.secondaryCardItems.addAll(cards.getUnavailableCards());
        }
        if (fragment.cardItems.isEmpty() && fragment.secondaryCardItems.isEmpty()) {
            fragment.showEmpty();
        } else {
            fragment.showCards();
        }
    }

    @Override
    public void onError(int errorCode) {
        if (fragment.getActivity() != null) {
            // The error text is shown only while the fragment is still attached.
            fragment.showNetError(ErrorMessages.getErrorMessage(errorCode, false));
        }
    }
}
