/*
 * Stores and reads a few app settings in one private SharedPreferences file, using the Context
 * given to the constructor. Every accessor reopens the file by the SHARED_PREF name. Each setter
 * saves through apply(), which updates the in-memory values at once and writes to disk in the
 * background. Each value sits under its own string key, so a getter returns what its matching
 * setter stored, or its default if nothing has been stored.
 */
package com.alsavio.mynafaqats.uriles;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceClass {

    /**
     * Used by every accessor to open the preferences file, and held for as long as this object
     * lives.
     */
    Context context;

    public SharedPreferenceClass(Context cont) {
        this.context = cont;
    }

    /**
     * Public so other code can open the same file; changing it points every accessor at a
     * different file that has none of the values already saved.
     */
    public static final String SHARED_PREF = "sharedPerformance";

    private static final String MACHINE_OWNER = "machaine_owner";


    public void setSharedPreferenceTransActionPrice(int transActionPrice) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(TRANSACTION_PRICE, transActionPrice);
        editor.apply();
    }

    /**
     * Key shared by the setter above and the getter below; renaming it strands prices saved under
     * the old name, and the getter then returns 0.
     */
    private static final String TRANSACTION_PRICE = "transaction_price";

    public int getSharedPreferenceTransactionPrice() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPreferenceClass.SHARED_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(TRANSACTION_PRICE, 0);
    }

    /**
     * Public, so code outside this class can read or watch this setting by its key directly.
     */
    public final static String ActiavateNo = "actviate_no";

    public String getSharedPreferenceActivate() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPreferenceClass.SHARED_PREF, Context.MODE_PRIVATE);
        // Returns "1" until setSharedPreferenceActivate has stored a value.
        return sharedPreferences.getString(ActiavateNo, "1");
    }

    public void setSharedPreferenceActivate(String activate_no) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ActiavateNo, activate_no);
        editor.apply();
    }

    private static final String WATERING_NO = "watering_no";

    public int getSharedPreferenceWATERING_NO() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SharedPreferenceClass.SHARED_PREF, Context.MODE_PRIVATE);
        // Returns 0 while nothing is stored under watering_no.
        return sharedPreferences.getInt(WATERING_NO, 0);
    }

    private static final String RestoringDatabase = "restoringDatabase";

    public void setSharedPreferencerestoringDatabase(Boolean restoring) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(RestoringDatabase, restoring);
        editor.apply();
    }



    private static final String backupFileName = "backupFileName";

    public void setSharedPreferenceFileName(String fileName) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(backupFileName, fileName);
        editor.apply();
    }

}
