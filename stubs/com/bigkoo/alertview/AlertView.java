// Stand-in for the bigkoo AlertView library (com.bigkoo.alertview): only the members this app calls.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部弹出的选择菜单 (action sheet): a Dialog at the bottom of the screen with the title, the message,
 * one button per item and a cancel button. A tap dismisses it and reports the item's position.
 */
public class AlertView {

    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet
    }

    private final Dialog dialog;

    /**
     * style is ignored, so every call builds the bottom sheet, while the library's Style.Alert
     * shows a centered alert box instead.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null) {
            root.addView(row(context, title, Color.GRAY));
        }
        if (msg != null) {
            root.addView(row(context, msg, Color.GRAY));
        }
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        for (int i = 0; i <= items.size(); i++) {
            boolean isCancel = i == items.size();
            if (isCancel && cancel == null) {
                break;
            }
            final int position = isCancel ? CANCELPOSITION : i;
            TextView button = row(context, isCancel ? cancel : items.get(i),
                    destructive != null && i < destructive.length ? Color.RED : 0xFF007AFF);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            });
            root.addView(button);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView row(Context context, String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(17);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    public void show() {
        dialog.show();
    }
}
