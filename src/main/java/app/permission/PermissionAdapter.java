/*
 * Shows a list of PermissionItem rows in a RecyclerView, each with a shared icon, a title and a
 * description. Row taps are reported by position to an optional listener. The adapter keeps the
 * list it was given and reads its size and entries each time RecyclerView asks, so a changed list
 * is shown once the adapter is notified.
 */
package app.permission;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.R;

import app.dialog.PermissionItem;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>
{
    public Context context;
    /**
     * One drawable shared by every row, set again on each bind.
     */
    public int iconRes;
    public List<PermissionItem> items;
    public PermissionAdapter.OnItemClickListener listener;
    
    public PermissionAdapter(final Context context, final List<PermissionItem> items, final int iconRes) {
        this.context = context;
        this.items = items;
        this.iconRes = iconRes;
    }
    
    @Override
    public void onBindViewHolder(@NonNull final PermissionViewHolder holder, final int position) {
        holder.icon.setImageResource(this.iconRes);
        holder.title.setText(this.items.get(position).getTitle());
        holder.desc.setText(this.items.get(position).getDesc());
        holder.container.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onItemClick(position);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    
    @Override
    @NonNull
    public PermissionViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        return new PermissionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_permission_list, parent, false));
    }
    
    /**
     * Replaces any earlier listener; passing null stops tap reporting.
     */
    public void setOnItemClickListener(final PermissionAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
    
    public interface OnItemClickListener
    {
        void onItemClick(final int position);
    }
    
    public static class PermissionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView desc;
        public ImageView icon;
        public LinearLayout container;
        public TextView title;
        
        public PermissionViewHolder(@NonNull final View view) {
            super(view);
            this.container = view.findViewById(R.id.container);
            this.title = view.findViewById(R.id.title);
            this.desc = view.findViewById(R.id.desc);
            // The icon view is looked up by the id right in item_permission_list.
            this.icon = view.findViewById(R.id.right);
        }
    }
}
