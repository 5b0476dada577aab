/*
 * RecyclerView adapter listing redeemable items with name, code and points. onCreateViewHolder
 * inflates redeem_points_view and wraps it in MyViewHolder, which looks up the three TextViews
 * once. onBindViewHolder then copies the fields of the item at that position into them, and
 * getItemCount reports the list size. The list is held by reference, so changes to it appear after
 * the caller sends a notify call.
 */
package com.fennevex.mfclmachanic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.RedeemItemsDao;

import java.util.List;

public class RedeemPointAdapter extends RecyclerView.Adapter<RedeemPointAdapter.MyViewHolder> {
    Context context;
    List<RedeemItemsDao> redeemItemsDaoList;

    public RedeemPointAdapter(Context context, List<RedeemItemsDao> listFam){
        this.context = context;
        this.redeemItemsDaoList = listFam;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the XML root's layout attributes are not applied, and RecyclerView
        // gives the row the layout manager's default layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeem_points_view,null);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Reads the item directly from the list by position, so the position must be below
        // getItemCount().
        final RedeemItemsDao redeemItemsDao = redeemItemsDaoList.get(position);
        holder.tvName.setText(redeemItemsDao.getRedeemItmName());
        holder.tvCode.setText(redeemItemsDao.getRedeemItmCode());
        holder.tvPoints.setText(redeemItemsDao.getRedeemItmPoints());

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since size() is called on it.
        return redeemItemsDaoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvCode, tvPoints;


        /**
         * Child views are found once per created holder, and each onBindViewHolder reuses them.
         */
        MyViewHolder(View view) {
            super(view);
            tvName = (TextView)view.findViewById(R.id.tv_name);
            tvCode = (TextView)view.findViewById(R.id.tv_code);
            tvPoints = (TextView)view.findViewById(R.id.tv_point);
        }
    }

}
