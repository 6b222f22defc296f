/*
 * Lets the user pick a start time and an end time and shows each one as "h:mm a" text in its own
 * label. On confirm, it turns the gap between the two labels into whole hours and minutes and
 * passes them to the host's insertTime. Both icons open the same picker and share one
 * OnTimeSetListener. The field sn, set by the icon click just before the picker opens, decides
 * which label the chosen time goes into. onAttach must store the host as listener before confirm,
 * and a host that does not implement TimerDialogListener fails at attach.
 */
package com.alsavio.mynafaqats.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.alsavio.mynafaqats.R;

import java.sql.Time;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimerDeffrentDialog extends AppCompatDialogFragment {

    /**
     * Set only in onAttach; the positive button handler is its only reader.
     */
    private TimerDialogListener listener;
    TextView tvStartTime, tvEndTime;
    ImageView ivStartTime, ivEndTime;
    /**
     * 0 sends the next picked time to the start label, and 1 sends it to the end label.
     */
    int sn = 0;
    int hour, min;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_time_defferent, null);

        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvEndTime = view.findViewById(R.id.tvEndTime);
        ivStartTime = view.findViewById(R.id.ivStartTime);
        ivEndTime = view.findViewById(R.id.ivEndTime);

        // Calendar.HOUR_OF_DAY is the 0 to 23 hour that the picker takes. Both pickers always open
        // at this hour and minute, which are captured once when the dialog is built.
        Calendar calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        // Assigned before any click can open a picker, because timePickerDialog reads this field
        // when it builds the picker.
        onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int h, int mi) {
                if (sn == 0) {
                    tvStartTime.setText(getTime(h, mi));
                } else {
                    tvEndTime.setText(getTime(h, mi));
                }
            }
        };
        // sn is set before the picker opens because the shared callback reads it only later, when
        // a time is chosen.
        ivStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sn = 0;
                timePickerDialog();
            }
        });

        ivEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sn = 1;
                timePickerDialog();
            }
        });
        builder.setView(view)
                .setTitle("حساب وقت التشغيل")
                .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // "hh:mm a" also reads the single-digit hours that getTime writes. The
                        // text has no date, so both times land on the same day and the difference
                        // stays under 24 hours either way.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
                        try {
                            // Both labels must already hold a time in getTime's "h:mm a" shape,
                            // or the catch below is reached. Splitting on space or colon gives
                            // hour, minute and marker, e.g. "9:05 PM" becomes ["9", "05", "PM"].
                            String[] a = tvStartTime.getText().toString().split("[ :]");
                            Log.i("======= a[0] ", " :: " + a[0]);
                            Log.i("======= b[1] ", " :: " + a[1]);
                            // If the start label splits into fewer than three pieces, reading a[2]
                            // throws here, before any parsing.
                            Log.i("======= b[2] ", " :: " + a[2]);
                            String start_time = tvStartTime.getText().toString();
                            // b is read only in the overnight branch below.
                            String[] b = tvEndTime.getText().toString().split("[ :]");
                            String end_time = tvEndTime.getText().toString();
                            Date date1 = simpleDateFormat.parse(start_time);
                            Date date2 = simpleDateFormat.parse(end_time);
                            // For example, 9:00 AM to 5:30 PM gives 30,600,000 ms, which the next
                            // lines split into 8 hours and 30 minutes.
                            long difference = date2.getTime() - date1.getTime();
                            // The gap is under a day, so days is always 0. Integer division
                            // truncates toward zero, so an end before the start gives negative
                            // hours and minutes, and the int cast cannot overflow for values below
                            // 86,400,000.
                            long days = (int) (difference / (1000 * 60 * 60 * 24));
                            long hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
                            long min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
                            // For example, 3:00 PM to 1:00 PM gives -2 hours, which becomes 2
                            // here.
                            if (hours < 0) {
                                hours = -hours;
                            }
                            // an evening start with a morning end runs past midnight
                            if (a[2].equals("PM") || a[2].equals("م")) {
                                if (b[2].equals("AM") || b[2].equals("ص")) {
                                    // For example, 10:00 PM to 2:00 AM gives a raw gap of -20
                                    // hours, flipped to 20 above, and 20 - 24 = -4 then becomes 4.
                                    hours = hours - 24;
                                    if (hours < 0) {
                                        hours = -hours;
                                    }

                                    // hours was truncated toward zero, so 24 minus it is one hour
                                    // too high when a minute part remains. For example, 10:15 PM
                                    // to 2:45 AM gives 19 hours and -30 minutes, then 5 hours
                                    // after the step above, and 4 hours 30 minutes after this one.
                                    if (Integer.parseInt(b[1]) > Integer.parseInt(a[1])) {
                                        min = Integer.parseInt(b[1]) - Integer.parseInt(a[1]);
                                        hours--;
                                    }
                                    // For example, 10:45 PM to 2:15 AM gives -20 hours and -30
                                    // minutes, and hours is 4 after the steps above. Here minutes
                                    // become 30 - 60 = -30 and hours becomes 3; the sign of the
                                    // minutes is cleared below, giving 3 hours 30 minutes.
                                    if (Integer.parseInt(a[1]) > Integer.parseInt(b[1])) {
                                        if (min < 0) {
                                            min = -min;
                                        }
                                        min = min - 60;
                                        hours--;
                                    }
                                }
                            }
                            // Both values leave as non-negative numbers, so the listener gets the
                            // size of the gap and not its direction.
                            if (hours < 0) {
                                hours = -hours;
                            }
                            if (min < 0) {
                                min = -min;
                            }
                            Log.i("======= Hours", " :: " + hours);
                            // This dialog always passes 0 as the last argument.
                            listener.insertTime((int) hours, (int) min, 0);
                        } catch (ParseException | ArrayIndexOutOfBoundsException e) {
                            // A label still without a time ends here. The listener is not called,
                            // the dialog still closes, and a toast asks for the times.
                            e.printStackTrace();
                            Toast.makeText(getContext(), "يرجى اختيار الوقت", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        return builder.create();
    }

    /**
     * Casts the host to TimerDialogListener, so a host that does not implement it gets a
     * ClassCastException at attach time and not at confirm.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (TimerDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement ExampleDialogListener");
        }
    }

    /**
     * Formats through a java.sql.Time set to that hour and minute, so (21, 5) gives "9:05 PM". The
     * AM/PM marker follows the default locale, so the confirm handler accepts two spellings of
     * each marker.
     */
    private String getTime(int hr, int min) {
        Time tme = new Time(hr, min, 0);
        Format formatter = new SimpleDateFormat("h:mm a");
        return formatter.format(tme);
    }

    /**
     * Opens a 12-hour picker (the last argument is false) at the captured hour and minute, wired
     * to the shared onTimeSetListener. The window background is made transparent before show.
     */
    private void timePickerDialog() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, onTimeSetListener, hour, min, false);
        timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timePickerDialog.show();
    }

    /**
     * Null until onCreateDialog assigns it.
     */
    private TimePickerDialog.OnTimeSetListener onTimeSetListener;

    /**
     * The host implements this to receive the computed gap.
     */
    public interface TimerDialogListener {
        void insertTime(int hr, int min, int sn);
    }

}
