/*
 * Restricts typed input to the 62 ASCII letters and digits while still presenting a text keyboard.
 */
package so.contacts.hub.services.putaocard;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

/**
 * Card serial numbers take ASCII letters and digits only.
 */
class SerialKeyListener extends DigitsKeyListener {
    final DrataviaCardExchangeActivity activity;

    SerialKeyListener(DrataviaCardExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
    }

    @Override
    public int getInputType() {
        // DigitsKeyListener otherwise reports a numeric input type, so letters could not be typed.
        return InputType.TYPE_CLASS_TEXT;
    }
}
