/*
 * Row click listener that checks the row's radio button when it is unchecked and never unchecks
 * it, so tapping a row acts like choosing a radio option; checking it fires whatever check-change
 * listener the button has.
 */
package so.contacts.hub.services.open.widget;

import android.view.View;
import android.widget.RadioButton;

class CheckToggleClickListener implements View.OnClickListener
{
    final QuickGoodsAdapter adapter;
    
    final RadioButton radioButton;
    
    CheckToggleClickListener(QuickGoodsAdapter adapter,RadioButton radioButton)
    {
        this.adapter = adapter;
        this.radioButton=radioButton;
    }

    @Override
    public void onClick(View v)
    {
        boolean checked = radioButton.isChecked();
        if (!checked)
        {
            radioButton.setChecked(!checked);
        }
    }
    
}
