/*
 * Binds a list of ColorImage entries to image cells with a selection marker and forwards cell taps
 * to one click listener. Each cell loads the saved file when a path exists, otherwise a URL built
 * from the image's type and id. The marker follows each entry's selected flag, so the caller
 * changes selection by updating the entries and rebinding.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prisano.garden.R;

import app.data.ColorImage;
import app.helper.ImageUrls;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 生成页适配器
 */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorViewHolder> {

		public interface OnItemClickListener {
				void onItemClick(int position);
		}
		public Context context;
		/**
		 * Replaced wholesale by the constructor and updateData; the adapter reads it but never
		 * changes it.
		 */
		public List<ColorImage> images = new ArrayList<>();  // 图片列表
		public OnItemClickListener listener;  // 监听器对象


		public ColorListAdapter(Context context, List<ColorImage> images) {
				this.context = context;
				this.images = images ;
		}



		/**
		 * Swaps the list and context without notifying RecyclerView, so the caller has to call a
		 * notify method for the new data to appear.
		 */
		public void updateData(List<ColorImage> images, Context context) {
				this.context=context;
				this.images = images;
		}



		@Override
		public int getItemCount() {
				return images.size();
		}
		@Override
		public int getItemViewType(int position) {
				return super.getItemViewType(position);
		}

		@Override
		public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

				View view = LayoutInflater.from(context).inflate(R.layout.item_colorlist, parent, false);

				return new ColorViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ColorViewHolder holder, int position) {

				ColorImage colorImage = images.get(position);

				// TextUtils.isEmpty treats null and an empty path alike, so either falls back to
				// the URL built from type and imageId.
				if (!TextUtils.isEmpty(colorImage.getPath())) {

						// Local files bypass Glide's memory cache but are still stored in its disk
						// cache.
						Glide.with(holder.getImageView().getContext()).load(colorImage.getPath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getImageView());

				} else {

						String url = ImageUrls.getDefaultImageUrl(colorImage.getType(), colorImage.getImageId());
						Glide.with(holder.getImageView().getContext()).load(url).into(holder.getImageView());

				}

				if (colorImage.isSelected()){
						holder.getSelectIcon().setVisibility(View.VISIBLE);
				}else {
						// INVISIBLE keeps the icon's space, so a cell's layout does not shift when
						// its selection changes.
						holder.getSelectIcon().setVisibility(View.INVISIBLE);
				}

				holder.getContainer().setOnClickListener(view -> {
				    // Taps are ignored while no listener is set; the position passed is the one
				    // captured when this cell was bound.
				    if(listener!=null){
								listener.onItemClick(position);
						}
				});


		}

		public void setOnItemClickListener(OnItemClickListener listener) {
				this.listener = listener;
		}
		public static class ColorViewHolder extends     RecyclerView.ViewHolder{

			/**
			 * @return ImageView
			 */
			public  ImageView getImageView() {
				return imageView;
			}
			public ImageView imageView;

			/**
			 * @return ImageView
			 */
			public   ImageView getSelectIcon() {
				return selectIcon;
			}
			public ImageView selectIcon;

			/**
			 * @return RelativeLayout
			 */
			public   RelativeLayout getContainer() {
				return container;
			}
			public RelativeLayout container;

			public ColorViewHolder(View itemView) {
				super(itemView);
				container =   itemView.findViewById(R.id.item_layout);
				imageView =   itemView.findViewById(R.id.image_view);
				selectIcon = itemView.findViewById(R.id.selected_icon);
			}
		}
}
