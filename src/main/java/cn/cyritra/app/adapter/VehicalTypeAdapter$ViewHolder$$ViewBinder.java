/*
 * Fills the twelve view fields of a VehicalTypeAdapter row's holder from the row view. Each pair
 * of lines finds one required view by id and casts it into its field, and unbind later sets the
 * same twelve fields back to null. A missing id or a wrong view type stops bind with an exception
 * at that field, so the fields before it are set and the ones after it are not.
 */
package cn.cyritra.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.cyritra.app.R;

/**
 * Butter Knife binder run by ButterKnife.bind(this, view) in VehicalTypeAdapter.ViewHolder.
 * Each field here must match a field and view id there.
 */
public class VehicalTypeAdapter$ViewHolder$$ViewBinder<T extends VehicalTypeAdapter.ViewHolder> implements  ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView throws if the id is not in the row layout. The quoted field name
		// appears in that error.
		View tvTypeView = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
		// castView throws if the found view is not of the field's type.
		target.tvType = (TextView)finder.castView(tvTypeView, R.id.tvType, "field 'tvType'");
        // Each remaining pair follows the same find-then-cast pattern. The quoted name must equal
        // the field name so that an error points at the right field.
        View ivIconView = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
        target.ivIcon = (ImageView)finder.castView(ivIconView, R.id.ivIcon, "field 'ivIcon'");
        View ivSelectServiceView = finder.findRequiredView(source, R.id.ivSelectService, "field 'ivSelectService'");
        target.ivSelectService = (ImageView)finder.castView(ivSelectServiceView, R.id.ivSelectService, "field 'ivSelectService'");
        // Id names use underscores where some field names do not, e.g. base_price goes into
        // basePrice. Renaming either side means updating the id, the field and the quoted text
        // together.
        View basePriceView = finder.findRequiredView(source, R.id.base_price, "field 'basePrice'");
        target.basePrice = (TextView)finder.castView(basePriceView, R.id.base_price, "field 'basePrice'");
        View priceperunitdistanceView = finder.findRequiredView(source, R.id.price_per_unit_distance, "field 'priceperunitdistance'");
        target.priceperunitdistance = (TextView)finder.castView(priceperunitdistanceView, R.id.price_per_unit_distance, "field 'priceperunitdistance'");
        View priceperunittimeView = finder.findRequiredView(source, R.id.price_per_unit_time, "field 'priceperunittime'");
        target.priceperunittime = (TextView)finder.castView(priceperunittimeView, R.id.price_per_unit_time, "field 'priceperunittime'");
        View otherTimeCostView = finder.findRequiredView(source, R.id.other_time_cost, "field 'other_time_cost'");
        target.other_time_cost = (TextView)finder.castView(otherTimeCostView, R.id.other_time_cost, "field 'other_time_cost'");
        View tvMoreView = finder.findRequiredView(source, R.id.tvMore, "field 'tvMore'");
        target.tvMore = (TextView)finder.castView(tvMoreView, R.id.tvMore, "field 'tvMore'");
        // These casts need a LinearLayout in the row layout. Changing that tag to another
        // ViewGroup type makes castView throw.
        View layoutAddCostView = finder.findRequiredView(source, R.id.layoutAddCost, "field 'layoutAddCost'");
        target.layoutAddCost = (LinearLayout)finder.castView(layoutAddCostView, R.id.layoutAddCost, "field 'layoutAddCost'");
        View timePriceLayoutView = finder.findRequiredView(source, R.id.time_price_layout, "field 'time_price_layout'");
        target.time_price_layout = (LinearLayout)finder.castView(timePriceLayoutView, R.id.time_price_layout, "field 'time_price_layout'");
        View layoutMoreView = finder.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
        target.layout_more = (LinearLayout)finder.castView(layoutMoreView, R.id.layout_more, "field 'layout_more'");
        View basePriceLabelView = finder.findRequiredView(source, R.id.base_price_label, "field 'base_price_label'");
        target.base_price_label = (TextView)finder.castView(basePriceLabelView, R.id.base_price_label, "field 'base_price_label'");
	}

	/**
	 * Nulls exactly the fields set in bind. A field added to one method must be added to the
	 * other.
	 */
	@Override
	public void unbind(T target) {
		// Clearing the fields drops the holder's references to the row views, so the holder must
		// be bound again before it is used.
		target.tvType = null;
		target.ivIcon = null;
		target.ivSelectService = null;
		target.basePrice = null;
		target.priceperunitdistance = null;
		target.priceperunittime = null;
		target.other_time_cost = null;
		target.tvMore = null;
		target.layoutAddCost = null;
		target.time_price_layout = null;
		target.layout_more = null;
		target.base_price_label = null;
	}
}
