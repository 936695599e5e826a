/*
 * Login screen that checks the email and password locally, posts them with service code LOGIN, and
 * on a success reply stores the user through SharedUtil and opens the dashboard. The activity
 * handles the reply in onTaskCompleted, and any reply other than success shows the server's msg
 * text. The sign-up button switches to CreateAccount and finishes this screen.
 */
package com.pelneno.movies.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelneno.movies.R;
import com.pelneno.movies.models.UserDetails;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.services.SharedUtil;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;
import com.pelneno.movies.volley_support.VolleyCompleteListener;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements VolleyCompleteListener{

    Button btnLogin,btnSignUp;
    EditText editEmailId,editPassword;
    SharedUtil shared;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initialize();
    }

    private void initialize(){
        shared = new SharedUtil(LoginActivity.this);
        editEmailId = (EditText)findViewById(R.id.editEmailId);
        editPassword = (EditText)findViewById(R.id.editPassword);
        btnLogin = (Button)findViewById(R.id.btnLogin);
        btnSignUp = (Button)findViewById(R.id.btnSignUp);
        event();
    }

    private void event(){
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only after local validation passes, so an empty or malformed
                // email never reaches the server.
                if(isValid()){
                    callLoginWebservice();
                }
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,CreateAccount.class));
                // Finishing here means CreateAccount's back handling has to start a new login
                // screen rather than returning to this one.
                finish();
            }
        });

    }

    private void callLoginWebservice(){
        HashMap<String,String> map = new HashMap<>();
        map.put("url", "https://api.example/movies_vod/web_services/userLogin");
        map.put("email_id",editEmailId.getText().toString());
        map.put("password",editPassword.getText().toString());
        new MyVolleyPostMethod(LoginActivity.this,map,ServiceCode.LOGIN,true);
    }

    /**
     * Checks run in order and stop at the first failure, putting an error on only that field. The
     * password only has to be non-empty, unlike the minimum of 4 characters enforced at
     * registration.
     */
    private boolean isValid() {
        boolean valid = false;
        if (editEmailId.getText().toString().equalsIgnoreCase("")) {
            editEmailId.setError("Enter Email ID");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(editEmailId.getText()).matches()) {
            editEmailId.setError("Invalid Email");
        } else if (editPassword.getText().toString().equalsIgnoreCase("")) {
            editPassword.setError("Enter Password");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode){
            case ServiceCode.LOGIN:
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    String error_code = jsonObject.getString("error_code");
                    String msg = jsonObject.getString("msg");
                    // Both msg "success" and error_code "1" are required; otherwise the server's
                    // msg is shown as the toast text.
                    if(msg.equals("success") && error_code.equals("1")){
                        JSONObject datJson = jsonObject.getJSONObject("user_details");
                        String user_id = datJson.getString("user_id");
                        String user_last_name = datJson.getString("last_name");
                        String user_first_name = datJson.getString("first_name");
                        String user_email = datJson.getString("user_email");
                        String user_type = datJson.getString("user_type");

                        // Only user_id, user_email, user_type and first_name come from the
                        // response; the other constructor arguments are fixed literals.
                        UserDetails dataStore = new UserDetails(user_id,user_email,user_type,user_first_name,"0000-00-00"," ",user_type,"0000000000");
                        shared.addUserDetails(dataStore);
                        Toast.makeText(LoginActivity.this,"Login Successfull !",Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(LoginActivity.this,DashboardActivity.class));
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // Malformed JSON or a missing key is logged with no toast, leaving the user on
                    // the login form.
                    Log.e("Message",e.toString());
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(String response, int serviceCode) {

    }


}
