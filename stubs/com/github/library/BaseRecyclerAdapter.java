/*
 * Stand-in for the BaseRecyclerAdapter library's adapter (com.github.library, not served by any
 * registry), written from the callers, on androidx RecyclerView: one row per item of the caller's
 * own list (kept by reference), inflated from layoutResId and filled by convert; rows fade in the
 * first time they show unless openLoadAnimation(false); the click listener set before the rows are
 * made gets each row's taps.
 */
package com.github.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.library.listener.OnRecyclerItemClickListener;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private boolean mOpenAnimation = true;
    private int mLastAnimatedPosition = -1;
    private OnRecyclerItemClickListener mClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data, int layoutResId) {
        mContext = context;
        mData = data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    public void openLoadAnimation(boolean open) {
        mOpenAnimation = open;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        if (mClickListener != null) {
            final OnRecyclerItemClickListener listener = mClickListener;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
        if (mOpenAnimation && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }
}
