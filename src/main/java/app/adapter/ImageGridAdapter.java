/*
 * Shows saved works in a grid, either all of them in single-column mode or at most six with a
 * "more" cell in the sixth slot. Tapping a cell opens a detail screen with a shared-element
 * transition, or, on the sixth cell of the capped grid, hands off to the more listener. Each cell
 * also offers re-coloring, which opens the coloring screen, and deletion behind a confirmation
 * dialog. Both clear the image's generated data and write it back through ImageDbManager; deletion
 * also drops the entry from this list and posts an EventBus event.
 */
package app.adapter;

import android.annotation.SuppressLint;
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

import com.prisano.garden.R;
import com.prisano.garden.ui.activity.ColorInActivity;
import com.prisano.garden.ui.activity.OtherActivity;

import app.data.ColorImage;
import app.data.ImageDbManager;
import app.dialog.RecreateDialog;
import app.helper.ImageUrls;
import app.model.ValueHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 展示给用户的适配器
 */
public class ImageGridAdapter extends RecyclerView.Adapter< ImageGridAdapter.ImageViewHolder> {
		public Context context;
		//显示模式 1为单列 0时最多显示6项
		public int displayMode;
		public List<ColorImage> images = new ArrayList<>();
		public OnMoreClickListener listener;

		public interface OnMoreClickListener {
				void onMoreClick(int position);
		}
		public static class ImageViewHolder extends RecyclerView.ViewHolder{
				/**
				 * @return RelativeLayout
				 */
				public  RelativeLayout getContainer() {
						return container;
				}
				public RelativeLayout container;

				/**
				 * @return ImageView
				 */
				public  ImageView getImageView() {
						return imageView;
				}
				public ImageView imageView;

				/**
				 * @return more图标
				 */
				public ImageView getMoreIcon() {
						return moreIcon;
				}

				public ImageView moreIcon;
				public LinearLayout getPaintLayout() {
						return paintLayout;
				}
				public LinearLayout getDeleteLayout() {
					return deleteLayout;
				}
				public LinearLayout paintLayout;
				public LinearLayout deleteLayout;
				public ImageViewHolder(@NonNull View itemView) {
						super(itemView);
						container = itemView.findViewById(R.id.item_layout);
						imageView = itemView.findViewById(R.id.image_view);
						moreIcon = itemView.findViewById(R.id.more_icon);
						paintLayout=itemView.findViewById(R.id.layout_paint);
						deleteLayout=itemView.findViewById(R.id.layout_delete);
				}
		}

		public ImageGridAdapter(Context context, List<ColorImage> images,int displayMode) {
				this.context = context;
				this.images = images;
				this.displayMode=displayMode;
		}

		@Override
		public int getItemCount() {
				// Mode 1 shows every image; any other mode caps the count at six, e.g. ten images
				// give 6 items and four give 4.
				if(displayMode==1){
						return images.size();
				}

				if(images.size()<6){
						return images.size();
				}else {
						return 6;
				}

		}
		@Override
		public int getItemViewType(int position) {
				return super.getItemViewType(position);
		}

		public void updateData(List<ColorImage> images,Context context) {
				this.context=context;
				this.images = images;
		}

		@NonNull
		@Override
		public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

				View view = LayoutInflater.from(context).inflate(R.layout.item_imagegrid, parent, false);
				return new ImageViewHolder(view);
		}

		@Override
		public void onBindViewHolder(@NonNull  ImageViewHolder holder,@SuppressLint("RecyclerView") int position) {

			//单列时调整下宽高
			if(displayMode==1){

				// Single-column cells are fixed at 480 by 480 pixels; other modes keep the
				// layout's own size.
				holder.getContainer().getLayoutParams().width=480;
				holder.getContainer().getLayoutParams().height=480;

			}

			// 加载图片数据到 ImageView 中
			if(images.get(position).getPath()!=null){

			   	// Only a null path falls back to the remote URL; an empty string is still handed
			   	// to Glide as a path.
			   	Glide.with(context).load(images.get(position).getPath()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(holder.getImageView());

			}else {

				Glide.with(context).load(ImageUrls.getImageUrl(images.get(position).getType(),images.get(position).getImageId())).into(holder.getImageView());

			}

				// In the capped grid only position 5 carries the more icon, matching the click
				// branch below that routes that cell to onMoreClick.
				if(displayMode==0){

						if (position ==5) {
								// 如果是第六个元素,显示more图标
								holder.getMoreIcon().setVisibility(View.VISIBLE);
						} else {
								holder.getMoreIcon().setVisibility(View.GONE);
						}

				}else {
						holder.getMoreIcon().setVisibility(View.GONE);
				}





			//首页点击监听跳转进去
			holder.getContainer().setOnClickListener(new View.OnClickListener() {
				@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
				@Override
				public void onClick(View v) {
					if(displayMode==0&&position==5){
						if(listener!=null){
							listener.onMoreClick(position);
						}
					}else{
						// Opening details casts the view's context to Activity for the
						// "sharedView" transition, so the adapter must be shown inside an
						// Activity; the image path travels as the "path" extra.
						Intent intent = new Intent(v.getContext(), OtherActivity.class);
						// 获取转换动画配置
						Bundle bundle = ActivityOptions.makeSceneTransitionAnimation((android.app.Activity) v.getContext(), v, "sharedView").toBundle();
						intent.putExtra("path",images.get(position).getPath());
						v.getContext().startActivity(intent, bundle);
					}
				}
			});

			//跳转到上色页
			holder.getPaintLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent =new Intent(context,ColorInActivity.class);
					// The coloring screen receives the imageId under the "position" key.
					intent.putExtra("position",images.get(position).getImageId());
					context.startActivity(intent);

					//跳转后重置生成过程中的数据
					ColorImage image=images.get(position);
					// Clearing the path, cached flag, the four id lists and progress, then
					// updating the row, makes the work count as not generated; the list entry is
					// changed in place without a rebind.
					image.setPath(null);
					image.setCached(false);
					image.setColorIds(null);
					image.setMixIds(null);
					image.setPressIds(null);
					image.setStepIds(null);
					image.setProgress(0);
					ImageDbManager.getInstance(context).update(image);

				}
			});


			holder.getDeleteLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // The dialog is built on the adapter's context cast to Activity, so that
				    // context must be an Activity; declining does nothing.
				    new RecreateDialog((android.app.Activity) context, "确 认 删 除 大 作 ？", new RecreateDialog.RecreateListener() {
							@Override
							public void onClick() {
								//重置数据库中的生成数据来完成删除
								ColorImage image=images.get(position);
								image.setPath(null);
								image.setCached(false);
								image.setColorIds(null);
								image.setMixIds(null);
								image.setPressIds(null);
								image.setStepIds(null);
								image.setProgress(0);
								ImageDbManager.getInstance(context).update(image);
								// After the database row is reset, the entry leaves this list and
								// a ValueHolder(true) event is posted on the default EventBus;
								// notifyDataSetChanged then rebinds every cell with the shifted
								// positions.
								images.remove(position);
								EventBus.getDefault().post(new ValueHolder(true));
								notifyDataSetChanged();
							}
							@Override
							public void onKeep() {
							}
						}).show();




				}
			});
		}

		// 提供一个方法来注册回调
		public void setListener(OnMoreClickListener listener) {
				this.listener = listener;
		}

}
