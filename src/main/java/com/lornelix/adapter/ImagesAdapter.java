/*
 * Shows a grid of images in a RecyclerView. Each cell is scaled to its laid-out width while
 * keeping the item's height/width ratio, and the computed size is cached by url so later binds of
 * that url reuse it without waiting for layout. Each image is loaded with Picasso from a base url,
 * read from stored user defaults, joined with the item's url. A zoom animation plays only the
 * first time a further-down position loads. A click hands the whole list and the position to
 * OnHairstyleClickListener. Attach and detach toggle recyclability, so a bound view is not reused
 * while it is on screen.
 */
package com.lornelix.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelix.R;
import com.lornelix.interfaces.OnHairstyleClickListener;
import com.lornelix.model.ImagesModel;
import com.lornelix.model.StoreValueModel;
import com.lornelix.utils.Utils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.MyViewHolder> {


    private ArrayList<ImagesModel.Data> list;
    private Context context;
    /**
     * Shared by all binds and overwritten by each posted sizing runnable, so a value is only
     * meaningful inside the run that set it.
     */
    int viewWidth;
    int imageHeight;
    private ArrayList<String> stringArrayList;
    private OnHairstyleClickListener onHairstyleClickListener;
    /**
     * Maps an image url to a one-element list holding the cached width and height. It is filled
     * after layout and read on later binds of the same url.
     */
    private HashMap<String, ArrayList<StoreValueModel>> storeHashmap;
    private ArrayList<StoreValueModel> storeArrayList;
    /**
     * Highest position whose image has played its entry animation. Starting at -1 lets position 0
     * animate.
     */
    private int lastPosition = -1;

    /**
     * Base url prefix. It is changed only when the stored "url" default is non-empty; otherwise
     * the last value is kept.
     */
    private String urlString;



    public ImagesAdapter(Context context, OnHairstyleClickListener onHairstyleClickListener) {
        list = new ArrayList<>();
        stringArrayList=new ArrayList<>();
        storeHashmap=new HashMap<>();
        storeArrayList=new ArrayList<>();
        this.context = context;
        this.onHairstyleClickListener = onHairstyleClickListener;
    }

    /**
     * Copies postList into the existing list instead of keeping a reference, so later changes to
     * postList do not reach the adapter until this is called again. notifyDataSetChanged then
     * rebinds every row.
     */
    public void doRefresh(ArrayList<ImagesModel.Data> postList, boolean isChange) {
        if (list != null) {
            list.clear();
            list.addAll(postList);
        } else {
            list = postList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_hairstyle, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final ImagesModel.Data list_item = list.get(position);


        if(!TextUtils.isEmpty(Utils.getFromUserDefaults(context,"url"))){

            urlString =Utils.getFromUserDefaults(context,"url");
        }

        // On API 24 and above, a bound holder is marked non-recyclable. The attach and detach
        // hooks below then switch this per view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setIsRecyclable(false);
        }




        try {
            // On a cache miss the cell's width is not known until layout, so the sizing is posted
            // to run after the item view has been laid out.
            if (!storeHashmap.containsKey(list.get(position).url)) {

                // Size the image once the item has been laid out, then cache the size by url
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {


                        viewWidth = holder.itemView.getWidth();

                        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                        layoutParams.width = viewWidth;
                        // The multiply runs before the integer divide to keep precision. For
                        // example, a 1080 px wide cell with an item of width 600 and height 800
                        // gets 1080 * 800 / 600 = 1440.
                        layoutParams.height = viewWidth * list_item.height / list_item.width;
                        holder.imageView.setLayoutParams(layoutParams);


                        imageHeight=viewWidth * list_item.height / list_item.width;


                        // A new list is made for each url, so every map value holds exactly one
                        // StoreValueModel, which the cache-hit branch reads with get(0).
                        storeArrayList=new ArrayList<>();

                        StoreValueModel storeValueModel=new StoreValueModel();
                        storeValueModel.height=imageHeight;
                        storeValueModel.width=viewWidth;
                        storeValueModel.url=list_item.url;
                        storeArrayList.add(storeValueModel);

                        storeHashmap.put(list_item.url,storeArrayList);

                    }
                });

            } else {

                // On a cache hit, every entry is scanned and any key matching the url while
                // ignoring case has its stored width and height applied to the image.
                for (Map.Entry<String, ArrayList<StoreValueModel>> entry : storeHashmap.entrySet()) {
                    String key = entry.getKey();
                    ArrayList<StoreValueModel> value = entry.getValue();
                    System.out.println("Key = " + key);
                    System.out.println("Values = "+value+"n");


                    if(key.equalsIgnoreCase(list_item.url)){

                        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                        layoutParams.width = value.get(0).width;
                        layoutParams.height = value.get(0).height;
                        holder.imageView.setLayoutParams(layoutParams);

                    }


                }

            }




            // fit() resizes the bitmap to the ImageView's measured size, which the layout params
            // set above decide. The callback animates only when position exceeds lastPosition:
            // after positions 0 to 5 have loaded, lastPosition is 5, so rebinding position 3 while
            // scrolling back does not replay the zoom.
            Picasso.get().load(urlString + list_item.url).fit().into(holder.imageView, new Callback() {
                @Override
                public void onSuccess() {
                    if (position > lastPosition) {
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
                        holder.imageView.startAnimation(animation);
                        lastPosition = position;
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position is captured when the row is bound and is passed together with
                    // the adapter's whole list.
                    onHairstyleClickListener.onHairstyleClickListener(list, position);
                }
            });




        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyViewHolder holder) {
        if (holder instanceof MyViewHolder) {
            // Once the view is off screen it becomes recyclable again, so RecyclerView can reuse
            // it.
            holder.setIsRecyclable(true);
        }

        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        if (holder instanceof MyViewHolder) {
            // Marked non-recyclable while visible, matching the flag set in onBindViewHolder.
            holder.setIsRecyclable(false);
        }

        super.onViewAttachedToWindow(holder);
    }


    /**
     * Same first-appearance rule as the Picasso callback, using a slide-in animation, and it moves
     * the same lastPosition marker.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears any Glide request or resource held by the holder's ImageView before the holder is
        // reused.
        holder.recycle();
    }




    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        CardView cardView;


        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            cardView=itemView.findViewById(R.id.card_view);

        }

        /**
         * Stops any animation running on the card container.
         */
        public void clearAnimation()
        {
            cardView.clearAnimation();
        }

        public void recycle() {
            Glide.with(context.getApplicationContext()).clear(imageView);
        }

    }

}
