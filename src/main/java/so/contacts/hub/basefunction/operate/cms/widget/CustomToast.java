/*
 * A toast that shows text in a custom inflated layout instead of the platform's default view.
 * makeText fills the text, sets the duration and anchors the toast at the bottom. setText also
 * works on a toast built with the constructor alone, because it inflates the layout on first use.
 */
package so.contacts.hub.basefunction.operate.cms.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;
import so.contacts.hub.R;

public class CustomToast extends Toast
{

    private Context context;

    public CustomToast(Context context1)
    {
        super(context1);
        context = context1;
        // keeps a reference to the hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    private static View createToastView(Context context1)
    {
        // The layout is inflated without a parent, so its root layout parameters are not applied
        // against a container.
        android.view.LayoutInflater layoutinflater = (LayoutInflater)context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutinflater.inflate(R.layout.dratavia_custom_toast_layout, null);
    }

    public static CustomToast makeText(Context context1, CharSequence charsequence, int i)
    {
        CustomToast customtoast = new CustomToast(context1);
        View view = createToastView(context1);
        ((TextView)view.findViewById(R.id.toast_txt)).setText(charsequence);
        customtoast.setView(view);
        customtoast.setDuration(i);
        // The y offset is 20% of screen height, e.g. 1920 px gives 384 px above the bottom edge.
        customtoast.setGravity(Gravity.BOTTOM, 0, (int)(0.2 * context1.getResources().getDisplayMetrics().heightPixels));
        return customtoast;
    }

    @Override
    public void setText(CharSequence charsequence)
    {
        TextView textview = null;
        // A toast made by the constructor has no view until this point. The layout is inflated
        // here from the context kept at construction.
        if (getView() == null)
        {
            setView(createToastView(context));
        }
        textview = (TextView)getView().findViewById(R.id.toast_txt);
        // Guards against a view set through setView that has no toast_txt child; in that case the
        // text is silently ignored.
        if (textview != null)
        {
            textview.setText(charsequence);
        }
    }
}
