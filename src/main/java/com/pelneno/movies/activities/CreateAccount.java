/*
 * Registration screen that collects the user's details, validates them, posts them to the
 * registration service and stores the returned user through SharedUtil. On create it binds views
 * and listeners, fills name and email from launch extras, then requests the country list;
 * responses to both posts are handled in onTaskCompleted, branching on the service code sent with
 * the request. The Continue button's alpha acts as its enabled state: text watchers set it to 1
 * only when four fields are filled, and the click handler checks that alpha before the stricter
 * checks in isValid. A successful registration opens the dashboard, while back navigation returns
 * to the login screen.
 */
package com.pelneno.movies.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneno.movies.R;
import com.pelneno.movies.adapter.CountryAdapter;
import com.pelneno.movies.models.CountryModel;
import com.pelneno.movies.models.UserDetails;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.services.SharedUtil;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;
import com.pelneno.movies.volley_support.VolleyCompleteListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity passes itself to every MyVolleyPostMethod it creates, and the service code given
 * with each request decides which branch of onTaskCompleted parses the reply.
 */
public class CreateAccount extends AppCompatActivity implements VolleyCompleteListener {

    Spinner spinnerCountry;
    ImageView backarrow;
    TextView textContinue;
    EditText editMobileNumber;
    TextView textBirthDate;
    EditText editFirstName,editEmailId,editCreatePassword,editConformPassword;
    TelephonyManager tel;
    SharedUtil shared;
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Fixed two-entry list for the gender spinner, so the item's position is what gets sent:
     * position 0 is Male and maps to gender "1", anything else maps to "2".
     */
    ArrayList<CountryModel> arrGender = new ArrayList<>();
    SharedPreferences prefs = null;
    /**
     * Filled only from a successful GET_COUNTRY response and cleared before each refill, so a
     * repeated response replaces the spinner entries rather than appending to them.
     */
    ArrayList<CountryModel> country;
    Spinner spinnerGender;
    /**
     * Same preferences file that MyFirebaseInstanceIDService writes the refreshed token into under
     * "Firebase_Id"; read here when the registration request is built.
     */
    SharedPreferences prefss;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        // initialize must run first: setDataFromSocial writes into editFirstName and editEmailId,
        // which stay null until initialize looks them up.
        initialize();
        setDataFromSocial();
        // Sent last, after the views exist, because the response handler sets an adapter on
        // spinnerCountry.
        countryWebservices();
    }

    private void setDataFromSocial() {
        // The text watchers are already registered at this point, so these setText calls also
        // recompute the Continue alpha. If the activity was started without these extras,
        // getStringExtra returns null and the field is left empty.
        editFirstName.setText(getIntent().getStringExtra("FIRST_NAME"));
        editEmailId.setText(getIntent().getStringExtra("EMAIL_ID"));
    }

    private void countryWebservices() {
        HashMap<String,String> country = new HashMap<>();
        // The endpoint travels in the same map as the request parameters under the "url" key;
        // GET_COUNTRY later selects the parsing branch in onTaskCompleted.
        country.put("url", "https://api.example/movies_vod/web_services/getCountries");
        new MyVolleyPostMethod(CreateAccount.this,country,ServiceCode.GET_COUNTRY,true);
    }
    @Override
    public void onBackPressed() {
        // Starts a fresh login screen and finishes this one, so registration does not stay on the
        // back stack.
        startActivity(new Intent(CreateAccount.this,LoginActivity.class));
        finish();
    }

    private void initialize() {
        prefss = getSharedPreferences("LDI_SharedPreferences", MODE_PRIVATE);
        tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        shared = new SharedUtil(CreateAccount.this);
        country = new ArrayList<>();
        editMobileNumber = (EditText)findViewById(R.id.editMobileNumber);
        backarrow = (ImageView)findViewById(R.id.backarrow);
        textContinue = (TextView)findViewById(R.id.textContinue);
        textBirthDate = (TextView)findViewById(R.id.textBirthDate);
        editFirstName = (EditText)findViewById(R.id.editFirstName);
        editEmailId = (EditText)findViewById(R.id.editEmailId);
        editCreatePassword = (EditText)findViewById(R.id.editCreatePassword);
        spinnerCountry = (Spinner)findViewById(R.id.spinnerCountry);
        editConformPassword = (EditText)findViewById(R.id.editConformPassword);
        spinnerGender = (Spinner)findViewById(R.id.spinnerGender);
        // Click handlers and text watchers are both attached before setDataFromSocial fills any
        // field.
        events();
        continueVisible();
        // Gender options reuse CountryModel with only country_name set, which lets the same
        // CountryAdapter display them; the order of the add calls fixes the positions used in
        // callCreateAccountWebservice.
        CountryModel model = new CountryModel();
        model.setCountry_name("Male");
        arrGender.add(model);


        CountryModel model1 = new CountryModel();
        model1.setCountry_name("Female");
        arrGender.add(model1);
        CountryAdapter adapter = new CountryAdapter(CreateAccount.this,arrGender);
        spinnerGender.setAdapter(adapter);
    }

    /**
     * Registers the same watcher on six fields. On every change each one checks that email,
     * mobile, first name and birth date are all non-empty and sets Continue to alpha 1, otherwise
     * to 0.5. The two password fields only re-run that check; their content is enforced later by
     * isValid.
     */
    private void continueVisible() {
        // The birth date is a TextView filled only by the date picker, so watching its text is how
        // the picker's result updates the button.
        textBirthDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: name "Ana", a valid email and a mobile number entered but no birth date
                // picked, so the last test fails and Continue stays at 0.5.
                if (!TextUtils.isEmpty(editEmailId.getText().toString()) && !TextUtils.isEmpty(editMobileNumber.getText().toString()) && !TextUtils.isEmpty(editFirstName.getText().toString())&& !TextUtils.isEmpty(textBirthDate.getText().toString())){
                    textContinue.setAlpha(1);
                } else {
                    textContinue.setAlpha((float) 0.5);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
                editFirstName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (!TextUtils.isEmpty(editEmailId.getText().toString()) && !TextUtils.isEmpty(editMobileNumber.getText().toString()) && !TextUtils.isEmpty(editFirstName.getText().toString())&& !TextUtils.isEmpty(textBirthDate.getText().toString())){
                            textContinue.setAlpha(1);
                        } else {
                            textContinue.setAlpha((float) 0.5);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                editEmailId.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (!TextUtils.isEmpty(editEmailId.getText().toString()) && !TextUtils.isEmpty(editMobileNumber.getText().toString()) && !TextUtils.isEmpty(editFirstName.getText().toString())&& !TextUtils.isEmpty(textBirthDate.getText().toString())){
                            textContinue.setAlpha(1);
                        } else {
                            textContinue.setAlpha((float) 0.5);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

        editMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(editEmailId.getText().toString()) && !TextUtils.isEmpty(editMobileNumber.getText().toString()) && !TextUtils.isEmpty(editFirstName.getText().toString())&& !TextUtils.isEmpty(textBirthDate.getText().toString())){
                    textContinue.setAlpha(1);
                } else {
                    textContinue.setAlpha((float) 0.5);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editCreatePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(editEmailId.getText().toString()) && !TextUtils.isEmpty(editMobileNumber.getText().toString()) && !TextUtils.isEmpty(editFirstName.getText().toString())&& !TextUtils.isEmpty(textBirthDate.getText().toString())){
                    textContinue.setAlpha(1);
                } else {
                    textContinue.setAlpha((float) 0.5);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        editConformPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(editEmailId.getText().toString()) && !TextUtils.isEmpty(editMobileNumber.getText().toString()) && !TextUtils.isEmpty(editFirstName.getText().toString())&& !TextUtils.isEmpty(textBirthDate.getText().toString())){
                    textContinue.setAlpha(1);
                } else {
                    textContinue.setAlpha((float) 0.5);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Attaches the click handlers for the back arrow, the birth date field and Continue.
     */
    private void events() {
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CreateAccount.this,LoginActivity.class));
                finish();
            }
        });
        textBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                int year     = c.get(Calendar.YEAR);
                int month    = c.get(Calendar.MONTH);
                int date     = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog =new DatePickerDialog(CreateAccount.this, new CalenderSelectDateListener(),year, month,date);
                // The maximum is set to one second before now, so no future day can be chosen as a
                // birth date.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();

            }
        });

        textContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha is only ever set to exactly 1 or 0.5, so the exact float comparison holds.
                // Because of short-circuit evaluation, isValid and its error messages run only
                // once the four watched fields are filled.
                if(textContinue.getAlpha() == 1 && isValid()){
                    callCreateAccountWebservice();

                }
            }
        });
    }

    /**
     * Posts the registration form with service code REGISTER. It is called only after isValid has
     * passed, so the confirmation password sent here equals the created password.
     */
    private void callCreateAccountWebservice() {
        HashMap<String,String> map = new HashMap<>();
        map.put("url", "https://api.example/movies_vod/web_services/userRegistration");
        map.put("fullname",editFirstName.getText().toString());
        map.put("user_email",editEmailId.getText().toString());
        map.put("user_password",editConformPassword.getText().toString());
        map.put("mobile_no",editMobileNumber.getText().toString());
        // Birth date is sent exactly as CalenderSelectDateListener formatted it, as year-month-day
        // without zero padding, for example "1990-3-7".
        map.put("birthdate",textBirthDate.getText().toString());
        map.put("device_id","0");
        // Position 0 (Male) is sent as "1" and any other position as "2".
        if(spinnerGender.getSelectedItemPosition() == 0){
            map.put("gender","1");
        }else {
            map.put("gender","2");
        }
        // The key parameter carries the token stored under "Firebase_Id", or an empty string if no
        // token has been saved yet.
        if(prefss.getString("Firebase_Id","").equals("already_send")) {
            map.put("key", prefss.getString("Firebase_Id",""));
        }else {
            map.put("key", prefss.getString("Firebase_Id",""));
        }
        new MyVolleyPostMethod(CreateAccount.this,map,ServiceCode.REGISTER,true);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only that field gets
     * an error message; it returns true only when every check passes. The equalsIgnoreCase("")
     * calls are plain emptiness tests, but the password match uses case-sensitive equals.
     */
    private boolean isValid() {
        boolean valid = false;
        if (editFirstName.getText().toString().equalsIgnoreCase("")) {
            editFirstName.setError("Enter First Name");
        } else if (editEmailId.getText().toString().equalsIgnoreCase("")) {
            editEmailId.setError("Enter Email ID");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(editEmailId.getText()).matches()) {
            editEmailId.setError("Invalid Email");
        } else if (editMobileNumber.getText().toString().equalsIgnoreCase("") || editMobileNumber.length() < 10 || editMobileNumber.length() > 10 || (editMobileNumber.length() != 10)) {
            editMobileNumber.setError("Enter Mobile Number");
        } else if (editCreatePassword.getText().toString().equalsIgnoreCase("") || editCreatePassword.length() < 4) {
            editCreatePassword.setError("Enter  Password");
        } else if (editConformPassword.getText().toString().equalsIgnoreCase("") || !editConformPassword.getText().toString().equals(editCreatePassword.getText().toString())) {
            editConformPassword.setError("Enter  Same Password");
        } else if (textBirthDate.getText().toString().equalsIgnoreCase("")) {
            textBirthDate.setError("Enter Birth Date");
        } else {

            valid = true;
        }
        return valid;
    }

    /**
     * Receives every response this activity requests; the service code passed with the request
     * picks how the body is parsed.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode){
            case ServiceCode.REGISTER:
                try{
                    JSONObject jsonObj = new JSONObject(response);
                    String error_code = jsonObj.getString("error_code");
                    String msg = jsonObj.getString("msg");
                    // Success needs both msg "success" and error_code "1". Error code "0" is
                    // reported as an existing user, and any other combination leaves the screen
                    // unchanged with no message.
                    if( msg.equals("success") && error_code.equals("1")){
                        // Each field of user_details is read with getString, which throws if the
                        // key is missing; the catch below then logs the exception and the user
                        // stays on this screen.
                        JSONObject userdata = jsonObj.getJSONObject("user_details");
                        String user_id = userdata.getString("user_id");
                        String first_name = userdata.getString("first_name");
                        String email_id = userdata.getString("email_id");
                        String password = userdata.getString("password");
                        String user_birth_date = userdata.getString("user_birth_date");
                        String mobile_number = userdata.getString("mobile_number");
                        String user_points = userdata.getString("user_points");
                        String user_type = userdata.getString("user_type");
                        UserDetails dataStore = new UserDetails(user_id,email_id,user_type,first_name,password,user_birth_date,user_points,mobile_number);
                        shared.addUserDetails(dataStore);
                        Toast.makeText(getApplicationContext(),"Account Created Successfully",Toast.LENGTH_LONG).show();
                        // Finishing here keeps the back button on the dashboard from returning to
                        // the registration form.
                        startActivity(new Intent(CreateAccount.this,DashboardActivity.class));
                        finish();
                    } else if(error_code.equals("0")){
                        Toast.makeText(getApplicationContext(),"User Already Exist",Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    Log.e("message",e.toString());
                }
                break;
            case ServiceCode.GET_COUNTRY:
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    String error_code = jsonObject.getString("error_code");
                    String msg  = jsonObject.getString("msg");
                    if(msg.equals("success") && error_code.equals("1")){
                        // Cleared only once the response is known to be a success, so a failed
                        // reply keeps any earlier list in place.
                        country.clear();
                        JSONArray jsonArray = jsonObject.getJSONArray("countries");
                        for(int i =0 ;i<jsonArray.length();i++){

                            // Every country entry must carry all five keys. One missing key
                            // throws, the rest of the loop is abandoned, and the adapter below is
                            // never set.
                            JSONObject counJson = jsonArray.getJSONObject(i);
                            String country_lang_id  =  counJson.getString("country_lang_id");
                            String country_id_fk  =  counJson.getString("country_id_fk");
                            String country_name  =  counJson.getString("country_name");
                            String lang_id  =  counJson.getString("lang_id");
                            String status  =  counJson.getString("status");

                            CountryModel cModel = new CountryModel();
                            cModel.setCountry_lang_id(country_lang_id);
                            cModel.setCountry_id_fk(country_id_fk);
                            cModel.setCountry_name(country_name);
                            cModel.setLang_id(lang_id);
                            cModel.setStatus(status);

                            country.add(cModel);
                        }
                        // The adapter is replaced only after the whole array has parsed.
                        CountryAdapter adapter = new CountryAdapter(CreateAccount.this,country);
                        spinnerCountry.setAdapter(adapter);
                    } else {

                        Toast.makeText(this,"Something Went Wrong",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(String response, int serviceCode) {
    }

    /**
     * Receives the date picked in the dialog opened from textBirthDate.
     */
    class CalenderSelectDateListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int passMonth, int date) {
            // DatePicker months are zero-based, so March arrives as 2 and is shown as 3, which
            // gives "1990-3-7" for March 7, 1990. Setting the text also fires the birth date
            // watcher.
            int month = passMonth + 1;
            textBirthDate.setText(year + "-" + month + "-" + date);
        }
    }
}
