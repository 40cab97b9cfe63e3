/*
 * After every edit, copies the edit box text into the home activity's expressNo. It enables the
 * query button only for non-empty text and hides the tip once text exists.
 */
package so.contacts.hub.services.express.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher
{
	private final YellowPageExpressSelectHome home;
    
    SearchTextWatcher(YellowPageExpressSelectHome home){
    	this.home = home;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        home.expressNo = home.expressNoEdit.getText().toString();
        if (TextUtils.isEmpty(home.expressNo))
        {
            home.queryButton.setEnabled(false);
        }
        else
        {
            home.queryButton.setEnabled(true);
            home.tipView.setVisibility(View.GONE);
        }
        // Visible in both cases, so empty input shows a disabled button; the tip is not re-shown
        // when the text is cleared.
        home.queryButton.setVisibility(View.VISIBLE);
    }
}
