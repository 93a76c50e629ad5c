/*
 * Repairs the stored user JSON through UserUtil, opens Dashboard and closes itself, so Back from
 * Dashboard doesn't return here.
 */
package com.alridex.veda.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alridex.veda.Utilities.UserUtil;

public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new UserUtil().repairUserJson(this);
        startActivity(new Intent(this, Dashboard.class));
        finish();
    }
}
