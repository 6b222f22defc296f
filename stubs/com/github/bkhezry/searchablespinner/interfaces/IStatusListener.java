// Stand-in for the searchable spinner library, which no package registry serves: told when
// SearchableSpinner (stubs/) opens and closes its search field.
package com.github.bkhezry.searchablespinner.interfaces;

public interface IStatusListener {
    void spinnerIsOpening();

    void spinnerIsClosing();
}
