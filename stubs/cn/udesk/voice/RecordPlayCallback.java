// Stand-in for the Udesk SDK: the voice player's callbacks.
package cn.udesk.voice;

import udesk.core.model.ChatMessage;

public interface RecordPlayCallback {
    void onPlayStart(ChatMessage message);

    void onPlayPause(ChatMessage message);

    void onPlayEnd(ChatMessage message);

    void onPlayComplete(ChatMessage message);

    void endAnimation();
}
