/*
 * Carries no data; only its type distinguishes this event from others.
 */
package com.meltavel.cityleader.bean.event;

public class SendCountChangeEvent {
    //  发表消息通知自己,以及服务、留言收到新评论
}
