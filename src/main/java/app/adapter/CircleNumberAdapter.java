/*
 * Shows one numbered ring per color id on the coloring screen and keeps exactly one ring selected.
 * colorIds sets how many items there are, while tintageList holds per-color progress and may still
 * be shorter while loading. A tap on a loaded ring notifies the registered listener, rebuilds
 * selectedStates around that position and rebinds every item so only it is drawn large. Rings past
 * the end of tintageList show zero progress and refuse selection with a toast.
 */
package app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.garden.R;
import com.prisano.garden.ui.entity.Tintage;
import com.prisano.garden.ui.view.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 环形适配器 涂色界面的环形标记
 */
public class CircleNumberAdapter extends RecyclerView.Adapter<CircleNumberAdapter.CircleViewHolder>{

		// OnItemSelectedListener为接口类 实现接口
		public interface OnItemSelectedListener {
				/**
				 * Receives the tapped position before the selection is rebuilt; only positions
				 * already present in tintageList reach it.
				 */
				void onItemSelected(int position); // 回调方法
		}
		/**
		 * Must be set through setListener before any loaded ring is tapped, because the click
		 * handler calls it without a null check.
		 */
		public OnItemSelectedListener listener;
		public Context context;
		public List<Tintage> tintageList;
		// 代表选中状态的列表
		public List<Boolean> selectedStates;
		/**
		 * Color resource ids; their count is the item count, and selectedStates is always rebuilt
		 * to the same length.
		 */
		public List<Integer>colorIds;
		/**
		 * Creates one state per color id, with only the first selected. An empty colorIds
		 * gives no items and no selection. tintageList may be shorter than colorIds.
		 */
		public CircleNumberAdapter(Context context,List<Tintage> tintageList,List<Integer> colorIds) {
				selectedStates = new ArrayList<>();
				this.context=context;
				this.tintageList=tintageList;
				this.colorIds=colorIds;
				//默认选中第一个
				for (int i = 0; i < colorIds.size(); i++) {
						if(i==0){
								selectedStates.add(true);
						}else {
								selectedStates.add(false);
						}
				}

		}

		public void setTintageList(List<Tintage> tintageList) {
				this.tintageList = tintageList;
		}

		@Override
		public int getItemCount() {
				return colorIds.size();
		}

		@Override
		public long getItemId(int position) {
				return super.getItemId(position);
		}

		@NonNull
		@Override
		public CircleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

				View view = LayoutInflater.from(context).inflate(R.layout.item_circlecolor, parent, false);
				return new CircleViewHolder(view);
		}

		/**
		 * Each position reports its own view type, so RecyclerView never reuses a holder bound at
		 * one position for a different position.
		 */
		@Override
		public int getItemViewType(int position) {
				return position;
		}

		@Override
		public void onBindViewHolder(@NonNull CircleViewHolder holder, int position) {
				//tintageList可能尚未加载到当前位置
				if(tintageList.size()>position&&tintageList.get(position).getPress()== 100){
						holder.getNumberText().setText("√");
				}else {
						holder.getNumberText().setText(((position)+1)+"");
				}

				if(selectedStates.get(position)) {
						// 设置当前选中项的样式
						RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) holder.getProgressView().getLayoutParams();
						// The selected ring is drawn at 150 by 150 pixels and others at 100 by
						// 100; both stay centered in the parent RelativeLayout.
						layoutParams.width=150;
						layoutParams.height=150;
						layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						holder.getProgressView().setLayoutParams(layoutParams);
				} else {
						// 设置未选中项的样式
						RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) holder.getProgressView().getLayoutParams();
						layoutParams.width=100;
						layoutParams.height=100;
						layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
						holder.getProgressView().setLayoutParams(layoutParams);

				}

				holder.getProgressView().setOnClickListener(v->{
						//尚未加载的颜色不可选
						if(position>=tintageList.size()){
								Toast.makeText(context, "该颜色正在加载中 请先涂前边的颜色吧", Toast.LENGTH_SHORT).show();
								return;
						}

						// 调用回调来通知其他适配器或执行其他逻辑
						listener.onItemSelected(position);
						// Exactly one entry ends up true; notifyDataSetChanged then rebinds all
						// rings so the previous selection shrinks back.
						selectedStates.clear();
						for (int i = 0; i < colorIds.size(); i++) {
								if(i==position){
										selectedStates.add(true);
								}else {
										selectedStates.add(false);
								}
						}
						notifyDataSetChanged();


				});


				// Every bind restarts the ring animation, then sets its background from the color
				// resource id and its progress to the tintage press, or 0 when not yet loaded.
				holder.getProgressView().startAnimProgress(0,1200);
				//拿到背景数据
				holder.getProgressView().setBgcolor(ContextCompat.getColor(context,colorIds.get(position)));
				//拿到色彩进度
				holder.getProgressView().setCurrent(tintageList.size()>position?tintageList.get(position).getPress():0);
				holder.getProgressView().setOnAnimProgressListener(new CircleProgressView.OnAnimProgressListener() {
						@Override
						public void valueUpdate(int value) {


						}
				});


		}



		// 提供一个方法来注册回调
		public void setListener(OnItemSelectedListener listener) {
				this.listener = listener;
		}

		public static class CircleViewHolder  extends RecyclerView.ViewHolder{


				/**
				 * @return CircleProgressView
				 */
				public CircleProgressView getProgressView() {
						return progressView;
				}

				/**
				 * 数字圆环进度
				 */
				public CircleProgressView progressView;

				/**
				 * @return 序号
				 */
				public TextView getNumberText() {
						return numberText;
				}

				public TextView numberText;

				public CircleViewHolder (@NonNull View itemView) {
						super(itemView);
						// Both views are looked up once here from the item_circlecolor layout and
						// reused on each bind.
						progressView=itemView.findViewById(R.id.progressview);
						numberText =itemView.findViewById(R.id.progress_text);
				}
		}
}
