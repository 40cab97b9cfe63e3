/*
 * One movie review: feed id, author name, review time, text and the author's avatar url. The class
 * is final, and its public methods only read or print the fields.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 电影评论
 */
public final class MovieReview implements MarkKeepField {
    
    /**
     * No getter returns this id; only toString prints it.
     */
    private int feedId;
    
    // 作者姓名
    private String author;
    
    // 评论日期
    private long reviewTime;
    
    // 评论内容
    private String reviewContent;
    
    // 作者头像url
    private String authorHeadPic;

    public MovieReview() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Review date, kept as the raw long from the payload.
     */
    public long getReviewTime() {
        return reviewTime;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public String getAuthorHeadPic() {
        return authorHeadPic;
    }

    @Override
    public String toString() {
        return "MovieReviewResp [feedId=" + feedId + ", author=" + author + ", reviewTime=" + reviewTime
                + ", reviewContent=" + reviewContent + ", authorHeadPic=" + authorHeadPic + "]";
    }
    
}
