/*
 * Lists the stations of the city passed under "city" in the host activity's intent, sorted in
 * their natural order, under a title taken from the stored language strings. Tapping a station
 * either shows its offline message or opens MainViewActivity, passing both the station and the
 * city. An invisible footer row is appended to the list as bottom spacing.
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
import com.cloud.mobile.android.airqualityindex.activity.MainViewActivity;
import com.cloud.mobile.android.airqualityindex.data.Store;
import com.cloud.mobile.android.airqualityindex.model.City;
import com.cloud.mobile.android.airqualityindex.model.Language;
import com.cloud.mobile.android.airqualityindex.model.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStationFragment extends Fragment implements AdapterView.OnItemClickListener {

    TextView txtTitle;
    ListView list;
    City mCity = null;
    /**
     * Holds the sorted list; a row position indexes it directly, because the adapter is built from
     * the same sorted order.
     */
    private List<Station> stations;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the city selection layout, which has the same title and list ids.
        View baseView = inflater.inflate(R.layout.fragment_select_city, null);

        txtTitle = baseView.findViewById(R.id.title);
        list = baseView.findViewById(R.id.list);
        list.setOnItemClickListener(this);


        // The footer takes one row's height but stays invisible; its position equals
        // stations.size().
        View footer = inflater.inflate(R.layout.item_list_element, null);
        footer.setVisibility(View.INVISIBLE);
        list.addFooterView(footer);

        updateList();

        return baseView;
    }


    private void updateList() {
        mCity = getActivity().getIntent().getParcelableExtra("city");
        stations = mCity.getStations();
        // Sorts the City's station list in place using Station's natural ordering, and this must
        // happen before the adapter is built so rows and indexes line up.
        Collections.sort(stations);

        String stringIds[] = {"stationName"};
        int ids[] = {R.id.name};

        List<Map<String, String>> dataMap = new ArrayList<Map<String, String>>();
        for (Station station : stations) {
            Map<String, String> temp = new HashMap<>();
            temp.put(stringIds[0], station.getStn_name());
            dataMap.add(temp);
        }

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), dataMap, R.layout.item_list_element, stringIds, ids);
        list.setAdapter(adapter);

        // The current-language index from Store must be a valid index into the stored languages
        // array.
        Language lang = Store.load(getActivity()).languages[Store.getCurrentLanguage(getActivity())];
        txtTitle.setText(lang.hardcode.select_your_locality);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The footer row is only a spacer and has no station behind it
        if (position >= stations.size()) {
            return;
        }

        Station station = stations.get(position);

        // The status is compared exactly with "offline"; any other value, including a different
        // case, opens the details screen.
        if (station.getStatus().equals("offline")) {
            Toast.makeText(getActivity(), station.getOffline_message(), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(getActivity(), MainViewActivity.class);
            // MainDetailsFragment reads the station under "selected_station", and the city is
            // passed along with it.
            intent.putExtra("selected_station", station);
            intent.putExtra("city", mCity);
            getActivity().startActivity(intent);
        }
    }
}
