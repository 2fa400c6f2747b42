/*
 * Callback interface through which list adapters report checkbox changes and item clicks to their
 * host, naming items by position in one or two lists.
 */
package com.lantelin.sc.util;

import android.view.View;

import com.lantelin.sc.vo.ShopCate;

import java.util.List;

public interface ListItemCheckListener {
    //checkOrnot表示是否选中checkbox，posi是listview单个item的下标
    void onCheck(boolean checkOrnot,int posi);

    //checkOrnot表示是否选中checkbox，listPosi是listview单个item的下标（左侧），posi是右侧的listview的item的下标
    void onChecks(boolean checkOrnot,int listPosi,int posi);

    //checkOrnot表示是否选中checkbox，listPosi是listview单个item的下标（左侧），shopCates当前选择的控制下面的list更新的实体类集合（右侧）
    void onCheckTwoList(boolean checkOrnot,int listPosi,List<ShopCate> shopCates);

    /**
     * Unlike the other methods, this one carries two strings instead of positions.
     */
    void onCheckProPertyList(String cates,String scids);


    //listPosi是listview单个item的下标
    void onClick(int listPosi,int posi);


    //posi1是第一个listview的item的下标，posi2是第二个listview的item的下标
    void onClicks(int posi1,int posi2,View view);
}
