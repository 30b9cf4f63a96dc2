// Stand-in for JShare's ShareParams (not served by the registry), written from the project's callers.
package cn.jiguang.share.android.api;

/** The content of one share request. */
public class ShareParams {
    private int shareType;
    private String title;
    private String text;
    private String url;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareType() {
        return shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ShareParams{shareType=" + shareType + ", title='" + title + "', text='" + text + "', url='" + url + "'}";
    }
}
