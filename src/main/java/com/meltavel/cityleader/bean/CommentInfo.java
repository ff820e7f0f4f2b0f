/*
 * One user comment: its integer score, the text and time, the reply and reply time, and the
 * commenter's avatar, hex id and nickname.
 */
package com.meltavel.cityleader.bean;

public class CommentInfo extends BaseModel{
    public int commentScore;
    public String comments;
    public String commentTime;
    public String reply;
    public String replyTime;
    public String headimg;
    public String hexId;
    public String nickname;

}
