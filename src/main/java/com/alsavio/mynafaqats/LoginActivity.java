/*
 * Login screen that checks network access and the format of the number and password fields, then
 * shows a progress spinner. CreateAccount opens RegisterActivity. Both public methods take a View,
 * the signature used by click handlers declared in a layout.
 */
package com.alsavio.mynafaqats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alsavio.mynafaqats.config.config;

public class LoginActivity extends AppCompatActivity {
    AutoCompleteTextView number;
    EditText password;
    Button email_sign_in_button;
    ProgressBar progress_circular;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        number = findViewById(R.id.number);
        password = findViewById(R.id.password);
        email_sign_in_button = findViewById(R.id.email_sign_in_button);
        progress_circular = findViewById(R.id.progress_circular);
        // The spinner stays hidden until login passes every check.
        progress_circular.setVisibility(View.GONE);
    }

    public void login(View view) {
        // Connectivity is checked before the fields, so an offline user sees only the network
        // toast.
        if (!config.isInterntConction(this)) {
            Toast.makeText(this, "يرجى الاتصال باالانترنت ", Toast.LENGTH_SHORT).show();
            return;
        }
        String numberStr = number.getText().toString().trim();
        String passwordStr = password.getText().toString().trim();
        // After trimming, the number must be exactly 9 characters; "12345678" is rejected. The
        // length test already covers the empty case.
        if (numberStr.equals("") || numberStr.length() != 9) {
            Toast.makeText(this, "الرقم غير صحيح", Toast.LENGTH_SHORT).show();
            return;
        } else if (passwordStr.equals("")) {
            Toast.makeText(this, "كلمة المرور غير صحيحة", Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner is the last step once validation passes.
        progress_circular.setVisibility(View.VISIBLE);

    }

    public void CreateAccount(View view) {
        startActivity(new Intent(this, RegisterActivity.class));

    }
}
