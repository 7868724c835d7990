/*
 * Collects actions a screen can trigger, plus two static helpers. The instance methods use the
 * Activity given to the constructor to start implicit intents for the store listing, the developer
 * page, a share sheet, email and several social profiles. Most of them first try an app-specific
 * URI or package and fall back to a web URL when that attempt throws. The static
 * getDurationTimeStamp turns a server timestamp into a relative phrase such as "3 days ago". The
 * static goToDetailsActivity packs post fields into intent extras and starts the given screen.
 */
package com.miletra.liveline;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class Tools {

    private Context mContext;
    private Activity mActivity;

    public Tools(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    // Open the app's store page for rating
    public void rateAction() {
        // The market: scheme opens the store app; without one, startActivity throws
        // ActivityNotFoundException and the catch opens the same listing over https.
        String marketUrl = "market://details?id=" + mActivity.getPackageName();

        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        }

        catch (ActivityNotFoundException anfe) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.getPackageName())));
        }
    }

    // More apps
    public void moreAction() {
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=samplestudio.example")));
        } catch (ActivityNotFoundException anfe) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
        }
    }

    /** Share Option **/
    public void shareAction() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_text is joined directly to the URL with no separator, so any space or line break
        // must be part of the string resource.
        intent.putExtra(Intent.EXTRA_TEXT, mActivity.getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=" + mActivity.getApplicationContext().getPackageName());
        mActivity.startActivity(Intent.createChooser(intent, "share using"));
    }

    public void youtubeAction() {
        String webUrl = "http://www.youtube.com/watch?v=" + mActivity.getString(R.string.youtube_id);
        String appUrl = "vnd.youtube:" + mActivity.getString(R.string.youtube_id);

        try {

            // If no installed app handles vnd.youtube:, startActivity throws and the catch opens
            // the watch page with whatever handles http links.
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            mActivity.startActivity(appIntent);

        } catch (Exception ex) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            mActivity.startActivity(webIntent);
        }
    }

    public void facebookAction() {

        try {
            // Throws when the package is not installed, which sends control to the web fallback;
            // if the package is installed but disabled, the method returns without opening
            // anything.
            ApplicationInfo applicationInfo = mActivity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                String pageId = mActivity.getString(R.string.facebook_page_id);
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + pageId));
                mActivity.startActivity(appIntent);
            }
        } catch (Exception ex) {
            // The fallback parses facebook_page_id itself as the URI, so that resource must be a
            // full web address, while the app branch appends it to an href parameter.
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.facebook_page_id)));
            mActivity.startActivity(webIntent);
        }
    }

    public void twitterAction() {
        Intent intent = null;

        try {

            // Serves only as an installation check: a missing package throws and switches the
            // intent to the twitter_url web address.
            mActivity.getPackageManager().getPackageInfo("com.twitter.android", 0);
            String userId = mActivity.getString(R.string.twitter_user_id);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=" + userId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.twitter_url)));
        }
        // Starting the intent sits outside the try, so a failure to launch either intent is not
        // caught here.
        mActivity.startActivity(intent);
    }

    public void emailAction() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse("mailto:?subject=" + mActivity.getString(R.string.app_name) + "&to=" + mActivity.getString(R.string.email_id));
        intent.setData(data);
        try {
            mActivity.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mActivity, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void instagramAction() {
        String instagramName = mActivity.getString(R.string.instagram_name);

        Uri uri = Uri.parse("http://instagram.com/_u/" + instagramName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Restricting the intent to the app package makes startActivity throw when that app is
        // absent, which triggers the instagram_url fallback.
        intent.setPackage("com.instagram.android");

        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.instagram_url))));
        }
    }

    // Duration Timestamp
    public static String getDurationTimeStamp(String timeStamp) {

        // Stays empty when timeStamp is null or unparsable, or when it lies a second or more in
        // the future, because no branch below matches a negative difference.
        String duration = "";

        if (timeStamp != null) {

            Date date2 = null;
            // Date comes as yyyy-MM-ddTHH:mm:ss

            try {
                // Parsing uses the device's default time zone, and the ISO 'T' separator is
                // replaced by a space to fit this pattern; any text after the seconds is ignored
                // by parse.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date2 = sdf.parse(timeStamp.replace("T", " "));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date2 == null) {
                return duration;
            }

            long dateDiff = new Date().getTime() - date2.getTime();

            long second = TimeUnit.MILLISECONDS.toSeconds(dateDiff);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDiff);
            long day = TimeUnit.MILLISECONDS.toDays(dateDiff);

            // Branches are checked in order on truncated units. For example, 400 days gives
            // 400/365 = 1, "1 year ago"; 45 days gives 45/30 = 1, "1 month ago". Day values 0 and
            // 1 fall through to the hour checks.
            if (day > 365) {
                int year = (int) (day / 365);
                duration = year + " year ago";
            } else if (day > 1 && day <= 30) {
                duration = day + " days ago";
            } else if (day >= 31) {
                int month = (int) (day / 30);
                duration = month + " month ago";
            } else if (hour > 1 && hour <= 23) {
                duration = hour + " hours ago";
            } else if (hour >= 24) {
                int hour2 = (int) (hour / 24);
                duration = hour2 + " day ago";
            } else if (minute > 1 && minute < 59) {
                duration = minute + " minutes ago";
            } else if (minute >= 60) {
                int min = (int) (minute / 60);
                duration = min + " hour ago";
            } else if (second >= 0 && second < 60) {
                duration = "now";
            } else if (second >= 60) {
                int sec = (int) (second / 60);
                duration = sec + " min ago";
            }
        }
        return duration;
    }

    // Pass Data into Details Activity
    public static void goToDetailsActivity(
            Context context,
            Class<?> nextActivity,
            int post_id,
            String post_date,
            String post_link,
            String post_title,
            String post_img,
            String post_content,
            int post_cat_id,
            String post_cat_name) {

        Intent intent = new Intent(context, nextActivity);
        intent.putExtra("post_id", post_id);
        intent.putExtra("post_date", post_date);
        intent.putExtra("post_link", post_link);
        intent.putExtra("post_title", post_title);
        // post_img is stored under the key "post_image", unlike the other parameters, whose keys
        // match their names, so the receiving screen must read that key.
        intent.putExtra("post_image", post_img);
        intent.putExtra("post_content", post_content);
        intent.putExtra("post_cat_id", post_cat_id);
        intent.putExtra("post_cat_name", post_cat_name);
        context.startActivity(intent);
    }



}
