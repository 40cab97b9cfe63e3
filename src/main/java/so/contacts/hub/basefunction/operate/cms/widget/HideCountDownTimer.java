/*
 * Countdown timer for CountDownLayout that sends each remaining millisecond count to the layout's
 * text and hides the layout when time runs out. Unlike the restarting timer, it never schedules
 * another round.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.os.CountDownTimer;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package so.contacts.hub.basefunction.operate.cms.widget:
//            CountDownLayout

class HideCountDownTimer extends CountDownTimer
{

    final CountDownLayout layout;

    HideCountDownTimer(CountDownLayout countdownlayout, long l, long l1)
    {
        super(l, l1);
        layout = countdownlayout;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onFinish()
    {
        // GONE rather than INVISIBLE, so the finished countdown also gives up its layout space.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long l)
    {
        // The argument is the remaining time in milliseconds, as CountDownTimer passes it at each
        // interval.
        layout.updateCountdownText(l);
    }
}
