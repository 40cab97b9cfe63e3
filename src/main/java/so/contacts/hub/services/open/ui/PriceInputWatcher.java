/*
 * Text watcher for the pay-more amount field. beforeTextChanged saves the previous text and cursor
 * start, and onTextChanged normalises dots and leading zeros. afterTextChanged enforces the upper
 * bound, stores the amount in payMoney and toggles the submit button. When afterTextChanged
 * rewrites the field, it detaches the activity's watcher around setText so the rewrite does not
 * run this code again.
 */
package so.contacts.hub.services.open.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 
 * 支付金额text监听器
 *
 */
class PriceInputWatcher implements TextWatcher {
    
    final PayMoreCreatActivity activity;
    
    String lastText;
    int lastSelection;
    
    PriceInputWatcher(PayMoreCreatActivity activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        String txt = activity.inputEditText.getText().toString();
        float txtNum = 0;
        if (!TextUtils.isEmpty(txt) && !txt.equals(".")) {
            try {
                txtNum = Float.valueOf(txt);
            } catch (Exception e) {
                
            }
        }
        
        // An integer part above 99999 rolls the field back to the text and cursor saved before the
        // edit. For example, typing a sixth digit after 99999 restores 99999 with the cursor at 5.
        if ((int)txtNum > 99999) {
            activity.inputEditText.removeTextChangedListener(activity.textWatcher);
            activity.inputEditText.setText(lastText);
            activity.inputEditText.addTextChangedListener(activity.textWatcher);
            txt = lastText;
            activity.inputEditText.setSelection(lastSelection);
        }
        // An empty field or a trailing dot such as "12." counts as zero, which keeps the submit
        // button disabled.
        if (TextUtils.isEmpty(txt) || txt.endsWith(".")) {
            activity.payMoney = 0;
        }else{
            try {
                activity.payMoney = Float.valueOf(txt);
            } catch (Exception e) {
                activity.inputEditText.removeTextChangedListener(activity.textWatcher);
                activity.inputEditText.setText("");
                activity.inputEditText.addTextChangedListener(activity.textWatcher);
                activity.payMoney = 0;
                lastText = "";
            }
        }
        
        if (activity.payMoney > 0) {
            activity.submitButton.setEnabled(true);
        }else{
            activity.submitButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        lastText = arg0.toString();
        lastSelection = arg1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            if (s.toString().contains(".")) {
                // q counts the digits after the dot. For "1.234" it is 3, so the text is cut to
                // its first four characters, "1.23", and the cursor moves to the end.
                int q = s.length() - 1 - s.toString()
                        .indexOf(".");
                if (q > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    activity.inputEditText.setText(s);
                    activity.inputEditText.setSelection(s.length());
                }
            }
            // A lone dot becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                activity.inputEditText.setText(s);
                activity.inputEditText.setSelection(2);
            }

            // A leading zero may only be followed by a dot: "05" is cut back to "0" and the method
            // returns.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    activity.inputEditText.setText(s.subSequence(0, 1));
                    activity.inputEditText.setSelection(1);
                    return;
                }
            }

            if (s.toString().startsWith(".")) {
                activity.inputEditText.setText(s.subSequence(1, s.toString()
                        .length()));
                activity.inputEditText.setSelection(0);
            }
        } catch (Exception e) {
            activity.inputEditText.setText("");
        }
    }
}
