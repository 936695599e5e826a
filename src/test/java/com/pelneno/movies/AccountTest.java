package com.pelneno.movies;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.pelneno.movies.activities.DashboardActivity;
import com.pelneno.movies.activities.LoginActivity;
import com.pelneno.movies.services.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Host {

    @Test
    public void loginStoresTheUserAndOpensTheDashboard() {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.editEmailId)).setText("demo@movies.example");
        ((EditText) login.findViewById(R.id.editPassword)).setText("demo1234");
        login.findViewById(R.id.btnLogin).performClick();
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = next(login)) != null);
        assertEquals(DashboardActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("1", new SharedUtil(login).getUserDetails().getId());
        assertEquals("demo@movies.example", new SharedUtil(login).getUserDetails().getEmail_id());
    }
}
