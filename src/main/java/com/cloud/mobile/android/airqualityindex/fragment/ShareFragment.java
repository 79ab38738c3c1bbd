/*
 * Builds share text from a "share_message" intent extra and sends it by email, as a tweet, or as a
 * Facebook share of the app's store page. The extra is checked for keywords in a fixed order and
 * rewritten into a sentence with a subject; the share methods that are not about one value also
 * get a link. The three share handlers read the message, subject and link fields set here. Closing
 * the screen goes back to city selection and ends this activity.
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

import com.cloud.mobile.android.airqualityindex.R;
import com.cloud.mobile.android.airqualityindex.activity.SelectCityActivity;

public class ShareFragment extends Fragment implements View.OnClickListener {

    /**
     * The email and tweet handlers read and update these fields after onCreateView has set them.
     */
    String message = "";
    String link = "";
    /**
     * Store listing address, used as the link for the tweet and Facebook shares and for the
     * "mobile_link" email text.
     */
    String appUrl = "https://play.google.com/store/apps/details?id=com.example.airqualityindex&hl=en";
    String subject = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_share, null);

        message = getActivity().getIntent().getStringExtra("share_message");

        // The first keyword found wins, so the order of checks matters. For value shares the text
        // after the first '=' is used, e.g. "aqi=142" becomes "...is 142.". If no keyword matches,
        // the raw extra is sent with an empty subject.
        if (message.contains("aqi")) {
            message = "Hey, \nI just found out the AQI (Air quality Index) of my locality is " + message.split("=")[1] + "." + "\n" + " Download App to find your's!";
            subject = "AQI (Air quality Index) of my locality.";
        } else if (message.contains("uvi")) {
            message = "I just found out the UVI (Ultra-Violet Index) of my locality is " + message.split("=")[1] + "." + "\n" + " Download App to find your's!";
            subject = "UVI (Ultra-Violet Index) of my locality.";
        } else if (message.contains("ozone")) {
            message = "I just found out the Ozone value of my locality is " + message.split("=")[1] + "." + "\n" + " Download App to find your's!";
            subject = "Ozone value of my locality.";
        } else if (message.contains("mobile_link")) {
            // Only this case and the three after it set a link; for value shares the link stays
            // empty, so the email body simply ends with a newline.
            message = "Hey, \nJust found this android app capable of telling you the AQI (Air Quality Index) and UVI (Ultra-Violet Index) of your locality. " + "\n" + "Check it out here...";
            link = appUrl;
            subject = "SAFAR-AIR Mobile Application";
        } else if (message.contains("website")) {
            message = "Hey, \nJust found this android app SAFAR-Air, which is capable of telling you the AQI (Air Quality Index) and UVI (Ultra-Violet Index) of your locality. " + "\n" + "To know more access this website...";
            link = "http://info.example";
            subject = "SAFAR-AIR Mobile Application";
        } else if (message.contains("email")) {
            message = "Hey, \nJust found this android app SAFAR-Air, which is capable of telling you the AQI (Air Quality Index) and UVI (Ultra-Violet Index) of your locality. " + "\n" + "To know more send an email to this address...";
            link = "contact@info.example";
            subject = "SAFAR-AIR Mobile Application";
        } else if (message.contains("call")) {
            message = "Hey, \nJust found this android app SAFAR-Air, which is capable of telling you the AQI (Air Quality Index) and UVI (Ultra-Violet Index) of your locality. " + "\n" + "To know more give a call to this number...";
            link = "1800 555 0100";
            subject = "SAFAR-AIR Mobile Application";
        }

        baseView.findViewById(R.id.share_close).setOnClickListener(this);

        baseView.findViewById(R.id.email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, (message + "\n" + link));
                // This MIME type limits the chooser to apps that handle email-style messages.
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, "Choose an Email client"));
            }
        });

        baseView.findViewById(R.id.twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This updates the shared field itself, so after a tweet the email body also has
                // no line breaks.
                message = message.replace("\n", "");
                // The message is joined into the query string as it is, and the app address is
                // added as the tweet's link.
                String tweetUrl = "https://twitter.com/intent/tweet?text=" + message + "&url=" + appUrl + "&original_referer=";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(tweetUrl));
                startActivity(intent);
            }
        });

        baseView.findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the app address is shared here; the message and subject are not used.
                String shareApp = "http://www.facebook.com/sharer/sharer.php?u=" + appUrl;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(shareApp));
                startActivity(intent);
            }
        });

        return baseView;
    }

    @Override
    public void onClick(View v) {

        // Restarts city selection and finishes this activity so the share screen is not left on
        // the back stack.
        if (v.getId() == R.id.share_close) {
            Intent newIntent = new Intent(getActivity(), SelectCityActivity.class);
            getActivity().startActivity(newIntent);
            getActivity().finish();
        }
    }
}
