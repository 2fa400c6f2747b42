/*
 * Shows short toasts built from the custom_tost_view layout, with the message in its title text
 * view. Both static methods inflate the layout, set the text and show a LENGTH_SHORT toast. They
 * never use the instance or its context field.
 */
package com.lantelin.sc.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.sc.R;

/**
 * Toast
 */
public class CustomToast {

    Context context;

    public CustomToast(Context context) {
        this.context = context;
    }

    public static void showToast(Context context, String content){
        // Inflating with a null root means the layout's root layout params are ignored.
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_tost_view,null);//1. 得到自定义的layout作为View
        TextView textView = (TextView) layout.findViewById(R.id.tvTitleToast);//2. 得到要显示的text
        textView.setText(content);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);//设置显示的时长
        toast.setView(layout);//3. 把自定义的view设置给toast
        toast.show();//4. 弹出显示

    }

    public static void showToasts(Context context, Integer content){
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_tost_view,null);//1. 得到自定义的layout作为View
        TextView textView = (TextView) layout.findViewById(R.id.tvTitleToast);//2. 得到要显示的text
        // Appending "" turns the Integer into its decimal text, and null into "null". This avoids
        // setText(int), which would treat the number as a string resource id.
        textView.setText(content + "");

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);//设置显示的时长
        toast.setView(layout);//3. 把自定义的view设置给toast
        toast.show();//4. 弹出显示

    }


}
