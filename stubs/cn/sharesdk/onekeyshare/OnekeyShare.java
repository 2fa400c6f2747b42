// Stand-in for the ShareSDK library (cn.sharesdk): only the members this app calls.
// The share platforms are not rebuilt; show() hands the text to the system share sheet.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 一键分享: show() sends the title, text and url through an ACTION_SEND chooser. The fields that
 * only the share platforms' own pages use (title url, comment, site) are ignored.
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String url;

    /**
     * Does nothing here; in ShareSDK it makes authorization use the platform's web page instead of
     * its installed client app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        String body = text == null ? "" : text;
        if (url != null) {
            body = body.length() == 0 ? url : body + "\n" + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
