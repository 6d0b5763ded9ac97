/*
 * Runs once after the delayed consent check fires: with no stored consent it shows the dialog,
 * otherwise it goes straight to the menu.
 */
package doug.nasc.phoneangle;

class ConsentCheckRunnable  implements Runnable {

    final ConsentManager manager;

    ConsentCheckRunnable(ConsentManager m) {

        this.manager = m;
    }

    @Override
    public void run() {
        if (!manager.hasConsent()) { //mostrar dialogooooo
            manager.showConsentDialog("NO, Leave.","YES, Continue.",true);
        }
        else{
            manager.activity.showMenuScreen();

        }
    }

}
