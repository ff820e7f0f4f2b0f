// Stand-in for the RongCloud IM kit's UIConversation (not rebuilt): a conversation row; none exist here.
package io.rong.imkit.model;

public class UIConversation {
}
