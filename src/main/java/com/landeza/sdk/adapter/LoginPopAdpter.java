/*
 * List adapter for a dropdown of saved accounts. Each row shows the account's user name, and a tap
 * on the row or on its delete view is reported through PopWindowCallback as the row position plus
 * a type: 0 for the row, 1 for the delete view. The list is kept by reference, so changes to it
 * show up after notifyDataSetChanged.
 */
package com.landeza.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landeza.sdk.bean.UserInfoBean;
import com.landeza.sdk.utils.string.ResourceUtil;

import java.util.List;

public class LoginPopAdpter extends BaseAdapter {
    private Context mContext;
    private List<UserInfoBean> mList;
    private PopWindowCallback mCallback;

    public interface PopWindowCallback {
        void selectItem(int position, int type);
    }

    public LoginPopAdpter(Context context, List<UserInfoBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setPopWindowCallback(PopWindowCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "zy_dropdown_item"), parent, false);
        }
        TextView name = convertView.findViewById(ResourceUtil.getId(mContext, "text_name"));
        name.setText(mList.get(position).getUserName());
        // Listeners are replaced on every bind so that a recycled row reports its current
        // position. mCallback is called without a check, so it must be set before any tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.selectItem(position, 0);
            }
        });
        convertView.findViewById(ResourceUtil.getId(mContext, "delete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.selectItem(position, 1);
            }
        });
        return convertView;
    }
}
