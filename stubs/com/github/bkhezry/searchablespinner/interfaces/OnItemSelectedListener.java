// Stand-in for the searchable spinner library, which no package registry serves: the listener
// that SearchableSpinner (stubs/) calls.
package com.github.bkhezry.searchablespinner.interfaces;

import android.view.View;

public interface OnItemSelectedListener {
    void onItemSelected(View view, int position, long id);

    void onNothingSelected();
}
