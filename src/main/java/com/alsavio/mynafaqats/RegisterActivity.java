package com.alsavio.mynafaqats;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in: registration belongs to the sign-in service, which this build has none of. The screen
 * only opens and says so.
 */
public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("إنشاء الحساب غير متاح في هذه النسخة");
        setContentView(message);
    }
}
