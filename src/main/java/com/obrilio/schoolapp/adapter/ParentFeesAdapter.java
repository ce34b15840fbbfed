/*
 * Binds Fees records into item_fees rows of a RecyclerView. Whether a fee is due decides the row's
 * shape: due fees show a locale-formatted due date and a pay button, while paid fees show the paid
 * date as stored and no button. The installment and amount lines are filled in for both.
 */
package com.obrilio.schoolapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.model.Fees;

import java.util.List;
import java.util.Locale;

public class ParentFeesAdapter extends RecyclerView.Adapter {

    private List<Fees> list;
    private Context context;
    private LayoutInflater inflater;

    public ParentFeesAdapter(List<Fees> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fees, parent, false);
        return new FeeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Fees fees = list.get(position);

        FeeViewHolder viewHolder = (FeeViewHolder) holder;
        viewHolder.tvSession.setText("Session: " + fees.getSession());
        // Both branches set the pay button's visibility because rows are recycled; setting it in
        // only one would leave a paid row showing a button from an earlier due row.
        if (fees.isDue()) {
            viewHolder.tvDate.setText("Due Date: " + fees.getDueDate().format("WWW, DD MMM YYYY", Locale.getDefault()));
            viewHolder.btnPay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvDate.setText("Paid Date: " + fees.getPaidDate());
            viewHolder.btnPay.setVisibility(View.GONE);
        }
        viewHolder.tvFeeName.setText(fees.getName());

        // A null installment hides the line entirely; a value such as 2 shows "Installment 2".
        if (fees.getInstallment() != null) {
            viewHolder.tvInstallment.setText("Installment " + fees.getInstallment());
            viewHolder.tvInstallment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvInstallment.setVisibility(View.GONE);
        }

        // The currency symbol comes from the rupee string resource, followed by a space and the
        // raw amount, so an amount of 1500 shows as that symbol followed by " 1500".
        viewHolder.tvAmount.setText(context.getString(R.string.rupee) + " " + fees.getAmount());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return (list != null ? list.size() : 0);
    }

    class FeeViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSession;
        private TextView tvDate;
        private TextView tvFeeName;
        private TextView tvInstallment;
        private TextView tvAmount;
        private Button btnPay;

        public FeeViewHolder(View itemView) {
            super(itemView);
            tvSession = (TextView) itemView.findViewById(R.id.tvSession);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvFeeName = (TextView) itemView.findViewById(R.id.tvFeeName);
            tvInstallment = (TextView) itemView.findViewById(R.id.tvInstallment);
            tvAmount = (TextView) itemView.findViewById(R.id.tvAmount);
            btnPay = (Button) itemView.findViewById(R.id.btnPay);
        }
    }
}
