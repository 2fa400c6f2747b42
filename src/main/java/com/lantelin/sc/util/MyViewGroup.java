package com.lantelin.sc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description:流式布局，子view按行排列，超出宽度时自动换行
 */
public class MyViewGroup extends ViewGroup {
    //	边距
    private static final int VIEW_MARGIN = 15;

    private int jiange = 10;

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MyViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //尺寸测量：测量每个子view并计算总行数
        int viewGroupWidth = MeasureSpec.getSize(widthMeasureSpec);
        int controlHeight = 0;
        int lineWidth = 0;   //当前行的宽度之和
        int rowNum = 1; //总行数
        for(int i=0;i<getChildCount();i++){
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec); //测量子view尺寸
            // Each child takes its width plus VIEW_MARGIN, and children after the first add jiange;
            // wrapping starts when the running sum passes the group width.
            lineWidth += childView.getMeasuredWidth() + VIEW_MARGIN + (i == 0 ? 0 : jiange);
            // Only the last child's height is kept, so rows are assumed to share one height.
            controlHeight = childView.getMeasuredHeight(); //通过getMeasuredWidth()与getMeasuredHeight()得到。
            if(lineWidth > viewGroupWidth){
                rowNum++;
                // The wrapped child starts the new row with its margin, as in onLayout.
                lineWidth = childView.getMeasuredWidth() + VIEW_MARGIN;
            }
        }
        controlHeight += VIEW_MARGIN;
        //给自己设置尺寸(在onMeasure中通过调用setMeasuredDimension()方法来设置测量后的尺寸)
        setMeasuredDimension(resolveSize(viewGroupWidth, widthMeasureSpec), resolveSize(rowNum * controlHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean c, int l, int t, int r, int b) {
        //子view位置编排
        int childCount = getChildCount();
        // l and r are parent coordinates; they are shifted so children are laid out relative to
        // this view.
        r -= l;
        t = 0;
        l = 0;
        int lineWidth  = l; //当前行已排到的右边界
        int rowIndex = 0; //当前行号
        for (int i=0;i<childCount;i++){
            View childView = getChildAt(i);
            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();

            if(i == 0){
                lineWidth += width + VIEW_MARGIN;
            }else{
                // Children after the first get an extra gap of jiange, e.g. widths 100 and 80 from
                // l=0 end at 115 and 220.
                lineWidth += width + VIEW_MARGIN + jiange;
            }
            int lineHeight = height + VIEW_MARGIN; //每行的高度
            int childBottom = rowIndex * lineHeight + VIEW_MARGIN + height + t;
            // A child that would pass r moves to the next row, starting again from l.
            if (lineWidth > r) {//自动换行显示
                //如果遇到父view的右边界，换到下一行
                lineWidth = width + VIEW_MARGIN + l;
                rowIndex++;
                childBottom = lineHeight * rowIndex + VIEW_MARGIN + height + t;
            }
            childView.layout(lineWidth - width, childBottom - height, lineWidth, childBottom);
        }
    }
}
