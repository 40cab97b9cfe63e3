package so.contacts.hub.services.putaocard;

import org.json.JSONObject;

import java.util.ArrayList;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.net.listener.RequestListener;
import so.contacts.hub.services.putaocard.bean.DrataviaCardItemBean;
import so.contacts.hub.services.putaocard.bean.PtCardsDTO;

/**
 * The user's cards for the order: the remembered card is chosen again when it still fits, else
 * the earlier choice is checked against the new list; the summary line follows. Without cards
 * the group hides unless the host asked to show it.
 */
class GroupLoadCallback implements RequestListener {
    final DrataviaCardChooseGroup group;
    final boolean showChooser;

    GroupLoadCallback(DrataviaCardChooseGroup group, boolean showChooser) {
        this.group = group;
        this.showChooser = showChooser;
    }

    @Override
    public void onSuccess(String response) {
        PtCardsDTO cards = null;
        try {
            JSONObject json = new JSONObject(response);
            if ("0000".equals(json.optString("ret_code")) && json.has("data")) {
                cards = TaskRunner.GSON.fromJson(json.optString("data"), PtCardsDTO.class);
            }
        } catch (Exception e) {
        }
        group.cardList = new ArrayList<DrataviaCardItemBean>();
        if (cards != null && cards.getAvailableCards() != null) {
            group.cardList.addAll(cards.getAvailableCards());
        }
        if (cards != null && cards.getUnavailableCards() != null) {
            group.cardList.addAll(cards.getUnavailableCards());
        }
        if (!(group.autoSelectEnabled && group.selectDefaultCard())) {
            group.refreshSelection();
        }
        group.updateSummary();
        if (!showChooser) {
            group.showSelector(!group.cardList.isEmpty());
        }
    }

    @Override
    public void onError(int errorCode) {
        group.updateSummary();
    }
}
