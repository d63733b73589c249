package com.solritra.ntdmoneytransfer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.allmodulelib.BasePage;
import com.allmodulelib.ParamBuilder;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.RequestFormatter;

import dmrserver.DmrServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each job as a user would: the DMR service stand-in on a free loopback port, the service
 * address setting pointed at it, and the app started from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected DmrServer server;
    protected NTDMTHome home;

    @Before
    public void startApp() throws Exception {
        // The port actually bound is read back with getPort() wherever a URL is built.
        server = new DmrServer(0);
        server.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(NTDMTHome.SERVICE_URL_SETTING, "http://127.0.0.1:" + server.getPort() + "/").commit();
        // setup() runs create, start and resume, so the launcher menu is ready for openFromMenu.
        home = Robolectric.buildActivity(NTDMTHome.class).setup().get();
    }

    @After
    public void stopServer() {
        // Stopped after every test so the next test starts from a new server with no shared state.
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies come from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // A ten-second limit. Each round idles the looper, checks, then sleeps 20 ms, so a reply
        // posted from a network thread runs in a later round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs only what is already queued on the main looper; it does not wait for replies still in
     * flight.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the launcher's menu page with this title and starts the screen it asks for. */
    protected <T extends Activity> T openFromMenu(String title, Class<T> type) {
        // The fragment tag gives the fragment's root, the cycle pager, its own id.
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.menu_fragment);
        // ViewPager creates pages only near the current item, so each position is made current
        // without animation and the looper idled before its children are searched.
        for (int position = 0; position < pager.getAdapter().getCount(); position++) {
            pager.setCurrentItem(position, false);
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (title.equals(((TextView) page.findViewById(R.id.item_title)).getText().toString())) {
                    // The click asks home to start an activity; startNext then checks the
                    // activity's type and builds it.
                    page.performClick();
                    return startNext(home, type);
                }
            }
        }
        throw new AssertionError("no menu page " + title);
    }

    /** Starts the activity that from asked for last, as the system would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Takes the next recorded start of from; a null intent or a different class fails, with
        // the intent in the message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("did not start " + type.getSimpleName() + ": " + intent);
        }
        // Built from the same intent, so its extras reach the new screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The showing alert dialog whose message contains text, waiting for it to appear. */
    protected static AlertDialog alert(String text) {
        // A one-element array, because the lambda can only write into an effectively final holder.
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> (found[0] = findAlert(text)) != null);
        return found[0];
    }

    protected static AlertDialog findAlert(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs newest first, so when several match, the latest one wins; the
        // isShowing check skips dialogs that are no longer up.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
                // Matches by substring, so "Refund successful" also finds "Refund successful for
                // TID 123456".
                if (message != null && message.toString().contains(text)) {
                    return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE or _NEGATIVE) of the dialog showing text. */
    protected static void press(String text, int which) {
        // alert waits for the dialog to appear; the idle afterwards runs whatever the click
        // posted.
        alert(text).getButton(which).performClick();
        idle();
    }

    /** Posts one operation to the service as the app does and returns its MRRESP reply. */
    protected JSONObject post(String method, String request) throws Exception {
        // Same SOAP body as the app, but encoded explicitly as UTF-8; the MRRESP object is cut
        // from between the first '{' and the last '}' of the reply.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/DMRService.asmx").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/soap+xml");
        connection.getOutputStream().write(new BasePage().buildSoapRequest(request, method).getBytes(StandardCharsets.UTF_8));
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(reply.substring(reply.indexOf("{"), reply.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
    }

    /** Registers a sender through the service; verified, it is then the service's current customer. */
    protected void registerSender(String mobile, boolean verified) throws Exception {
        // Enrolment always runs. When verified is set, verification uses the OTP that enrolment
        // just produced, and login then makes this mobile the current customer for later posts.
        post("NTD_CustomerEnroll", ParamBuilder.enrollRequest("NCENR", mobile, "Ravi", "Patel", "Street 1", "Street 2", "Gujarat", "380001", "Ahmedabad", "Gujarat"));
        if (verified) {
            post("NTD_VerifyCustomer", RequestFormatter.buildOtpRequest("NVC", mobile, server.lastOtp()));
            post("NTD_CustomerLogin", ParamBuilder.loginRequest("NCSL", mobile));
        }
    }

    /** Adds a beneficiary of the current customer, active when verified first. */
    protected void addBeneficiary(String name, String mobile, int bankId, String account, boolean active) throws Exception {
        // bankId counts from 1: 1 maps to the first IFSC and 4 to the last, and any other id
        // throws ArrayIndexOutOfBoundsException.
        String ifsc = new String[] {"SBIN0000001", "HDFC0000001", "ICIC0000001", "PUNB0000001"}[bankId - 1];
        if (active) {
            // Verification is posted before the add; this order is what makes the beneficiary
            // active.
            post("NTD_VerifyBeneficiary", RequestBuilder.verifyBeneficiaryRequest("NVB", "", name, bankId, account, ifsc));
        }
        post("NTD_AddBeneficiary", RequestBuilder.addBeneficiaryRequest("NAB", "", name, mobile, account, ifsc, bankId));
    }

    /** Opens Send Money and looks the sender up, waiting for the sender's details. */
    protected NTDMTSend lookUp(String mobile) {
        NTDMTSend send = openFromMenu("Send Money", NTDMTSend.class);
        type(send, R.id.senderMob, mobile);
        click(send, R.id.btnSubmit);
        // Waits on the details layout because the lookup reply arrives asynchronously.
        waitFor(() -> send.findViewById(R.id.senderDetailLayout).getVisibility() == View.VISIBLE);
        return send;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so the handlers it posted run before the caller checks anything;
     * network replies still need waitFor.
     */
    protected static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
