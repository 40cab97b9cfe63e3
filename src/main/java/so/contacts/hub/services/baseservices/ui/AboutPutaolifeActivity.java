/*
 * Builds the about screen from three string resources: a prefix, an email address and a suffix.
 * The email part is tinted green and carries a link span built with an EmailLinkAction for that
 * address.
 */
package so.contacts.hub.services.baseservices.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import so.contacts.hub.basefunction.utils.ToastUtil;

public class AboutPutaolifeActivity extends BaseRemindActivity {

	
	/**
	 * Opens a mail app through ACTION_SENDTO with a mailto: URI for the address, the suggestion
	 * subject and an empty body. If starting the intent throws, for example because no app handles
	 * mailto, a toast is shown instead.
	 */
	final void sendMail(String email){
		try {
			Intent intent = new Intent(
					android.content.Intent.ACTION_SENDTO);
			if (intent != null) {
				intent.setData(Uri.parse("mailto:" + email));
				intent.putExtra(Intent.EXTRA_SUBJECT,
						getResources().getString(R.string.me_suggest));
				intent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(intent);
			}
		} catch (Exception e) {

			ToastUtil.showToast(this, R.string.me_about_not_found_codes, false);

		}
	}
	
	private void initAboutText(){
		setTitle(R.string.me_about);
		TextView textView = (TextView) findViewById(R.id.about_helper_content);
		String prefixStr = getResources().getString(R.string.me_about_codes_prefix);
		String suffixStr = getResources().getString(R.string.me_about_codes_suffix);
		String emailStr = getResources().getString(R.string.me_about_codes_email);
		String wholeStr = prefixStr + emailStr + suffixStr;
		
        ColorStateList colors = ColorStateList.valueOf( 0xff4DB602 );
        SpannableStringBuilder sb = new SpannableStringBuilder( wholeStr ); 
        // 邮箱部分着色并可点击发送邮件
        sb.setSpan( new TextAppearanceSpan( null, 0, 0, colors, null ), prefixStr.length() , wholeStr.length()-suffixStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        sb.setSpan( new EmailLinkSpan(this, new EmailLinkAction(this, emailStr)), prefixStr.length() , wholeStr.length()-suffixStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        textView.setText( sb );
        // LinkMovementMethod is what routes taps in the text to clickable spans; without it the
        // link span gets no clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_putaolife);
		
		initAboutText();
	}

}
