/*
 * Lists the cities of the currently selected language, taken from the stored data set, and opens
 * the station list for the city that is tapped. Data is fetched in the background first when Store
 * reports that a load is needed or the intent carries "is_refresh". After a successful fetch the
 * list is rebuilt, the update time is saved (on refresh only) and the home-screen widget is
 * redrawn. Otherwise the list is built straight away from stored data.
 */
package com.cloud.mobile.android.airqualityindex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.SafarAirWidget;
import com.cloud.mobile.android.airqualityindex.activity.BaseActivity;
import com.cloud.mobile.android.airqualityindex.activity.SelectStationActivity;
import com.cloud.mobile.android.airqualityindex.data.Store;
import com.cloud.mobile.android.airqualityindex.model.City;
import com.cloud.mobile.android.airqualityindex.model.Language;
import com.cloud.mobile.android.airqualityindex.utils.FetchDataAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityFragment extends Fragment implements AdapterView.OnItemClickListener {

    TextView txtTitle;
    ListView list;
    /**
     * Stays null until updateList runs, and onItemClick indexes into it by list position.
     */
    List<City> cities = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_select_city, null);

        txtTitle = baseView.findViewById(R.id.title);
        list = baseView.findViewById(R.id.list);
        list.setOnItemClickListener(this);

        // The refresh flag forces a fetch even when the stored data would otherwise be reused.
        if (Store.isLoadRequired(getActivity()) || getActivity().getIntent().getBooleanExtra("is_refresh", false)) {
            FetchDataAsyncTask task = new FetchDataAsyncTask(getActivity()) {
                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    // The base class's own post-execution handling runs first, before the list and
                    // the widget react to the result.
                    super.onPostExecute(aBoolean);

                    if (aBoolean) {
                        // The screen may have been left while the pull ran.
                        if (isAdded()) {
                            updateList();
                        }
                        // The last-update time is recorded only for refresh-driven fetches, not
                        // for first-time loads.
                        if (getActivity().getIntent().getBooleanExtra("is_refresh", false)) {
                            Store.setUpdateTime(getActivity(), System.currentTimeMillis());
                        }
                        // The widget is redrawn after any successful fetch so that it shows the
                        // newly stored data.
                        SafarAirWidget.update(getActivity());
                    } else {
                        Toast.makeText(getActivity(), R.string.data_update_error, Toast.LENGTH_LONG).show();
                    }
                }
            };

            task.execute();
        } else {
            updateList();
        }

        return baseView;
    }

    public void updateList() {
        // An empty languages array means no usable data, so only an error toast is shown and the
        // list is left as it was.
        if (Store.load(getActivity()).languages.length == 0) {
            Toast.makeText(getActivity(), R.string.data_refresh_error, Toast.LENGTH_LONG).show();
        } else {

            // The stored current-language value is used as an index into the languages array, so
            // it must lie within that array's bounds.
            Language lang = Store.load(getActivity()).languages[Store.getCurrentLanguage(getActivity())];
            cities = lang.Cities;

            ((BaseActivity) getActivity()).updateNotice(lang.Content, lang.hardcode);

            // Screen text comes from the language's hardcode strings rather than from Android
            // resources, so it follows the chosen data language.
            txtTitle.setText(lang.hardcode.select_your_city);
            if (cities != null) {
                // The key "cityName" links each map entry to the R.id.name view in
                // item_list_element.
                String stringIds[] = {"cityName"};
                int ids[] = {R.id.name};

                List<Map<String, String>> dataMap = new ArrayList<Map<String, String>>();
                // One row is added per city in list order, so row position N matches
                // cities.get(N).
                for (City city : cities) {
                    Map<String, String> temp = new HashMap<>();
                    temp.put(stringIds[0], city.getCity_name());
                    dataMap.add(temp);
                }

                SimpleAdapter adapter = new SimpleAdapter(getActivity(), dataMap, R.layout.item_list_element, stringIds, ids);
                list.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SelectStationActivity.class);
        // The City is passed as a parcelable under "city", which is the key that
        // SelectStationFragment reads.
        intent.putExtra("city", cities.get(position));
        getActivity().startActivity(intent);
    }
}
