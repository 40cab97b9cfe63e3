/*
 * Runs the customer chat screen: onCreate wires the views and listener objects, runs ChatInitTask
 * through TaskRunner and asks the presenter for the customer id. Outgoing text, image and voice
 * messages all go through sendMessage, which stores each in UdeskDBManager, posts it to
 * ChatHandler and hands it to the presenter. Listener and task objects call back into the
 * package-private methods here, and loaded pages and new messages are posted to ChatHandler rather
 * than added to the adapter here. Voice playback uses one MediaPlayer at a time, and the
 * connectivity receiver lives from onCreate to onDestroy.
 */
package so.contacts.hub.services.udesk;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.udesk.db.UdeskDBManager;
import cn.udesk.model.AgentInfo;
import cn.udesk.model.SurveyOptionsModel;
import cn.udesk.presenter.ChatActivityPresenter;
import cn.udesk.widget.UDPullGetMoreListView;

import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import udesk.core.model.ChatMessage;

/**
 * 在线客服聊天: 文字、图片、语音消息, 客服状态, 网络变化提示.
 */
public class UdeskChatActivity extends BaseActivity {
	/**
	 * Rows per history page; loadMessages asks the database for at most this many.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Request code of the gallery pick, matched in onActivityResult.
	 */
	private static final int REQUEST_PHOTO = 1;

	AgentInfo agentInfo;
	int agentState;
	boolean isOnline;
	boolean wasOffline;
	boolean networkLost;
	int messageCount;
	ChatMessage redirectMessage;
	ChatMessageAdapter adapter;
	UDPullGetMoreListView listView;
	ChatActivityPresenter presenter;
	/**
	 * Replaced by RecordTouchListener on each press that passes the permission check and null
	 * before the first one, hence the null checks in updateProgress and hideProgress.
	 */
	RecordPopup recordPopup;
	TextView recordButton;
	ConnectStatusView statusView;
	ConnectStatusView.StatusListener statusListener;
	EditText messageEdit;
	/**
	 * This and morePanel are toggled by PanelClickListener and both hidden by hideBottomPanels.
	 */
	View bottomPanel;
	View morePanel;
	/**
	 * onVoiceClick releases the old player through onVoicePlayStopped before making a new one,
	 * which leaves this null until then.
	 */
	MediaPlayer voicePlayer;
	private TextView agentStatusView;
	private ChatHandler handler;
	private ConnectivityReceiver connectivityReceiver;
	private VoicePlayCallback playCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.udesk_activity_im);
		// Created first: the presenter and the record listener below both take it.
		handler = new ChatHandler(this);
		presenter = new ChatActivityPresenter(handler);
		playCallback = new VoicePlayCallback(this);
		findViewById(R.id.udesk_titlebar_left).setOnClickListener(new FinishClickListener(this));
		agentStatusView = (TextView) findViewById(R.id.udesk_agent_state);
		statusView = (ConnectStatusView) findViewById(R.id.udesk_change_status_info);
		listView = (UDPullGetMoreListView) findViewById(R.id.udesk_conversation);
		messageEdit = (EditText) findViewById(R.id.udesk_bottom_input);
		bottomPanel = findViewById(R.id.udesk_record_linearLayout);
		morePanel = findViewById(R.id.udesk_bottom_options);
		recordButton = (TextView) findViewById(R.id.udesk_im_record);
		recordButton.setOnTouchListener(new RecordTouchListener(this, handler));
		findViewById(R.id.udesk_bottom_send).setOnClickListener(new ChatClickListener(this));
		PanelClickListener panelListener = new PanelClickListener(this);
		findViewById(R.id.udesk_bottom_record).setOnClickListener(panelListener);
		findViewById(R.id.udesk_bottom_show_option).setOnClickListener(panelListener);
		findViewById(R.id.udesk_bottom_option_photo).setOnClickListener(panelListener);
		adapter = new ChatMessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setRecyclerListener(new RecycleListener(this));
		listView.setOnTouchListener(new TouchDismissListener(this));
		// An optional chat_info extra fills the input box without sending it.
		String chatInfo = getIntent().getStringExtra("chat_info");
		if (!TextUtils.isEmpty(chatInfo)) {
			messageEdit.setText(chatInfo);
		}
		connectivityReceiver = new ConnectivityReceiver(this);
		// Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
		// registered throws.
		registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		TaskRunner.execute(new ChatInitTask(this));
		presenter.getCustomerId();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(connectivityReceiver);
		// Releases any playing voice, then drops queued handler work so nothing runs against the
		// destroyed views.
		onVoicePlayStopped();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/** mode 1: the newest page, scrolled to the end; 2: the page before the rows shown. */
	void loadMessages(int mode) {
		// Mode 1 starts at offset 0; any other mode skips the rows already in the adapter, e.g.
		// with 40 shown it reads rows 40 to 59.
		int offset = mode == 1 ? 0 : adapter.getCount();
		List<ChatMessage> msgs = UdeskDBManager.getInstance().getMessages(offset, PAGE_SIZE);
		// The page goes to ChatHandler as what 1 with the mode as arg1, so the handler can tell
		// the two modes apart.
		handler.obtainMessage(1, mode, 0, msgs).sendToTarget();
	}

	void onChatClick() {
		String text = messageEdit.getText().toString().trim();
		// Input of only whitespace sends nothing and leaves the box as it is.
		if (text.length() == 0) {
			return;
		}
		messageEdit.setText("");
		sendMessage(newMessage("message", text));
	}

	private ChatMessage newMessage(String type, String content) {
		ChatMessage message = new ChatMessage();
		message.setMsgtype(type);
		message.setContent(content);
		message.setDirection(1);
		message.setCreateTime(System.currentTimeMillis());
		// The id is the creation time in milliseconds.
		message.setMsgId(message.getCreateTime());
		return message;
	}

	private void sendMessage(ChatMessage message) {
		UdeskDBManager.getInstance().addMessage(message);
		handler.obtainMessage(7, message).sendToTarget();
		presenter.sendMessage(message);
	}

	void sendVoice(String path, int seconds) {
		// Both content and local path are the recorded file's path; the seconds come whole from
		// RecordTouchListener.
		ChatMessage message = newMessage("audio", path);
		message.setLocalPath(path);
		message.setDuration(seconds);
		sendMessage(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// Starts as the text of the content URI and is replaced by the DATA column when the
			// query returns a row; with no cursor or no row the URI text is sent as the path.
			String path = data.getData().toString();
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] {MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
			ChatMessage message = newMessage("image", path);
			message.setLocalPath(path);
			hideBottomPanels();
			sendMessage(message);
		}
	}

	void pickPhoto() {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				REQUEST_PHOTO);
	}

	void onResendClick(ChatMessage message) {
		// Sends the same object again with its old id; it is not stored a second time.
		message.setSendStatus(0);
		refreshMessageList();
		presenter.sendMessage(message);
	}

	void onImageClick(ChatMessage message) {
		// A local file is preferred over the remote path, as in onVoiceClick.
		Uri uri = TextUtils.isEmpty(message.getLocalPath()) ? Uri.parse(message.getPath())
				: Uri.fromFile(new java.io.File(message.getLocalPath()));
		startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"));
	}

	void onTextLongClick(ChatMessage message, View view) {
		// One menu item, so 0 is the only index MenuItemListener can pass on.
		new AlertDialog.Builder(this).setItems(new String[] {getString(R.string.udesk_copy)},
				new MenuItemListener(new MenuClickListener(this, message))).show();
	}

	void handleMenuAction(String text) {
		((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
		runOnUiThread(new TextCopyTask(this, getString(R.string.udesk_copy_success)));
	}

	void onVoiceClick(ChatMessage message) {
		// Read first: a tap on the message that is playing only stops it, while any other tap
		// stops the current voice and starts this one.
		boolean wasPlaying = message.playing;
		onVoicePlayStopped();
		if (wasPlaying) {
			return;
		}
		try {
			voicePlayer = new MediaPlayer();
			voicePlayer.setDataSource(TextUtils.isEmpty(message.getLocalPath()) ? message.getPath()
					: message.getLocalPath());
			voicePlayer.setOnCompletionListener(new VoiceCompletionListener(playCallback, message));
			// prepare is synchronous, so a remote source is opened on the calling thread before
			// start.
			voicePlayer.prepare();
			voicePlayer.start();
			playCallback.onPlayStart(message);
		} catch (Exception e) {
			// Any setup failure ends this message's play state and shows a toast.
			playCallback.onPlayEnd(message);
			Toast.makeText(this, R.string.udesk_voice_play_error, Toast.LENGTH_SHORT).show();
		}
	}

	void setVoicePlaying(ChatMessage message, boolean playing) {
		message.playing = playing;
		// The row refresh is posted to the UI thread as an ItemRefreshTask.
		runOnUiThread(new ItemRefreshTask(this, message, playing));
	}

	void onVoicePlayStopped() {
		// Does nothing when no player exists, so onDestroy and onVoiceClick can call it at any
		// time.
		if (voicePlayer != null) {
			voicePlayer.release();
			voicePlayer = null;
			playCallback.endAnimation();
		}
	}

	void releaseItemView(View view) {
		// A recycled row whose voice message is playing stops the playback, as that view is about
		// to show another message.
		if (view.getTag() instanceof VoiceViewHolder && ((VoiceViewHolder) view.getTag()).message.playing) {
			onVoicePlayStopped();
		}
	}

	void hideBottomPanels() {
		bottomPanel.setVisibility(View.GONE);
		morePanel.setVisibility(View.GONE);
	}

	void setAgentStatus(String text, int visibility) {
		agentStatusView.setText(text);
		agentStatusView.setVisibility(visibility);
	}

	void onAgentAvailable() {
		isOnline = true;
	}

	void showAgentInfo(AgentInfo info) {
		if (info != null) {
			setAgentStatus(info.message, View.VISIBLE);
		}
	}

	void refreshMessageList() {
		adapter.notifyDataSetChanged();
		// Selecting the position after the last row scrolls the list to the end.
		listView.setSelection(adapter.getCount());
	}

	/** The send result of the message with this content: its row and the stored message. */
	void updateMessageState(String content, int status) {
		// Only rows on screen are checked, and the loop stops at the first row the adapter
		// updates; a message scrolled off screen gets no row update here.
		for (int i = 0; i < listView.getChildCount(); i++) {
			if (adapter.updateItemProgress(listView.getChildAt(i), content, status)) {
				return;
			}
		}
	}

	void updateProgress(int level) {
		if (recordPopup != null) {
			recordPopup.setLevel(level);
		}
	}

	void hideProgress() {
		if (recordPopup != null) {
			recordPopup.dismiss();
		}
		// Restores the button text that RecordTouchListener changed when the press began.
		recordButton.setText(R.string.udesk_label_im_long_voice);
	}

	void showSurveyDialog(SurveyOptionsModel model) {
		SurveyOptionsAdapter options = new SurveyOptionsAdapter(this, model);
		ListView list = new ListView(this);
		list.setAdapter(options);
		list.setOnItemClickListener(new SurveyItemListener(options));
		// OK has no listener, so it only closes the dialog; the choice is made by taps in the
		// list.
		new AlertDialog.Builder(this).setTitle(R.string.udesk_survey_title).setView(list)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
