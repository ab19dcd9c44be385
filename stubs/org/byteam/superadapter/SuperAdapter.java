package org.byteam.superadapter;

/*
 * Stand-in for superadapter's SuperAdapter (org.byteam.superadapter): a ListView adapter over the
 * list it is given. Each row inflates the layout once, keeps a SuperViewHolder in the row's tag
 * and hands holder, view type, position and item to onBind.
 */

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SuperAdapter<T> extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<T> mData;
    private final int mLayoutResId;

    /**
     * @param items the caller's list itself, not a copy; a null list shows no rows
     */
    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        mInflater = LayoutInflater.from(context);
        mData = items;
        mLayoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mLayoutResId, parent, false);
            holder = new SuperViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuperViewHolder) convertView.getTag();
        }
        onBind(holder, getItemViewType(position), position, getItem(position));
        return convertView;
    }

    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);
}
