/*
 * Countdown timer for CountDownLayout that sends each remaining time to the layout's text. When a
 * round ends, it either starts again from the layout's start time or hides the layout. The
 * layout's endTime decides which.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.os.CountDownTimer;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

// Referenced classes of package so.contacts.hub.basefunction.operate.cms.widget:
//            CountDownLayout

class RestartCountDownTimer extends CountDownTimer
{

    final CountDownLayout layout;

    RestartCountDownTimer(CountDownLayout countdownlayout, long l, long l1)
    {
        super(l, l1);
        layout = countdownlayout;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onFinish()
    {
        // A nonzero endTime makes the countdown repeat: the current time is reset to startTime and
        // a new round is started.
        if (layout.endTime != 0L)
        {
            layout.currentTime = layout.startTime;
            layout.startCountdown();
            return;
        } else
        {
            // With endTime 0 there is no next round, so the countdown view is removed from layout
            // space.
            layout.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void onTick(long l)
    {
        layout.updateCountdownText(l);
    }
}
