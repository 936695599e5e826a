/*
 * Shows a redeem dialog with no title that collects a mobile number, an operator and a remark for
 * the prize id given at construction. On submit it posts them, with the stored user id, through
 * MyVolleyPostMethod under ServiceCode.REDEEMPOINTSPRIZES. onCreate inflates the layout and wires
 * both buttons to onClick. onClick checks the fields, then calls PrizesClaim, which builds the
 * request map. The views are bound only in onCreate, so the click path depends on it having run
 * first.
 */
package com.pelneno.movies.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelneno.movies.R;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.services.SharedUtil;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;

import java.util.HashMap;

public class CustomDialogClass extends Dialog implements View.OnClickListener {

    public Context context;
    public Button btnSubmit, btnCancle,yes, no;
    EditText mobile,operator,remark;
    String  prizeid;

    public CustomDialogClass(Context a,String prizes_id) {
        super(a);
        this.context = a;
        this.prizeid=prizes_id;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_redeem);
        mobile = (EditText) findViewById(R.id.edtMob);
        operator = (EditText) findViewById(R.id.edtOperator);
        remark = (EditText) findViewById(R.id.edtRemark);
        btnCancle = (Button) findViewById(R.id.btnCancle);
         btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnCancle.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }

    /**
     * Builds the request map, with the endpoint under the "url" key beside the five form fields,
     * and sends nothing when the stored user id is null.
     */
    private void PrizesClaim(String Userid, String Prizeid,String mobilenumber, String
            operator_name,String remarks) {
        // HashMap is passed to the volley class for calling the webservice
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", "https://movies.example/movies_vod/web_services/redeemPointsbyPrizeid");
        if(new SharedUtil(context).getUserDetails().getId()!=null) {
            hashMap.put("user_id",Userid);
            hashMap.put("prizeid",Prizeid);
            hashMap.put("mobilenumber",mobilenumber);
            hashMap.put("operator",operator_name);
            hashMap.put("remarks",remarks);
            // start vollley calling
            new MyVolleyPostMethod(context, hashMap, ServiceCode.REDEEMPOINTSPRIZES,false);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancle:
                dismiss();
                break;
            case R.id.btnSubmit:
                // Each empty field shows a toast and returns early, which skips the final dismiss
                // so the dialog stays open for correction; input made only of spaces passes this
                // check.
                if(mobile.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(context,"Please Enter Mobile number",Toast.LENGTH_SHORT).show();
                    return;
                }else  if(operator.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(context,"Please Enter Operator",Toast.LENGTH_SHORT).show();
                    return;
                }
                else  if(remark.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(context,"Please Enter Remark",Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no stored user id the request is skipped, but the dialog is still dismissed
                // below.
                if(new SharedUtil(context).getUserDetails().getId()!=null) {
                    String mobilenumber = mobile.getText().toString();
                    String operatorname = operator.getText().toString();
                    String remarkenter = remark.getText().toString();
                    PrizesClaim(new SharedUtil(context).getUserDetails().getId(), prizeid,
                            mobilenumber,operatorname,remarkenter);
                }
                break;
            default:
                break;
        }
        // Reached after cancel, after a request is sent, and when no user id exists, so the dialog
        // closes in each of those cases.
        dismiss();
    }
}
