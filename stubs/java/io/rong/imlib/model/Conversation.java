// Stand-in for the RongCloud IM library's Conversation (not rebuilt): only the conversation types.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * The library's enum also has CHATROOM and other types.
         */
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
