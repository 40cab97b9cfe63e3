/*
 * Mutable data holder for one chat message. It keeps the timestamp, content, send status,
 * progress, duration, remote and local paths, size, type, direction and remark behind getters and
 * setters. msgId and playing are public fields. The voice playback callback reads playing directly
 * to find which messages are still flagged as sounding.
 */
package udesk.core.model;

import cn.jiajixin.nuwa.Hack;

public class ChatMessage {

    /**
     * Public, so callers may read and write it directly as well as through getMsgId and setMsgId.
     */
    public long msgId;
    /**
     * endAnimation in the voice callback looks for messages with this flag set and passes each one
     * to setVoicePlaying with false.
     */
    public boolean playing;
    private long createTime;
    private String content;
    private int sendStatus;
    private int progress;
    private int duration;
    private String path;
    private int size;
    private String localPath;
    private String msgtype;
    private int direction;
    /**
     * Starts empty only for the no-argument constructor; the full constructor overwrites it with
     * whatever is passed, null included.
     */
    private String remark = "";

    /**
     * Every other field keeps its Java default: 0, false or null.
     */
    public ChatMessage() {
        Class<Hack> hackClass = Hack.class;
    }

    public ChatMessage(long createTime, String content, String path, String remark, int sendStatus, int progress,
                       int duration, int size, String localPath, long msgId) {
        super();
        // The full constructor sets neither msgtype nor direction, so they stay null and 0 until
        // their setters run. playing also starts false.
        this.createTime = createTime;
        this.content = content;
        this.path = path;
        this.remark = remark;
        this.sendStatus = sendStatus;
        this.progress = progress;
        this.duration = duration;
        this.size = size;
        this.localPath = localPath;
        this.msgId = msgId;
        Class<Hack> hackClass = Hack.class;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public int getProgress() {
        return progress;
    }

    public int getDuration() {
        return duration;
    }

    public int getSize() {
        return size;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
