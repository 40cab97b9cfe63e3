/*
 * Fades a view's background drawable in and out by alpha. setDrawable stores the drawable, mutated
 * by default so alpha changes don't reach other users of the same drawable, and sets its alpha to
 * 0. setAlpha switches the view between a fallback background at alpha 0 and the drawable
 * otherwise, calling an optional AlphaChangeListener after each change.
 */
package so.contacts.hub.basefunction.operate.cms.ads;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.lorlero.depend.log.BitmapUtils;

import so.contacts.hub.R;

public class ViewAlphaController{

	private Drawable drawable;
	private int alpha = 0;
	private final View view;
	private boolean released = false;
	/**
	 * Chooses the fallback background at alpha 0: bg_icon_base when true, transparent when false.
	 */
	private boolean showDefaultBackground = true;
	
	private AlphaChangeListener listener;
	

	/**
	 * Since the starting alpha is 0, setDrawable applies the fallback background right away; no
	 * listener is set yet, so none is called.
	 */
	public ViewAlphaController(View view, Drawable drawable) {
		this.view = view;
		setDrawable(drawable);
	}
	
	public ViewAlphaController(View view, Drawable drawable, boolean showDefaultBackground) {
		this.showDefaultBackground = showDefaultBackground;
		this.view = view;
		setDrawable(drawable);
	}

	/**
     * 设置drawable的透明度并更新view的背景
     * @param alpha
     */
    public void setAlpha(int alpha) {
        // Calls are ignored when no drawable is set or the controller is released.
        if (drawable != null && this.view != null && !released) {
            this.alpha = alpha;
            drawable.setAlpha(alpha);
            if (alpha == 0) {
            	if(showDefaultBackground){
            	    this.view.setBackgroundResource(R.drawable.bg_icon_base);
            	}else{
            	    this.view.setBackgroundResource(R.color.transparent);
            	}
                
                if (listener != null) {
                    listener.onAlphaChanged(alpha, this.view);
                }
            } else {
                
                BitmapUtils.setViewBackground(this.view, drawable);

                // The view background's alpha is set only at 220 or below; above that, only the
                // drawable's own alpha changes. Example: 128 sets both, 240 only the drawable.
                if (this.view != null && this.view.getBackground() != null && alpha <= 220) {
                    this.view.getBackground().mutate().setAlpha(alpha);

                }

                if (listener != null) {
                    listener.onAlphaChanged(alpha, this.view);
                }
            }

        }
    }
    
    public void setDrawable(Drawable drawable) {
        setDrawable(drawable, true);
    }
	
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setDrawable(Drawable drawable, boolean mutate) {
        if (drawable != null) {
            this.drawable = mutate ? drawable.mutate() : drawable;
            this.drawable.setAlpha(0);
            // For any stored alpha other than 220, the new drawable is shown at that alpha at once
            // through setAlpha.
            if (alpha == 220) {
                // Drawable.getAlpha() is only available from API 19
                if(Build.VERSION.SDK_INT >= 19) {
                    alpha = this.drawable.getAlpha();
                }
            } else {
                setAlpha(alpha);
            }
        }
    }
	
	public void setListener(AlphaChangeListener listener) {
		this.listener = listener;
	}

}
