/*
 * Row holder for voice messages. bindContent sets the speaker icon and the duration text, and
 * wires taps on the bubble and the resend icon to the chat activity. The playing flag lives on the
 * message, not on the holder. startPlaying and stopPlaying set this flag and start or stop the
 * icon's frame animation, and a rebind reads it to restore the right icon. isOutgoing, which
 * applyType sets beforehand, picks between the left and right drawables.
 */
package so.contacts.hub.services.udesk;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;
import so.contacts.hub.R;

/**
 * 语音消息的holder
 */
public class VoiceViewHolder extends ChatViewHolder {

    public TextView durationText;
    public View container;
    public ImageView voiceIcon;
    final ChatMessageAdapter adapter2;

    public VoiceViewHolder(ChatMessageAdapter chatMessageAdapter) {
        super(chatMessageAdapter);
        adapter2 = chatMessageAdapter;
        Class<Hack> hackClass = Hack.class;
    }

    private void updateVoiceIcon() {
        // message.playing holds the playing state, so a row rebound while its voice plays restarts the
        // animation.
        if (message.playing) {
            startVoiceAnimation();
        } else {
            // The idle icon is the left drawable when isOutgoing is set and the right one
            // otherwise.
            voiceIcon.setImageDrawable(adapter2.context.getResources().getDrawable(
                    isOutgoing ? R.drawable.udesk_im_record_left_default : R.drawable.udesk_im_record_right_default));
        }
    }

    private void startVoiceAnimation() {
        // The play drawable follows the same left or right choice as the idle icon.
        voiceIcon.setImageDrawable(adapter2.context.getResources().getDrawable(
                isOutgoing ? R.drawable.udesk_im_record_play_left : R.drawable.udesk_im_record_play_right));
        Drawable drawable = voiceIcon.getDrawable();
        // The animation is started only if the loaded drawable really is an AnimationDrawable.
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public void startPlaying() {
        message.playing = true;
        Drawable drawable = voiceIcon.getDrawable();
        // If the icon already holds an AnimationDrawable, it is started in place; otherwise the
        // play drawable is loaded first.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        } else {
            startVoiceAnimation();
        }
    }

    public void stopPlaying() {
        message.playing = false;
        Drawable drawable = voiceIcon.getDrawable();
        // The animation goes back to its first frame, but the play drawable stays until the next
        // bind swaps in the idle icon.
        if (drawable != null && drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            ((AnimationDrawable) drawable).selectDrawable(0);
        }
    }

    @Override
    void bindContent(Context context) {
        updateVoiceIcon();
        // Shown as 5" when the duration is 5. With zero or less, the text is cleared.
        if (message.getDuration() > 0) {
            durationText.setText(message.getDuration() + String.valueOf('"'));
        } else {
            durationText.setText("");
        }
        // New listeners are set on every bind and replace the previous ones.
        container.setOnClickListener(new VoiceClickListener(this));
        resendView.setOnClickListener(new VoiceResendListener(this));
    }
}
