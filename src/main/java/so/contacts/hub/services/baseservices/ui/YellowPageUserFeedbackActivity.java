/*
 * Feedback screen where the user types feedback and a contact method, can pick a screenshot from
 * the gallery, and submits. Submission checks content, contact, network, login and contact format
 * in that order. It then builds a UserFeedbackBean and hands it, together with the image path, to
 * MyFeedbackIntentService before closing the screen. When the user is not logged in, a login is
 * started, and onSuccess rebuilds and sends the bean in the same way. UserTokenTask runs in the
 * background to fill userToken, which serves as a fallback phone number.
 */
package so.contacts.hub.services.baseservices.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.account.LoginCallback;
import so.contacts.hub.basefunction.service.MyFeedbackIntentService;
import so.contacts.hub.basefunction.utils.AppInfoUtils;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.FeedbackUploader;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.baseservices.bean.UserFeedbackBean;

/**
 * 意见反馈
 */
public class YellowPageUserFeedbackActivity extends BaseActivity implements View.OnClickListener, LoginCallback
{

    private EditText contentEdit, contactEdit;

    private ImageView screenshotView;

    /**
     * Set from the gallery result. It stays null if no image was picked and is then sent to the
     * service as a null path.
     */
    private String imagePath;

    /**
     * Thumbnail shown in the screenshot view. It is recycled before a new one replaces it and
     * again when the activity is destroyed.
     */
    private Bitmap thumbBitmap;

    public final int initialCount = 0;

    Button submitButton;

    /**
     * Filled by UserTokenTask with the account name or, failing that, the current address.
     */
    String userToken;

    /**
     * Becomes true only when UserTokenTask finishes; until then userToken is not consulted.
     */
    boolean tokenLoaded;

    /**
     * Rebuilt on each submit and on login success, then read by startFeedbackService.
     */
    private UserFeedbackBean feedbackBean = null;

    public final String TAG = YellowPageUserFeedbackActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellowpage_user_feedback_act);
        initViews();
        loadTitleAndToken();
        
        // Logs the time at which onCreate finished, in milliseconds, for startup timing.
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
    }

    private void loadTitleAndToken()
    {
        // A null or empty titleText is replaced with the feedback string before it is used as the
        // screen title.
        if (TextUtils.isEmpty(titleText))
        {
            titleText = getString(R.string.contacts_feedback);
        }
        this.setTitle(titleText);
        // The token task starts as soon as the screen opens, so the token is usually ready by the
        // time the user submits.
        new UserTokenTask(this).execute();
    }

    /**
     * 封装反馈内容，未登录时返回null
     */
    private UserFeedbackBean buildFeedbackBean()
    {
    	UserFeedbackBean bean = null;
        if (AccountManager2.getInstance().isLoggedIn())
        {
        	String token = AccountManager2.getInstance().getToken();
        	String dev_no = AppInfoUtils.getDeviceNo(this);
        	String channel_no = AppInfoUtils.getChannelNo(this);
        	int net_status = NetworkUtils.getNetworkStatus(this);
        	// The band is the manufacturer and the model joined by '#'.
        	String band = android.os.Build.MANUFACTURER + "#" + android.os.Build.MODEL;
        	// The version sent is the numeric version code, written as text.
        	String version = Integer.toString(AppInfoUtils.getVersionCode(this));
        	String phone_no = PhoneUtils.getLine1PhoneNumber(this);
        	String contact_method = contactEdit.getText().toString().trim();
        	// 取不到本机号码时，先用账号信息，再用用户填写的联系方式
        	if(TextUtils.isEmpty(phone_no) && tokenLoaded)
        	    phone_no = userToken;
        	
        	// For example, with no line number and the token task still running, phone_no ends up
        	// as the contact the user typed.
        	if(TextUtils.isEmpty(phone_no))
        	    phone_no = contact_method;
        	// Invalid characters are stripped after trimming. If nothing is left, a single space
        	// is sent, so the content is never empty.
        	String content = CommonUtils.removeInvalidChars(contentEdit.getText().toString().trim());
        	if(TextUtils.isEmpty(content))
        	{
        		content = " ";
        	}
        	bean = new UserFeedbackBean();
        	bean.setPt_token(token);
        	bean.setDev_no(dev_no);
        	bean.setChannel_no(channel_no);
        	bean.setVersion(version);
        	bean.setBand(band);
        	bean.setNet_status(net_status);
        	bean.setPhone_no(phone_no);
        	bean.setContent(content);
        	bean.setContact_method(contact_method);
        }
        return bean;
    }

    // 验证联系方式
    private boolean isValidContact(String contact)
    {
        // A valid phone number passes at once. Text containing '@' may pass either the email check
        // or the QQ check, while text without '@' must pass the QQ check.
        if (FeedbackUploader.isValidPhone(contact))
        { return true; }

        if (contact.contains("@"))
        { return FeedbackUploader.isValidEmail(contact) || FeedbackUploader.isValidQq(contact); }
        else
        { return FeedbackUploader.isValidQq(contact); }
    }

    private void initViews()
    {
        contentEdit = (EditText)findViewById(R.id.feedback_opinion_edit);
        contactEdit = (EditText)findViewById(R.id.feedback_contact_edit);
        screenshotView = (ImageView)findViewById(R.id.feedback_screenshot_img);
        submitButton = (Button)findViewById(R.id.feedback_submit_btn);

        // This is the same view as submitButton, looked up again by id.
        findViewById(R.id.feedback_submit_btn).setOnClickListener(this);
        findViewById(R.id.feedback_screenshot_img).setOnClickListener(this);

        // Draws the submit button at alpha 128 out of 255. mutate keeps this change from reaching
        // other views that share the same background drawable.
        submitButton.getBackground().mutate().setAlpha(128);
        contentEdit.addTextChangedListener(new FeedbackContentWatcher(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.feedback_submit_btn:
                submitFeedback();
                break;
            case R.id.feedback_screenshot_img:
                pickImage();
                break;
            default:
                break;
        }

    }

    private void submitFeedback()
    {
        // Each check below returns after showing a toast. The contact format is tested only after
        // the bean is built, so a logged-out user is sent to log in before any format error is
        // shown.
        String content = contentEdit.getText().toString().trim();
        String contactMethod = contactEdit.getText().toString().trim();

        if (TextUtils.isEmpty(content))
        {
            Toast.makeText(this, R.string.tx_must_input_feedback, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(contactMethod))
        {
            Toast.makeText(this, R.string.tx_must_input_contact_method, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this))
        {
            Toast.makeText(this, getResources().getString(R.string.tx_no_net_work_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        // A null bean means the user is not logged in. The result of the login comes back to this
        // activity through onSuccess, onFail or onCancel.
        feedbackBean = buildFeedbackBean();
        if (feedbackBean == null)
        {
            AccountManager2.getInstance().loginOrRelogin(this, this);
            return;
        }
        if (!isValidContact(contactMethod))
        {
            Toast.makeText(this, R.string.tx_invalid_contact_method, Toast.LENGTH_SHORT).show();
            return;
        }
        
        // The service is started before finish, so the upload carries on after this screen closes.
        startFeedbackService();
        finish();
    }

    private void pickImage()
    {
        try
        {
            // Request code 0 is the value onActivityResult matches. If no app can handle the pick
            // intent, the exception is turned into a toast instead of a crash.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
        }
        
        catch (Exception e)
        {
            ToastUtil.showLongToast(this, R.string.tx_feedback_cannot_pick_image);
        }
    }

    private void startFeedbackService()
    {

        Intent feedbackIntent = new Intent(this, MyFeedbackIntentService.class);
        // Both callers build feedbackBean right before calling this.
        feedbackIntent.putExtra("feedback", feedbackBean);
        feedbackIntent.putExtra("path", imagePath);

        this.startService(feedbackIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 0 that was not cancelled is handled.
        if (requestCode == 0 && resultCode == RESULT_OK)
        {
            Uri selectedImage = data.getData();
            String[] filePathColumn =
            {MediaStore.Images.Media.DATA};

            Cursor cursor = null;
            try
            {
                cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                // When a row is returned, its DATA column gives the file path, and an empty value
                // keeps any earlier path. When no row is returned, the URI's own path is used
                // instead.
                if (cursor != null && cursor.moveToFirst())
                {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String path = cursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(path))
                        imagePath = path;
                }
                else
                {
                    imagePath = selectedImage.getPath();
                }
            }
            finally
            {
                // The cursor is closed even if reading it throws.
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            if (!TextUtils.isEmpty(imagePath))
            {
                // The old thumbnail is recycled before the new one is decoded, so only one of them
                // is held at a time.
                recycleThumb();
                thumbBitmap =
                        FeedbackUploader.decodeSampledBitmap(imagePath,
                                CommonUtils.dip2px(YellowPageUserFeedbackActivity.this, 56),
                                CommonUtils.dip2px(YellowPageUserFeedbackActivity.this, 56));
                screenshotView.setImageBitmap(thumbBitmap);
				// setBackground only exists from Jelly Bean on, so older versions use
				// setBackgroundDrawable. Clearing the background leaves only the picked image
				// visible.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					screenshotView.setBackground(null);
				else
					screenshotView.setBackgroundDrawable(null);
			}
		}
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the thumbnail when the screen goes away.
        recycleThumb();
    }

    private void recycleThumb()
    {
        // A null or already recycled bitmap is skipped. Nulling the field afterwards keeps any
        // later call from touching the recycled bitmap.
        if (thumbBitmap != null && !thumbBitmap.isRecycled())
        {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }
    }

    /**
     * A cancelled login leaves the form as it is, so the user can press submit again.
     */
    @Override
    public void onCancel()
    {
    }

    @Override
    public void onFail(int i, String s)
    {
        // A failed login only shows a toast; nothing is sent.
        Toast.makeText(this, getResources().getString(R.string.relogin_tips_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess()
    {
    	// Rebuilt because the bean was null when login started; now logged in, it is sent and the
    	// screen closes once the contact format passes.
    	feedbackBean = buildFeedbackBean();
    	// The contact text is read again here, so any edit made during the login is the value that
    	// gets validated.
    	if (!isValidContact(contactEdit.getText().toString().trim()))
    	{
    	    Toast.makeText(this, R.string.tx_invalid_contact_method, Toast.LENGTH_SHORT).show();
    	    return;
    	}
    	startFeedbackService();
    	finish();
    }

}
