/*
 * Callback for a tapped list item, passing the item and its position.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.interfaces;

public interface OnItemClickListener<T> {
    void onItemClick(T item,int position);
}
