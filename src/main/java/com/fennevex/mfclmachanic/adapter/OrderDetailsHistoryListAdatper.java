/*
 * Binds each order-line record to a row of eight text fields, choosing texts and colours from the
 * record's type string. Rows of type "2" are drawn in red as discount lines, with name and total
 * chosen by discount type, while type "1" rows use the theme text colour and are labelled by
 * colour type. Each total prefers the accepted total when it is non-empty and otherwise uses the
 * ordered total, printed with two decimals. Row views are inflated once and their children cached
 * in a ViewHolder kept as the view's tag, and price and quantity are set after the type branch on
 * every row.
 */
package com.fennevex.mfclmachanic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.mfclmachanic.R;
import com.fennevex.mfclmachanic.dao.OrderDetailsHistoryDAO;

import java.util.List;

public class OrderDetailsHistoryListAdatper extends ArrayAdapter<OrderDetailsHistoryDAO> {

    /**
     * Discount type codes are compared against String.valueOf(getDiscountType()), so the discount
     * type matches as long as its text is exactly "1", "2" or "3".
     */
    public static final String DISCOUNT_TYPE_FOC = "3";
    public static final String DISCOUNT_TYPE_CASH = "2";
    public static final String DISCOUNT_TYPE_PERCENTAGE = "1";


    /**
     * The context resolves the normal-row text colour, and resource is the row layout inflated for
     * each new row view.
     */
    Context context;
    int resource;
    /**
     * Colour type codes are parsed from getColorType() on normal rows, where a null colour type
     * counts as COLOR_TYPE_NO_COLOR.
     */
    public static final int COLOR_TYPE_NO_COLOR = 1;
    public static final int COLOR_TYPE_ASSORTED = 2;
    public static final int COLOR_TYPE_MULTI_COLOR = 3;





    /**
     * Instantiates a new order details history list adatper.
     *
     * @param context
     *            the context
     * @param resource
     *            the resource
     * @param objects
     *            the objects
     */
    public OrderDetailsHistoryListAdatper(Context context, int resource, List<OrderDetailsHistoryDAO> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is no view to reuse, and its holder is stored as the
        // tag so that the else branch can recover the cached children without calling findViewById
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            // getContext() is cast to Activity, so the adapter must be built with an Activity
            // context. Passing false for attachToRoot leaves adding the row to the list itself.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(resource, parent, false);
            holder.llRoot = (LinearLayout) convertView.findViewById(R.id.order_details_history_root);

            holder.txtItemName = (TextView) convertView.findViewById(R.id.order_details_history_item_name);
            holder.txtItemCode = (TextView) convertView.findViewById(R.id.order_details_history_item_code);
            holder.txtItemColor = (TextView) convertView.findViewById(R.id.order_details_history_item_color);
            holder.txtItemPrice = (TextView) convertView.findViewById(R.id.order_details_history_item_price);
            holder.txtItemQuantity = (TextView) convertView.findViewById(R.id.order_details_history_item_quantity);
            holder.txtItemQuantityAccepted = (TextView) convertView
                    .findViewById(R.id.order_details_history_item_quantity_accepted);
            holder.txtItemTotal = (TextView) convertView.findViewById(R.id.order_details_history_item_total);
            holder.txtItemStatus = (TextView) convertView.findViewById(R.id.order_details_history_item_status);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // status stays null for codes other than "1", "2" and "3", and setText(null) on a normal
        // row then shows an empty label.
        String status = null;


        // getStatus() must not be null, since equals is called on it.
        if (getItem(position).getStatus().equals("1")) {
            status = "New";

        } else if (getItem(position).getStatus().equals("2")) {
            status = "Accepted";

        } else if (getItem(position).getStatus().equals("3")) {
            status = "Rejected";
        }
////////////////////////////////////////  Order Item Type is Discount /////////////////////////////////////////////////////
        if (getItem(position).getType().toString().equals(String.valueOf(2))){
            holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
            holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
            holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
            holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
            holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
            holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
            holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
            holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

            // A percentage discount shows, for example, a percentage of 10 as "10% Off". Its total
            // takes a minus sign: an accepted total of "150" gives "-150.00", and a null or empty
            // accepted total with a total of "200.5" gives "-200.50". Double.parseDouble throws
            // NumberFormatException on non-numeric text.
            if ((String.valueOf(getItem(position).getDiscountType())).equals(DISCOUNT_TYPE_PERCENTAGE)) {
                holder.txtItemColor.setText("-");
                holder.txtItemName.setText(getItem(position).getDiscountPercentage()+"% Off");
                holder.txtItemCode.setText("-");
                holder.txtItemStatus.setText("-");
                if (getItem(position).getAcceptedTotal()!=null && !getItem(position).getAcceptedTotal().equals(""))
                    holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(getItem(position).getAcceptedTotal())));
                else
                    holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(getItem(position).getTotal())));
            }else if ((String.valueOf(getItem(position).getDiscountType())).equals(DISCOUNT_TYPE_CASH)) {
                // A cash discount names the amount without formatting, so "50" gives "Rs. 50 Off",
                // while the total column shows the same amount as "-50.00".
                holder.txtItemColor.setText("-");
                if (getItem(position).getAcceptedTotal()!=null && !getItem(position).getAcceptedTotal().equals(""))
                    holder.txtItemName.setText("Rs. "+getItem(position).getAcceptedTotal()+" Off");
                else holder.txtItemName.setText("Rs. "+getItem(position).getTotal()+" Off");
                holder.txtItemCode.setText("-");
                holder.txtItemStatus.setText("-");
                if (getItem(position).getAcceptedTotal()!=null && !getItem(position).getAcceptedTotal().equals(""))
                    holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(getItem(position).getAcceptedTotal())));
                else
                    holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(getItem(position).getTotal())));
            }else if ((String.valueOf(getItem(position).getDiscountType())).equals(DISCOUNT_TYPE_FOC)) {
                // A free-of-charge discount keeps the item's own name and code, but its total is
                // still shown with a minus sign.
                holder.txtItemColor.setText("-");

                holder.txtItemName.setText(getItem(position).getItemName());
                holder.txtItemCode.setText(getItem(position).getItemCode());
                holder.txtItemStatus.setText("-");
                if (getItem(position).getAcceptedTotal()!=null && !getItem(position).getAcceptedTotal().equals(""))
                    holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(getItem(position).getAcceptedTotal())));
                else
                    holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(getItem(position).getTotal())));
            }

////////////////////////////////////////  Order Item Type is Normal /////////////////////////////////////////////////////
        }else if (getItem(position).getType().toString().equals(String.valueOf(1))){
            // All eight fields are reset to the theme colour because a reused view may still be
            // red from a discount row.
            int color = context.getResources().getColor(R.color.txt_color);
            holder.txtItemColor.setTextColor(color);
            holder.txtItemName.setTextColor(color);
            holder.txtItemCode.setTextColor(color);
            holder.txtItemStatus.setTextColor(color);
            holder.txtItemPrice.setTextColor(color);
            holder.txtItemQuantity.setTextColor(color);
            holder.txtItemQuantityAccepted.setTextColor(color);
            holder.txtItemTotal.setTextColor(color);

            // Integer.parseInt throws on non-numeric colour types. A value outside 1 to 3 sets
            // none of the colour, name, code, status or total texts.
            int mColorType = getItem(position).getColorType()!=null ? Integer.parseInt(getItem(position).getColorType()) : COLOR_TYPE_NO_COLOR;
            if(mColorType == COLOR_TYPE_NO_COLOR){
                holder.txtItemColor.setText("No Color");

                holder.txtItemName.setText(getItem(position).getItemName());
                holder.txtItemCode.setText(getItem(position).getItemCode());
                holder.txtItemStatus.setText(status);
                // Normal totals have no minus sign. %.2f rounds, so "99.999" gives "100.00", and
                // it uses the default locale, so the decimal separator may be a comma.
                if (getItem(position).getAcceptedTotal()!=null && !getItem(position).getAcceptedTotal().equals(""))
                    holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(getItem(position).getAcceptedTotal())));
                else
                    holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(getItem(position).getTotal())));
            }else if(mColorType == COLOR_TYPE_ASSORTED){
                holder.txtItemColor.setText("Assorted");

                holder.txtItemName.setText(getItem(position).getItemName());
                holder.txtItemCode.setText(getItem(position).getItemCode());
                holder.txtItemStatus.setText(status);
                if (getItem(position).getAcceptedTotal()!=null && !getItem(position).getAcceptedTotal().equals(""))
                    holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(getItem(position).getAcceptedTotal())));
                else
                    holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(getItem(position).getTotal())));
            }else if(mColorType == COLOR_TYPE_MULTI_COLOR){
                // Multi-colour rows show the record's own colour name in place of a fixed label.
                holder.txtItemColor.setText(getItem(position).getItemColorName());

                holder.txtItemName.setText(getItem(position).getItemName());
                holder.txtItemCode.setText(getItem(position).getItemCode());
                holder.txtItemStatus.setText(status);
                if (getItem(position).getAcceptedTotal()!=null && !getItem(position).getAcceptedTotal().equals(""))
                    holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(getItem(position).getAcceptedTotal())));
                else
                    holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(getItem(position).getTotal())));
            }
        }




        // Price and ordered quantity are shown as given, unformatted, on discount rows as well as
        // normal ones.
        holder.txtItemPrice.setText((getItem(position).getPriceValue()));
        holder.txtItemQuantity.setText(getItem(position).getQuantity());

        // For normal rows the accepted-quantity column falls back to the ordered quantity when the
        // accepted quantity is null or empty: an accepted quantity of "" with a quantity of "5"
        // shows "5".
        if(getItem(position).getType().equals(String.valueOf(1))){
            if (getItem(position).getAcceptedQty()!=null && !getItem(position).getAcceptedQty().equals(""))
                holder.txtItemQuantityAccepted.setText(getItem(position).getAcceptedQty());
            else holder.txtItemQuantityAccepted.setText(getItem(position).getQuantity());
        }else if(getItem(position).getType().equals(String.valueOf(2))){
            // Discount rows show the total free quantity in the accepted-quantity column, and fall
            // back to the ordered quantity when it is null or empty.
            if (getItem(position).getTotalFreeQuantity()!=null && !getItem(position).getTotalFreeQuantity().equals(""))
                holder.txtItemQuantityAccepted.setText(getItem(position).getTotalFreeQuantity());
            else holder.txtItemQuantityAccepted.setText(getItem(position).getQuantity());
        }



        return convertView;
    }

    /**
     * The Class ViewHolder.
     */
    static class ViewHolder {

        public LinearLayout llRoot;
        /**
         * These children are filled once per inflated row so that later binds reuse them.
         */
        public TextView txtItemName;
        public TextView txtItemCode;
        public TextView txtItemColor;
        public TextView txtItemPrice;
        public TextView txtItemQuantity;
        public TextView txtItemQuantityAccepted;
        public TextView txtItemTotal;
        public TextView txtItemStatus;


    }


}
