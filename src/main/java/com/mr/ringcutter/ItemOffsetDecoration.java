/*
 * Spaces RecyclerView items by one fixed dimension on all four sides.
 */
package com.mr.ringcutter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every list item the same offset on each side.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public ItemOffsetDecoration(Context context, int dimenId) {
        // The dimension resource is converted to whole pixels once, here.
        offset = context.getResources().getDimensionPixelSize(dimenId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbouring items add up, so two items sit twice the offset apart.
        outRect.set(offset, offset, offset, offset);
    }
}
