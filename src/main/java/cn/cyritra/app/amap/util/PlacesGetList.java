/*
 * Runs an asynchronous AMap POI keyword search, either in one city or with no city limit, and
 * passes the returned page of places to the PlaceList callback given to the constructor. Each
 * getPlaceList call builds a new query and PoiSearch and stores the query in a field.
 * onPoiSearched delivers a result only when rCode is 0 and the result's query equals that stored
 * query, so a reply to an older, replaced search is dropped.
 */
package cn.cyritra.app.amap.util;

import android.content.Context;

import cn.cyritra.app.retrofit.PreferenceHelper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

//获取附近地点 例如：北京市附近的餐馆有哪些

public class PlacesGetList implements PoiSearch.OnPoiSearchListener {
	private Context context;
	private PlaceList placeListListener;
	
	/**
	 * Holds the most recent query; onPoiSearched compares each reply against it.
	 */
	private PoiSearch.Query query;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	private PoiResult poiResult; // poi返回的结果
	private PreferenceHelper preferenceHelper;
	
	private String keyWord = "";
	private int currentPage = 0;// 当前页面，从0开始计数
	
	/**
	 * 回调接口
	 */
	public interface PlaceList {
		void getList(List<PoiItem> placeList);
	}
	
	public PlacesGetList(Context context,PlaceList placeListListener) {
		this.context = context;
		this.placeListListener = placeListListener;
		preferenceHelper = new PreferenceHelper(context);
		initQuery();
	}
	
	private void initQuery() {
	}
	
	/**
	 * 搜索--在指定城市内
	 * 
	 * @param keyWord 查询字符串
	 * @param localCity 城市
	 */
	public void getPlaceList(String keyWord,String localCity) {
		
		query = new PoiSearch.Query(keyWord, null, localCity);
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		// currentPage is never changed in this class, so every search asks for page 0 with at most
		// 20 items.
		query.setPageNum(currentPage);// 设置查第一页
		
		poiSearch = new PoiSearch(context, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}
	
	/**
	 * 搜索--不指定城市
	 * 
	 * @param keyWord 查询字符串
	 */
	public void getPlaceList(String keyWord) {
		query = new PoiSearch.Query(keyWord, null, null);
		query.setPageSize(20);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查第一页
		poiSearch = new PoiSearch(context, query);
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();// 异步搜索
	}
	
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int errorCode) {
		
	}
	
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0) { // 搜索poi的结果
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Comparing against the latest query discards late replies to earlier searches,
				// for example a reply for "restaurant" that arrives after the user has already
				// searched "hotel".
				if (result.getQuery().equals(query)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
					// The callback always gets a list, which is empty when the SDK returned no
					// items.
					if (poiItems == null) {
						poiItems = new ArrayList<PoiItem>();
					}
					placeListListener.getList(poiItems);
				}
			}
		}
	}	
}
