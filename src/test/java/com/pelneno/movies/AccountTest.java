/*
 * Drives the login and account-creation screens under Robolectric against the backend that Host
 * starts before each test. Each test types into fields, clicks buttons, and then checks field
 * errors, toasts, the next screen started and the user that SharedUtil stored. type and error
 * reach a TextView by its id, and fill prepares a CreateAccount screen up to the point where
 * Continue is active. Successful paths wait for the dashboard intent with awaitNext, while
 * refusals wait for a toast with await, because the server's answer arrives off the main thread.
 * The last test checks that a token refresh writes the push token into the shared preferences.
 */
package com.pelneno.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelneno.movies.activities.CreateAccount;
import com.pelneno.movies.activities.DashboardActivity;
import com.pelneno.movies.activities.LoginActivity;
import com.pelneno.movies.activities.MyFirebaseInstanceIDService;
import com.pelneno.movies.services.SharedUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Host {

    /**
     * Casts to TextView, which EditText extends, so one helper serves both the edit fields and
     * plain text views such as the birth date.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the view has no error set, and the assertNull checks rely on that.
     */
    static CharSequence error(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getError();
    }

    @Test
    public void loginStoresTheUserAndOpensTheDashboard() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.editEmailId, "demo@movies.example");
        type(login, R.id.editPassword, "demo1234");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(DashboardActivity.class.getName(), awaitNext(login).getComponent().getClassName());
        // The backend holds the demo account with id 1, and the stored user must carry that id and
        // the same email.
        assertEquals("1", new SharedUtil(login).getUserDetails().getId());
        assertEquals("demo@movies.example", new SharedUtil(login).getUserDetails().getEmail_id());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        LoginActivity login = open(LoginActivity.class, null);
        // Each click stops at the first failing check, in this order: empty email, then malformed
        // email, then empty password. That is why the test fixes one field before each click.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter Email ID", error(login, R.id.editEmailId));
        type(login, R.id.editEmailId, "demo.movies.example");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Invalid Email", error(login, R.id.editEmailId));
        type(login, R.id.editEmailId, "demo@movies.example");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter Password", error(login, R.id.editPassword));

        // A well-formed but wrong password passes the local checks and reaches the server. Its
        // refusal arrives as a toast and leaves no user stored, so getId stays null.
        type(login, R.id.editPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(new SharedUtil(login).getUserDetails().getId());
    }

    @Test
    public void signUpOpensCreateAccount() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.btnSignUp).performClick();
        assertEquals(CreateAccount.class.getName(), awaitNext(login).getComponent().getClassName());
    }

    /** Fills the four fields that make Continue active, and valid passwords. */
    static CreateAccount fill(String email) {
        CreateAccount create = open(CreateAccount.class, null);
        type(create, R.id.editFirstName, "Nina Rai");
        type(create, R.id.editEmailId, email);
        type(create, R.id.editMobileNumber, "9812345678");
        type(create, R.id.editCreatePassword, "secret1");
        type(create, R.id.editConformPassword, "secret1");
        create.findViewById(R.id.textBirthDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, and the date text later reads 1995-5-17.
        picker.updateDate(1995, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the date callback runs before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return create;
    }

    @Test
    public void createAccountRegistersWithThePushTokenAndOpensTheDashboard() throws Exception {
        // Refreshes the token before registering, so a push token exists that the backend record
        // must later hold under key.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // nanoTime makes the address new on every run, so the backend cannot refuse it as taken,
        // the way it refuses the demo address further down.
        String email = "nina" + System.nanoTime() + "@movies.example";
        CreateAccount create = fill(email);
        Spinner countries = (Spinner) create.findViewById(R.id.spinnerCountry);
        // The country spinner gets its adapter only after an answer arrives, which is why the test
        // waits for it.
        await(() -> countries.getAdapter() != null);
        assertEquals("India", ((TextView) countries.getAdapter().getView(0, null, countries)).getText().toString());
        Spinner gender = (Spinner) create.findViewById(R.id.spinnerGender);
        assertEquals("Female", ((TextView) gender.getAdapter().getView(1, null, gender)).getText().toString());
        assertEquals("1995-5-17", ((TextView) create.findViewById(R.id.textBirthDate)).getText().toString());
        // An alpha of 1 means Continue is active. The next test shows 0.5 while a required field
        // is missing.
        assertEquals(1f, create.findViewById(R.id.textContinue).getAlpha(), 0f);

        create.findViewById(R.id.textContinue).performClick();
        assertEquals(DashboardActivity.class.getName(), awaitNext(create).getComponent().getClassName());
        assertEquals(email, new SharedUtil(create).getUserDetails().getEmail_id());
        JSONObject stored = backend.user(email);
        assertEquals(stored.getString("user_id"), new SharedUtil(create).getUserDetails().getId());
        // The stored user details must not keep the password.
        assertNull(new SharedUtil(create).getUserDetails().getPassword());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), stored.getString("key"));
        assertEquals("1995-5-17", stored.getString("birthdate"));
    }

    @Test
    public void continueStaysInactiveUntilTheFourFieldsAreFilled() {
        CreateAccount create = open(CreateAccount.class, null);
        type(create, R.id.editFirstName, "Nina Rai");
        type(create, R.id.editEmailId, "nina@movies.example");
        type(create, R.id.editMobileNumber, "9812345678");
        // Without a picked birth date only three of the four required fields are filled. Continue
        // therefore stays at 0.5, and a click neither flags the birth date nor starts a screen.
        assertEquals(0.5f, create.findViewById(R.id.textContinue).getAlpha(), 0f);
        create.findViewById(R.id.textContinue).performClick();
        assertNull(error(create, R.id.textBirthDate));
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    @Test
    public void createAccountChecksItsFields() {
        CreateAccount create = fill("nina.movies.example");
        create.findViewById(R.id.textContinue).performClick();
        assertEquals("Invalid Email", error(create, R.id.editEmailId));
        type(create, R.id.editEmailId, "nina@movies.example");
        // A five-digit number gets the same message as an empty field, not a format message.
        type(create, R.id.editMobileNumber, "98123");
        create.findViewById(R.id.textContinue).performClick();
        assertEquals("Enter Mobile Number", error(create, R.id.editMobileNumber));
        type(create, R.id.editMobileNumber, "9812345678");
        // A three-character password is refused with the exact message below, two spaces included.
        type(create, R.id.editCreatePassword, "abc");
        create.findViewById(R.id.textContinue).performClick();
        assertEquals("Enter  Password", error(create, R.id.editCreatePassword));
        // The password is now secret2 while the confirmation from fill is still secret1, so the
        // confirmation field gets the mismatch error.
        type(create, R.id.editCreatePassword, "secret2");
        create.findViewById(R.id.textContinue).performClick();
        assertEquals("Enter  Same Password", error(create, R.id.editConformPassword));
    }

    @Test
    public void registeringATakenEmailToastsUserAlreadyExist() {
        // The demo address already exists at the backend, so registration is refused with a toast
        // and no user id is stored.
        CreateAccount create = fill("demo@movies.example");
        create.findViewById(R.id.textContinue).performClick();
        await(() -> "User Already Exist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("User Already Exist", ShadowToast.getTextOfLatestToast());
        assertNull(new SharedUtil(create).getUserDetails().getId());
    }

    @Test
    public void tokenRefreshStoresThePushToken() {
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        service.onTokenRefresh();
        // The service must write the current token under this preference file name and key.
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                service.getSharedPreferences("LDI_SharedPreferences", Context.MODE_PRIVATE).getString("Firebase_Id", null));
    }
}
