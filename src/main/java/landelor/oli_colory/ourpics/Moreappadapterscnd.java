/*
 * Binds Clapmodel entries into custommoreapp rows, with a Glide-loaded logo and an app name on
 * each row. It works the same way as Moreappadapter, with one addition: binding a row also starts
 * the shake animation on its logo. The constructor stores the context and the list, ViewHolder
 * caches the row views, and onBindViewHolder fills them by position. Backgrounds cycle through
 * three drawables by position modulo three.
 */
package landelor.oli_colory.ourpics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class Moreappadapterscnd extends RecyclerView.Adapter<Moreappadapterscnd.ViewHolder> {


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

        // A new Animation is loaded on every bind, so a recycled row restarts the shake each time
        // it is rebound.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
        holder.moreimage.startAnimation(animation);
        holder.appname.setSelected(true);

        // Position 5 gives 5 % 3 = 2, so it gets install3. The pattern repeats every three rows.
        if (position % 3 == 0) {
            holder.rel1app.setBackgroundResource(R.drawable.install1);
        } else if (position % 3 == 1) {
            holder.rel1app.setBackgroundResource(R.drawable.install2);
        } else if (position % 3 == 2) {
            holder.rel1app.setBackgroundResource(R.drawable.install3);
        }


    }

    /**
     * Read by both getItemCount and onBindViewHolder, so the list must not be null when the
     * adapter is attached.
     */
    private List<Clapmodel> list_model;

    @Override
    public int getItemCount() {
        return list_model.size();
    }

    public Moreappadapterscnd(Context context, List<Clapmodel> list_model) {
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
