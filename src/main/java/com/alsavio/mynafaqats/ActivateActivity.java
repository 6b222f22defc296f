package com.alsavio.mynafaqats;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alsavio.mynafaqats.dialog.ImeiDialog;

/**
 * The activation screen: ImeiDialog shows the device id, checks the code and asks again until
 * the right one is given. Home opens after it.
 */
public class ActivateActivity extends AppCompatActivity implements ImeiDialog.ImeiDialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new ImeiDialog().show(getSupportFragmentManager(), "imei dialog");
        }
    }

    @Override
    public void insertImei(String imei) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
