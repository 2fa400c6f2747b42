/*
 * Builds a Spinner adapter whose drop-down rows show a check image and a grey highlight on the
 * spinner's current item. The constructor stores the context, spinner and labels. getAdapter reads
 * the spinner's selection each time a drop-down row is drawn, so the highlight follows the latest
 * choice.
 */
package com.lantelin.sc.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantelin.sc.R;

public class AdapterUtil {
    /*
    下拉框
     */
    private  Context mcontext;
    private  String[] mstrs;
    private Spinner mspinner;

    public AdapterUtil(Context mcontext, Spinner mspinner, String[] mstrs){
        this.mcontext = mcontext;
        this.mstrs = mstrs;

        this.mspinner = mspinner;
    }

    public  final static String indexStr = "000";

    /**
     * Returns a copy of the labels with everything up to and including the first indexStr removed;
     * labels without it are copied unchanged. For example, in "12000Rice" indexStr starts at 2, so
     * substring(2 + 3) gives "Rice".
     */
    private String[] catStrs(String[] strs){
        String[] strss = new String[strs.length];
        for (int i = 0; i < strss.length; i++){
            if(strs[i].indexOf(indexStr) != -1){
                // The 3 is the length of indexStr.
                strss[i] = strs[i].substring(strs[i].indexOf(indexStr)+3);
            }else{
                strss[i] = strs[i];
            }
        }
        return strss;
    }

    public ArrayAdapter<String> getAdapter(){
        //适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext, R.layout.spinner_checked_text, mstrs) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                //每一个下拉项的View
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_spinner, null);
                // A fresh row is inflated on every call instead of reusing convertView, so each
                // row's colour and image are set from scratch.
                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title_spinner);
                ImageView checkOrNo = (ImageView) convertView.findViewById(R.id.spinner_item_checked_image);
                tv_title.setText(mstrs[position]);
                tv_title.setTextColor(Color.BLACK);
                // The selected position gets a grey background, the ck1 image and white text;
                // every other row gets a white background and ck2, keeping the black text set
                // above.
                if(mspinner.getSelectedItemPosition() == position){//选中了
                    convertView.setBackgroundColor( Color.GRAY);
                    checkOrNo.setImageResource(R.drawable.ck1);
                    tv_title.setTextColor(Color.WHITE);
                }else{//未选择
                    convertView.setBackgroundColor(Color.WHITE);
                    checkOrNo.setImageResource(R.drawable.ck2);
                }
                return convertView;
            }
        };
        // The getDropDownView override inflates item_spinner itself, so this setting only applies
        // where that override is not used.
        adapter.setDropDownViewResource(R.layout.item_spinner);
        return adapter;
    }
}
