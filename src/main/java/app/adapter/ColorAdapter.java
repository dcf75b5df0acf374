/*
 * Shows a grid of color swatches from ColorItem records and lets the caller toggle any of them as
 * selected. Selection is kept as a list of item ids, apart from the item list. toggleSelection
 * adds or removes an id and has that one row rebound. onBindViewHolder draws a white border and a
 * tick for each id in the list. getSelectedIds returns the selection as one comma-separated
 * string.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.item.ColorItem;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.dorvaza.utils.ImageHelper;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter {

	private ArrayList<ColorItem> colors;
	private ImageHelper utils;
	/**
	 * Ids in the order they were selected; the contains check in toggleSelection keeps each id in
	 * the list at most once.
	 */
	private ArrayList<String> selectedIds = new ArrayList<>();

	public ColorAdapter(Context context, ArrayList<ColorItem> colors) {
		this.colors = colors;
		utils = new ImageHelper(context);
	}

	@Override
	public int getItemCount() {
		return colors.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_colors_list, parent, false);
		return new ColorViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Both branches set the border and the tick, so a recycled holder never keeps the look of
		// the row it showed before.
		if (selectedIds.contains(colors.get(position).getId())) {
			((ColorViewHolder) holder).swatch.setBorderColor(Color.WHITE);
			((ColorViewHolder) holder).tick.setVisibility(View.VISIBLE);
		} else {
			((ColorViewHolder) holder).swatch.setBorderColor(0);
			((ColorViewHolder) holder).tick.setVisibility(View.GONE);
		}
		((ColorViewHolder) holder).swatch
				.setColorFilter(Color.parseColor(colors.get(position).getHex()));
		Picasso.get().load(colors.get(position).getHex())
				.placeholder(R.drawable.placeholder_cat)
				.into(((ColorViewHolder) holder).swatch, new ColorLoadCallback(ColorAdapter.this));
	}

	/**
	 * Joins ids in selection order with commas, e.g. ["4", "9"] gives "4,9"; an empty selection
	 * gives an empty string.
	 */
	public String getSelectedIds() {
		String ids = "";
		if (selectedIds.size() > 0) {
			StringBuilder builder = new StringBuilder(selectedIds.get(0));
			for (int i = 1; i < selectedIds.size(); i++) {
				builder.append(",").append(selectedIds.get(i));
			}
			ids = builder.toString();
		}
		return ids;
	}

	/**
	 * notifyItemChanged rebinds only this row, so its border and tick update without redrawing the
	 * whole grid.
	 */
	public void toggleSelection(int position) {
		if (selectedIds.contains(colors.get(position).getId())) {
			selectedIds.remove(colors.get(position).getId());
		} else {
			selectedIds.add(colors.get(position).getId());
		}
		notifyItemChanged(position);
	}

	private class ColorViewHolder extends RecyclerView.ViewHolder {

		private RoundedImageView swatch;
		private RoundedImageView tick;


		// View Holder contructor
		private ColorViewHolder (View convertView) {
			super(convertView);

			this.swatch = convertView.findViewById(R.id.iv_color);
			this.tick = convertView.findViewById(R.id.iv_color_tick);
		}
	}
}
