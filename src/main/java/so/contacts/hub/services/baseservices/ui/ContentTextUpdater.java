/*
 * Updates the customer service screen's unreadBadge. Non-empty text is shown in the badge and
 * makes it visible, while null or empty text hides it.
 */
package so.contacts.hub.services.baseservices.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * 
 * 内容文本更新
 */
class ContentTextUpdater  implements Runnable
{

    final CustomerServAndFeedBackActivity activity;
    final String text;
    
    ContentTextUpdater(CustomerServAndFeedBackActivity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }
    
    @Override
    public void run()
    {
        if (!TextUtils.isEmpty(text))
        {
            activity.unreadBadge.setText("" + text);
            activity.unreadBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.unreadBadge.setVisibility(View.GONE);
        }
    }

}
