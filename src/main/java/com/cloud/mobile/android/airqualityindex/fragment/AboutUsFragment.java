/*
 * Fills the about screen from the hardcode block of the current language in the cached data and
 * wires its controls. Four share rows all route to this fragment's onClick, which starts
 * ShareActivity with a tag naming the row. The toll-free row places a call instead, and the close
 * control returns to city selection. With an empty cache, the layout is returned with no texts set
 * and no listeners attached.
 */
package com.cloud.mobile.android.airqualityindex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.activity.SelectCityActivity;
import com.cloud.mobile.android.airqualityindex.activity.ShareActivity;
import com.cloud.mobile.android.airqualityindex.data.Store;
import com.cloud.mobile.android.airqualityindex.model.Hardcode;
import com.cloud.mobile.android.airqualityindex.model.Language;
import com.cloud.mobile.android.airqualityindex.model.Root;

import ir.ellarix.JustifiedTextView;

public class AboutUsFragment extends Fragment implements View.OnClickListener {
    JustifiedTextView txtAboutUs;
    TextView txtIVRS;
    TextView txtTellAFriend;
    TextView shareMobileApp;
    TextView shareEmail;
    TextView shareWebsite;
    TextView shareNumber;
    TextView txtAboutUsTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_about_us, null);
        Root root = Store.load(getActivity());

        // An empty languages array means nothing has been cached; otherwise the saved language
        // index must be below languages.length.
        if (Store.load(getActivity()).languages.length != 0) {
            Language lang = root.languages[Store.getCurrentLanguage(getActivity())];
            Hardcode hardcode = lang.hardcode;
            txtAboutUs = baseView.findViewById(R.id.about_us_message);
            // Each '#' in the stored message becomes a line break before it is shown.
            txtAboutUs.setText(hardcode.about_message.replace("#", "\n"));
            txtIVRS = baseView.findViewById(R.id.ivrs);
            // toll_free fills both this row and the share-number row below.
            txtIVRS.setText(hardcode.toll_free);
            txtTellAFriend = baseView.findViewById(R.id.tellAFriend);
            txtTellAFriend.setText(hardcode.tell_a_friend);

            txtAboutUsTitle = baseView.findViewById(R.id.aboutUs);
            txtAboutUsTitle.setText(hardcode.tab5);

            shareMobileApp = baseView.findViewById(R.id.shareMobileApp);
            shareMobileApp.setText(hardcode.mobile);

            shareEmail = baseView.findViewById(R.id.shareEmail);
            shareEmail.setText(hardcode.email);

            shareWebsite = baseView.findViewById(R.id.shareWebsite);
            shareWebsite.setText(hardcode.web);

            shareNumber = baseView.findViewById(R.id.shareNumber);
            shareNumber.setText(hardcode.toll_free);

            // One listener object serves all four rows; onClick tells them apart by view id.
            shareMobileApp.setOnClickListener(this);
            shareEmail.setOnClickListener(this);
            shareWebsite.setOnClickListener(this);
            shareNumber.setOnClickListener(this);

            baseView.findViewById(R.id.share_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the close control on the AQI screen, this starts a fresh city selection
                    // and finishes the host.
                    Intent newIntent = new Intent(getActivity(), SelectCityActivity.class);
                    getActivity().startActivity(newIntent);
                    getActivity().finish();
                }
            });

            // ACTION_CALL dials at once without opening the dialer, which on Android needs the
            // CALL_PHONE permission; the number is fixed here, not read from hardcode.toll_free.
            baseView.findViewById(R.id.ivrs).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ivrsIntent = new Intent(Intent.ACTION_CALL);
                    ivrsIntent.setData(Uri.parse("tel:18001801717"));
                    startActivity(ivrsIntent);
                }
            });
        }


        return baseView;
    }

    @Override
    public void onClick(View v) {
        Intent newIntent = new Intent(getActivity(), ShareActivity.class);
        // A click from any other view leaves this empty, and ShareActivity still starts.
        String data = "";
        if (v.getId() == R.id.shareMobileApp) {
            data = "mobile_link";
        } else if (v.getId() == R.id.shareEmail) {
            data = "email";
        } else if (v.getId() == R.id.shareWebsite) {
            data = "website";
        } else if (v.getId() == R.id.shareNumber) {
            data = "call";
        }
        // The tag is one of mobile_link, email, website or call, passed under the key
        // share_message.
        newIntent.putExtra("share_message", data);

        getActivity().startActivity(newIntent);
    }
}
