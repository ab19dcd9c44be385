/*
 * Finds a row's child views by id once and caches them in a SparseArray; these setters return
 * nothing, whereas superadapter's return the holder so calls can be chained.
 */
package org.byteam.superadapter;

/*
 * Stand-in for superadapter's SuperViewHolder (org.byteam.superadapter): holds one row's view,
 * finds its children by id (each looked up once, then cached) and sets what the adapters set on
 * them.
 */

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SuperViewHolder {
    private final View mItemView;
    private final SparseArray<View> mChildViews = new SparseArray<>();

    SuperViewHolder(View itemView) {
        mItemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = mChildViews.get(id);
        if (view == null) {
            view = mItemView.findViewById(id);
            mChildViews.put(id, view);
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = findViewById(viewId);
        view.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView view = findViewById(viewId);
        view.setTextColor(color);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView view = findViewById(viewId);
        view.setImageResource(resId);
    }

    public void setBackgroundColor(int viewId, int color) {
        findViewById(viewId).setBackgroundColor(color);
    }

    public void setBackgroundResource(int viewId, int resId) {
        findViewById(viewId).setBackgroundResource(resId);
    }

    public void setVisibility(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }
}
