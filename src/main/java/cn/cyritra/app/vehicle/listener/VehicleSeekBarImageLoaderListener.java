/*
 * Each instance is bound to one thumb view, such as the one VehicleSeekBar.setThumbByType
 * inflates, and checks isThumbView before changing anything, so a load overtaken by a newer one is
 * dropped. Success and every failure path share the same snapshot sequence: measure, lay out, copy
 * the drawing cache, wrap it as a Drawable and pass it to setThumb.
 */
package cn.cyritra.app.vehicle.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import cn.cyritra.app.R;
import cn.cyritra.app.models.VehicleBitmap;
import cn.cyritra.app.vehicle.widget.VehicleSeekBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Builds the seek bar thumb from thumbView after the icon load ends. On success it also stores the
 * bitmap under iconUri and shows it in ivSmallImg. Every other outcome falls back to the default
 * thumb.
 */
public class VehicleSeekBarImageLoaderListener implements ImageLoadingListener {

	private View thumbView;
	
	private String iconUri;
	
	private ImageView ivSmallImg;
	
	private VehicleSeekBar seekBar;
	
	public VehicleSeekBarImageLoaderListener(VehicleSeekBar seekBar, View thumbView, String iconUri, ImageView ivSmallImg) {
		this.seekBar = seekBar;
		this.thumbView = thumbView;
		this.iconUri = iconUri;
		this.ivSmallImg = ivSmallImg;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		toFail();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A load for a stop that is no longer selected sets nothing.
		if(!seekBar.isThumbView(thumbView)){
			return;
		}
		// If the reported URI differs from iconUri, the result is handled as a failure instead of
		// showing a mismatched icon.
		if(iconUri.equals(imageUri)){
			thumbView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
			
			
			thumbView.setDrawingCacheEnabled(true);

			// Copied so the thumb survives destroyDrawingCache below.
			Bitmap thumbBitmap = Bitmap.createBitmap(thumbView.getDrawingCache(true));
			
			// The raw loaded bitmap, not the snapshot, is cached under iconUri and shown in
			// ivSmallImg.
			VehicleBitmap.addBitmap(iconUri, bitmap);
			
			Drawable thumbDrawable = new BitmapDrawable(null, thumbBitmap);

			thumbView.destroyDrawingCache();
			thumbView.setDrawingCacheEnabled(false);
			
			seekBar.setThumb(thumbDrawable);
			
			ivSmallImg.setImageBitmap(bitmap);
		}else{
			toFail();
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		toFail();
	}
	
	/**
	 * Guarded like success so a stale failure cannot overwrite a newer thumb; the default icon
	 * goes into the thumb layout before it is snapshotted, and into ivSmallImg.
	 */
	private void toFail(){
		if(!seekBar.isThumbView(thumbView)){
			return;
		}
		ImageView ivIcon = (ImageView) thumbView.findViewById(R.id.ivIcon);
		ivIcon.setImageResource(R.drawable.thumb_type_default);
		
		// Measuring and laying out gives the detached thumb view a size, without which its drawing
		// cache has nothing to draw.
		thumbView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
		thumbView.setDrawingCacheEnabled(true);

		Bitmap thumbBitmap = Bitmap.createBitmap(thumbView.getDrawingCache(true));
		
		Drawable thumbDrawable = new BitmapDrawable(null, thumbBitmap);

		thumbView.destroyDrawingCache();
		thumbView.setDrawingCacheEnabled(false);

		seekBar.setThumb(thumbDrawable);
		
		ivSmallImg.setImageResource(R.drawable.thumb_type_default);
	}
}
