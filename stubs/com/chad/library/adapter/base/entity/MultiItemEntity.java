// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): an item that chooses its own row
// layout in a BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The type registered with BaseMultiItemQuickAdapter.addItemType. */
    int getItemType();
}
