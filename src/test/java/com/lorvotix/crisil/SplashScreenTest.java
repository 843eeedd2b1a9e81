package com.lorvotix.crisil;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvotix.crisil.modules.LoginModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseHelper;
import stubserver.StubServer;
import utils.AppUtils;

import static com.lorvotix.crisil.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInStoresTheUserArmsTheAlarmsAndOpensDashBoard() {
        DashBoard dashBoard = TestSupport.signIn();

        SharedPreferences prefs = AppUtils.getPrefs(app());
        assertEquals("101", prefs.getString("USERID", "NA"));
        assertEquals("Ravi", prefs.getString("FNAME", ""));
        assertEquals("9800000101", prefs.getString("MOBILENO", ""));
        assertEquals("Field Officer", prefs.getString("ROLE", null));
        assertEquals(15 * 60 * 1000, prefs.getInt("SERVICETIME", 0));
        List logins = new DatabaseHelper(app()).getLoginSettings();
        assertEquals("101", ((LoginModule) logins.get(0)).getUsersaid());
        Cursor login = new DatabaseHelper(app()).getReadableDatabase().rawQuery("select PASSWORD from LOGIN", null);
        assertTrue(login.moveToFirst());
        assertEquals("", login.getString(0));
        login.close();
        assertEquals(5, new DatabaseHelper(app()).getPackages().size());
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals("Welcome Ravi", ((TextView) dashBoard.findViewById(R.id.tv_welcome)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheFormStays() {
        SplashScreen splash = TestSupport.submitSignIn(TestSupport.LOGIN_ID, "wrong");
        TextView message = (TextView) splash.findViewById(R.id.tv_message);
        TestSupport.waitFor(() -> message.getText().length() > 0);

        assertEquals("Invalid login id or password", message.getText().toString());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("NA", AppUtils.getPrefs(app()).getString("USERID", "NA"));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        SplashScreen splash = TestSupport.submitSignIn(TestSupport.LOGIN_ID, "");

        assertNotNull(((EditText) splash.findViewById(R.id.et_password)).getError());
        assertTrue(server.received("LoginApp_2_71").isEmpty());
    }

    @Test
    public void aSignedInUserGoesStraightToDashBoardWithTheAlarmsArmed() {
        AppUtils.getPrefs(app()).edit().putString("USERID", "101").commit();

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        List<String> armed = new ArrayList<>();
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            armed.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(armed.contains(AlarmReceiver.class.getName()));
        assertTrue(armed.contains(AlarmReceiverForRingerServiceLocation.class.getName()));
    }
}
