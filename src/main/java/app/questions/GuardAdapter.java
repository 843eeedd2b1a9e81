/*
 * Lists the guards of one site, read directly from SitesModule.getGuard. Each row shows the
 * guard's code, name and role, and a checkbox mirroring the guard's checked flag. The mode string
 * decides interaction: in "CHECKIN" mode the checkbox is hidden and rows get no click handler. In
 * any other mode, tapping a row reports its adapter position to the ItemClickListener and then
 * rebinds every row, re-reading each guard's checked flag.
 */
package app.questions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.SitesModule;
import com.lorvotix.crisil.modules.guardGS;

import app.checklist.ItemClickListener;

public class GuardAdapter extends RecyclerView.Adapter {

    private ItemClickListener itemClickListener;
    private SitesModule sitesModule;
    private String mode;
    private Context context;
    private int lastPosition = -1;

    public GuardAdapter(Context context, SitesModule sitesModule, String mode,ItemClickListener itemClickListener) {
        this.context = context;
        this.sitesModule = sitesModule;
        this.mode = mode;
        this.itemClickListener = itemClickListener;
    }


    @Override
    public GuardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.gassingleguard, parent, false);
        GuardHolder holder = new GuardHolder(view);
        // The handler is attached once per created view. getAdapterPosition is read at tap time,
        // so it reflects the row the holder currently shows.
        if (!mode.equals("CHECKIN")) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                    // Full refresh after the callback, so each checkbox is set again from its
                    // guard's isChecked value.
                    notifyDataSetChanged();
                }
            });
        }
        return holder;
    }

    public class GuardHolder extends RecyclerView.ViewHolder {
        TextView userIdText;
        TextView userNameText;
        TextView dateText;
        CheckBox checkBox;

        public GuardHolder(View view) {
            super(view);
            userIdText = view.findViewById(R.id.valuserid);
            userNameText = view.findViewById(R.id.valusername);
            dateText = view.findViewById(R.id.valuserattendancedate);
            checkBox = view.findViewById(R.id.cb_selectguard);
            // mode comes from the enclosing adapter; the constructor sets it before any holder can
            // be created.
            if (mode.equals("CHECKIN")) checkBox.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // The count follows the site's guard list, so an empty list shows no rows.
        return sitesModule.getGuard().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGuard((GuardHolder) holder, position);
    }

    public void bindGuard(GuardHolder holder, int position) {
        // Keeps this view from being reused for another row while it is bound.
        holder.setIsRecyclable(false);
        // userIdText shows the guard code and userNameText shows the guard name. The date field
        // shows the role name.
        holder.userIdText.setText(((guardGS) sitesModule.getGuard().get(position)).getGuardcode());
        holder.userNameText.setText(((guardGS) sitesModule.getGuard().get(position)).getGuardname());
        holder.dateText.setText(((guardGS) sitesModule.getGuard().get(position)).getGuardrolename());
        holder.checkBox.setChecked(((guardGS) sitesModule.getGuard().get(position)).isChecked());
        // The listener is cleared only after setChecked, and no code in this adapter writes the
        // checkbox state back to the guard; the box shows what isChecked returned at bind time.
        holder.checkBox.setOnCheckedChangeListener(null);
    }
}
