/*
 * Binds a list of Clapmodel entries into rows built from the custommoreapp layout, each showing a
 * Glide-loaded logo and an app name. The constructor stores the context and list.
 * onCreateViewHolder inflates a row and ViewHolder caches its three views, which onBindViewHolder
 * then fills by position. Row backgrounds cycle through three drawables.
 */
package landelor.oli_colory.ourpics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class Moreappadapter extends RecyclerView.Adapter<Moreappadapter.ViewHolder> {


    /**
     * Kept for Glide, which ties each image load to this context.
     */
    Context context;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custommoreapp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Glide.with(context).load(list_model.get(position).getApp_logo()).into(holder.moreimage);
        holder.appname.setText(list_model.get(position).getApp_name());
        // The selected state lets a marquee title scroll, if the layout sets that ellipsize mode.
        holder.appname.setSelected(true);


        // Positions are never negative, so one of the three branches always runs. For example,
        // position 4 gives 4 % 3 = 1 and gets install2, and position 6 gives 0 and gets install1.
        if (position % 3 == 0) {
            holder.rel1app.setBackgroundResource(R.drawable.install1);
        } else if (position % 3 == 1) {
            holder.rel1app.setBackgroundResource(R.drawable.install2);
        } else if (position % 3 == 2) {
            holder.rel1app.setBackgroundResource(R.drawable.install3);
        }


    }

    /**
     * The list is not copied, so later changes to the caller's list show up here after a notify
     * call.
     */
    private List<Clapmodel> list_model;

    @Override
    public int getItemCount() {
        return list_model.size();
    }

    public Moreappadapter(Context context, List<Clapmodel> list_model) {
        this.list_model = list_model;
        this.context = context;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView moreimage;
        public TextView appname;
        public RelativeLayout rel1app;


        public ViewHolder(View view) {
            super(view);
            moreimage = view.findViewById(R.id.moreimage);
            appname = view.findViewById(R.id.appname);
            rel1app = view.findViewById(R.id.rel1app);
        }
    }
}
