/*
 * Keeps the user's consent answer as a boolean in the private "GDPR" preferences and shows the
 * dialog that asks for it. scheduleConsentCheck posts a ConsentCheckRunnable, which reads
 * hasConsent and opens either the dialog or the menu. The dialog's two buttons write the answer
 * through setConsent, using ConsentAcceptListener and ConsentDeclineListener. The dialog text is
 * read from a raw resource, and web addresses in it are made tappable.
 */
package doug.nasc.phoneangle;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import setget.donkeyprankmirror.R;

public class ConsentManager {
    MainActivity activity;
    public ConsentManager(MainActivity act) {

        this.activity = act;
    }

    ArrayList<String> consentCountries = new ArrayList<String>(Arrays.asList("AT", "AUT", "BE", "BEL", "BG", "BGR", "HR", "HRV", "CY", "CYP", "CZ", "CZE", "DK", "DNK", "EE", "EST", "FI", "FIN", "FR", "FRA", "DE", "DEU", "GR", "GRC", "HU", "HUN", "IS", "ISL", "IE", "IRL", "IT", "ITA", "LV", "LVA", "LI", "LIE", "LT", "LTU", "LU", "LUX", "MT", "MLT", "NL", "NLD", "NO", "NOR", "PL", "POL", "PT", "PRT", "RO", "ROU", "SK", "SVK", "SI", "SVN", "ES", "ESP", "SE", "SWE", "GB", "GBR"));
    /**
     * Built in MainActivity.onCreate, so this handler belongs to the main thread and the runnables
     * posted to it run on the UI thread.
     */
    android.os.Handler handler = new android.os.Handler();

    public void showConsentDialog(String declineOption, String acceptOption,boolean refreshAfter) {

        try (InputStream stream = activity.getResources().openRawResource(R.raw.consent)) {

            // The buffer is sized from available() and filled with one read, then decoded with the
            // platform's default charset.
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            String html = new String(buffer);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity, android.app.AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle(activity.getString(R.string.app_name));
            // Not cancelable, so back or an outside tap cannot close it; it closes only through
            // one of its two buttons, each of which records an answer.
            builder.setCancelable(false);

            TextView view = new TextView(activity);
            view.setPadding(5, 0, 4, 0);
            view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            view.setText(html);
            // Linkify turns web addresses in the text into URL spans, and LinkMovementMethod makes
            // those spans open when tapped.
            SpannableString sp = new SpannableString(html);
            Linkify.addLinks(sp, Linkify.WEB_URLS);
            view.setText(sp);
            view.setMovementMethod(LinkMovementMethod.getInstance());

            builder.setView(view);
            builder.setNegativeButton(declineOption, new ConsentDeclineListener(this));
            builder.setPositiveButton(acceptOption, new ConsentAcceptListener(this, refreshAfter));
            builder.show();
        } catch (Exception e) {

        }


    }



    public void setConsent(boolean consentResult) {
            // commit writes synchronously, so the value is stored before a decline goes on to end
            // the process.
            SharedPreferences.Editor editor = activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE).edit();
            editor.putBoolean("OKTERMO", consentResult);
            editor.commit();
    }

    public boolean hasConsent() {
        SharedPreferences prefs = activity.getSharedPreferences("GDPR", Context.MODE_PRIVATE);
        // Defaults to false, so a first launch, or cleared app data, counts as no consent and
        // shows the dialog.
        return prefs.getBoolean("OKTERMO", false);
    }

    public void scheduleConsentCheck() {
        // The check runs later on the UI thread, after onCreate has returned, and it decides which
        // screen appears first.
        handler.postDelayed(new ConsentCheckRunnable(this), 500);
    }
}
