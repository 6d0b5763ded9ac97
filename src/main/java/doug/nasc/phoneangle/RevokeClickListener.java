/*
 * Menu button that reopens the consent dialog with a REVOKE option and refreshAfter false, so
 * accepting leaves the current menu as it is.
 */
package doug.nasc.phoneangle;

import android.view.View;

class RevokeClickListener  implements View.OnClickListener {

    final MainActivity activity;

    RevokeClickListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View paramView) {
    activity.consentManager.showConsentDialog("REVOKE","YES, Continue.",false);

    }

}
