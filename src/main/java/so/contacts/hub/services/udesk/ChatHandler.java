/*
 * Main-thread Handler that turns numbered messages into changes on UdeskChatActivity. Each what
 * code in handleMessage casts obj to the type that case expects (a message list, an AgentInfo, a
 * ChatMessage, a tip string or a survey model), so senders must pair each what with that type or
 * the cast throws. The cases update the adapter, the list view and the status view, plus the
 * shared fields agentInfo, agentState, isOnline and wasOffline. Case 4 posts an AgentInfoTask on
 * this same handler, so agent info is polled every 10 seconds for as long as the answers keep
 * arriving as what 4.
 */
package so.contacts.hub.services.udesk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;
import udesk.core.util.CommonUtils;
import udesk.core.model.ChatMessage;
import cn.udesk.model.AgentInfo;
import cn.udesk.model.SurveyOptionsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import so.contacts.hub.R;

class ChatHandler extends Handler {
    final UdeskChatActivity activity;

    ChatHandler(UdeskChatActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }


    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Once the activity is finishing, the message is dropped so that no view of a closing
        // screen is touched.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1: {
                // The adapter adopts this list and appends its earlier messages to it, so after
                // replaceMessages msgs holds the whole conversation.
                List<ChatMessage> msgs = (ArrayList<ChatMessage>) msg.obj;
                this.activity.adapter.replaceMessages(msgs);
                this.activity.listView.onRefreshComplete();
                // An arg1 of 1 scrolls to the end of the combined list, e.g. 20 new messages plus
                // 30 held ones select position 50; any other value scrolls to the top.
                if (msg.arg1 == 1) {
                    this.activity.listView.setSelection(msgs.size());
                } else {
                    this.activity.listView.setSelection(0);
                }
                break;
            }

            case 2: {
                this.activity.agentInfo = (AgentInfo) msg.obj;

                // Shows the agent's status text, records agentState 1 and then lets the activity
                // react to the agent being available.
                this.activity.setAgentStatus(this.activity.agentInfo.message, 0);
                this.activity.agentState = 1;
                this.activity.onAgentAvailable();
                break;
            }

            case 3: {
                this.activity.agentInfo = (AgentInfo) msg.obj;
                this.activity.showAgentInfo(this.activity.agentInfo);
                // Being online lets messages that failed earlier be retried right away.
                this.activity.isOnline = true;
                this.activity.presenter.SelfretrySendMsg();
                break;
            }

            case 4: {
                this.activity.agentInfo = (AgentInfo) msg.obj;
                this.activity.setAgentStatus(this.activity.agentInfo.message, 0);
                // agentState 2 is set before the 10 000 ms re-poll, so the activity keeps this
                // state until the next answer arrives.
                this.activity.agentState = 2;
                postDelayed(new AgentInfoTask(this), 10*1000L);
                break;
            }

            case 5: {
                if (this.activity.adapter != null) {
                    this.activity.refreshMessageList();
                }
                break;
            }

            case 6: {
                String tip = (String) msg.obj;
                int from = msg.arg1;
                this.activity.updateMessageState(tip, from);
                break;
            }

            case 7: {
                ChatMessage message = (ChatMessage) msg.obj;
                // Redirect messages are not added as rows. The message is kept on the activity,
                // and the new agent's info is requested using the agent_id and group_id from its
                // JSON content.
                if (message.getMsgtype().equals("redirect")) {
                    try {
                        this.activity.redirectMessage = message;
                        JSONObject object = new JSONObject(message.getContent());
                        String agent_id = object.optString("agent_id");
                        String group_id = object.optString("group_id");
                        this.activity.presenter.getRedirectAgentInfo(agent_id, group_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Returning here skips the adapter update below; malformed JSON only logs a
                    // stack trace.
                    return;
                }
                if (this.activity.adapter != null) {
                    this.activity.adapter.addMessage(message);
                    this.activity.refreshMessageList();
                }
                break;
            }

            case 8: {
                this.activity.hideProgress();
                CommonUtils.showToast(activity, activity.getResources().getString(R.string.udesk_im_record_error));
                break;
            }

            case 9:
            case 11: {
                // For what 9 and 11, only the progress indicator is hidden.
                this.activity.hideProgress();
                
                break;
            }

            case 10: {
                if (this.activity.recordPopup != null) {
                    this.activity.recordPopup.showTooShortHint();
                    // The popup reference is cleared after showing its hint, so a later what 10
                    // does not touch the same popup.
                    this.activity.recordPopup = null;
                }
                this.activity.recordButton.setText(this.activity.getResources().getString(R.string.udesk_label_im_long_voice));
                break;
            }

            case 12: {
                this.activity.updateProgress(msg.arg1);
                break;
            }

            case 13: {
                this.activity.hideProgress();
                CommonUtils.showToast(this.activity, this.activity.getResources().getString(R.string.udesk_recordllegal));
                break;
            }

            case 14: {
                int status = msg.arg1;
                String seconds = (String) msg.obj;
                // Status 2 handles the agent coming online and status 1 shows the offline label;
                // any other status does nothing.
                if (status == 2) {
                    // Reacts only when obj contains the current agent's jid. Without an agent or a jid
                    // value, the customer id is fetched again.
                    if (activity.agentInfo != null
                            && !TextUtils.isEmpty(activity.agentInfo.agentJid)) {
                        if (seconds.contains(activity.agentInfo.agentJid)) {
                            activity.showAgentInfo(activity.agentInfo);
                            // The status animation runs only on a return from an offline state
                            // recorded by the status 1 branch, not on the first connect.
                            if (!activity.isOnline && activity.wasOffline) {
                                activity.statusView.startAnimation(true);
                                activity.isOnline = true;
                                activity.wasOffline = false;
                            }
                            if (activity.statusListener != null) {
                                activity.statusListener.onConnected();
                            }
                        }
                    } else {
                        this.activity.presenter.getCustomerId();
                    }
                } else if (status == 1) {
                    this.activity.setAgentStatus(this.activity.getString(R.string.udesk_label_customer_offline), 0);
                    // wasOffline is set only when the view was online, so repeated status 1
                    // messages animate only once.
                    if (activity.isOnline) {
                        this.activity.statusView.startAnimation(false);
                        this.activity.isOnline = false;
                        activity.wasOffline = true;
                    }
                }
                break;
            }

            case 15: {
                ChatMessage message = (ChatMessage) msg.obj;
                if (this.activity.adapter != null) {
                    this.activity.adapter.addMessage(message);
                    this.activity.refreshMessageList();
                }
                // showAgentInfo receives the stored agentInfo, which may come from an earlier
                // message.
                this.activity.showAgentInfo(this.activity.agentInfo);
                this.activity.isOnline = true;
                break;
            }

            case 16: {
                SurveyOptionsModel model = (SurveyOptionsModel) msg.obj;
                // A null model shows no dialog.
                if (model != null) {
                    this.activity.showSurveyDialog(model);
                }
                break;
            }

        }
    }
}
