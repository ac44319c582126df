package alvalor.allvideo.status.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.data.Contants;
import alvalor.allvideo.status.data.Util;
import alvalor.allvideo.status.fragment.DownloadFragment;
import alvalor.allvideo.status.fragment.FavouriteFragment;
import alvalor.allvideo.status.fragment.HomeFragment;
import alvalor.allvideo.status.fragment.MoreAppFragment;
import alvalor.allvideo.status.fragment.TrendingFragment;
import alvalor.allvideo.status.list.Person;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: gets the bearer token, then shows Home; the row of tabs switches the fragment.
 */
public class Main2Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds no key: decrypt below decodes nothing.
     */
    public static String AESK = "";

    /**
     * No working decoder. The server address is a setting: the Java system property server.url,
     * http://localhost:8080/ when it is not set.
     */
    public static String decrypt(String encrypted, String key) {
        return System.getProperty("server.url", "http://localhost:8080/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_trending).setOnClickListener(this);
        findViewById(R.id.tab_favourite).setOnClickListener(this);
        findViewById(R.id.tab_download).setOnClickListener(this);
        findViewById(R.id.tab_more).setOnClickListener(this);
        // Offline, Home shows the toast itself and nothing is sent.
        if (new Util(this).isConnectingToInternet()) {
            new TokenTask().execute(decrypt("t5Di0m1gBX4zLixwZO+ye5V0po/Ag6Cd9NhcPCm7LbGhPD+yMKInlFOvb5kUUUvP", AESK));
        } else {
            show(new HomeFragment());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_home) {
            show(new HomeFragment());
        } else if (v.getId() == R.id.tab_trending) {
            show(new TrendingFragment());
        } else if (v.getId() == R.id.tab_favourite) {
            show(new FavouriteFragment());
        } else if (v.getId() == R.id.tab_download) {
            show(new DownloadFragment());
        } else if (v.getId() == R.id.tab_more) {
            show(new MoreAppFragment());
        }
    }

    /**
     * The token's answer may come after the state is saved, as on a rotation, so no state loss is
     * checked; a destroyed activity drops the change.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * Posts generateToken with the app's email and pass, keeps the answer's result in
     * Util.token, then shows Home whether or not a token came.
     */
    private class TokenTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            Person person = new Person();
            person.setName(Contants.TOKEN);
            person.setEmail(Contants.EMAIL);
            person.setPass(Contants.PASS);
            return new Util(Main2Activity.this).POST(urls[0], person);
        }

        @Override
        protected void onPostExecute(String results) {
            Log.e("token", "" + results);
            try {
                Util.token = new JSONObject(results).getJSONObject("response").getString("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            show(new HomeFragment());
        }
    }
}
