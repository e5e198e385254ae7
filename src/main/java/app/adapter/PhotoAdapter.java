/*
 * Binds a list of ColorImage items to RecyclerView cells, and each cell loads its picture with
 * Glide. The picture comes from a local path, or, when the path is null, from a URL built from the
 * item's type and image id. displayMode chooses the behaviour: mode 1 shows every item in fixed
 * 480-pixel cells, and any other mode caps the list at six cells. In mode 0 the sixth cell becomes
 * a "more" tile that reports to the ItemClickListener instead of opening OtherActivity. Each cell
 * also shows a percentage derived from the item's progress and its result id count.
 */
package app.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prisano.garden.R;
import com.prisano.garden.ui.activity.OtherActivity;

import app.data.ColorImage;
import app.helper.ImageUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片Adapter
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    public Context context;
    /**
     * The constructor and updateData both replace this reference with the caller's list rather
     * than copying its elements.
     */
    public List<ColorImage> items = new ArrayList<>();
    public ItemClickListener itemClickListener;
    /**
     * 1 shows every item in fixed 480-pixel cells; other values cap the list at six, and 0 also
     * turns the sixth cell into the more tile.
     */
    public int displayMode;//布局方式

    public PhotoAdapter(Context context, List<ColorImage> items, int displayMode) {
        this.context = context;
        this.items = items;
        this.displayMode = displayMode;
    }

    /**
     * Swaps the list and context without calling notifyDataSetChanged, so the RecyclerView only
     * redraws once the adapter is notified some other way.
     */
    public void updateData(List<ColorImage> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Example: with 9 items, mode 1 reports 9 cells while mode 0 reports 6, and the sixth
        // becomes the more tile; with 4 items both modes report 4.
        if (displayMode == 1) {
            return items.size();
        } else {
            //最多显示6个
            if (items.size() < 6) {
                return items.size();
            } else {
                return 6;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the default view type is used, so every cell is inflated from item_layout.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the view proper layout params and
        // leaves attaching it to RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
        return new PhotoViewHolder(v);
    }

    /**
     * The scene-transition call in the click handler needs Lollipop, which is why the whole bind
     * is marked with this API level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {
        //子页
        if (displayMode == 1) {
            // The size is written straight into the existing layout params on each bind; in other
            // modes the inflated size is kept.
            PhotoViewHolder.getItemLayout(holder).getLayoutParams().width = 480;
            PhotoViewHolder.getItemLayout(holder).getLayoutParams().height = 480;
        }

        //加载图片
        if (items.get(position).getPath() != null) {
            // Local paths are cached on disk in both original and decoded form and skip the
            // in-memory cache.
            Glide.with(context).load(items.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(PhotoViewHolder.getPhotoView(holder));
        } else {
            // Without a path, ImageUrls builds the address from the item's type and image id.
            Glide.with(context).load(ImageUrls.getImageUrl(items.get(position).getType(), items.get(position).getImageId())).into(PhotoViewHolder.getPhotoView(holder));
        }

        //如果是6个,最后一张图片上方有+号
        if (displayMode == 0) {
            // Index 5 is the sixth cell, the last one getItemCount allows outside mode 1.
            if (position == 5) {
                // Visibility is set in every branch because holders are recycled and could
                // otherwise keep the icon from another position.
                PhotoViewHolder.getMoreIcon(holder).setVisibility(View.VISIBLE);
            } else {
                PhotoViewHolder.getMoreIcon(holder).setVisibility(View.GONE);
            }
        } else {
            PhotoViewHolder.getMoreIcon(holder).setVisibility(View.GONE);
        }

        //进度条
        PhotoViewHolder.getProgressText(holder).setVisibility(View.VISIBLE);
        PhotoViewHolder.getProgressLayout(holder).setVisibility(View.GONE);
        PhotoViewHolder.getOverlayLayout(holder).setVisibility(View.GONE);
        // Integer arithmetic: progress*100 divided by resultIds size*100, which reduces to
        // progress / size; for example, progress 8 with 4 ids gives 800/400 = 2, shown as "2%".
        String progressText = items.get(position).getProgress() * 100 / (items.get(position).getResultIds().size() * 100) + "%";
        PhotoViewHolder.getProgressText(holder).setText(progressText);

        //点击事件
        PhotoViewHolder.getItemLayout(holder).setOnClickListener(v -> {
            // In mode 0 the sixth cell only notifies the listener; if none has been set, the click
            // does nothing.
            if (displayMode == 0 && position == 5) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            } else {
                Intent intent = new Intent(v.getContext(), OtherActivity.class);

                // The cast assumes the clicked view's context is an Activity; the view is shared
                // under the name sharedView for the transition.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) v.getContext(), v, "sharedView");
                Bundle bundle = options.toBundle();
                // Only the path is passed on; for items loaded by URL it is null.
                intent.putExtra("path", items.get(position).getPath());
                v.getContext().startActivity(intent, bundle);
            }
        });
    }

    /**
     * Finds each child view once when the holder is created, so binding does not repeat the
     * lookups.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView photoView, moreIcon;
        public LinearLayout progressLayout, overlayLayout;
        public TextView progressText;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            photoView = itemView.findViewById(R.id.item);
            moreIcon = itemView.findViewById(R.id.more_icon);
            progressLayout = itemView.findViewById(R.id.progress_layout);
            overlayLayout = itemView.findViewById(R.id.deleteButton);
            progressText = itemView.findViewById(R.id.text);
        }

        public static RelativeLayout getItemLayout(PhotoViewHolder holder) {
            return holder.itemLayout;
        }

        public static ImageView getPhotoView(PhotoViewHolder holder) {
            return holder.photoView;
        }

        public static ImageView getMoreIcon(PhotoViewHolder holder) {
            return holder.moreIcon;
        }

        public static TextView getProgressText(PhotoViewHolder holder) {
            return holder.progressText;
        }

        public static LinearLayout getProgressLayout(PhotoViewHolder holder) {
            return holder.progressLayout;
        }

        public static LinearLayout getOverlayLayout(PhotoViewHolder holder) {
            return holder.overlayLayout;
        }
    }

    /**
     * 设置Item点击 监听
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Can be set at any time after construction; clicks on the more tile before that are ignored.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
