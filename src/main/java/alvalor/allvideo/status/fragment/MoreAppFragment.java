/*
 * Shows a list of other apps fetched from the server. When online, onCreateView starts
 * HttpAsyncTask and a modal progress dialog. The task posts a MoreApps request through Util.POST
 * and, back on the main thread, parses response.result into ListMoreApp items, dismisses the
 * dialog and calls init to attach the adapter. Offline, only a toast shows and the list gets no
 * adapter. recycleApps must be found before the task starts, because init reads it.
 */
package alvalor.allvideo.status.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import alvalor.allvideo.status.R;
import alvalor.allvideo.status.activity.Main2Activity;
import alvalor.allvideo.status.adapters.MoreAppAdapter;
import alvalor.allvideo.status.data.Contants;
import alvalor.allvideo.status.data.Util;
import alvalor.allvideo.status.list.ListMoreApp;
import alvalor.allvideo.status.list.Person;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the other apps of the server's MoreApps answer, one per row.
 */
public class MoreAppFragment extends Fragment {

    View view;
    MoreAppAdapter moreAppAdapter;
    RecyclerView recycleApps;
    Util util;
    Person person;
    List<ListMoreApp> listMoreApps = new ArrayList<>();
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_more_app, container, false);
        util = new Util(getActivity());
        if (util.isConnectingToInternet()) {
            recycleApps = view.findViewById(R.id.recycleApps);
            // The URL is what Main2Activity.decrypt returns, the server.url system property;
            // Util.POST adds Util.token as the bearer header.
            new HttpAsyncTask().execute(Main2Activity.decrypt("t5Di0m1gBX4zLixwZO+ye5V0po/Ag6Cd9NhcPCm7LbGhPD+yMKInlFOvb5kUUUvP", Main2Activity.AESK));
            // The dialog is created after execute, yet onPostExecute can only run on the main
            // thread once onCreateView has returned, so progressDialog is set by then.
            progressDialog = new ProgressDialog(getActivity(), R.style.MyAlertDialogStyle);
            progressDialog.setMessage("Please Wait...");
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it,
            // whether the parse succeeds or fails.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            Toast.makeText(getActivity(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    public void init() {
        // An empty answer leaves the RecyclerView with no adapter and no layout manager, so
        // nothing is drawn.
        if (listMoreApps.size() > 0) {
            moreAppAdapter = new MoreAppAdapter(listMoreApps, getActivity());
            recycleApps.setAdapter(moreAppAdapter);
            recycleApps.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
    }

    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            // In Util.POST, name becomes the request's top-level name, and email and pass become
            // param's name and mobile.
            person = new Person();
            person.setName(Contants.MORE_APPS);
            person.setEmail(Contants.USER_NAME);
            person.setPass(Contants.MOB);
            return util.POST(urls[0], person);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("result", "" + result);
            // The answer is dropped when this screen is gone, as after a rotation.
            if (!isAdded()) {
                return;
            }
            try {
                // Util.POST returns "" when the request fails, which makes the JSONObject
                // constructor throw; the catch then only dismisses the dialog, leaving the list
                // empty.
                JSONArray array = new JSONObject(result).getJSONObject("response").getJSONArray("result");
                // Cleared first so that a repeated answer for this fragment replaces the rows
                // instead of doubling them.
                listMoreApps.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    ListMoreApp item = new ListMoreApp();
                    // getString throws if any item lacks AppName, AppIcon or AppLink, so a single
                    // bad item drops the whole list.
                    item.setAppName(jsonObject.getString("AppName"));
                    item.setAppIcon(jsonObject.getString("AppIcon"));
                    item.setAppLink(jsonObject.getString("AppLink"));
                    listMoreApps.add(item);
                }
                progressDialog.dismiss();
                init();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }
}
