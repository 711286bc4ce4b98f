// Working replacement for the rating dialog library, which no registry serves: an AlertDialog built
// in code, whose three buttons report to the opening activity's RatingDialogListener.
package com.stepstone.apprating;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

public class AppRatingDialog {
    private final Activity activity;
    private final Builder builder;

    private AppRatingDialog(Activity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    public void show() {
        RatingDialogListener listener = (RatingDialogListener) activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setRating(builder.defaultRating);
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView note = new TextView(activity);
        note.setText(builder.noteFor(builder.defaultRating));
        layout.addView(note);
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> note.setText(builder.noteFor((int) rating)));
        EditText comment = new EditText(activity);
        if (builder.commentInputEnabled) {
            comment.setText(builder.defaultComment);
            comment.setHint(builder.hint);
            layout.addView(comment);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(builder.title)
                .setMessage(builder.description)
                .setView(layout)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.positiveButtonText, (d, which) ->
                        listener.onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString()))
                .setNegativeButton(builder.negativeButtonText, (d, which) -> listener.onNegativeButtonClicked())
                .setNeutralButton(builder.neutralButtonText, (d, which) -> listener.onNeutralButtonClicked())
                .create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.show();
    }

    public static class Builder {
        private int positiveButtonText, negativeButtonText, neutralButtonText;
        private List<String> noteDescriptions;
        private int defaultRating, title, description, defaultComment, hint;
        private boolean commentInputEnabled, cancelable = true, canceledOnTouchOutside = true;

        public Builder setPositiveButtonText(int positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setNegativeButtonText(int negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        public Builder setNeutralButtonText(int neutralButtonText) {
            this.neutralButtonText = neutralButtonText;
            return this;
        }

        public Builder setNoteDescriptions(List<String> noteDescriptions) {
            this.noteDescriptions = noteDescriptions;
            return this;
        }

        public Builder setDefaultRating(int defaultRating) {
            this.defaultRating = defaultRating;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(int description) {
            this.description = description;
            return this;
        }

        public Builder setCommentInputEnabled(boolean commentInputEnabled) {
            this.commentInputEnabled = commentInputEnabled;
            return this;
        }

        public Builder setDefaultComment(int defaultComment) {
            this.defaultComment = defaultComment;
            return this;
        }

        public Builder setHint(int hint) {
            this.hint = hint;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public AppRatingDialog create(Activity activity) {
            return new AppRatingDialog(activity, this);
        }

        private String noteFor(int rating) {
            return rating >= 1 && rating <= noteDescriptions.size() ? noteDescriptions.get(rating - 1) : "";
        }
    }
}
