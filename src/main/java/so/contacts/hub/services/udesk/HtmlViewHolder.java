/*
 * Row holder for rich text. bindContent drops the first three characters of the content, turns
 * paragraph tags into line breaks, renders the result with Html.fromHtml and makes the links in it
 * tappable.
 */
package so.contacts.hub.services.udesk;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

class HtmlViewHolder extends ChatViewHolder {

    public TextView contentView;
    final ChatMessageAdapter adapter5;

    HtmlViewHolder(ChatMessageAdapter chatMessageAdapter) {
        super(chatMessageAdapter);
        adapter5 = chatMessageAdapter;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    void bindContent(Context context) {
        // For example, content "abc<p>x</p>" is parsed as "<br>x</br>".
        Spanned spanned = Html.fromHtml(message.getContent()
                .substring(3, message.getContent().length())
                .replaceAll("<p>", "<br>")
                .replaceAll("</p>", "</br>"));
        contentView.setText(spanned);
        try {
            // LinkMovementMethod lets link spans respond to taps; if setting it fails, the failure
            // is logged and the text is still shown.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            AppLogger.warn(ChatMessageAdapter.TAG, "catch exception by click HTML");
        }
    }
}
