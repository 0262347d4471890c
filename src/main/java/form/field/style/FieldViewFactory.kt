/*
 * Maps a field presenter to the view that renders it, keyed on the field model's type. Each branch
 * casts the presenter to the class that its view expects, so the presenter built for a type must
 * match, or the cast throws ClassCastException. Types without a branch throw JSONException naming
 * the type, which callers can handle like a parse error because of the @Throws declaration.
 */
package form.field.style

import android.content.Context
import app.feedback.sdk.core.form.field.presenter.CheckboxPresenter
import app.feedback.sdk.core.form.field.presenter.EmailPresenter
import app.feedback.sdk.core.form.field.presenter.HeaderPresenter
import app.feedback.sdk.core.form.field.presenter.MoodPresenter
import app.feedback.sdk.core.form.field.presenter.ParagraphPresenter
import app.feedback.sdk.core.form.field.presenter.PickerPresenter
import app.feedback.sdk.core.form.field.presenter.RadioPresenter
import app.feedback.sdk.core.form.field.presenter.ScreenshotPresenter
import app.feedback.sdk.core.form.field.presenter.SliderPresenter
import app.feedback.sdk.core.form.field.presenter.StarPresenter
import app.feedback.sdk.core.form.field.presenter.TextPresenter
import app.feedback.sdk.core.form.field.presenter.common.FieldPresenter
import com.usabilla.sdk.ubform.sdk.field.view.CheckboxView
import com.usabilla.sdk.ubform.sdk.field.view.EmailView
import com.usabilla.sdk.ubform.sdk.field.view.HeaderView
import com.usabilla.sdk.ubform.sdk.field.view.MoodView
import com.usabilla.sdk.ubform.sdk.field.view.ParagraphView
import com.usabilla.sdk.ubform.sdk.field.view.PickerView
import com.usabilla.sdk.ubform.sdk.field.view.RadioView
import com.usabilla.sdk.ubform.sdk.field.view.ScreenshotView
import com.usabilla.sdk.ubform.sdk.field.view.SliderView
import com.usabilla.sdk.ubform.sdk.field.view.StarView
import com.usabilla.sdk.ubform.sdk.field.view.TextAreaView
import com.usabilla.sdk.ubform.sdk.field.view.TextBoxView
import com.usabilla.sdk.ubform.sdk.field.view.common.FieldView
import org.json.JSONException

internal object FieldViewFactory {
    /**
     * The when's one-branch-per-type size trips a complexity check, which is silenced here.
     */
    @Suppress("ComplexMethod")
    @Throws(JSONException::class)
    fun buildFieldView(context: Context, fieldPresenter: FieldPresenter<*, *>): FieldView<*> {
        // Some views serve several types: PARAGRAPH_WITH_TITLE shares the paragraph view, NPS and
        // RATING share the slider, and TEXT and TEXT_AREA share a TextPresenter but get different
        // views.
        return when (fieldPresenter.fieldModel.fieldType) {
            FieldType.CHECKBOX -> CheckboxView(context, fieldPresenter as CheckboxPresenter)
            // CHOICE is rendered as a picker, not as radio buttons.
            FieldType.CHOICE -> PickerView(context, fieldPresenter as PickerPresenter)
            FieldType.EMAIL -> EmailView(context, fieldPresenter as EmailPresenter)
            FieldType.MOOD -> MoodView(context, fieldPresenter as MoodPresenter)
            FieldType.PARAGRAPH, FieldType.PARAGRAPH_WITH_TITLE -> ParagraphView(context, fieldPresenter as ParagraphPresenter)
            FieldType.RADIO -> RadioView(context, fieldPresenter as RadioPresenter)
            FieldType.NPS, FieldType.RATING -> SliderView(context, fieldPresenter as SliderPresenter)
            FieldType.STAR -> StarView(context, fieldPresenter as StarPresenter)
            FieldType.TEXT -> TextBoxView(context, fieldPresenter as TextPresenter)
            FieldType.TEXT_AREA -> TextAreaView(context, fieldPresenter as TextPresenter)
            FieldType.HEADER -> HeaderView(context, fieldPresenter as HeaderPresenter)
            FieldType.SCREENSHOT -> ScreenshotView(context, fieldPresenter as ScreenshotPresenter)
            else -> throw JSONException("Unknown field type: ${fieldPresenter.fieldModel.fieldType.type}")
        }
    }
}
