/*
 * Shows a list of order pictures, one ImageView per row. It works over a list handed in at
 * construction rather than a copy, so the count follows whatever that list holds. Each picture is
 * drawn from one of three sources chosen by its flags: a drawable resource id, an image loaded
 * through ImageLoader, or a file decoded on the calling thread.
 */
package cn.cyritra.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyritra.app.R;
import cn.cyritra.app.models.BuyOrderPicture;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderPictureListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<BuyOrderPicture> list;
    private final LayoutInflater mInflater;

    public OrderPictureListViewAdapter(Context context,List<BuyOrderPicture> list){
        mContext = context;
        this.list=list;
        // The inflater is fetched once and reused for every new row.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null list passed to the constructor throws here on the first layout.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BuyOrderPicture pic = list.get(position);

        ViewHolder holder;
        if (convertView ==null ){
            // Rows are inflated without a parent, and the holder is stored in the tag, where the
            // else branch reads it back for recycled rows.
            convertView = mInflater.inflate(R.layout.list_item_order_pic,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When isOne is true, the path string holds a drawable resource id as decimal text.
        // Anything that is not a plain integer throws NumberFormatException.
        if (pic.isOne()){
            holder.ivPicture.setImageResource(Integer.parseInt(pic.getPicPath()));
        }else{
            // isSet picks ImageLoader, which loads asynchronously and accepts URIs. Otherwise, the
            // path is read as a local file and decoded synchronously, which blocks getView for the
            // whole decode.
            if(pic.isSet()){
                ImageLoader.getInstance().displayImage(pic.getPicPath(), holder.ivPicture);
            }else{
                holder.ivPicture.setImageBitmap(BitmapFactory.decodeFile(pic.getPicPath()));
            }
        }
        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.ivPicture)
        ImageView ivPicture;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
