/*
 * Row holder for image messages. bindContent loads the picture through the shared ImageLoader with
 * the adapter's display options, and wires taps on the image and on the resend icon to the chat
 * activity.
 */
package so.contacts.hub.services.udesk;

import android.content.Context;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;
import cn.udesk.UdeskUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片消息的holder
 */
public class ImageViewHolder extends ChatViewHolder {
    public ImageView imageView;
    final ChatMessageAdapter adapter3;

    public ImageViewHolder(ChatMessageAdapter chatMessageAdapter) {
        super(chatMessageAdapter);
        adapter3 = chatMessageAdapter;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    void bindContent(Context context) {
    	// The URL is built from the message by UdeskUtil. The adapter's options supply the loading
    	// and failure drawables and the memory and disk caching.
    	ImageLoader.getInstance().displayImage(UdeskUtil.buildImageLoaderImgUrl(message), imageView, adapter3.options);
        // New listeners are set on every bind and replace the previous ones.
        imageView.setOnClickListener(new ImageClickListener(this));
        resendView.setOnClickListener(new ImageResendListener(this));
    }
}
