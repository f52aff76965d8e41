/*
 * A discrete seek bar that snaps to one of a list of stops, tracked as the 1-based nowPoint, and
 * reports clicks, slides and changes to a VehicleType listener. setVehicleTypeListener must run
 * before the first touch or draw; it spaces the stops evenly over the progress range. onDraw draws
 * the stop nodes and records their pixel centers for click testing. On release the bar animates to
 * the chosen stop through handler, reports it and loads its icon into a new thumb view.
 */
package cn.cyritra.app.vehicle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.cyritra.app.R;
import cn.cyritra.app.WalkVehicle;
import cn.cyritra.app.vehicle.listener.VehicleSeekBarImageLoaderListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VehicleSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener{
	/** SeekBar上是哪个车型 */
	private int nowPoint;

	/** 获取到的车型集合 */
	private List<WalkVehicle> list;

	private Context context;
	/** 记录是否在滑动 */
	private int slideCount = 0;
	private SeekBar seekBar;
	/** 当拖动done时，按在点的位置 */
	int releaseX;
	/**
	 * startX doubles as the animation cursor that handler moves toward endX, the target stop's
	 * progress value.
	 */
	int startX;
	int endX;
	private int MaxX;
	int smallX;
	/** 记录自己随时在哪个位置停留的坐标集合 */
	private List<Integer> barPointList;
	/**
	 * Pixel centers of the stops, keyed "x" and "y", rebuilt on every onDraw; onTouchEvent reads
	 * the entry of the current stop.
	 */
	private List<HashMap<String, Float>> pointList;
	private ImageView ivSmallType;
	private View thumbView;
	
	/** thumb的点击判定半径 */
	private double button_r;
	/** 记录ACTION_DOWN时的横坐标**/
	float pointX;
	/** 记录ACTION_DOWN时的纵坐标**/
	float pointY;
	/** 记录ACTION_DOWN时的时间毫秒**/
	long startTime;
	/** 记录滑动的横坐标值**/
	int slideX;
	
	private int listSize;
	private HashMap<String, Float> map;
	
	private VehicleType vehicleTypeListener;
	
	public void setVehicleTypeListener(VehicleType vehicleTypeListener,List<WalkVehicle> list,int nowPoint,ImageView ivSmallType) {
		this.vehicleTypeListener = vehicleTypeListener;
		this.list = list;
		this.nowPoint = nowPoint;
		barPointList = new ArrayList<Integer>();
		
		listSize = list.size();
		this.ivSmallType = ivSmallType;
		
		// One stop centers the thumb and loads its icon at once; with more stops the icon is first
		// loaded after a release.
		if(list.size()==1){
			seekBar.setProgress(seekBar.getMax()/2);
			
			setThumbByType();
		}else{
			// The max is made a multiple of size - 1 so every stop lands on a whole progress value
			// and the last on the max: 4 stops give 100 - 100 % 3 + 3 = 102, smallX = 34, stops 0,
			// 34, 68, 102.
			seekBar.setMax(100 - 100 % (list.size() - 1)+ list.size() - 1);
			MaxX = getMax();
			// 小格的X坐标
			smallX = MaxX / (listSize - 1);
			for (int i = 0; i < list.size(); i++) {
				// 装入自己之后随时停留的X坐标集合
				barPointList.add(smallX * i);
			}
			seekBar.setProgress(barPointList.get(nowPoint - 1));
			startX = smallX * nowPoint - 1;
		}
	}
	
	public VehicleSeekBar(Context context) {
		super(context);
	}

	public VehicleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		seekBar=this;
		if(pointList==null){
			pointList = new ArrayList<HashMap<String,Float>>();
		}
		setOnSeekBarChangeListener(this);
	}

	public VehicleSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int now, boolean isSeek) {
		
		if(isSeek){
			slideCount++;
			slideX=now;
			int v = 50000;
			int index = 0;
			// Nearest-stop search walking down from the last stop and replacing only on a strictly
			// smaller distance, so a tie keeps the higher stop: stops 0 and 34 with now = 17 give
			// index 2 (1-based).
			for (int i = barPointList.size() - 1; i >= 0; i--) {
				if (Math.abs(barPointList.get(i) - now) < v) {
					v = Math.abs(barPointList.get(i) - now);
					index = i + 1;
				}
			}
			
			if(vehicleTypeListener!=null){
				vehicleTypeListener.onVehicleTypeSliding(index);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		startX = seekBar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		releaseX = seekBar.getProgress();
		// Fewer than two user changes are handled as a tap, animating from the pre-touch progress
		// to the stop nearest the release point; a drag snaps from the last slid value.
		if (slideCount >= 2) {
			moveToNearPoint(slideX);
		} else {
			moveToClickedPoint(startX, releaseX);
		}
		
		slideCount = 0;
		
		if(vehicleTypeListener!=null){
			vehicleTypeListener.onVehicleTypeChanged(nowPoint);
		}
		
		// Runs even when the stop is unchanged, inflating a new thumb view and reloading its icon.
		setThumbByType();
	}
	/**
	 * 
	 * @param nowX
	 * 当前X轴坐标
	 * @param clickX
	 * 按小圆点得X轴坐标
	 */
	private void moveToClickedPoint(int nowX, int clickX) {
		// 滑到这个小圆点得位置
		seekBar.setProgress(nowX);
		// The bar was first put back at nowX so animation starts from the pre-touch position; a
		// tap nearest the current stop leaves it there with no animation.
		int v = 50000;
		int index = 0;
		for (int i = barPointList.size() - 1; i >= 0; i--) {
			if (Math.abs(barPointList.get(i) - clickX) < v) {
				v = Math.abs(barPointList.get(i) - clickX);
				index = i + 1;
			}
		}
		startX = nowX;
		// 与原来的车型一样则不滑动,滑到更高级车型
		if (index > nowPoint) {
			nowPoint = index;
			endX = barPointList.get(nowPoint - 1);
			handler.sendEmptyMessage(0);
		} else if (index < nowPoint) {// 滑到更低的车型
			nowPoint = index;
			endX = barPointList.get(nowPoint - 1);
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * 滑动设置车型，根据滑动点，切换到相应车型
	 * @param nowX
	 * 当前X轴坐标
	 */
	private void moveToNearPoint(int nowX) {
		int v = 50000;
		int index =0;
		for (int i = barPointList.size() - 1; i >= 0; i--) {
			if (Math.abs(barPointList.get(i) - nowX) < v) {
				v = Math.abs(barPointList.get(i) - nowX);
				index = i + 1;
			}
		}
		startX = nowX;
		// 与原来的车型一样则不滑动,滑到更高级车型
		if (index > nowPoint) {
			nowPoint = index;
			endX = barPointList.get(nowPoint - 1);
			handler.sendEmptyMessage(0);
		} else if (index < nowPoint) {// 滑到更低的车型
			nowPoint = index;
			endX = barPointList.get(nowPoint - 1);
			handler.sendEmptyMessage(1);
		} else if (index == nowPoint) {
			endX = barPointList.get(nowPoint - 1);
			if (nowX >= endX) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
			}
		}
	}
	/**
	 * Each message moves progress 6 units toward endX and reposts after 5 ms (what 0 up, 1 down);
	 * once startX passes endX progress snaps to endX. Up from 40 to 68: 40, 46, 52, 58, 64, then
	 * 70 passes, so 68.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (startX <= endX) {
					seekBar.setProgress(startX);
					startX += 6;
					handler.sendEmptyMessageDelayed(0, 5);
				} else {
					seekBar.setProgress(endX);
					handler.removeMessages(0);
				}
			} else if (msg.what == 1) {
				if (startX >= endX) {
					seekBar.setProgress(startX);
					startX -= 6;
					handler.sendEmptyMessageDelayed(1, 5);
				} else {
					seekBar.setProgress(endX);
					handler.removeMessages(1);
				}

			}
		}
	};
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		// With one stop every touch counts as a click and returns false, so the SeekBar never
		// tracks or drags.
		if(list.size()==1){
			vehicleTypeListener.onVehicleTypeClicked(nowPoint);
			return false;
		}else{
			if(event.getAction() == MotionEvent.ACTION_DOWN){			
				pointX = event.getX();
				pointY = event.getY();
				startTime = System.currentTimeMillis();
	            
	        }else if(event.getAction() == MotionEvent.ACTION_UP){
	        	// Needs onDraw to have filled pointList; a release within button_r + 20 pixels of
	        	// the current stop's center is a click, on top of normal seek handling.
	        	boolean isRange2Point = getRange2point(pointList.get(nowPoint - 1).get("x"), pointList.get(nowPoint - 1).get("y"), event.getX(), event.getY());
	        	if(isRange2Point){
	        		vehicleTypeListener.onVehicleTypeClicked(nowPoint);
	        	}
	        }
	        return super.onTouchEvent(event);
		}
    }
	
	/** 
     * 判断两点坐标距离并返回boolean值 
     * @param x1 圆中点的x坐标 
     * @param y1 圆中点的y坐标 
     * @param x2 在圆内或者外的x坐标 
     * @param y2 在圆内或者外的y坐标 
     * @return  如果距离小于半径加20则返回true,反之则返回false 
     */  
    public  boolean getRange2point(float x1, float y1, float x2, float y2) {  
        boolean in_or_out = false;  
        double range = Math.sqrt(Math.abs(x1 - x2) * Math.abs(x1 - x2)  
                + Math.abs(y1 - y2) * Math.abs(y1 - y2));  
        
        if (range < (button_r + 20)) {  
            in_or_out = true;  
        } else {  
            in_or_out = false;  
        }  
        return in_or_out;  
    }  
    
    
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		
		vehicleTypeListener.onInitVehicleName(canvas.getWidth());
		
		if(listSize!=1){
		//画小点 
		// 创建画笔
		Paint p = new Paint();
		// 设置画笔的颜色
		p.setColor(getResources().getColor(R.color.black_12));
		// 设置反锯齿
		p.setAntiAlias(true);

		Bitmap bmpThum = BitmapFactory.decodeResource(getResources(), R.drawable.vehicle_thumb_img);
		Bitmap bmpPoint = BitmapFactory.decodeResource(getResources(), R.drawable.vehicle_slider_node);
		int seekBarWidth = seekBar.getWidth();
		int thumWidth = bmpThum.getWidth();
		int thumHeight = bmpThum.getHeight();
		// Click radius from thumb image height h, the second term using integer division: h = 60
		// gives sqrt(900 + 900), about 42.4.
		button_r = Math.sqrt(thumHeight / 2.0 * thumHeight / 2.0 + thumHeight / 2 * thumHeight / 2);
		// Integer division happens before widening to float: width 500, thumb 60 and 4 stops give
		// w = 146, so centers at x = 30, 176, 322, 468.
		float w = (seekBarWidth - thumWidth) / (listSize - 1);
		p.setColor(getResources().getColor(R.color.seekBar_bg));
		p.setStyle(Paint.Style.FILL);
		// 每次绘制重新计算各车型点的坐标
		pointList.clear();
		for (int i = 0; i < listSize; i++) {
			// End stops get no node bitmap but still get a pointList entry, so they can be
			// clicked.
			if(i==0||i==listSize-1){ 
			}else{
				canvas.drawBitmap(bmpPoint, i * w + thumWidth / 2- bmpPoint.getWidth() / 2, canvas.getHeight() / 2- bmpPoint.getHeight()/2, p);
			}
			
			map = new HashMap<String, Float>();
			map.put("x", i * w + thumWidth / 2);
			map.put("y", canvas.getHeight() / 2*1.0f);
			pointList.add(map);
		}
		
		}
		super.onDraw(canvas);

	}
	
	/** 
	 * thumb变化
	 * 图标展示
	 * 车型展示和背景
	 * */
	private void setThumbByType() {
		// A fresh thumb view is inflated for each load, so an earlier listener never draws into
		// the new one, and sets nothing once its own view is no longer this one.
		thumbView = View.inflate(context, R.layout.layout_vehicle_thumb, null);
		ImageView ivIcon = (ImageView) thumbView.findViewById(R.id.ivIcon);

		// A blank icon URI returns after the new thumb view is set, so no load starts and any
		// earlier listener stops applying.
		if(TextUtils.isEmpty(list.get(nowPoint - 1).getIcon())||TextUtils.isEmpty(list.get(nowPoint - 1).getIcon().trim())){
			return;
		}

		ImageLoader.getInstance().displayImage(list.get(nowPoint - 1).getIcon(), ivIcon, new VehicleSeekBarImageLoaderListener(this, thumbView, list.get(nowPoint - 1).getIcon(), ivSmallType));
	}
	
	/** Whether view is the thumb view of the latest icon load. */
	public boolean isThumbView(View view) {
		return view == thumbView;
	}

	public interface VehicleType{
		/**车型点点中*/
		void onVehicleTypeClicked(int vehicleType);
		/**车型滑动中*/
		void onVehicleTypeSliding(int vehicleType);
		/**车型切换*/
		void onVehicleTypeChanged(int vehicleType);
		/**初始化支持的车型*/
		void onInitVehicleName(int width);
	}
	
}
