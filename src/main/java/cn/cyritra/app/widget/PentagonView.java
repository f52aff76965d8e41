/*
 * Draws a five-vertex radar outline scaled to the canvas size, with a marker bitmap and a text
 * label at each vertex. onDraw rebuilds the vertex list from the canvas dimensions on every pass.
 * It then walks the list once to stroke the edges, centre the markers and draw labels chosen by
 * index, so the order in which vertices are added decides which label each one gets.
 */
package cn.cyritra.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.cyritra.app.R;

import java.util.ArrayList;
import java.util.List;

public class PentagonView extends View{
    List<point> list;
    /**
     * Sine and cosine of 18 and 36 degrees, the angles that place a regular pentagon's vertices
     * around its centre.
     */
    private float sin18 = 0.309f;
    private float cos18 = 0.951f;
    private float sin36 = 0.588f;
    private float cos36 = 0.809f;
    private float padding;
    private float TextSize;
    public class point{
        float pointX;
        float pointY;
    }

    public PentagonView(Context context) {
        super(context);
        list  = new ArrayList<point>();
    }
      
    public PentagonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list  = new ArrayList<point>();
    }

    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);
        // Integer division truncates: an 800px-wide canvas gives padding 100 and text size 50, and
        // an 810px one gives 101 and 50.
        padding = canvas.getWidth() / 8;
        TextSize = canvas.getWidth() /16;
        Paint paint = new Paint();
        paint.setStrokeWidth(10); //设置画笔宽度
        paint.setColor(getResources().getColor(R.color.white_12));
        paint.setAlpha(50);
        paint.setAntiAlias(true); //指定是否使用抗锯齿功能，如果使用，会使绘图速度变慢
        paint.setStyle(Paint.Style.STROKE);//绘图样式，对于设文字和几何图形都有效
        Paint paintLine = new Paint();
        paint.setStrokeWidth(1.5f); //设置画笔宽度
        paint.setColor(getResources().getColor(R.color.white_12));
        paint.setAlpha(60);
        paint.setAntiAlias(true); //指定是否使用抗锯齿功能，如果使用，会使绘图速度变慢
        paint.setStyle(Paint.Style.STROKE);//绘图样式，对于设文字和几何图形都有效
        Paint textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.white_70));
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TextSize);
        Bitmap pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pentagon_point);

        // The pentagon fits a box inset by padding on every side; for an 800×800 canvas that box
        // is 600×600, centred on (400,400).
        float boxWidth = canvas.getWidth() - padding * 2;
        float boxHeight = canvas.getHeight() - padding * 2;

        // points are recomputed on every draw
        list.clear();

        point point0 = new point();
        point0.pointX = canvas.getWidth() / 2;
        point0.pointY = (padding);
        list.add(point0);

        // For 800×800 the upper-left vertex has x = 100 + 300×(1−0.951) ≈ 114.7 and y = 400 −
        // 0.309×300 ≈ 307.3; point4 mirrors it across the vertical centre line.
        point point1 = new point();
        point1.pointX = padding + boxWidth / 2 * (1 - cos18);
            point1.pointY = canvas.getHeight() / 2 - sin18 * boxHeight/2;
        list.add(point1);

        // For 800×800 the lower vertices have y = 1.809×300 + 100 ≈ 642.7, and x = (800 −
        // 0.588×600)/2 ≈ 223.6 here and its mirror 576.4 for point3.
        point point2 = new point();
        point2.pointX = ((canvas.getWidth() - sin36 * boxWidth) / 2);
        point2.pointY = (1+cos36) *boxHeight / 2 +padding ;
        list.add(point2);

        point point3 = new point();
        point3.pointX = canvas.getWidth() - ((canvas.getWidth() - sin36 * boxWidth) / 2);
        point3.pointY = (1+cos36) * boxHeight / 2 +padding;
        list.add(point3);

        point point4 = new point();
        point4.pointX = canvas.getWidth() - padding - boxWidth /2 * (1 -cos18);
        point4.pointY = canvas.getHeight()/ 2 - sin18 * boxHeight/2;
        list.add(point4);

        for(int i = 0; i< list.size(); i++) {
            point p1 = list.get(i);

            // connect each vertex to its neighbours
            for(int j =0; j < list.size(); j++) {
                // Joining only the pairs where i−j is 1 or 4 strokes each edge (1–0, 2–1, 3–2,
                // 4–3, 4–0) exactly once and closes the loop.
                if(i - j == 1|| i - j == 4) {
                    point p2 = list.get(j);
                    canvas.drawLine(p1.pointX, p1.pointY, p2.pointX, p2.pointY, paint);
                }
            }

            // Subtracting half the bitmap size centres the marker on the vertex.
            canvas.drawBitmap(pointBitmap, p1.pointX - pointBitmap.getWidth() / 2, p1.pointY - pointBitmap.getHeight() / 2, paintLine);
            // Labels are tied to vertex index: the top label sits one text height above its
            // vertex, and the two lower ones sit a text height plus 8px below theirs.
            switch (i) {
                case 0:
                    canvas.drawText("姓名", p1.pointX - paint.measureText("姓名") / 2 - 15, p1.pointY - TextSize, textPaint);
                    break;
                case 1:
                    // This label starts at the canvas's left edge; adding TextSize/2 to the y
                    // coordinate roughly centres the text vertically on the vertex.
                    canvas.drawText("邮箱", 0, (p1.pointY + TextSize/2),textPaint);
                    break;
                case 2:
                    canvas.drawText("地址", p1.pointX - paint.measureText("头像") / 2 - 15, p1.pointY + TextSize + 8,textPaint);
                    break;
                case 3:
                    canvas.drawText("头像", p1.pointX - paint.measureText("头像") / 2 - 15, p1.pointY + TextSize + 8,textPaint);
                    break;
                case 4:
                    // This label is placed from the canvas's right edge rather than from the
                    // vertex x, which keeps it on screen next to the upper-right vertex.
                    canvas.drawText("电话", canvas.getWidth() - paint.measureText("头像") - 40, p1.pointY + TextSize / 2,textPaint);
                    break;
            }
        }
      
    }
}
