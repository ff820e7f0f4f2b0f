// Stand-in for ShareSDK's Platform (not rebuilt): a share target. No share service is reachable, so a
// share never completes and the PlatformActionListener is never called.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private PlatformActionListener listener;
    private boolean ssoDisabled;

    /**
     * Stored but read by nothing; in ShareSDK, true makes authorization skip the client app's
     * single sign-on.
     */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        // Nothing to send the share to: it stays pending forever.
    }

    public static class ShareParams {
        private int shareType;
        private String imagePath;
        private String text;
        private String imageUrl;
        private String title;
        private String url;
        private String titleUrl;
        private String siteUrl;

        public ShareParams() {
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
