/*
 * Stand-in: the rating dialog with this builder (no served library has it). A dialog with an icon,
 * a title and a row of stars; tapping a star opens a feedback field, and Submit hands its text to
 * the OnSubmitListener. Never, Later and Cancel close the dialog.
 */
package u3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RatingDialog extends AppCompatDialog {

    private final List<ImageView> stars = new ArrayList<>();
    private final TextView feedbackTitle;
    private final EditText feedback;
    private final Button never;
    private final Button later;
    private final Button cancel;
    private final Button submit;

    RatingDialog(final Builder builder) {
        super(builder.context);
        Context context = getContext();

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.icon);
        content.addView(icon);

        TextView title = new TextView(context);
        title.setText(builder.titleText);
        content.addView(title);

        // One star per starCount; starSize scales the platform star.
        LinearLayout starRow = new LinearLayout(context);
        for (int i = 0; i < builder.starCount; i++) {
            final int value = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.star_off);
            int size = Math.round(star.getDrawable().getIntrinsicWidth() * builder.starSize);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rate(value);
                }
            });
            starRow.addView(star, new LinearLayout.LayoutParams(size, size));
            stars.add(star);
        }
        HorizontalScrollView starScroll = new HorizontalScrollView(context);
        starScroll.addView(starRow);
        content.addView(starScroll);

        feedbackTitle = new TextView(context);
        feedbackTitle.setText(builder.feedbackTitle);
        setColor(feedbackTitle, builder.formTitleColor);
        feedbackTitle.setVisibility(View.GONE);
        content.addView(feedbackTitle);

        feedback = new EditText(context);
        feedback.setHint(builder.suggestionsText);
        feedback.setVisibility(View.GONE);
        content.addView(feedback);

        LinearLayout buttons = new LinearLayout(context);
        never = addButton(buttons, builder.neverText, builder.neverTextColor);
        later = addButton(buttons, builder.laterText, builder.laterTextColor);
        cancel = addButton(buttons, builder.cancelText, builder.cancelTextColor);
        submit = addButton(buttons, builder.submitText, 0);
        cancel.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        content.addView(buttons);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        never.setOnClickListener(close);
        later.setOnClickListener(close);
        cancel.setOnClickListener(close);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.onSubmitListener != null) {
                    builder.onSubmitListener.onSubmit(feedback.getText().toString());
                }
                dismiss();
            }
        });

        setContentView(content);
    }

    /**
     * Lights the stars up to the tapped one and swaps Never/Later for the feedback form.
     */
    private void rate(int value) {
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setImageResource(i < value ? android.R.drawable.star_on : android.R.drawable.star_off);
        }
        never.setVisibility(View.GONE);
        later.setVisibility(View.GONE);
        feedbackTitle.setVisibility(View.VISIBLE);
        feedback.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);
        submit.setVisibility(View.VISIBLE);
    }

    private Button addButton(LinearLayout row, String text, int colorRes) {
        Button button = new Button(getContext());
        button.setText(text);
        setColor(button, colorRes);
        row.addView(button);
        return button;
    }

    private void setColor(TextView view, int colorRes) {
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public static class Builder {

        private final Context context;
        private Drawable icon;
        private String neverText;
        private String laterText;
        private String submitText;
        private String cancelText;
        private String suggestionsText;
        private String titleText;
        private String feedbackTitle;
        private int neverTextColor;
        private int laterTextColor;
        private int cancelTextColor;
        private int formTitleColor;
        private float starSize = 1.0F;
        private int starCount = 5;
        private OnSubmitListener onSubmitListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setNeverText(String neverText) {
            this.neverText = neverText;
            return this;
        }

        public Builder setNeverTextColor(int colorRes) {
            this.neverTextColor = colorRes;
            return this;
        }

        public Builder setLaterText(String laterText) {
            this.laterText = laterText;
            return this;
        }

        public Builder setLaterTextColor(int colorRes) {
            this.laterTextColor = colorRes;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelTextColor(int colorRes) {
            this.cancelTextColor = colorRes;
            return this;
        }

        public Builder setSuggestionsText(String suggestionsText) {
            this.suggestionsText = suggestionsText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setFeedbackTitle(String feedbackTitle) {
            this.feedbackTitle = feedbackTitle;
            return this;
        }

        public Builder setFormTitleColor(int colorRes) {
            this.formTitleColor = colorRes;
            return this;
        }

        public Builder setStarSize(float starSize) {
            this.starSize = starSize;
            return this;
        }

        public Builder setStarCount(int starCount) {
            this.starCount = starCount;
            return this;
        }

        public Builder setOnSubmitListener(OnSubmitListener onSubmitListener) {
            this.onSubmitListener = onSubmitListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }

        public interface OnSubmitListener {
            void onSubmit(String text);
        }
    }
}
