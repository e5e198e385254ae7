/*
 * Holds one picture's stored state: its key, sort order, image id and type, UI flags, the saved
 * file path, several integer id lists and a completion value. Fields are public and also exposed
 * through getters and setters, and several pairs of methods read or write the same field.
 * ImageGridAdapter clears path, cached, four of the lists and progress to discard a finished work,
 * and ImageDbManager.insert copies sort, resultIds, locked and downloaded onto an already stored
 * row.
 */
package app.data;

import java.util.List;

/**
 * @description: 图片实体类
 */
public class ColorImage {
		//主键id
		public Long rowId;

		//排序
		public int sort;

		//图片本身id
		public String imageId;
		//图片类型
		public int type;
		//已选中
		public boolean selected;
		/**
		 * Read by both isLocked and checkLocked and written by both setLocked and updateLocked.
		 */
		public boolean locked;
		//true 下载成功
		public boolean downloaded;
		//保存路径
		public String path;
		/**
		 * This list and the three below are set to null when a work is reset; resultIds is left
		 * untouched by that reset.
		 */
		public List<Integer> colorIds;
		public List<Integer> mixIds;
		public List<Integer> pressIds;
		public List<Integer> stepIds;
		public List<Integer> resultIds;
		/**
		 * Reset to 0 together with the id lists when a work is cleared.
		 */
		public int progress;//已完成度




		public boolean isSelected() {
				return selected;
		}

		public boolean isLocked() {
				return locked;
		}

		public int getType() {
				return this.type;
		}

		public boolean isDownloaded() {
				return downloaded;
		}

		public String getPath() {
				return this.path;
		}

		public int getProgress() {
				return progress;
		}




		/**
		 * Assigns every field, including cached, which is declared near the end of the class.
		 */
		public ColorImage(Long rowId, int sort, String imageId, int type,
											boolean selected, boolean locked, boolean downloaded,
											boolean cached, String path, List<Integer> colorIds,
											List<Integer> mixIds, List<Integer> pressIds,
											List<Integer> stepIds, List<Integer> resultIds,
											int progress) {
				this.rowId = rowId;
				this.sort = sort;
				this.imageId = imageId;
				this.type = type;
				this.selected = selected;
				this.locked = locked;
				this.downloaded = downloaded;
				this.cached = cached;
				this.path = path;
				this.colorIds = colorIds;
				this.mixIds = mixIds;
				this.pressIds = pressIds;
				this.stepIds = stepIds;
				this.resultIds = resultIds;
				this.progress = progress;
		}

		public int getSort() {
				return sort;
		}




		public List<Integer> getStepIds() {
				return stepIds;
		}

		public List<Integer> getMixIds() {
				return mixIds;
		}

		public List<Integer> getPressIds() {
				return pressIds;
		}

		public boolean isCached() {
				return cached;
		}

		public boolean checkLocked() {
				return locked;
		}

		public boolean checkDownloaded() {
				return downloaded;
		}

		public void setRowId(Long rowId) {
				this.rowId = rowId;
		}

		public void setSort(int sort) {
				this.sort = sort;
		}

		public Long getRowId() {
				return rowId;
		}

		public void setMixIds(List<Integer> mixIds) {
				this.mixIds = mixIds;
		}

		public void setLocked(boolean locked) {
				this.locked = locked;
		}

		public void setCached(boolean cached) {
				this.cached = cached;
		}

		public void setSelected(boolean selected) {
				this.selected = selected;
		}

		public void setType(int type) {
				this.type = type;
		}

		public void setDownloaded(boolean downloaded) {
				this.downloaded = downloaded;
		}

		/**
		 * Returns the same field as isCached.
		 */
		public boolean checkCached() {
				return cached;
		}

		/**
		 * Same effect as setDownloaded; insert in ImageDbManager uses this form.
		 */
		public void updateDownloaded(boolean downloaded) {
				this.downloaded = downloaded;
		}

		public void setProgress(int progress) {
				this.progress = progress;
		}

		public void setPath(String path) {
				this.path = path;
		}

		public void setStepIds(List<Integer> stepIds) {
				this.stepIds = stepIds;
		}

		public String getImageId() {
				return imageId;
		}

		public void setPressIds(List<Integer> pressIds) {
				this.pressIds = pressIds;
		}

		public void setImageId(String imageId) {
				this.imageId = imageId;
		}

		public List<Integer> getColorIds() {
				return colorIds;
		}

		public void updateLocked(boolean locked) {
				this.locked = locked;
		}

		public List<Integer> getResultIds() {
				return resultIds;
		}

		public void setColorIds(List<Integer> colorIds) {
				this.colorIds = colorIds;
		}

		public void setResultIds(List<Integer> resultIds) {
				this.resultIds = resultIds;
		}

	  //true 已缓存
		public boolean cached;

    /**
     * Leaves references null, numbers at 0 and every flag false.
     */
    public ColorImage() {
    }




}
