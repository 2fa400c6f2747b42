// Stand-in for the bigkoo AlertView library (com.bigkoo.alertview): only the members this app calls.
package com.bigkoo.alertview;

/**
 * o is the AlertView; position counts the destructive items, then the others, from 0; the cancel
 * button gives AlertView.CANCELPOSITION (-1).
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
