package landelor.oli_colory.ourpics;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import landelor.oli_colory.ourpics.common.PreferenceUtility;
import landelor.oli_colory.ourpics.common.RecyclerItemClickListener;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shown when the user leaves home: the stored "more apps" list, each logo shaking; a tap opens
 * that app's link (its Play web page when nothing opens the link), Back closes the app.
 */
public class MoreAppAct extends AppCompatActivity {
    ArrayList<Clapmodel> arrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        try {
            // Any exception here is swallowed: no stored answer, bad JSON, or a missing "Success"
            // or "data". The grid then shows what was added before the failure, possibly nothing.
            JSONObject jsonObject = new JSONObject(new PreferenceUtility(this).getSvrespns());
            // The value is compared ignoring case, so "true" and "TRUE" also fill the list.
            if (jsonObject.getString("Success").equalsIgnoreCase("True")) {
                Clapmodel.addAll(jsonObject.getJSONArray("data"), arrayList);
            }
        } catch (Exception unused) {
        }
        RecyclerView recyclerView = findViewById(R.id.moreapprec);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new Moreappadapterscnd(this, arrayList));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                // position indexes the same list the adapter was given, so rows and entries share
                // one order.
                arrayList.get(position).open(MoreAppAct.this);
            }
        }));
    }
}
