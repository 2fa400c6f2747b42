/*
 * Request for /app/data/report/postattach.json carrying its objfile value as a String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

/**
 * 附件上传
 */
public class PostattachRequest extends Request {

    public String objfile;
    public PostattachRequest(Context context) {
        super(context);
        this.code = "/app/data/report/postattach.json";
    }
}
