/*
 * Renders each vehicle type of the given list as a row with name, base price, per-kilometre and
 * per-minute prices, an icon and a check mark on selected types. Views are found once per inflated
 * row and kept in a holder set as the row's tag; recycled rows read it back. Ids 1 to 5 get
 * bundled icons; any other id loads its icon through AQuery from getIcon(). Type 5 hides the
 * extra-cost and time-price sections and shows the more section with its own base-price label.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyritra.app.R;
import cn.cyritra.app.models.VehicalType;

import com.androidquery.AQuery;

import java.util.ArrayList;

public class VehicalTypeListAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so rows follow later changes to the caller's list once
	 * notifyDataSetChanged is called; it must not be null, since getCount calls size() on it.
	 */
	private ArrayList<VehicalType> listVehicalType;
	private LayoutInflater inflater;
	/**
	 * holder and aQuery are fields, yet getView reassigns both before each use, so they hold
	 * meaning only within one call.
	 */
	private ViewHolder holder;
	private AQuery aQuery;
	/**
	 * Static, so one value is shared by every instance of this adapter and outlives any of them.
	 */
	public static int seletedPosition = 0;

	public VehicalTypeListAdapter(Context context,
			ArrayList<VehicalType> listVehicalType) {
		this.listVehicalType = listVehicalType;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listVehicalType.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads items straight from listVehicalType
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			// Passing the parent with attachToRoot false applies its layout params without adding
			// the row to it.
			convertView = inflater.inflate(R.layout.list_item_type, parent,
					false);
			// Each lookup below must match a view in list_item_type, or the setText and
			// setVisibility calls later in getView fail on null.
			holder = new ViewHolder();
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.ivSelectService = (ImageView) convertView
					.findViewById(R.id.ivSelectService);
			holder.basePrice = (TextView) convertView
					.findViewById(R.id.base_price);
			holder.priceperunitdistance = (TextView) convertView
					.findViewById(R.id.price_per_unit_distance);
			holder.priceperunittime = (TextView) convertView
					.findViewById(R.id.price_per_unit_time);
			holder.layoutAddCost = (LinearLayout) convertView
					.findViewById(R.id.layoutAddCost);

			holder.time_price_layout = (LinearLayout) convertView
					.findViewById(R.id.time_price_layout);
			
			holder.layout_more=(LinearLayout) convertView
					.findViewById(R.id.layout_more);
			holder.base_price_label=(TextView) convertView
					.findViewById(R.id.base_price_label);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		aQuery = new AQuery(convertView);
		holder.tvType.setText("" + listVehicalType.get(position).getName());
		holder.ivIcon.setTag(position);
		holder.basePrice.setText(listVehicalType.get(position).getBasePrice());
		holder.priceperunitdistance.setText(listVehicalType.get(position)
				.getPricePerUnitDistance() + "元/公里");
		// e.g. a per-minute price of 0.5 shows as "0.5元/分钟".
		holder.priceperunittime.setText(listVehicalType.get(position)
				.getPricePerUnitTime() + "元/分钟");
		// The layout's label; type 5 sets its own below.
		holder.base_price_label.setText(R.string.text_older_base_price_unit);
	
		// The long id is cast to int for the switch; ids 1 to 4 and any unknown id show both price
		// sections and hide the more section.
		switch ((int) listVehicalType.get(position).getId()) {
		case 1:

			holder.ivIcon.setImageResource(R.drawable.car_type1);
			holder.layoutAddCost.setVisibility(View.VISIBLE);
			holder.time_price_layout.setVisibility(View.VISIBLE);
			holder.layout_more.setVisibility(LinearLayout.GONE);
			break;
		case 2:

			holder.ivIcon.setImageResource(R.drawable.car_type2);
			holder.layoutAddCost.setVisibility(View.VISIBLE);
			holder.time_price_layout.setVisibility(View.VISIBLE);
			holder.layout_more.setVisibility(LinearLayout.GONE);
			break;
		case 3:
			holder.ivIcon.setImageResource(R.drawable.car_type3);
			holder.layoutAddCost.setVisibility(View.VISIBLE);
			holder.time_price_layout.setVisibility(View.VISIBLE);
			holder.layout_more.setVisibility(LinearLayout.GONE);

			break;
		case 4:

			holder.ivIcon.setImageResource(R.drawable.car_type4);
			holder.layoutAddCost.setVisibility(View.VISIBLE);
			holder.time_price_layout.setVisibility(View.VISIBLE);
			holder.layout_more.setVisibility(LinearLayout.GONE);
			break;
		// Only this case hides the extra-cost and time-price sections and shows the more section.
		case 5:
			holder.ivIcon.setImageResource(R.drawable.car_type5);
			holder.layoutAddCost.setVisibility(View.GONE);
			holder.time_price_layout.setVisibility(View.GONE);
			holder.layout_more.setVisibility(View.VISIBLE);
			// Only type 5 has this label.
			holder.base_price_label.setText("元（2公里）");
			break;
		default:
			// image(url, memCache, fileCache) with both flags true keeps the loaded icon in memory
			// and on disk.
			aQuery.id(holder.ivIcon).image(
					listVehicalType.get(position).getIcon(), true, true);
			holder.layoutAddCost.setVisibility(View.VISIBLE);
			holder.time_price_layout.setVisibility(View.VISIBLE);
			holder.layout_more.setVisibility(LinearLayout.GONE);
			break;
		}

		// Both branches set the check mark, so a recycled row never keeps the previous item's
		// selection; INVISIBLE keeps the space so the row does not shift.
		if (listVehicalType.get(position).isSelected) {
			holder.ivSelectService.setVisibility(View.VISIBLE);
			holder.ivSelectService
					.setImageResource(R.drawable.selected_service);
		} else
			holder.ivSelectService.setVisibility(View.INVISIBLE);

		return convertView;
	}

	/**
	 * Plain holder filled by findViewById when a row is first inflated; it lives in the row's tag
	 * for reuse.
	 */
	private class ViewHolder {
		TextView tvType, basePrice, priceperunitdistance, priceperunittime,base_price_label;
		ImageView ivIcon, ivSelectService;
		LinearLayout layoutAddCost,time_price_layout,layout_more;
	}
}
