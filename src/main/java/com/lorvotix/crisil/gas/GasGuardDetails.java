/*
 * Shows one guard's name, code, role and mobile number, taken from string extras on the launching
 * intent, which GasGuardList fills from the guard checked in its list.
 */
package com.lorvotix.crisil.gas;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvotix.crisil.R;
import com.lorvotix.crisil.modules.SitesModule;

public class GasGuardDetails extends AppCompatActivity {
    private String guardId="NA";
    private String guardName="NA";
    private String guardCode="NA";
    private String guardRoleName="NA";
    private String guardMobileNo="NA";

    TextView nameView;
    TextView codeView;
    TextView roleView;
    TextView mobileView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_guard_details);
        nameView=(TextView)findViewById(R.id.tv_guardName);
        codeView=(TextView)findViewById(R.id.tv_guardCode);
        roleView=(TextView)findViewById(R.id.tv_guardRole);
        mobileView=(TextView)findViewById(R.id.tv_guardMobileNo);

        Intent intent=getIntent();

        // The extra keys must match those GasGuardList uses, including "GUARDAID"; an absent key
        // yields null in place of the "NA" default.
        guardId=intent.getStringExtra("GUARDAID");
        guardName=intent.getStringExtra("GUARDNAME");
        guardCode=intent.getStringExtra("GUARDCODE");
        guardRoleName=intent.getStringExtra("GUARDROLENAME");
        guardMobileNo=intent.getStringExtra("GUARDMOBILENO");

        // The site JSON comes from the same "SITEDETAILSLIST" extra that GasGuardList received and
        // forwards unchanged.
        String json = getIntent().getStringExtra("SITEDETAILSLIST");
        Gson gson = new Gson();
        SitesModule sites = gson.fromJson(json, new TypeToken<SitesModule>(){}.getType());
        nameView.setText(guardName);
        codeView.setText(guardCode);
        roleView.setText(guardRoleName);
        mobileView.setText(guardMobileNo);
    }
}
