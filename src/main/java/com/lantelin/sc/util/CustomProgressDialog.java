/*
 * Loading dialog; the private constructor forces creation through createDialog, which sets the
 * layout so that setMessage can find its text view.
 */
package com.lantelin.sc.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lantelin.sc.R;

/**
 * 加载中对话框: a progress wheel with one line of text, built by createDialog.
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.customprogressdialog);
        return dialog;
    }

    /** 设置提示文字 */
    public void setMessage(String strMessage) {
        // findViewById searches the content set in createDialog; the null check makes this a no-op
        // if that id is missing.
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }
    }
}
