/*
 * Builds a dialog with a circular icon, a title, a description, an optional big image, a custom
 * view, text input fields and up to three colored buttons. Each public setter stores its value in
 * a field and returns the dialog for chaining, and it also applies the value directly when the
 * views already exist. Views exist only after onCreate, which binds them from the layout and then
 * calls the same setters again with the stored values, so settings made before showing take
 * effect. Button clicks are forwarded to SCButtonCallback objects, which dismiss by default.
 */
package com.ixlelix.lookAtMe.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlelix.lookAtMe.R;

import java.util.ArrayList;

public class SCAlert extends Dialog {
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_SUCCESS = 2;
    public static final int TYPE_WARNING = 3;
    public static final int TYPE_NORMAL = 4;
    private LinearLayout alert_custom_view_parent;
    /**
     * Kept even before the layout exists; getCustomView returns it, and onCreate places it into
     * its container.
     */
    private View alert_custom_view = null;
    private TextView alert_title, alert_desc;
    private ImageView icon, big_image;
    private Button neutral_button, positive_button, negative_button;
    private RelativeLayout alert_parent, alert_rounded;
    private Typeface tf = null;
    /**
     * Stored texts; when applied, a null or empty value hides the matching view or button.
     */
    private String title_text = "", desc_text = "", positive_text = "", neutral_text = "", negative_text = "";
    /**
     * Kept here so that onCreate can apply them again; the one-argument addPositive, addNeutral
     * and addNegative reuse the current button colors.
     */
    private int titleColor = Color.BLACK, descriptionColor = Color.BLACK, positive_text_color = Color.WHITE, positive_bg_color = Color.parseColor("#4caf50"), neutral_text_color = Color.WHITE, neutral_bg_color = Color.parseColor("#808080"), negative_text_color = Color.WHITE, negative_bg_color = Color.parseColor("#f44336"), icon_background_color = Color.parseColor("#808080");
    private LinearLayout white_bg;
    private LinearLayout text_field_parent;
    private int field_bg_color = Color.parseColor("#808080"), field_text_color = Color.BLACK, field_hint_color = Color.parseColor("#808080");
    /**
     * A big_resource of 0 means no big image, and addBigImage hides the view.
     */
    private int big_resource = 0, icon_resource = 0;
    /**
     * Fields created by addTextInputField, in the order they were added; each EditText's tag is
     * its index here.
     */
    private ArrayList<EditText> fieldList = new ArrayList<>();

    /**
     * The defaults only dismiss; a callback set through an action method replaces this, so it must
     * call dismiss itself if the dialog should close.
     */
    private SCButtonCallback
            neutralClick = new SCButtonCallback() {
        @Override
        public void onClick(SCAlert scAlert) {
            dismiss();
        }
    },
            negativeClick = new SCButtonCallback() {
                @Override
                public void onClick(SCAlert scAlert) {
                    dismiss();
                }
            },
            positiveClick = new SCButtonCallback() {
                @Override
                public void onClick(SCAlert scAlert) {
                    dismiss();
                }
            };
    /**
     * Context used to create the EditText fields and to inflate a custom layout.
     */
    private Activity activity;

    public SCAlert(Activity c, int iconBackgroundColor, int iconResource) {
        super(c, R.style.sc_alert);
        activity = c;
        icon_background_color = iconBackgroundColor;
        icon_resource = iconResource;
        // The views are still null here, so this returns early; onCreate calls setIcon again once
        // the layout is bound.
        setIcon();
        setCancelable(false);
    }

    private SCAlert setIcon() {
        if (alert_rounded == null || icon == null)
            return this;
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(icon_background_color);
        // The white ring is 5 dp wide, converted to pixels with the system density.
        background.setStroke(dpToPx(5), Color.WHITE);
        alert_rounded.setBackground(background);
        icon.setImageResource(icon_resource);
        return this;
    }

    public SCAlert setTypeface(Typeface tf) {
        this.tf = tf;
        // The typeface is applied only when all five text views exist and tf is non-null;
        // otherwise it is only stored for onCreate. The title gets a bold variant of the same
        // typeface.
        if (alert_title != null && alert_desc != null && positive_button != null && negative_button != null && neutral_button != null && tf != null) {
            alert_title.setTypeface(Typeface.create(tf, Typeface.BOLD));
            alert_desc.setTypeface(this.tf);
            positive_button.setTypeface(this.tf);
            negative_button.setTypeface(this.tf);
            neutral_button.setTypeface(this.tf);
        }
        return this;
    }

    public SCAlert addTitle(String title) {
        title_text = title;
        if (alert_title != null) {
            // Null or empty text hides the title rather than leaving a blank line.
            if (title != null && !title.equals("")) {
                alert_title.setVisibility(View.VISIBLE);
                alert_title.setText(title_text);
            } else
                alert_title.setVisibility(View.GONE);
        }
        return this;
    }

    public SCAlert setTitleColor(int color) {
        titleColor = color;
        if (alert_title != null) {
            try {
                alert_title.setTextColor(titleColor);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return this;
    }

    public SCAlert addDescription(String description) {
        desc_text = description;
        if (alert_desc != null) {
            if (description != null && !description.equals("")) {
                alert_desc.setVisibility(View.VISIBLE);
                alert_desc.setText(desc_text);
            } else
                alert_desc.setVisibility(View.GONE);
        }
        return this;
    }

    public SCAlert setDescriptionColor(int color) {
        descriptionColor = color;
        if (alert_desc != null) {
            try {
                alert_desc.setTextColor(descriptionColor);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return this;
    }

    public SCAlert addPositive(String text, int textColor, int backgroundColor) {
        positive_text_color = textColor;
        positive_bg_color = backgroundColor;
        positive_text = text;
        if (positive_button != null) {
            // Null or empty text hides the button, so only buttons given text are shown; colors
            // are applied to visible buttons only.
            if (text == null || text.equals(""))
                positive_button.setVisibility(View.GONE);
            else {
                positive_button.setVisibility(View.VISIBLE);
                positive_button.setText(positive_text);
                try {
                    positive_button.setTextColor(positive_text_color);
                    // A new selector is built on each call, so both the pressed and default shapes
                    // use this color.
                    positive_button.setBackground(makeSelector(positive_bg_color));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return this;
    }

    public SCAlert addPositive(String text) {
        // Keeps the current colors, which are the defaults until a three-argument call changes
        // them.
        return addPositive(text, positive_text_color, positive_bg_color);
    }

    public SCAlert positiveAction(SCButtonCallback positiveClick) {
        this.positiveClick = positiveClick;
        if (positive_button != null)
            positive_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time rather than the argument, so a later
                    // positiveAction call takes effect without rebinding.
                    SCAlert.this.positiveClick.onClick(SCAlert.this);
                }
            });
        return this;
    }

    public SCAlert addNeutral(String text, int textColor, int backgroundColor) {
        neutral_text_color = textColor;
        neutral_bg_color = backgroundColor;
        neutral_text = text;
        if (neutral_button != null) {
            if (text == null || text.equals(""))
                neutral_button.setVisibility(View.GONE);
            else {
                neutral_button.setVisibility(View.VISIBLE);
                neutral_button.setText(neutral_text);
                try {
                    neutral_button.setTextColor(neutral_text_color);
                    neutral_button.setBackground(makeSelector(neutral_bg_color));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return this;
    }

    public SCAlert addNeutral(String text) {
        return addNeutral(text, neutral_text_color, neutral_bg_color);
    }

    public SCAlert neutralAction(SCButtonCallback neutralClick) {
        this.neutralClick = neutralClick;
        if (neutral_button != null)
            neutral_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the positive button, this reads neutralClick when clicked.
                    SCAlert.this.neutralClick.onClick(SCAlert.this);
                }
            });
        return this;
    }

    public SCAlert addNegative(String text, int textColor, int backgroundColor) {
        negative_text_color = textColor;
        negative_bg_color = backgroundColor;
        negative_text = text;
        if (negative_button != null) {
            if (text == null || text.equals(""))
                negative_button.setVisibility(View.GONE);
            else {
                negative_button.setVisibility(View.VISIBLE);
                negative_button.setText(negative_text);
                try {
                    negative_button.setTextColor(negative_text_color);
                    negative_button.setBackground(makeSelector(negative_bg_color));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return this;
    }

    public SCAlert addNegative(String text) {
        return addNegative(text, negative_text_color, negative_bg_color);
    }

    public SCAlert negativeAction(SCButtonCallback negativeClick) {
        this.negativeClick = negativeClick;
        if (negative_button != null)
            negative_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the positive button, this reads negativeClick when clicked.
                    SCAlert.this.negativeClick.onClick(SCAlert.this);
                }
            });
        return this;
    }

    /**
     * Returns a rounded rectangle in the given color with a faded copy for the pressed and focused
     * states.
     */
    StateListDrawable makeSelector(int bg) {
        StateListDrawable res = new StateListDrawable();

        GradientDrawable shape_def = new GradientDrawable();
        shape_def.setShape(GradientDrawable.RECTANGLE);
        shape_def.setColor(bg);
        shape_def.setCornerRadius(dpToPx(7));

        GradientDrawable shape_press = new GradientDrawable();
        shape_press.setShape(GradientDrawable.RECTANGLE);
        shape_press.setColor(bg);
        shape_press.setCornerRadius(dpToPx(7));
        // An alpha of 157 out of 255 makes the pressed and focused shape about 62% opaque, a
        // lighter version of the same color.
        shape_press.setAlpha(157);

        res.addState(new int[]{android.R.attr.state_focused}, shape_press);
        res.addState(new int[]{android.R.attr.state_pressed}, shape_press);
        // The empty state set matches every state, and a StateListDrawable uses the first entry
        // that matches, so this default must stay last or it would hide the pressed and focused
        // shapes.
        res.addState(new int[]{}, shape_def);
        return res;
    }

    public SCAlert addTextInputField(String hint, int textColor, int hintColor, int backgroundColor, boolean password, boolean numberOnly) {
        //Add a text field
        GradientDrawable rect = new GradientDrawable();
        rect.setShape(GradientDrawable.RECTANGLE);
        // The color passed as backgroundColor is drawn as a 2-pixel border, in raw pixels rather
        // than dp, around a transparent fill.
        rect.setStroke(2, backgroundColor);
        rect.setColor(Color.TRANSPARENT);
        rect.setCornerRadius(dpToPx(7));

        EditText t = new EditText(activity);
        // Fixed height of 40 dp, with margins of 15 dp at the sides and 10 dp above and below.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(40));
        p.setMargins(dpToPx(15), dpToPx(10), dpToPx(15), dpToPx(10));
        t.setPadding(dpToPx(10), 0, dpToPx(10), 0);
        t.setLayoutParams(p);
        t.setSingleLine(true);
        t.setLines(1);
        t.setTextSize(14);
        if (password) {
            t.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // For a number-only password field this second call replaces the text input type set
            // above, with the number class's own password variation.
            if (numberOnly)
                t.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        } else if (numberOnly)
            t.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The tag equals the index the field will have in fieldList, for example 0 for the first
        // field and 1 for the second.
        t.setTag(fieldList.size());
        t.setTextColor(textColor);
        t.setHintTextColor(hintColor);
        t.setHint(hint);
        t.setBackground(rect);
        // The field is only stored here; addFields attaches it to the layout during onCreate.
        fieldList.add(t);
        return this;
    }

    public SCAlert addTextInputField(String hint) {
        return addTextInputField(hint, field_text_color, field_hint_color, field_bg_color, false, false);
    }

    private void addFields() {
        // Does nothing before the layout is bound; the typeface is applied here because
        // setTypeface does not touch the fields.
        if (text_field_parent != null)
            for (EditText t : fieldList) {
                if (tf != null)
                    t.setTypeface(tf);
                text_field_parent.addView(t);
            }
    }

    /**
     * Returns each field's current text in the order the fields were added, matching their tags;
     * an untouched field gives an empty string.
     */
    public ArrayList<String> getFieldData() {
        ArrayList<String> res = new ArrayList<>();
        for (EditText editText : fieldList)
            res.add(editText.getText().toString());
        return res;
    }

    public SCAlert addBigImage(int resId) {
        big_resource = resId;
        // A resource id of 0 hides the view instead of loading an image.
        if (big_image != null)
            if (resId == 0)
                big_image.setVisibility(View.GONE);
            else {
                big_image.setVisibility(View.VISIBLE);
                big_image.setImageResource(big_resource);
            }
        return this;
    }

    public SCAlert setCustomView(View view) {
        alert_custom_view = view;
        if (alert_custom_view_parent != null) {
            // A null view leaves the container as it is, so its visibility stays as the layout
            // sets it.
            if (view != null) {
                alert_custom_view_parent.setVisibility(View.VISIBLE);
                // Clearing first means that the replay in onCreate, or a repeated call, replaces
                // the content instead of stacking views.
                alert_custom_view_parent.removeAllViewsInLayout();
                alert_custom_view_parent.addView(alert_custom_view);
            }
        }
        return this;
    }

    public SCAlert setCustomView(int layout_id) {
        // Inflated with no parent, so the view is created detached and then placed into the
        // custom-view container.
        return setCustomView(LayoutInflater.from(activity).inflate(layout_id, null));
    }

    public View getCustomView() {
        return alert_custom_view;
    }

    public SCAlert setTouchCancel(boolean cancel) {
        // Overrides the non-cancelable setting made in the constructor.
        setCancelable(cancel);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view is looked up after setContentView; before this point all view fields are null
        // and the setters only record values.
        setContentView(R.layout.view_sc_alert);

        neutral_button = findViewById(R.id.alert_button_neutral);
        positive_button = findViewById(R.id.alert_button_positive);
        negative_button = findViewById(R.id.alert_button_negative);
        icon = findViewById(R.id.alert_icon);
        alert_parent = findViewById(R.id.alert_parent);
        alert_title = findViewById(R.id.alert_title);
        alert_desc = findViewById(R.id.alert_description);
        big_image = findViewById(R.id.alert_bigimage);
        alert_rounded = findViewById(R.id.alert_rounded_bg);
        white_bg = findViewById(R.id.white_bg);
        text_field_parent = findViewById(R.id.text_field_parent);
        alert_custom_view_parent = findViewById(R.id.alert_custom_view);

        //create the white bg
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.WHITE);
        background.setCornerRadius(dpToPx(7));
        // A rounded white card behind the content, with 7 dp corners like the buttons and fields.
        white_bg.setBackground(background);

        // Replays every stored setting: texts come before the typeface and colors, and the buttons
        // come before their click listeners.
        addTitle(title_text);
        addDescription(desc_text);
        setTypeface(tf);
        setTitleColor(titleColor);
        setDescriptionColor(descriptionColor);
        addPositive(positive_text);
        addNeutral(neutral_text);
        addNegative(negative_text);

        // Binds listeners that call the stored callbacks, which are the dismissing defaults if
        // none were set.
        negativeAction(negativeClick);
        positiveAction(positiveClick);
        neutralAction(neutralClick);
        addBigImage(big_resource);
        setIcon();
        // Fields are attached only here, so fields added before the dialog is created are the ones
        // that appear.
        addFields();
        setCustomView(alert_custom_view);

        // Scales the dialog from 0 to full size around its center over 137 ms.
        ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(137);
        alert_parent.startAnimation(anim);
    }

    /**
     * Uses the system display density and truncates; for example, 5 dp at density 2.75 is 13.75
     * and becomes 13 px.
     */
    int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density));
    }

    /**
     * Receives the dialog itself, so a callback can read getFieldData or getCustomView before
     * deciding whether to dismiss.
     */
    public interface SCButtonCallback {
        void onClick(SCAlert dialog);
    }
}
