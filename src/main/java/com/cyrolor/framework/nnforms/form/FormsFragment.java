/*
 * Builds an Android form at runtime from a FullForm model received through onResponse, rendering
 * each section's rows into formLayout as text fields, checkboxes, option pickers, date pickers or
 * a pair of postcode buttons. The JSONObject formData is the shared state: text watchers, checkbox
 * listeners, option choices and date choices write into it, while prepopulate and
 * addValueToFormDataAndField push it back into views by matching each view's tag to a form field
 * key. A postcode lookup shows an address list, then runs a moniker lookup whose JSON keys are
 * copied into formData before the layout is rebuilt from the manual sections. submit sends
 * formData to the form's first URL by GET or POST, and formLayout and formData must both be
 * non-null before onResponse runs, since prepopulate uses them unguarded.
 */
package com.cyrolor.framework.nnforms.form;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyrolor.framework.nnforms.form.model.FormRow;
import com.cyrolor.framework.nnforms.form.model.FullForm;
import com.cyrolor.framework.nnforms.form.model.FullRow;
import com.cyrolor.framework.nnforms.form.model.Option;
import com.cyrolor.framework.nnforms.form.model.PostcodeResponse;
import com.cyrolor.framework.nnforms.form.model.URLs;

import app.telemetry.CollectionUtils;
import app.telemetry.ViewUtils;
import app.settings.SettingsAccessor;
import app.core.shared.forms.Drawables;
import app.forms.callbacks.PostcodeErrorCallback;
import app.forms.callbacks.PostcodeLookupCallback;
import app.forms.callbacks.SubmitCallback;
import app.net.request.ErrorListener;
import app.net.request.HttpMethod;
import app.net.request.ResponseListener;
import app.net.task.BasicRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FormsFragment extends Fragment implements ResponseListener<FullForm>, ErrorListener {
    /**
     * Model of the loaded form; set in onResponse and read by getCurrentSection, submit and the
     * manual-entry switch, so those need a response to have arrived first.
     */
    public FullForm form;
    /**
     * Container every generated view is added to; views are later found in it by their tag, which
     * is the row's form field key.
     */
    public LinearLayout formLayout;
    /**
     * Field values keyed by form field strings such as "{zipcode}" or "{HOUSE}"; checkbox entries
     * are stored as booleans, all others as strings.
     */
    public JSONObject formData;
    /**
     * Created lazily by showProgressDialog and reused for every later lookup.
     */
    public ProgressDialog progressDialog;
    /**
     * When true, and the form has manual sections, getCurrentSection returns those instead of the
     * normal sections.
     */
    public boolean manual = false;

    /** The activity this fragment is attached to, or null. */
    public androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Dismisses any open progress dialog so it is not left showing once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    /**
     * Dismissing here as well means the spinner never stays on screen after the fragment leaves
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissProgressDialog();
    }

    /**
     * Appends " *" and colours and bolds only the last character, so the span covers length-1 to
     * length; for "Name" the result is "Name *" and the span is 5 to 6. An empty colour setting
     * falls back to the default, and Color.parseColor throws IllegalArgumentException if the
     * setting cannot be parsed.
     */
    public SpannableString addAsterisk(String text) {
        String colour = SettingsAccessor.colour("RequiredFormFieldColour");
        if (colour.isEmpty()) { colour = "#F660AB"; }
        SpannableString ss = new SpannableString(text + " *");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(colour)), ss.length() - 1, ss.length(), 0);
        ss.setSpan(new StyleSpan(Typeface.BOLD), ss.length() - 1, ss.length(), 0);
        return ss;
    }

    /**
     * Sets no hint at all when the placeholder is null or empty; required rows get the asterisk
     * version.
     */
    public void addHintIfRequired(FormRow row, EditText field) {
        if (!TextUtils.isEmpty(row.getPlaceHolder())) {
            if (row.isRequired()) {
                field.setHint(addAsterisk(row.getPlaceHolder()));
            } else {
                field.setHint(row.getPlaceHolder());
            }
        }
    }

    /**
     * Adds a header above the field that follows it; nothing is added when the label is empty or
     * getHeader returns null because the fragment is detached.
     */
    public void addLabelIfRequired(FormRow row) {
        if (row.getLabel() != null && !row.getLabel().isEmpty()) {
            TextView textView = (TextView) getHeader();
            if (textView != null) {
                if (row.isRequired()) {
                    textView.setText(addAsterisk(row.getLabel()));
                } else {
                    textView.setText(row.getLabel());
                }
                formLayout.addView(textView);
            }
        }
    }

    /**
     * formData is written before the view, and setting an EditText's text fires its TextWatcher,
     * which stores the same string again. For a CheckBox, Boolean.parseBoolean gives true only for
     * "true" in any case, and if the checked state actually changes its listener replaces the
     * stored string with a boolean.
     */
    public void addValueToFormDataAndField(String key, String value) throws JSONException {
        formData.put(key, value);
        View view = formLayout.findViewWithTag(key);
        if (view instanceof EditText) {
            EditText field = (EditText) formLayout.findViewWithTag(key);
            if (field != null) {
                field.setText(value);
            }
        } else if (formLayout.findViewWithTag(key) instanceof CheckBox) {
            CheckBox box = (CheckBox) formLayout.findViewWithTag(key);
            if (box != null) {
                box.setChecked(Boolean.parseBoolean(value));
            }
        }
    }

    /**
     * Starts a lookup only when "{zipcode}" holds a non-empty value. If a "{HOUSE}" key exists,
     * even with an empty value, the query becomes house and postcode joined by a comma: "10" and
     * "XY1 2ZZ" give "10,XY1 2ZZ", which performPostCodeLookup then sends as "10,XY12ZZ".
     */
    public void checkAndStartPostcodeLookup() {
        if (formData.has("{zipcode}") && formData.optString("{zipcode}").length() > 0) {
            String postcode = formData.optString("{zipcode}");
            if (formData.has("{HOUSE}")) {
                String houseNumberandPostCode = formData.optString("{HOUSE}") + "," + formData.optString("{zipcode}");
                performPostCodeLookup(houseNumberandPostCode);
            } else {
                performPostCodeLookup(postcode);
            }
        }else if(isAdded()){
            Toast.makeText(getLifecycleActivity(),"Please fill in postcode field",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces every occurrence of both tokens; "{FORM_FIELD} needs {COUNT} characters" with
     * "Name" and "3" gives "Name needs 3 characters".
     */
    public String constructValidationMessage(String string, String field, String number) {
        return string.replace("{FORM_FIELD}", field).replace("{COUNT}", number);
    }

    /**
     * Does nothing here; used as the error listener for both GET and POST submits.
     */
    public void dealWithFailure(Throwable throwable) { }

    /**
     * Does nothing here; fillLayout calls it for any row whose type is not handled, including rows
     * with neither a type nor a keyboard type.
     */
    public void dealWithNewType(FormRow row) { }

    /**
     * Does nothing here; used as the success listener for GET submits.
     */
    public void dealWithSuccess(Object s) { }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows each address row's label and, on a tap, passes the value at the same index to
     * performMonikerLookup. Nothing is shown if the fragment is detached.
     */
    public void displayAddressList(final PostcodeResponse response){
        if(isAdded()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
            builder.setTitle("Select your postcode");
            builder.setIcon(getIcon());
            String[] usersFriendlyOptions = new String[response.getRows().size()];
            for (int i = 0; i < response.getRows().size(); i++) {
                usersFriendlyOptions[i] = response.getRows().get(i).getLabel();
            }
            builder.setItems(usersFriendlyOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    performMonikerLookup(response.getRows().get(which).getValue());
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * A tap stores the option's label, not its value, through selectedOption. The dismiss listener
     * runs after a choice and after a cancel alike.
     */
    public void displayOptions(final FormRow row) {
        if(isAdded()) {
            String[] usersFriendlyOptions = new String[row.getOptions().size()];
            for (int i = 0; i < row.getOptions().size(); i++) {
                usersFriendlyOptions[i] = row.getOptions().get(i).getLabel();
            }
            AlertDialog alertDialog = new AlertDialog.Builder(getLifecycleActivity())
                    .setTitle(row.getLabel())
                    .setIcon(getIcon())
                    .setItems(usersFriendlyOptions, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedOption(row.getFormField(), row.getOptions().get(which).getLabel(), row.getOptions().get(which).getValue());
                        }
                    })
                    .create();
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    // Moving focus on is needed because the options field opens this dialog only
                    // when it gains focus; if it kept focus, tapping it again would not reopen the
                    // list.
                    goToNextField(formLayout.getFocusedChild());
                }
            });
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }

    /**
     * Replaces all views in formLayout with the given sections, each built as an optional header,
     * its rows, then an optional footer. A null layout or a null or empty list leaves the existing
     * views untouched.
     */
    public void fillLayout(ArrayList<FullRow> fullRows) {
        if (formLayout != null && fullRows != null && !fullRows.isEmpty()) {
            formLayout.removeAllViews();
            for (final FullRow fullRow : fullRows) {
                if (!TextUtils.isEmpty(fullRow.getSectionName())) {
                    TextView sectionHeader = (TextView) getSectionHeader();
                    if (sectionHeader != null) {
                        sectionHeader.setText(fullRow.getSectionName());
                        formLayout.addView(sectionHeader);
                    }
                }
                // Finds the index of the last text row in this section so only that field gets the
                // Done action; for rows [TEXT, CHECKBOX, EMAIL, OPTIONS] it ends at 2. If no row
                // is a text row it stays 0, which matches nothing because row 0 is then not a text
                // row.
                int lastEditText = 0;
                for (int i = 0; i < fullRow.getRows().size(); i++) {
                    if (usesAnEditText(fullRow.getRows().get(i))) {
                        lastEditText = i;
                    }
                }
                for (final FormRow formRow : fullRow.getRows()) {
                    if (usesAnEditText(formRow)) {
                        if (fullRow.getRows().indexOf(formRow) == lastEditText) {
                            setUpEditText(formRow, true);
                        } else {
                            setUpEditText(formRow, false);
                        }
                    } else if (formRow.getType() != null && formRow.getType().equals("CHECKBOX")) {

                        // The checkbox is made non-focusable, so goToNextField's downward focus
                        // search passes over it.
                        final CheckBox checkBox = (CheckBox) getCheckBox();
                        if (checkBox != null) {
                            checkBox.setText(formRow.getLabel());
                            checkBox.setTag(formRow.getFormField());
                            checkBox.setFocusable(false);
                            checkBox.setFocusableInTouchMode(false);
                            formLayout.addView(checkBox);
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    try {
                                        formData.put(formRow.getFormField(), isChecked);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // optBoolean accepts a stored boolean or the string "true"; anything
                            // else reads as false.
                            if (formData.has(formRow.getFormField())) {
                                checkBox.setChecked(formData.optBoolean(formRow.getFormField()));
                            } else {
                                // toggle so the listener stores an initial false value
                                checkBox.setChecked(true);
                                checkBox.setChecked(false);
                            }
                        }
                    } else if (formRow.getType() != null && formRow.getType().equals("OPTIONS")) {
                        setUpOptions(formRow);
                    } else if (formRow.getType() != null && formRow.getType().equals("POSTCODE_LOOKUP")) {
                        setUpPostcodeLookup();
                    } else if (formRow.getType() != null && formRow.getType().equals("DATE_PICKER")) {
                        // A date field is an EditText with no key listener, so it cannot be typed
                        // into; gaining focus opens FormsDateDialog instead.
                        final EditText field = (EditText) getField();
                        if (field != null) {
                            if (formRow.isRequired()) {
                                field.setHint(addAsterisk(formRow.getPlaceHolder()));
                            } else {
                                field.setHint(formRow.getPlaceHolder());
                            }
                            field.setTag(formRow.getFormField());
                            field.setKeyListener(null);
                            field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        FormsDateDialog formsDateDialog = new FormsDateDialog();
                                        // An empty field opens the dialog with the getCustomDate
                                        // bundle if a subclass supplies one, otherwise with an
                                        // empty bundle.
                                        if (field.getText() == null || field.getText().toString().length() <= 0) {
                                            if (getCustomDate() != null) {
                                                formsDateDialog.setArguments(getCustomDate());
                                            }else{
                                                formsDateDialog.setArguments(new Bundle());
                                            }
                                        } else {
                                            // Reads the text back as day/month/year; the month is
                                            // stored minus 1 because DatePicker months count from
                                            // zero, so a field showing day 5 and month 3 gives DAY
                                            // 5 and MONTH 2.
                                            Bundle bundle = new Bundle();
                                            String[] dateDetails = field.getText().toString().split("/");
                                            if (dateDetails.length > 1) {
                                                bundle.putInt("DAY", ViewUtils.INSTANCE.getIntegerValueOfString(dateDetails[0]));
                                                bundle.putInt("MONTH", ViewUtils.INSTANCE.getIntegerValueOfString(dateDetails[1]) - 1);
                                                bundle.putInt("YEAR", ViewUtils.INSTANCE.getIntegerValueOfString(dateDetails[2]));
                                                bundle.putBoolean("CUSTOM_DATE", true);
                                                formsDateDialog.setArguments(bundle);
                                            }
                                        }
                                        formsDateDialog.setOnDateSetListener(new DateSetListener(field));
                                        // The row's form field key doubles as the dialog
                                        // fragment's tag.
                                        formsDateDialog.show(getFragmentManager(), field.getTag().toString());
                                    }
                                }
                            });
                            formLayout.addView(field);
                        }
                    } else {
                        // Reached for a null type, including rows that only set a keyboard type
                        // but are not text rows, as well as unknown types.
                        dealWithNewType(formRow);
                    }
                }
                if (!TextUtils.isEmpty(fullRow.getSectionFooter())) {
                    TextView section_footer = (TextView) getSectionFooter();
                    if (section_footer != null) {
                        section_footer.setText(fullRow.getSectionFooter());
                        formLayout.addView(section_footer);
                    }
                }
            }
        }
    }

    public void formLoaded() { }

    /**
     * Prefers the placeholder, then the label, then the field key lowercased with its braces
     * removed, so "{HOUSE}" becomes "house".
     */
    public String friendlyName(FormRow row) {
        if (!TextUtils.isEmpty(row.getPlaceHolder())) {
            return row.getPlaceHolder();
        } else if (!TextUtils.isEmpty(row.getLabel())) {
            return row.getLabel();
        } else {
            return row.getFormField().toLowerCase().replace("{", "").replace("}", "");
        }
    }

    /**
     * Returns null when detached; callers check for null and then skip the view.
     */
    public View getButton() {
        if (isAdded()) {
            return new Button(getLifecycleActivity());
        }
        return null;
    }

    public View getCheckBox() {
        if (isAdded()) {
            return new CheckBox(getLifecycleActivity());
        }
        return null;
    }

    /**
     * The manual flag is honoured only while the form has manual sections; otherwise it is reset
     * to false and the normal sections are used. Requires form to be set.
     */
    public ArrayList<FullRow> getCurrentSection() {
        if (manual && !CollectionUtils.isEmpty(form.getManualSections())) {
            return form.getManualSections();
        }
        manual = false;
        return form.getSections();
    }

    public Bundle getCustomDate() { return null; }


    public View getField() {
        if (isAdded()) {
            return new EditText(getLifecycleActivity());
        }
        return null;
    }

    public JSONObject getFormData() { return formData; }

    public LinearLayout getFormLayout() { return formLayout; }

    /**
     * Searches the sections currently in use and falls back to the key itself when no row has that
     * form field.
     */
    public String getFriendlyNameForField(String value) {
        for (FullRow fullRow : getCurrentSection()) {
            for (FormRow formRow : fullRow.getRows()) {
                if (formRow.getFormField().equals(value)) {
                    return friendlyName(formRow);
                }
            }
        }
        return value;
    }

    public View getHeader() {
        if (isAdded()) {
            return new TextView(getLifecycleActivity());
        }
        return null;
    }

    /**
     * Chooses the submit path; any value other than GET or POST makes submit send nothing.
     */
    public HttpMethod getRequestType() {
        return HttpMethod.GET;
    }

    public View getSectionFooter() {
        if (isAdded()) {
            return new TextView(getLifecycleActivity());
        }
        return null;
    }

    public View getSectionHeader() {
        if (isAdded()) {
            return new TextView(getLifecycleActivity());
        }
        return null;
    }

    public int getIcon() {
        return Drawables.icon;
    }

    public String getPostCodeLookUpButtonText(){
        return SettingsAccessor.string("NNFormPostCodeLookupLabel","Postcode Lookup");
    }

    public String getManualEntryButtonText(){
        return SettingsAccessor.string("NNFormManualEntryLabel","Switch to Manual Entry");
    }

    /**
     * Moves focus to the next focusable view below; at the end of the form focusSearch returns
     * null and focus stays where it is.
     */
    public void goToNextField(View view) {
        if (view != null) {
            View next = view.focusSearch(View.FOCUS_DOWN);
            if(next != null){next.requestFocus();}
        }
    }

    public boolean isManual(){ return manual; }

    /**
     * Handles failure of the form load: shows a toast and finishes the host activity, but only
     * while attached.
     */
    @Override
    public void onErrorResponse(Throwable throwable){
        if(isAdded()) {
            Toast.makeText(getLifecycleActivity(), SettingsAccessor.string("FormLoadingErrorMessage","There was a problem loading this form, please try again later"), Toast.LENGTH_SHORT).show();
            throwable.getMessage();
            getLifecycleActivity().finish();
        }
    }

    /**
     * Fills the MonikerLookup URL template with the chosen address value, which is inserted as is
     * apart from the pipe encoding below.
     */
    public void performMonikerLookup(String lookup){
        showProgressDialog();
        String url = SettingsAccessor.url("MonikerLookup");
        url = url.replace("{MONIKER}",lookup);
        // pipe characters in the moniker have to be URL-encoded
        try { url = url.replace("|", URLEncoder.encode("|", StandardCharsets.UTF_8.name())); } catch (UnsupportedEncodingException e) {}
        BasicRequest.init(JSONObject.class)
                .url(url)
                .listener(new ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        dismissProgressDialog();
                        // Copies every key in the reply into formData and into any view with that
                        // tag. A key that cannot be read is logged and skipped.
                        Iterator iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            try {
                                String value = jsonObject.getString(key);
                                addValueToFormDataAndField(key,value);
                            } catch (JSONException e) {
                                Log.e("FORMS_FRAGMENT","Moniker iterator error on value" + e);
                            }
                        }
                        // Rebuilding into the manual sections creates new views, and the
                        // prepopulate inside it reapplies the values just stored to them.
                        switchToManualAddressEntry();
                    }
                }).errorListener(new ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable){
                dismissProgressDialog();
                // On failure the form still switches to manual entry so the user can type the
                // address, provided the fragment is attached.
                if(isAdded()) {
                    Toast.makeText(getLifecycleActivity(), "There was an error getting your postcode details, switching to manual entry", Toast.LENGTH_SHORT).show();
                    switchToManualAddressEntry();
                }
            }
        }).go();
    }

    /**
     * Removes every space from the postcode before it replaces the "{zipcode}" token, then passes
     * this fragment to the callbacks that handle the reply and the error.
     */
    public void performPostCodeLookup(String postCode){
        showProgressDialog();
        String url = SettingsAccessor.url("PostcodeLookup");
        BasicRequest.init(PostcodeResponse.class).url(url)
                .replacement("{zipcode}",postCode.replace(" ",""))
                .listener(new PostcodeLookupCallback(this))
                .errorListener(new PostcodeErrorCallback(this)).go();
    }

    /**
     * Pushes every formData entry into the view with the matching tag. The writes only replace
     * values of keys that already exist, so no entries are added during the loop, and a stored
     * boolean reads back as "true" or "false", which the checkbox path parses again.
     */
    public void prepopulate(){
        for(Iterator iterator = formData.keys(); iterator.hasNext();){
            String key = (String) iterator.next();
            try {
                String value = formData.getString(key);
                addValueToFormDataAndField(key,value);
            } catch (JSONException e) {
                Log.e("FORMS_FRAGMENT","Moniker iterator error on value" + e);
            }
        }
    }

    /**
     * formData receives the displayed label, the same text shown in the field; nothing is stored
     * when no view carries the tag.
     */
    public void selectedOption(String tag, String option, String value) {
        try {
            EditText editText = (EditText) formLayout.findViewWithTag(tag);
            if (editText != null) {
                editText.setText(option);
                formData.put(tag, option);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A keyboard type takes precedence over the row type; with neither set, the field gets the
     * sentence-capitalisation flag.
     */
    public void setEditTextType(FormRow formRow, EditText field) {
        if (formRow.getKeyboardType() != null) {
            setFieldType(formRow.getKeyboardType(), field);
        } else if (formRow.getType() != null) {
            setFieldType(formRow.getType(), field);
        } else {
            field.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
    }

    /**
     * Maps a type name to an input type, falling back to the default for unknown names.
     * NUMERIC_PASSWORD pairs the number keyboard with a password transformation so the digits are
     * masked. Callers pass only non-null names.
     */
    public void setFieldType(String type, EditText field) {
        switch (type) {
            case "TEXT":
                field.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
            case "CAPS":
                field.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                break;
            case "NUMERIC":
                field.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "EMAIL":
                field.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                break;
            case "PASSWORD":
                field.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
            case "DATE":
                field.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
                break;
            case "NUMERIC_PASSWORD":
                field.setInputType(InputType.TYPE_CLASS_NUMBER);
                field.setTransformationMethod(new PasswordTransformationMethod());
                break;
            default:
                field.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
    }

    public void setFormLayout(LinearLayout layout) {
        formLayout = layout;
    }

    public void setManual( boolean manual){ this.manual = manual; }

    /**
     * The label header is added before the field, so it appears above it. The tag set here is the
     * key that both the watcher and later lookups use, and the last text row in a section gets
     * Done while the others get Next.
     */
    public void setUpEditText(final FormRow formRow, boolean last) {
        addLabelIfRequired(formRow);
        final EditText editText = (EditText) getField();
        if (editText != null) {
            editText.setTag(formRow.getFormField());
            addHintIfRequired(formRow, editText);
            setEditTextType(formRow, editText);
            if (last) {
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        formData.put(editText.getTag().toString(), s.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void afterTextChanged(Editable s) { }
            });
            formLayout.addView(editText);
        }
    }

    /**
     * Builds a read-only field that opens the option list when it gains focus; its hint comes from
     * the label rather than the placeholder.
     */
    public void setUpOptions(final FormRow row) {
        final EditText field = (EditText) getField();
        if (field != null) {
            if (row.isRequired()) {
                field.setHint(addAsterisk(row.getLabel()));
            } else {
                field.setHint(row.getLabel());
            }
            field.setTag(row.getFormField());
            field.setKeyListener(null);
            field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        displayOptions(row);
                    }
                }
            });
            formLayout.addView(field);
            // With exactly one option, that option is filled in at once, so the user does not have
            // to pick it.
            if (row.getOptions().size() == 1) {
                selectedOption(row.getFormField(), row.getOptions().get(0).getLabel(), row.getOptions().get(0).getValue());
            }
        }
    }

    /**
     * Builds the manual-entry and lookup buttons. The row holding them is added only when the
     * fragment is attached and both buttons exist.
     */
    public void setUpPostcodeLookup(){
        final Button manualButton = (Button) getButton();
        if(manualButton != null){
            manualButton.setText(getManualEntryButtonText());
            manualButton.setPadding(5,5,5,5);
            manualButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchToManualAddressEntry();
                }
            });
        }
        final Button postcodeLookupButton = (Button) getButton();
        if(postcodeLookupButton != null){
            postcodeLookupButton.setText(getPostCodeLookUpButtonText());
            postcodeLookupButton.setPadding(5,5,5,5);
            postcodeLookupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAndStartPostcodeLookup();
                }
            });
        }
        // Each button has weight 1 inside a weight sum of 2, so the two share the row in equal
        // halves.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lParams.setMargins(20,5,20,5);
        if(isAdded()) {
            LinearLayout linearLayout = new LinearLayout(getLifecycleActivity());
            if (manualButton != null && postcodeLookupButton != null) {
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(2);
                linearLayout.addView(manualButton, lParams);
                linearLayout.addView(postcodeLookupButton, lParams);
                formLayout.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Reuses a single dialog and makes it impossible to cancel, so it stays up until a response
     * handler, onPause or onDestroy dismisses it. Nothing is shown while detached.
     */
    public void showProgressDialog() {
        if(isAdded()) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getLifecycleActivity());
            }
            progressDialog.setTitle(SettingsAccessor.string("NNFormPleaseWaitTitle","Please Wait"));
            progressDialog.setMessage(SettingsAccessor.string("NNFormLoading","Loading..."));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void startNextSubmit(Object s) {}

    /**
     * Both request paths read only the first URL entry, so the URL list must not be empty. For
     * GET, each formData key found in the post string template is replaced by its URL-encoded value, and the
     * result is appended after "?" to the parse URL.
     */
    public void submit() throws JSONException {
        // doAnotherSubmit is passed only to SubmitCallback on the POST path; it is true whenever
        // the form has at least one URL.
        boolean doAnotherSubmit = false;
        if (form.getUrls().size() > 0) {
            doAnotherSubmit = true;
        }
        if (getRequestType() == HttpMethod.GET) {
            Iterator<String> keys = formData.keys();
            String postString = form.getUrls().get(0).getPostString();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every occurrence of a key is replaced, and unmatched tokens stay in the string.
                // With the template "name={NAME}&zip={zipcode}" and formData {"{NAME}":"A B"}, the
                // result is "name=A+B&zip={zipcode}", because URLEncoder turns spaces into "+".
                try { postString = postString.replace(key, URLEncoder.encode(formData.getString(key), StandardCharsets.UTF_8.name())); } catch (UnsupportedEncodingException e) {}
            }

            String requestUrl = form.getUrls().get(0).getParseURL() + "?" + postString;
            BasicRequest.init(Object.class).url(requestUrl).listener(this::dealWithSuccess).errorListener(this::dealWithFailure).go();
        } else if (getRequestType() == HttpMethod.POST) {
            BasicRequest.init(Object.class)
                    .url(form.getUrls().get(0).getSubmitURL())
                    .post(formData)
                    .listener(new SubmitCallback(this, doAnotherSubmit))
                    .errorListener(this::dealWithFailure).go();

        }
    }

    /**
     * Does nothing unless the form has manual sections. Otherwise it sets manual so that
     * getCurrentSection and getFriendlyNameForField use those sections, rebuilds the layout, and
     * refills the new fields from formData.
     */
    public void switchToManualAddressEntry(){
       if(form.getManualSections() != null && form.getManualSections().size() > 0){
           manual = true;
           fillLayout(form.getManualSections());
           prepopulate();
       }
    }

    /**
     * The row type is checked first, and the keyboard type is consulted only when the type is
     * null. So a type of "OPTIONS" with keyboard type "TEXT" gives false, and a row with neither
     * set gives false.
     */
    public boolean usesAnEditText(FormRow formRow) {
       boolean isATextField = true;
        if(formRow.getType() != null) {
           if (!formRow.getType().equals("TEXT") && !formRow.getType().equals("NUMERIC")
                   && !formRow.getType().equals("EMAIL") && !formRow.getType().equals("DATE")
                   && !formRow.getType().equals("CAPS") && !formRow.getType().equals("PASSWORD")
                   && !formRow.getType().equals("NUMERIC_PASSWORD")) {
               isATextField = false;
           }
        }else if(formRow.getKeyboardType() != null){
           if (!formRow.getKeyboardType().equals("TEXT") && !formRow.getKeyboardType().equals("NUMERIC")
                   && !formRow.getKeyboardType().equals("EMAIL") && !formRow.getKeyboardType().equals("DATE")
                   && !formRow.getKeyboardType().equals("CAPS") && !formRow.getKeyboardType().equals("PASSWORD")
                   && !formRow.getKeyboardType().equals("NUMERIC_PASSWORD")) {
               isATextField = false;
           }
        }else {
            isATextField = false;
        }
        return isATextField;
    }

    /**
     * An inner class, so the chosen date is written into the enclosing fragment's formData under
     * the field's tag.
     */
    public class DateSetListener implements DatePickerDialog.OnDateSetListener {

        public EditText field;

        public DateSetListener(EditText field) {
            this.field = field;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Formats the date as day/month/year without zero padding, adding 1 to the zero-based
            // month; picking day 5 of DatePicker month 2 gives "5/3/" followed by the year.
            String date = String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
            try {
                formData.put(String.valueOf(field.getTag()), date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            field.setText(date);
            // Moving focus away lets the field gain focus again, and so reopen the picker, the
            // next time it is tapped.
            goToNextField(field);
        }

    }

    /**
     * Ignored if the fragment is detached. Otherwise it stores the form, builds the sections in
     * use (manual ones if the flag is set and they exist), fills them from formData, and only then
     * calls the formLoaded hook.
     */
    @Override
    public void onResponse(FullForm form) {
        if (!isAdded()) {
            return;
        }
        this.form = form;
        fillLayout(getCurrentSection());
        prepopulate();
        formLoaded();
    }
}
