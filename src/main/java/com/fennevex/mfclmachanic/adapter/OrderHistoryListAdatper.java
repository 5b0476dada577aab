/*
 * Shows one order per row: a "Redeem No:" line with the server order id, the order date and time,
 * and a label whose visibility and text depend on the order type. The colour of the "Redeem No:"
 * prefix depends on which row layout the adapter was built with. Rows are inflated once and reused
 * through a ViewHolder stored as the view's tag, and the holder also keeps the label text the
 * layout was inflated with.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.OrderHistoryDAO;

import java.util.List;

public class OrderHistoryListAdatper extends ArrayAdapter<OrderHistoryDAO> {

    Context context;
    int resource;
    /**
     * These fields are overwritten on every getView call, so they hold only the last bound row's
     * date and time.
     */
    String orderDate = null;
    String orderTime = null;

    /**
     * Instantiates a new order history list adatper.
     *
     * @param context
     *            the context
     * @param resource
     *            the resource
     * @param objects
     *            the objects
     */
    public OrderHistoryListAdatper(Context context, int resource, List<OrderHistoryDAO> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // getContext() is cast to Activity, so the adapter needs an Activity context.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);

            holder.txtOrderId = (TextView) convertView.findViewById(R.id.order_history_order_id);
            holder.txtOrderDate = (TextView) convertView.findViewById(R.id.order_history_date);
            holder.txtOrderTime = (TextView) convertView.findViewById(R.id.order_history_time);
            holder.txtNoOrder = (TextView) convertView.findViewById(R.id.order_history_no_order);
            // The label's inflated text is saved before any row changes it, so that a "No" row can
            // restore it after the reused view showed "Adhoc Order".
            holder.noOrderText = holder.txtNoOrder.getText();

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        String str = "Redeem No: " + getItem(position).getServerOrderId();
        SpannableString redeem = new SpannableString(str);
        // The span covers characters 0 to 10, which is exactly "Redeem No:", and leaves the id in
        // the TextView's own colour. With order_history_list_item the prefix uses txt_color_white,
        // and with any other layout it uses a fixed ARGB constant.
        if(resource == R.layout.order_history_list_item){
            redeem.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.txt_color_white)), 0, 10, 0);
        }else {
            redeem.setSpan(new ForegroundColorSpan(0xFF7FB305), 0, 10, 0);
        }

        orderDate = getItem(position).getDateOfOrder();

        orderTime = getItem(position).getTimeOfOrder();

        holder.txtOrderId.setText(redeem);
        holder.txtOrderDate.setText(orderDate);
        holder.txtOrderTime.setText(orderTime);

        // getOrderType() must not be null. "No" makes the label visible with the text it was
        // inflated with. Other values leave the label as the reused view had it.
        if (getItem(position).getOrderType().equals("Yes")) {

            holder.txtNoOrder.setVisibility(View.GONE);

        } else if (getItem(position).getOrderType().equals("No")) {
            holder.txtNoOrder.setVisibility(View.VISIBLE);
            holder.txtNoOrder.setText(holder.noOrderText);
        } else if (getItem(position).getOrderType().equals("Adhoc")) {
            holder.txtNoOrder.setVisibility(View.VISIBLE);
            holder.txtNoOrder.setText("Adhoc Order");

        }
        return convertView;
    }

    /**
     * The Class ViewHolder.
     */
    static class ViewHolder {

        public TextView txtOrderId;
        public TextView txtOrderDate;
        public TextView txtOrderTime;
        public TextView txtNoOrder;
        public CharSequence noOrderText;

    }



}
