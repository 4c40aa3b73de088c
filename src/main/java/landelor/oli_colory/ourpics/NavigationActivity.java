/*
 * Activity that only inflates activity_main. Its public static bitmap field is a process-wide slot
 * that any class can read or write.
 */
package landelor.oli_colory.ourpics;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import landelor.oli_colory.ourpics.utils.Navigator;

public class NavigationActivity extends AppCompatActivity {

    public static Bitmap bitmap;

    private static Navigator navigator;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

}
