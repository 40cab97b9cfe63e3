/*
 * Header for the cube-views PtrFrameLayout that reacts to the frame's pull-to-refresh callbacks.
 * It inflates a layout holding an arrow, a progress bar and a status text. The prepare and begin
 * callbacks hide the arrow and show progress, and the complete callback swaps them back. Position
 * changes pick the status string from the status byte.
 */
package so.contacts.hub.basefunction.widget.ptr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import so.contacts.hub.R;

/**
 * 实际上,只要实现PtrUIHandler 接口,就能制作自己的UI
 */
public class CustomPtrHeader extends FrameLayout implements PtrUIHandler {

    private View arrowView;
    private View progressView;
    private TextView statusText;
    private View lastUpdateView;
    private Context context;

    public CustomPtrHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        this.context = context;
        // Because the layout is inflated into this FrameLayout as its root, the returned view is
        // this header itself, and the lookups search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.common_refresh_header, this);

        arrowView = view.findViewById(R.id.arrow);

        progressView = view.findViewById(R.id.progressbar);

        statusText = (TextView) view.findViewById(R.id.status_text);

        lastUpdateView = view.findViewById(R.id.last_update_time);

    }

    /**
     * Left empty, so a reset leaves the arrow, progress and text as they were.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        arrowView.setVisibility(View.GONE);

        progressView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final float mOffsetToRefresh = ptrIndicator.getOffsetToRefresh();
        final float currentPos = ptrIndicator.getCurrentPosY();
        // Statuses 1, 3 and 4 always set a fixed string; status 2 updates the text only while the
        // finger is down. Any other value leaves the text unchanged.
        switch (status) {
            case 1: {
                statusText.setText(context.getString(R.string.refresh_status_start));

                break;
            }
            case 4: {
                statusText.setText(context.getString(R.string.refresh_status_completed));
                break;
            }
            case 2: {

                if (isUnderTouch) {
                    // With an offset-to-refresh of 120, a position of 130 shows the ready text and
                    // one of 100 shows the start text.
                    if (currentPos >= mOffsetToRefresh) {

                        statusText.setText(context.getString(R.string.refresh_status_ready));
                    } else {
                        statusText.setText(context.getString(R.string.refresh_status_start));
                    }

                }

                break;
            }

            case 3: {
                statusText.setText(context.getString(R.string.refresh_status_ing));
                break;
            }

            default:
                break;

        }

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

        progressView.setVisibility(View.GONE);

        arrowView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

        arrowView.setVisibility(View.GONE);

        progressView.setVisibility(View.VISIBLE);

    }
}
