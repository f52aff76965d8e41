/*
 * Turns a marker layout view into a map marker once an image load into it ends, whatever the
 * outcome. Each end callback measures and lays out layoutView, copies its drawing cache into a
 * bitmap, sets that as the MarkerOptions icon and adds the marker to aMap. Failure and
 * cancellation first put the default thumbnail into the load's target view. Nothing reaches the
 * map when marker is null.
 */
package cn.cyritra.app.vehicle.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.cyritra.app.R;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MarkerOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class VehicleImageLoaderListener implements ImageLoadingListener {

	private MarkerOptions marker;
	
	private View layoutView;
	
	private AMap aMap;
	
	public VehicleImageLoaderListener(MarkerOptions marker, View layoutView, AMap aMap) {
		this.marker = marker;
		this.layoutView = layoutView;
		this.aMap = aMap;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		((ImageView) view).setImageResource(R.drawable.thumb_type_default);
		
		if(marker != null){
			// A view built off-screen has no size until measured and laid out; UNSPECIFIED lets it
			// take its natural size, otherwise the drawing cache would have nothing to draw.
			layoutView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			layoutView.layout(0, 0, layoutView.getMeasuredWidth(), layoutView.getMeasuredHeight());
			layoutView.setDrawingCacheEnabled(true);

			// Copied because the cache is destroyed right after; the copy keeps the image for the
			// marker icon.
			Bitmap bitmap = Bitmap.createBitmap(layoutView.getDrawingCache(true));

			layoutView.destroyDrawingCache();
			layoutView.setDrawingCacheEnabled(false);
			
	   	    marker.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
	   	    
			aMap.addMarker(marker);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if(marker != null){
			layoutView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			layoutView.layout(0, 0, layoutView.getMeasuredWidth(), layoutView.getMeasuredHeight());
			layoutView.setDrawingCacheEnabled(true);

			Bitmap snapshot = Bitmap.createBitmap(layoutView.getDrawingCache(true));

			layoutView.destroyDrawingCache();
			layoutView.setDrawingCacheEnabled(false);
			
	   	    marker.icon(BitmapDescriptorFactory.fromBitmap(snapshot));
	   	    
			aMap.addMarker(marker);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		((ImageView) view).setImageResource(R.drawable.thumb_type_default);
		
		if(marker != null){
			layoutView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			layoutView.layout(0, 0, layoutView.getMeasuredWidth(), layoutView.getMeasuredHeight());
			layoutView.setDrawingCacheEnabled(true);

			Bitmap bitmap = Bitmap.createBitmap(layoutView.getDrawingCache(true));

			layoutView.destroyDrawingCache();
			layoutView.setDrawingCacheEnabled(false);
			
	   	    marker.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
	   	    
			aMap.addMarker(marker);
		}
	}
}
