/*
 * Result screen shown after a capture. onCreate sets the layout first, then initViews looks up the
 * tip view in it and sets the title and the tip text.
 */
package so.contacts.hub.services.putaocard;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CustomerServiceUtils;

/**
 * Shown after a card capture. The tip line appears only when customer service is open.
 */
public class CaptureResultActivity extends BaseActivity {

    private TextView tipView;

    public CaptureResultActivity() {
        // Reference to the hotfix hack class
        Class<Hack> hackClass = Hack.class;
    }

    private void initViews() {
        setTitle(R.string.drataviaCard_captureResult_title);
        tipView = (TextView) findViewById(R.id.drataviaCard_captureResult_tip_view);

        if (CustomerServiceUtils.isCustomerServiceOpen()) {
            tipView.setVisibility(View.VISIBLE);
            SpannableString s = new SpannableString(getString(R.string.drataviaCard_captureResult_tip));
            // Only characters 7 to 10 of the tip become a tappable LinkClickSpan, because the end
            // index 11 is exclusive. The tip string must be at least 11 characters long, or
            // setSpan throws.
            s.setSpan(new LinkClickSpan(this), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView.setText(s);
            // A transparent highlight hides the tap flash. LinkMovementMethod is what delivers
            // taps to the span.
            tipView.setHighlightColor(Color.TRANSPARENT);
            tipView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_putaocard_capture_result_layout);
        initViews();
    }
}
