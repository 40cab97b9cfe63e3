package so.contacts.hub.services.VIP;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

/**
 * Limits exchange input to ASCII letters and digits.
 */
class AlphanumericKeyListener extends DigitsKeyListener {
	final ExchangeDialog panel;
	
	AlphanumericKeyListener(ExchangeDialog panel) {
		this.panel = panel;
	}

	@Override
	protected char[] getAcceptedChars() {
		return "qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890".toCharArray();
	}

	@Override
	public int getInputType() {
		// Reports the text class with the password variation as the input type.
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
	}
}
