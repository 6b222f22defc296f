/*
 * Blocks use of the app until an activation code tied to this device's ANDROID_ID is entered. On
 * creation it reads the id into device_id, which both the code check and the chat message use. The
 * user can copy the id, send it through a chat app, then type the code received back. A code equal
 * to encDeviceId(device_id) is stored through SharedPreferenceClass, reported to the host via
 * ImeiDialogListener, and the dialog is dismissed. Any dismissal while the activity is running and
 * its state unsaved makes onDismiss show a fresh instance.
 */
package com.alsavio.mynafaqats.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.alsavio.mynafaqats.R;
import com.alsavio.mynafaqats.uriles.SharedPreferenceClass;

import java.net.URLEncoder;

public class ImeiDialog extends AppCompatDialogFragment implements View.OnClickListener {

    EditText imei_code;
    Button cpId, activate;
    TextView tvId;
    ImageView whatsApp, wb;
    String device_id;
    /**
     * A scratch array that encDeviceId overwrites on every call; the returned string is built from
     * it.
     */
    byte[] buffer;
    SharedPreferenceClass sharedPreferenceClass;
    ImeiDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_activate, null);
        imei_code = view.findViewById(R.id.imei_code);
        cpId = view.findViewById(R.id.cpId);
        activate = view.findViewById(R.id.activate);
        tvId = view.findViewById(R.id.tvId);
        whatsApp = view.findViewById(R.id.whatsApp);
        wb = view.findViewById(R.id.wb);
        activate.setOnClickListener(this);
        cpId.setOnClickListener(this);
        whatsApp.setOnClickListener(this);
        wb.setOnClickListener(this);
        // This must run before any button is used, because activateMethod and sendToWhatsApp read
        // device_id instead of fetching it.
        get_device_id();
        builder.setView(view)
                .setTitle("تفعيل الحساب")
                .setPositiveButton("تفعيل", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed only for the emptiness check; activateMethod
                        // compares the text as typed.
                        String imei = imei_code.getText().toString().trim();
                        if (imei.isEmpty()) {
                            Toast.makeText(getContext(), "كود التفعيل مطلوب", Toast.LENGTH_SHORT).show();
                        } else {
                            activateMethod();
                        }
                    }
                });
        return builder.create();
    }

    /**
     * Closed without activation (a wrong or blank code, or the back key): it asks again.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Showing a fragment after the state is saved throws IllegalStateException, and a
        // finishing activity needs no new prompt. In those two cases the dialog stays closed.
        if (!requireActivity().isFinishing() && !isStateSaved()) {
            // A new instance under the same tag takes over; this dismissed one is not shown again.
            new ImeiDialog().show(getParentFragmentManager(), getTag());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Created at attach, which comes before onCreateDialog, so the helper exists when
        // activateMethod runs.
        sharedPreferenceClass = new SharedPreferenceClass(context);
        try {
            listener = (ImeiDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + "must implement ExampleDialogListener");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activate:
                activateMethod();
                break;
            case R.id.cpId:
                copy_id();
                break;
            case R.id.whatsApp:
                sendToWhatsApp("com.whatsapp");
                break;
            case R.id.wb:
                sendToWhatsApp("com.whatsapp.w4b");
                break;
        }

    }

    private void activateMethod() {
        // Both the activate button and the positive button end here. The typed text must equal the
        // shifted id exactly, character for character.
        if (imei_code.getText().toString().equals(encDeviceId(device_id))) {
            Toast.makeText(getContext(), "تم التنشيط ", Toast.LENGTH_SHORT).show();
            // The code is stored first, then the host is told, then the dialog is dismissed, and
            // that dismissal runs onDismiss above.
            sharedPreferenceClass.setSharedPreferenceActivate(imei_code.getText().toString());
            listener.insertImei(imei_code.getText().toString());
            dismiss();
        } else {
            Toast.makeText(getContext(), "رقم تسلسلي غير صحيح ", Toast.LENGTH_SHORT).show();
        }
    }

    // Expected activation code: every byte of the device id shifted down by 5
    String encDeviceId(String id) {
        try {
            buffer = id.getBytes();
            for (int i = 0; i < buffer.length; i++) {
                // The arithmetic happens in int and the cast back to byte wraps. For example, the
                // byte for '7' (55) becomes 50, which is '2', and 'a' (97) becomes 92, a
                // backslash.
                buffer[i] = (byte) ((byte) 0 + buffer[i] - 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decoded with the platform default charset, the same one getBytes used.
        return new String(buffer);
    }

    public String get_device_id() {
        device_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        return device_id;
    }

    public void copy_id() {
        // Reads the id again instead of using the field. tvId shows the id only after this copy.
        device_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        manager.setPrimaryClip(ClipData.newPlainText("", device_id));
        Toast.makeText(getContext(), "تم النسخ الى الحافظه", Toast.LENGTH_LONG).show();
        tvId.setText(device_id);
    }

    public void sendToWhatsApp(String pacage) {
        String message;
        PackageManager pm = getContext().getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        try {
            message = "اود الاشتراك في تطبيق نفقاتي الشخصية هذ الرقم التسلسلي الخاص بجهازي " + device_id + " ارجوا ارسال كود التفعيل ";
            // URLEncoder.encode with a charset name declares UnsupportedEncodingException, which
            // is why this sits inside the try. The trailing spaces are encoded as well.
            String url = "https://api.whatsapp.com/send?phone=000000000000&text=" + URLEncoder.encode(message + "   ", "UTF-8");
            // setPackage limits the intent to the app named by the caller. If that app is not
            // installed, resolveActivity returns null and only the toast is shown.
            i.setPackage(pacage);
            i.setData(Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (i.resolveActivity(pm) == null) {
                Toast.makeText(getContext(), "التطبيق ليس مثبتا", Toast.LENGTH_SHORT).show();
            } else
                getActivity().startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the accepted code after it has already been written to preferences.
     */
    public interface ImeiDialogListener {
        void insertImei(String imei);
    }


}
