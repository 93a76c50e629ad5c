/*
 * Main screen: a button opens OnlineClassActivity, and the fragment container is filled with
 * LoadBalanceHolderFragment.
 */
package com.alridex.veda.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alridex.idealmodel.R;
import com.alridex.veda.eatery.data.model.LoadBalanceHolderFragment;
import com.alridex.veda.online_classs.OnlineClassActivity;

public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        findViewById(R.id.btnOnlineClass).setOnClickListener(v -> startActivity(new Intent(this, OnlineClassActivity.class)));
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LoadBalanceHolderFragment())
                    .commit();
        }
    }
}
