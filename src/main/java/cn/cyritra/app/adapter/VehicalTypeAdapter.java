/*
 * Renders one row per vehicle type with its name, prices, an icon and a check mark when selected,
 * reusing recycled rows through a ButterKnife-bound holder kept in the view tag. Ids 1 to 5 take
 * bundled icons; any other id loads its icon through AQuery from the type's icon value. Type 5
 * hides the extra-cost and time-price sections, shows the more section and sets its own base-price
 * label. Rows are recycled, so each branch of the switch sets the visibility of all three
 * sections. The label is reset before the switch, so no state carries over from the previous item.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import cn.cyritra.app.R;
import cn.cyritra.app.models.VehicalType;

import com.androidquery.AQuery;

public class VehicalTypeAdapter extends SimpleAdatper<VehicalType> {

	public VehicalTypeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A new row is inflated and bound once; a recycled row takes its holder back from the tag,
		// so the view lookups are not repeated.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_type, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Wraps this row for the default branch, which loads icons for ids without a bundled
		// drawable.
		AQuery aQuery = new AQuery(convertView);
		VehicalType vt = getItem(position);
		holder.tvType.setText("" + vt.getName());
		holder.ivIcon.setTag(position);
		holder.basePrice.setText(vt.getBasePrice());
		holder.priceperunitdistance.setText(vt.getPricePerUnitDistance() + "元/公里");
		// Shows the free loading minutes; the next line shows the charge per loading-time unit,
		// e.g. price 5 with unit 15 gives "5元/15分钟".
		holder.priceperunittime.setText(vt.getFreeLoadingTime() + "分钟");
		holder.other_time_cost.setText(vt.getPriceLoadingTime() + "元/"
				+ vt.getLoadingTimeUnit()+"分钟");
		
		holder.tvMore.setText("送餐，送花，送水果，送小件，送包裹等等");
		// The layout's label; type 5 sets its own below.
		holder.base_price_label.setText(R.string.text_older_base_price_unit);
		// The long id is cast to int for the switch; ids 1 to 4 and any unknown id show both price
		// sections and hide the more section.
		switch ((int) vt.getId()) {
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
		// Only this case hides the extra-cost and time-price sections and shows the more section
		// holding the fixed description text set above.
		case 5:
			holder.ivIcon.setImageResource(R.drawable.car_type5);
			holder.layoutAddCost.setVisibility(View.GONE);
			holder.time_price_layout.setVisibility(View.GONE);
			holder.layout_more.setVisibility(View.VISIBLE);
			// Only type 5 has this label.
			holder.base_price_label.setText("元（2公里）");
			break;
		default:
			// AQuery's image(url, memCache, fileCache) with both flags true keeps the loaded icon
			// in memory and on disk.
			aQuery.id(holder.ivIcon).image(vt.getIcon(), true, true);
			holder.layoutAddCost.setVisibility(View.VISIBLE);
			holder.time_price_layout.setVisibility(View.VISIBLE);
			holder.layout_more.setVisibility(LinearLayout.GONE);
			break;
		}

		// Both branches set the check mark, so a recycled row never keeps the previous item's
		// selection; INVISIBLE keeps the space so the row does not shift.
		if (vt.isSelected) {
			holder.ivSelectService.setVisibility(View.VISIBLE);
			holder.ivSelectService.setImageResource(R.drawable.selected_service);
		} else
			holder.ivSelectService.setVisibility(View.INVISIBLE);

		return convertView;
	}

	/**
	 * Holds the row's views, bound once by ButterKnife from the annotated ids in list_item_type so
	 * reuse needs no lookups.
	 */
	class ViewHolder {
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.tvType)
		TextView tvType;
		@Bind(R.id.ivIcon)
		ImageView ivIcon;
		@Bind(R.id.ivSelectService)
		ImageView ivSelectService;
		@Bind(R.id.base_price)
		TextView basePrice;
		@Bind(R.id.price_per_unit_distance)
		TextView priceperunitdistance;
		@Bind(R.id.price_per_unit_time)
		TextView priceperunittime;
		@Bind(R.id.other_time_cost)
		TextView other_time_cost;
		@Bind(R.id.tvMore)
		TextView tvMore;
		@Bind(R.id.layoutAddCost)
		LinearLayout layoutAddCost;
		@Bind(R.id.time_price_layout)
		LinearLayout time_price_layout;
		@Bind(R.id.layout_more)
		LinearLayout layout_more;
		@Bind(R.id.base_price_label)
		TextView base_price_label;
	}

}
