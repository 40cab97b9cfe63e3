/*
 * Drives the balance-query screen from numbered messages: a repeating dots animation, the end of a
 * query, the result for each card and send failures for each card. SmsSentReceiver posts 8199 and
 * 8200, and 8194 marks unfinished cards, then posts 8201 to reset the query state.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class QueryChargeHandler extends Handler
{
   
	final YellowPageNewQueryChargeActivity activity;
	
	QueryChargeHandler(YellowPageNewQueryChargeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 8193:
                // Counts up and wraps through four steps; with dotCount 5 this gives 6 % 4 = 2, so
                // two dots are shown.
                int dotIndex = ++activity.dotCount % 4;
                String caret = "";
                if (0 == dotIndex)
                {
                    caret = "";
                }
                else if (1 == dotIndex)
                {
                    caret = ".";
                }
                else if (2 == dotIndex)
                {
                    caret = "..";
                }
                else if (3 == dotIndex)
                {
                    caret = "...";
                }
                activity.tipTextView.setText(activity.tipText);
                activity.dotsTextView.setVisibility(View.VISIBLE);
                activity.dotsTextView.setText(caret);
                // Re-posts itself every 500 ms, so the animation keeps running until this message
                // is removed.
                activity.handler.sendEmptyMessageDelayed(8193, 500);
                break;
            case 8194:
                activity.isQuerying = false;
                // Drops any other pending 8194, so the end of the query is handled once.
                activity.handler.removeMessages(8194);
                // Cards that have not reported yet are given state 5 before the query state is
                // reset.
                if (!activity.sim1Finished)
                    YellowPageNewQueryChargeActivity.setCardState(activity, activity.sim1Card, 5, "");
                if (!activity.sim2Finished)
                    YellowPageNewQueryChargeActivity.setCardState(activity, activity.sim2Card, 5, "");
                activity.handler.sendEmptyMessage(8201);
                break;
            case 8195:
                // msg.obj must carry the ChargeInfo for card 1; 8196 does the same for card 2.
                ChargeInfo oneInfo = (ChargeInfo) msg.obj;
                YellowPageNewQueryChargeActivity.showChargeInfo(activity, 1, true, oneInfo);
                break;

            case 8196:
                ChargeInfo twoInfo = (ChargeInfo) msg.obj;
                YellowPageNewQueryChargeActivity.showChargeInfo(activity, 2, true, twoInfo);
                break;
            case 8197:
                // 8197 and 8198 show the card 1 or card 2 result as failed, with no info.
                YellowPageNewQueryChargeActivity.showChargeInfo(activity, 1, false, null);
                break;

            case 8198:
                YellowPageNewQueryChargeActivity.showChargeInfo(activity, 2, false, null);
                break;
            case 8199:
                YellowPageNewQueryChargeActivity.setCardState(activity, activity.sim1Card, 3, "");
                break;
            case 8200:
                YellowPageNewQueryChargeActivity.setCardState(activity, activity.sim2Card, 3, "");
                break;
            case 8201:
                activity.updateQueryState(false);
                break;
        }
    }
}
