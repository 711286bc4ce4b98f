// Working replacement for the app-rating dialog library, which no registry serves: what the
// dialog reports to the activity that opened it.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
    void onPositiveButtonClicked(int rating, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
