/*
 * A Button that centers its text, together with an optional left compound drawable, horizontally
 * before each draw. It measures the width of the text plus the drawable and its padding. It then
 * sets the right padding to the leftover width so the content lays out from the left edge, and
 * shifts the canvas by half that leftover.
 */
package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class CenterDrawableButton extends Button {
    public CenterDrawableButton(Context context) {
        super(context);
    }

    public CenterDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if(drawables != null){
            // Index 0 of getCompoundDrawables is the left drawable. Example: width 300, text 100,
            // drawable 40, padding 10 gives a body of 150, a right padding of 150, and a shift of
            // 75.
            if(drawables[0] != null){
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = 0;
                drawableWidth = drawables[0].getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }else{
                float textWidth = getPaint().measureText(getText().toString());
                float bodyWidth = textWidth;
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
