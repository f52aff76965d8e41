/*
 * Supplies address suggestions for an auto-complete field from its own resultList instead of the
 * ArrayAdapter's stored items. Typing runs the filter. The filter asks the map service's
 * input-tips search for the text within the user's city and returns an empty result at once. The
 * tips listener fills the list later, keeps only tips in the user's area and refreshes the view.
 * showSearchHistory fills the same list from a saved string, so whichever ran last decides what is
 * shown.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import cn.cyritra.app.service.UserLocation;
import cn.cyritra.app.utils.PreferenceHelper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

	private static final String TAG = "PlacesAutoCompleteAdapter";
	private Object readResultMutex = new Object();
	private final static long READ_RESULT_TIMEOUT = 5000;
	private ArrayList<String> resultList = new ArrayList<String>();
	private String cityName;
	private String cityCode;

	/**
	 * Built in a field initializer, which runs after the super constructor call, so getContext()
	 * already returns the context passed to the constructor.
	 */
	private Inputtips inputTips = new Inputtips(getContext(),
			new Inputtips.InputtipsListener() {

				@Override
				public void onGetInputtips(List<Tip> tipList, int rCode) {
					// A non-zero code or an empty tip list leaves resultList as it was, so the
					// previous suggestions stay on screen.
					if (rCode == 0) {

						if (tipList != null && tipList.size() > 0) {
							resultList.clear();

							for (int i = 0; i < tipList.size(); i++) {
								// With no user adcode every tip is skipped, so the list just
								// cleared stays empty.
								if (TextUtils.isEmpty(UserLocation.getInstance()
										.getAdcode()))
									continue;
								// Keep only tips whose adcode shares the user's city prefix
								String currentAdCode = UserLocation
										.getInstance().getAdcode()
										.substring(0, 4);
								String tipAdCode = null;
								// Example: user adcode 110105 gives prefix 1101; a tip with 110108
								// is kept, while one with 310101, or with no adcode (tipAdCode
								// stays null), is dropped.
								if (tipList.get(i).getAdcode() == null
										|| tipList.get(i).getAdcode().isEmpty())
									tipAdCode = null;
								else
									tipAdCode = tipList.get(i).getAdcode()
											.substring(0, 4);
								if (currentAdCode.equals(tipAdCode)) {
									resultList.add(tipList.get(i).getName());
								}

							}
							notifyDataSetChanged();
						}
					}
				}
			});

	@Override
	public int getCount() {
		return resultList.size();
	}

	@Override
	public String getItem(int position) {
		// A position past the end yields an empty string rather than an exception.
		return resultList.size() > position ? resultList.get(position) : "";
	}

	@Override
	public int getPosition(String item) {
		return this.resultList.size() == 0 ? -1 : resultList.indexOf(item);
	}

	public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}

	/**
	 * Splits on ';', so "A;B;C" shows three rows; a null or empty string, or one like ";" that
	 * splits to nothing, leaves the list unchanged.
	 */
	public void showSearchHistory(String adds) {
		if (!TextUtils.isEmpty(adds)) {
			String[] strings = adds.split(";");
			if (strings.length > 0) {
				resultList.clear();
				for (int i = 0; i < strings.length; i++) {
					resultList.add(strings[i]);
				}
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				if (constraint != null) {
					try {
						cityCode = new PreferenceHelper(getContext())
								.getLocationCityCode();
						cityName = UserLocation.getInstance().getCityName();
						inputTips.requestInputtips(constraint.toString(),
								cityName);
					} catch (AMapException e) {
						e.printStackTrace();
					}
				}
				// The suggestions reach resultList through the tips listener, not through these
				// results, which is why publishResults is empty.
				return new FilterResults();
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
			}
		};
	}
}
